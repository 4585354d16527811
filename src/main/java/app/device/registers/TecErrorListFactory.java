/*
 * Supplies the sixteen TEC/TEM alarm messages from ErrorCatalog. get() delegates to the static
 * provideTecErrors, so each call yields a newly built list.
 */
package app.device.registers;

import app.pcs.model.StatusMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class TecErrorListFactory implements Factory {
    public final ErrorCatalog catalog;

    public TecErrorListFactory(ErrorCatalog catalog){
        this.catalog = catalog;
    }

    @Override
    public Object get() {
        return provideTecErrors(catalog);
    }

    public static ArrayList<StatusMessage> provideTecErrors(ErrorCatalog instance) {
        ArrayList<StatusMessage> messages =  instance.tecErrors();
        Preconditions.checkNotNull(messages, "Cannot return null from a non-@Nullable @Provides method");
        // The raw cast changes only the static type: the same list is returned, not a copy.
        return (ArrayList)messages;
    }

}
