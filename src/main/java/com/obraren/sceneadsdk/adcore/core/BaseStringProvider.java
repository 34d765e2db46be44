/*
 * Base type whose getName always throws NullPointerException through throw null, so a usable name
 * comes only from a subclass override.
 */
package com.obraren.sceneadsdk.adcore.core;

public class BaseStringProvider {
    public String getName() {
        throw null;
    }
}
