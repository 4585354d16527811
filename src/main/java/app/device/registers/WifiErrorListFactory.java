/*
 * Supplies the single Wi-Fi alarm message from ErrorCatalog. get() delegates to the static
 * provideWifiErrors, so each call yields a newly built list.
 */
package app.device.registers;

import app.pcs.model.StatusMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class WifiErrorListFactory implements Factory {
    public final ErrorCatalog catalog;

    public WifiErrorListFactory(ErrorCatalog catalog){
        this.catalog = catalog;
    }

    @Override
    public Object get() {
        return provideWifiErrors(catalog);
    }

    public static ArrayList<StatusMessage> provideWifiErrors(ErrorCatalog instance) {
        ArrayList<StatusMessage> messages =  instance.wifiErrors();
        Preconditions.checkNotNull(messages, "Cannot return null from a non-@Nullable @Provides method");
        // The raw cast changes only the static type: the same list is returned, not a copy.
        return (ArrayList)messages;
    }

}
