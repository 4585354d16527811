/*
 * Declares one callback asking an implementer to reload its content.
 */
package app.core.feeder.view.action;

public interface Refreshable {
    void refresh();
}
