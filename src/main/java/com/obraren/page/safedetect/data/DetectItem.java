/*
 * One row of the security check: a fixed title and a state that goes from wait to done.
 */
package com.obraren.page.safedetect.data;

/** 安全检测的一行 */
public class DetectItem {
    public static final int STATE_WAIT = 0;
    public static final int STATE_DONE = 1;

    public final String title;
    public int state;

    public DetectItem(String title, int state) {
        this.title = title;
        this.state = state;
    }
}
