package app.pcs.api;

public interface Marker {
    /**
     * Empty tag interface; implementing it adds no methods to a type.
     */
    interface Item { }
}
