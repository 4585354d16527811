/*
 * Declares the member injector for DownloadFirmwareActivity, with an abstract Builder based on
 * AndroidInjector.Builder.
 */
package app.device.registers;

import dagger.android.AndroidInjector;

import it.obridex.rojwifeeder.ui.downloadfirmware.DownloadFirmwareActivity;

public interface DownloadFirmwareSubcomponent extends AndroidInjector<DownloadFirmwareActivity> {

    abstract class Builder extends AndroidInjector.Builder<DownloadFirmwareActivity>{

    }
}
