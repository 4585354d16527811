package app.di;

import app.device.registers.RegisterLists;
import app.pcs.model.Parameter;

import dagger.internal.Preconditions;

import java.util.ArrayList;

/**
 * The register lists the page components hand to their pages, each checked not to be null.
 */
public final class RegisterProviders {

    /** Registers of the control page. */
    public static ArrayList<Parameter> settingRegisters(RegisterLists lists) {
        return Preconditions.checkNotNull(lists.getSettingRegisters(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /** Registers of the info page and the feeder types of the software update. */
    public static ArrayList<Parameter> deviceInfoRegisters(RegisterLists lists) {
        return Preconditions.checkNotNull(lists.getDeviceInfoRegisters(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /** Registers of the settings page. */
    public static ArrayList<Parameter> speedRegisters(RegisterLists lists) {
        return Preconditions.checkNotNull(lists.getSpeedRegisters(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
