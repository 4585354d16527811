/*
 * Four LED states: steady on, blinking, off, and stop.
 */
package app.pcs.model;

public enum LedState {
    on,
    blink,
    off,
    stop;
}
