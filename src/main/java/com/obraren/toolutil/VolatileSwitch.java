/*
 * Exposes a shared running flag, volatile so a write on one thread is seen by others.
 */
package com.obraren.toolutil;

public class VolatileSwitch {
    public volatile static boolean running;
}
