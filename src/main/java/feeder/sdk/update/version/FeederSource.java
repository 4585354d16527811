package feeder.sdk.update.version;

/**
 * Source of a value read from the feeder, such as its installed revision.
 */
public interface FeederSource<T> {
}
