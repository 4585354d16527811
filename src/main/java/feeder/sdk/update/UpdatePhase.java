package feeder.sdk.update;

/**
 * Phase of a two-image update: the firmware image first, then the recovery image.
 */
public enum UpdatePhase {
    firmware, recovery
}
