/*
 * Device kinds passed to UploadStrategyFactory; only pcs yields a strategy.
 */
package app.upload;

public enum DeviceTarget {
    pcs, x3;
}
