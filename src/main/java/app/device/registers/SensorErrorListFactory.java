/*
 * Supplies the sixteen sensor alarm messages from ErrorCatalog. get() delegates to the static
 * provideSensorErrors, so each call yields a newly built list.
 */
package app.device.registers;

import app.pcs.model.StatusMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class SensorErrorListFactory implements Factory {
    public final ErrorCatalog catalog;

    public SensorErrorListFactory(ErrorCatalog catalog){
        this.catalog = catalog;
    }

    @Override
    public Object get() {
        return provideSensorErrors(catalog);
    }

    public static ArrayList<StatusMessage> provideSensorErrors(ErrorCatalog instance) {
        ArrayList<StatusMessage> messages =  instance.sensorErrors();
        Preconditions.checkNotNull(messages, "Cannot return null from a non-@Nullable @Provides method");
        // The raw cast leaves the object as it is, so callers receive the same list the catalog
        // built.
        return (ArrayList)messages;
    }

}
