/*
 * Wraps a firmware revision text. Equality and the hash code both use only the name, so two
 * Revisions with the same text match as keys in sets and maps, and toString prints that text.
 */
package app.pcs.model;

/**
 * Firmware revision text such as "1.2"; equal when the names are equal.
 */
public class Revision {

    public final String name;

    public Revision(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return name.equals(((Revision) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
