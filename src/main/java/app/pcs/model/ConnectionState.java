/*
 * Enumerates connection states, from notInitialized through connected to error.
 */
package app.pcs.model;

public enum ConnectionState {

    notInitialized,
    notConnected,
    connected,
    error,
    ;
}
