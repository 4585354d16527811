/*
 * Feeder models; Family.familyOf groups them and maps unknown to the unknown family.
 */
package app.pcs.model;

public enum Model {
    unknown,
    luna,
    chrono,
    hd,
    vdw;
}
