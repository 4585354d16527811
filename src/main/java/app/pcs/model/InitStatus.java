/*
 * Initialization result values, plus notInitialized for when no result exists yet.
 */
package app.pcs.model;

public enum InitStatus {

    notInitialized,
    ok,
    error,
    ;
}
