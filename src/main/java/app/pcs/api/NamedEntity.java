/*
 * Base for objects compared by a name string that subclasses supply.
 */
package app.pcs.api;

public abstract class NamedEntity {

    public abstract String name();

    public boolean isSameName(NamedEntity that) {
        return name().equals(that.name());
    }
}
