package com.obraren.main.tab;

/** Server ids of the built-in tabs. */
public enum TabId {
    IDIOM_ANSWER(1);

    public final int id;

    TabId(int id) {
        this.id = id;
    }
}
