/*
 * Callback through which CountdownTimer reports the remaining seconds each tick.
 */
package com.obraren.business.module.innerplaque;

/**
 * 计时回调。用来更新状态
 */
public interface TickListener {
    void onTick(long seconds);
}
