/*
 * Supplies the sensors page with an activity launcher, a dialog builder, a settings builder and
 * the parameter list that fits the last fetched feeder. Both the settings builder and the filter
 * read the presenter's lastFeeder: createSettingsBuilder throws when it is null, while
 * filterFeedersByMotor returns an empty list.
 */
package app.di.sensors;

import app.crypto.ScanPresenter;
import app.pcs.model.DeviceInfo;
import app.pcs.model.Parameter;
import app.pcs.model.SensorType;
import app.navigation.ActivityLauncher;
import app.ui.dialog.ActivityIntents;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.FeederSettingLabels;
import app.ui.dialog.SdoSettingsBuilder;

import it.obridex.rojwifeeder.ui.sensors.SensorsPageActivity;

import java.util.ArrayList;

public class SensorsPageModule {

    public ActivityLauncher createActivityLauncher(SensorsPageActivity activity, ActivityIntents intentProvider) {
        return new ActivityLauncher(activity, intentProvider);
    }

    public DialogBuilder createDialogBuilder(SensorsPageActivity activity) {
        return new DialogBuilder(activity);
    }

    /**
     * Labels come from the presenter's last fetched feeder and are paired with the given parameter
     * list.
     */
    public SdoSettingsBuilder createSettingsBuilder(ArrayList<Parameter> feeders, ScanPresenter pcsService) {
        DeviceInfo lastFeeder = pcsService.lastFeeder;

        if(lastFeeder == null)
            throw new IllegalStateException("The feeder must be fetched before entering this activity");

        FeederSettingLabels labels = new FeederSettingLabels(lastFeeder);
        return new SdoSettingsBuilder(feeders, labels);
    }

    public ArrayList<Parameter> filterFeedersByMotor(ArrayList<Parameter> feeders,
                                                     ArrayList<Parameter> adcFeeders,
                                                     ArrayList<Parameter> ptoFeeders,
                                                     ScanPresenter pcsService) {
        DeviceInfo lastFeeder = pcsService.lastFeeder;

        // With no feeder fetched yet, the filter gives an empty list rather than failing, unlike
        // createSettingsBuilder.
        if (lastFeeder == null) {
            return new ArrayList<>();
        }
        // Example: a chrono with a mechanical sensor gets adcFeeders, a luna with any other sensor
        // gets feeders, and an hd gets ptoFeeders; a null model throws NullPointerException at the
        // switch.
        switch (lastFeeder.model) {
            case luna:
            case chrono:
                //If the last feeder have a mechanical sensor
                //Only display the mechanical sensors
                if(lastFeeder.sensor == SensorType.mechanical) {
                    return adcFeeders;
                }
            // A luna or chrono feeder without a mechanical sensor falls through to here and gets
            // the photo list.
            case vdw:
                return feeders;
            case hd:
                return ptoFeeders;
            default:
                // Reached by any model value without a case above; it fails with an exception
                // rather than returning some list.
                throw new IllegalStateException("All motor type must be handled");
        }
    }
}
