/*
 * Supplies the sixteen rotation alarm messages from ErrorCatalog. get() delegates to the static
 * provideRotationErrors, so each call yields a newly built list.
 */
package app.device.registers;

import app.pcs.model.StatusMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class RotationErrorListFactory implements Factory {
    public final ErrorCatalog catalog;

    public RotationErrorListFactory(ErrorCatalog catalog){
        this.catalog = catalog;
    }

    @Override
    public Object get() {
        return provideRotationErrors(catalog);
    }

    public static ArrayList<StatusMessage> provideRotationErrors(ErrorCatalog instance) {
        ArrayList<StatusMessage> messages =  instance.rotationErrors();
        Preconditions.checkNotNull(messages, "Cannot return null from a non-@Nullable @Provides method");
        // The raw cast leaves the object as it is, so callers receive the same list the catalog
        // built.
        return (ArrayList)messages;
    }

}
