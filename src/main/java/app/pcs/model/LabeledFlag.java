/*
 * Pairs a boolean flag with a text label in two final fields.
 */
package app.pcs.model;

public class LabeledFlag {
    public final boolean enabled;
    public final String label;

    public LabeledFlag(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }
}
