/*
 * Holds the fixed alarm texts for four alarm groups, each text tagged with a power-of-two code.
 * Each method builds a new growable ArrayList on every call, so a caller can change its list
 * without affecting later calls. The rotation, TEC/TEM and sensor tables have sixteen entries
 * each, with codes 1 through 32768. Bits with no specific meaning are labelled Unknown or left
 * blank. The Wi-Fi group holds a single entry with code 1.
 */
package app.device.registers;

import app.pcs.model.StatusMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ErrorCatalog {


    /**
     * Holds only one message, with code 1. Copying the singleton list into a new ArrayList makes
     * the result growable, which Collections.singletonList alone is not.
     */
    public ArrayList<StatusMessage> wifiErrors(){

        return new ArrayList<>(Collections.singletonList(
                new StatusMessage(1, "Wifi not responding")
        ));
    }

    // Rotation alarms, one message per bit of the 16-bit alarm mask.
    public ArrayList<StatusMessage> rotationErrors(){
        // Entry i carries code 2^i. Under this mapping, a mask of 18 (2 + 16) sets the bits for
        // the internal-sensor bobbin break and No yarn. The five codes from 2048 up have no
        // specific text.
        return new ArrayList<>(Arrays.asList(
                new StatusMessage(1,"Rotation "),
                new StatusMessage(2,"Bobbin break (internal sensor)"),
                new StatusMessage(4,"Bobbin break (external sensor)"),
                new StatusMessage(8,"Supply fused"),
                new StatusMessage(16,"No yarn"),
                new StatusMessage(32,"Low voltage"),
                new StatusMessage(64,"High voltage"),
                new StatusMessage(128,"Over current"),
                new StatusMessage(256,"Motor lock"),
                new StatusMessage(512,"Over load"),
                new StatusMessage(1024,"Over temperature"),
                new StatusMessage(2048,"Unknown"),
                new StatusMessage(4096,"Unknown"),
                new StatusMessage(8192,"Unknown"),
                new StatusMessage(16384,"Unknown"),
                new StatusMessage(32768,"Unknown")
                ));
    }

    // TEC/TEM alarms, one message per bit of the 16-bit alarm mask.
    public ArrayList<StatusMessage> tecErrors(){
        // Codes 1 to 512 carry TEC/TEM texts, and the six codes from 1024 up are Unknown. For
        // example, a mask of 24 (8 + 16) covers solenoid short circuit and solenoid interrupted.
        return new ArrayList<>(Arrays.asList(
                new StatusMessage(1,"TEC/TEM encoder 0 pulse fail"),
                new StatusMessage(2,"TEC/TEM encoder sync pulse fail"),
                new StatusMessage(4,"Lin bus fail"),
                new StatusMessage(8,"TEC/TEM solenoid short circuit"),
                new StatusMessage(16,"TEC/TEM solenoid interrupted"),
                new StatusMessage(32,"TEM over tension"),
                new StatusMessage(64,"TEM under tension"),
                new StatusMessage(128,"TEC/TEM missing parameter"),
                new StatusMessage(256,"TEM Ref tension no more valid"),
                new StatusMessage(512,"TEM tension meter fail"),
                new StatusMessage(1024,"Unknown"),
                new StatusMessage(2048,"Unknown"),
                new StatusMessage(4096,"Unknown"),
                new StatusMessage(8192,"Unknown"),
                new StatusMessage(16384,"Unknown"),
                new StatusMessage(32768,"Unknown")
                ));
    }

    // Additional alarms, one message per bit of the 16-bit alarm mask.
    public ArrayList<StatusMessage> sensorErrors(){
        // Codes 32 and 64 have whitespace-only texts rather than Unknown, so they display as
        // blank, and the codes from 4096 up are Unknown. For example, a mask of 6 (2 + 4) covers
        // Knot sensor and A-Phot dirty.
        return new ArrayList<>(Arrays.asList(
                new StatusMessage(1,"Bobbin switch"),
                new StatusMessage(2,"Knot sensor"),
                new StatusMessage(4,"A-Phot dirty"),
                new StatusMessage(8,"B-Phot dirty"),
                new StatusMessage(16,"D-Phot dirty"),
                new StatusMessage(32,"                          "),
                new StatusMessage(64,"                          "),
                new StatusMessage(128,"D-Phot not calibrated"),
                new StatusMessage(256,"Pattern info missing"),
                new StatusMessage(512,"Loom param missing"),
                new StatusMessage(1024,"TEC/TEM param missing"),
                new StatusMessage(2048,"Anglebus pulse missing"),
                new StatusMessage(4096,"Unknown"),
                new StatusMessage(8192,"Unknown"),
                new StatusMessage(16384,"Unknown"),
                new StatusMessage(32768,"Unknown")
                ));
    }

}
