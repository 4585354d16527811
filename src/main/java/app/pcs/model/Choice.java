package app.pcs.model;

import app.pcs.api.NamedEntity;

/**
 * A selectable option; isSameName compares titles, since name() returns title.
 */
public class Choice extends NamedEntity {
    public final String title;
    public final int value;
    public final ItemKind limits;

    public Choice(String title, int value, ItemKind limits) {
        this.title = title;
        this.value = value;
        this.limits = limits;
    }

    public Choice(int key, String title, int value, ItemKind limits) {
        this.title = title;
        this.value = value;
        this.limits = limits;
    }

    @Override
    public String name() {
        return title;
    }
}
