/*
 * Builds the helper objects a control page needs and looks up specific parameters in a list by
 * their identifier. Every find method delegates to findByName, which returns a match or throws, so
 * callers never receive null. createSettingsBuilder depends on the scan presenter already holding
 * a fetched feeder, so it can only be called after that fetch has happened.
 */
package app.control.pages;

import app.crypto.ScanPresenter;
import app.pcs.api.Calibration;
import app.pcs.model.DeviceInfo;
import app.pcs.model.Parameter;
import app.pcs.model.ParameterId;
import app.navigation.ActivityLauncher;
import app.ui.dialog.ActivityIntents;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.FeederSettingLabels;
import app.ui.dialog.SdoSettingsBuilder;

import it.obridex.rojwifeeder.ui.control.ControlPageActivity;

import java.util.ArrayList;

public class ControlPageFactory {



    public Calibration createSdo(Parameter parameter) {
        return new Calibration(parameter);
    }
    public Parameter findFeederSize(ArrayList<Parameter> parameterList){
        return findByName(parameterList,ParameterId.Feeder_Size);
    }
    /**
     * Scans the list in order, comparing enum identifiers by reference. If the list holds
     * duplicates, the earliest one wins. An empty list or a missing identifier always ends in
     * IllegalStateException.
     */
    public final Parameter findByName(ArrayList<Parameter> parameterList,ParameterId parameterId){
        for (Parameter p :
                parameterList) {
            if (p.parameterId == parameterId)
                return p;
        }
        throw new IllegalStateException("Sdo with name " + parameterId.toString() + " not found in list");

    }
    public ActivityLauncher createActivityLauncher(ControlPageActivity controlPageActivity, ActivityIntents intentProvider) {
        return new ActivityLauncher(controlPageActivity, intentProvider);
    }

    public DialogBuilder createDialogBuilder(ControlPageActivity controlPageActivity) {
        return new DialogBuilder(controlPageActivity);
    }

    public SdoSettingsBuilder createSettingsBuilder(ArrayList<Parameter> parameterList, ScanPresenter scanPresenter) {
        // The settings labels are derived from the last feeder seen by the scan presenter. Without
        // that feeder, the builder fails here with a clear message instead of failing later.
        DeviceInfo feeder = scanPresenter.lastFeeder;
        if (feeder == null)
            throw new IllegalStateException("The feeder must be fetched before entering this activity");
        FeederSettingLabels settingLabels = new FeederSettingLabels(feeder);
        return new SdoSettingsBuilder(parameterList,settingLabels);
    }

    public Parameter findTecSoftwareVersion(ArrayList<Parameter> yarnFinderSoftwareVersion) {
        return findByName(yarnFinderSoftwareVersion,ParameterId.TEC_TEM_SW_version);
    }

    public Parameter findYarnSpeed(ArrayList<Parameter> parameterList) {
        return findByName(parameterList,ParameterId.Yarn_speed);
    }
}
