/*
 * A titled integer option tagged with an ItemKind, whose title serves as its name for NamedEntity
 * comparisons.
 */
package app.pcs.model;

import app.pcs.api.NamedEntity;

public class Choice extends NamedEntity {
    /**
     * Because name() returns title, isSameName treats two choices as equal whenever their titles
     * match.
     */
    public final String title;
    public final int value;
    public final ItemKind kind;

    public Choice(String title, int value, ItemKind kind) {
        this.title = title;
        this.value = value;
        this.kind = kind;
    }

    public Choice(int key, String title, int value, ItemKind kind) {
        this.title = title;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public String name() {
        return title;
    }
}
