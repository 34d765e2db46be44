package com.obraren.sceneadsdk.base.common.account;

/**
 * Posted on the event bus as user requests run: what 1/2/3 user info start/done/failed,
 * 11/12/13 award, 21/22/23 binding; data is the user info or the error message.
 */
public class UserEvent {
    private final int what;
    private final Object data;

    public UserEvent(int what) {
        this(what, null);
    }

    public UserEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }
}
