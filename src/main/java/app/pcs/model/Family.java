/*
 * Groups feeder models into families and builds the fixed string labels used for families and
 * custom keys. familyOf puts luna and chrono into one family and sends any other model to unknown.
 * The label helpers only concatenate constant text, so they never fail on non-null input.
 */
package app.pcs.model;

import java.util.ArrayList;
import java.util.List;

public enum Family {
    chronoAndLuna,
    hd,
    vdw,
    /**
     * familyOf never returns custom and supportedFamilies leaves it out, so familyName gives it
     * "Unknown".
     */
    custom,
    unknown;

    public static Family familyOf(Model model) {

        switch (model) {

            case luna:
            case chrono:
                return chronoAndLuna;

            case hd:
                return hd;

            case vdw:
                return vdw;

            default:
                return unknown;
        }
    }

    public static String familyName(Family family) {
        switch (family) {
            case chronoAndLuna: return "CHR-LUN_X3";
            case hd: return "HD_X3_PP";
            case vdw: return "XD_X3_PLUS";

            default: return "Unknown";
        }
    }

    public static List<Family> supportedFamilies() {
        ArrayList<Family> families = new ArrayList<>();
        families.add(Family.chronoAndLuna);
        families.add(Family.hd);
        families.add(Family.vdw);
        return families;
    }

    /**
     * Example: key "A" gives "CUST_A-Firmware", and versionName gives "CUST_A-Version".
     */
    public static String firmwareName(String key) {
        return customKey(key) + "-Firmware";
    }

    public static String versionName(String key) {
        return customKey(key) + "-Version";
    }

    public static String customKey(String key) {
        return "CUST_" + key;
    }

    /**
     * Example: hd gives "HD_X3_PP-Version", while custom and unknown both give "Unknown-Version".
     */
    public static String versionLabel(Family family) {
        return familyName(family) + "-Version";
    }

}
