/*
 * The single constant carries server ID 1 in its final id field.
 */
package com.obraren.main.tab;

/** 内置tab的服务端ID */
public enum TabId {
    IDIOM_ANSWER(1);

    public final int id;

    TabId(int id) {
        this.id = id;
    }
}
