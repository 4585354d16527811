/*
 * Feeder protocols that can be looked up by index and have matching display label string
 * resources.
 */
package app.pcs.model;

import it.obridex.rojwifeeder.R;

import java.util.Arrays;
import java.util.List;

public enum ProtocolType {
    iRoj,
    dornier,
    others;

    /**
     * Rejects negative or too-large indices, so index 3 throws instead of wrapping around.
     */
    public static ProtocolType fromOrdinal(int ordinal) {
        if (ordinal < 0 || ordinal >= values().length) {
            throw new IllegalArgumentException("Ordinal out of range");
        }
        return values()[ordinal];
    }

    /**
     * The resource ids follow the constant order, so position i labels fromOrdinal(i).
     */
    public static List<Integer> labelResources() {
        return Arrays.asList(R.string.protocol_selector_iroj,
                             R.string.protocol_selector_dornier,
                             R.string.protocol_selector_others);
    }
}
