/*
 * One row of the speed-up or clean check: a fixed title and description plus a state that goes
 * wait, running, done.
 */
package com.obraren.page.speedup;

/** 加速/清理的一行检测项 */
public class DetectItem {
    public static final int STATE_WAIT = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;

    public final String title;
    public final String desc;
    public int state;

    public DetectItem(String title, String desc, int state) {
        this.title = title;
        this.desc = desc;
        this.state = state;
    }
}
