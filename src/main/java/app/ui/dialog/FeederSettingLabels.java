/*
 * Produces display text for the four jumper flags of a feeder, choosing a label variant from the
 * device's model and sensor type. Each label has three parts separated by underscores: a title,
 * the text for a cleared flag and the text for a set flag. buildLabel tests the flag's bit in a
 * mask and formats "J<n>: title state" from those parts.
 */
package app.ui.dialog;

import app.pcs.model.DeviceInfo;
import app.pcs.model.LabeledFlag;
import app.pcs.model.Model;
import app.pcs.model.SensorType;

import java.util.Locale;

public class FeederSettingLabels {
    public DeviceInfo feeder;
    public LabelSet[] labels;

    public static class LabelSet {
        public final String hdLabel;
        public final String mechanicalLabel;
        public final String opticalLabel;
        public final String vdwLabel;

        public LabelSet(String optical, String mechanical, String vdw, String hd) {
            this.opticalLabel = optical;
            this.mechanicalLabel = mechanical;
            this.vdwLabel = vdw;
            this.hdLabel = hd;
        }
    }

    /**
     * flag is 1-based and indexes labels[flag - 1], so only 1 to 4 are valid; any other value
     * throws ArrayIndexOutOfBoundsException. A model/sensor pair outside the handled cases leaves
     * the label empty, which gives empty text.
     */
    public LabeledFlag buildLabel(int flag, int mask) {
        boolean set = isFlagSet(flag, mask);
        String suffix = "";
        String labels = suffix;
        int i = flag - 1;
        Model model = feeder.model;
        SensorType sensor = feeder.sensor;
        if ((model == Model.luna || model == Model.chrono) && sensor == SensorType.optical) {
            labels = this.labels[i].opticalLabel;
        } else if ((model == Model.luna || model == Model.chrono) && sensor == SensorType.mechanical) {
            labels = this.labels[i].mechanicalLabel;
        } else if (model == Model.vdw) {
            labels = this.labels[i].vdwLabel;
        } else {
            if (model == Model.hd) {
                labels = this.labels[i].hdLabel;
            }
        }

        // Example: flag 1 with mask 1 on an optical luna splits "Yarn store sensor
        // sensitivity:_Low_Auto" into three parts; the bit is set, so the text is "J1: Yarn store
        // sensor sensitivity: Auto".
        String[] TM = labels.split("_");

        // The single-space hd labels for flags 1 and 2 split into one part, so for hd those
        // jumpers get empty text.
        if (TM.length == 3 /*title - label when clear - label when set*/) {
            int selected = isFlagSet(flag, mask) ? 2 : 1;
            suffix = String.format(Locale.US,"J%d: %s %s", flag, TM[0], TM[selected]);
        }
        return new LabeledFlag(set, suffix);
    }

    public FeederSettingLabels(DeviceInfo deviceInfo) {
        this.feeder = deviceInfo;
        this.labels = new LabelSet[]{
                                      new LabelSet("Yarn store sensor sensitivity:_Low_Auto", "Filter yarn break sensor:_Hard_Normal", "Yarn store sensor sensitivity:_Low_Auto", " "),
                                      new LabelSet("Integrated yarn break sensor:_Disable_Enable", "Integrated yarn break sensor:_Disable_Enable", "Integrated yarn break sensor:_Disable_Enable", " "),
                                      /*same label for every feeder type*/
                                      new LabelSet("Winding disc positioning: _Disable_Enable", "Winding disc positioning:_Disable_Enable","Winding disc positioning:_Disable_Enable","Winding disc positioning:_Disable_Enable"),
                                      /*same label for every feeder type*/
                                      new LabelSet("Pattern in advance:_Disable_Enable", "Pattern in advance:_Disable_Enable","Pattern in advance:_Disable_Enable","Pattern in advance:_Disable_Enable")};
    }

    public final boolean isFlagSet(int i, int mask) {
        // Flag i tests bit 2^(i-1). For example, flag 3 tests 4, so mask 5 (binary 101) reports
        // flag 3 set and flag 2 clear.
        int comparison = (int) Math.pow(2.0d, i - 1);
        return (mask & comparison) == comparison;
    }
}
