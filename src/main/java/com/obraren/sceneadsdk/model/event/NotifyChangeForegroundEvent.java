package com.obraren.sceneadsdk.model.event;

/** Posted when the app comes to the foreground (what 1) or goes to the background (what 2). */
public class NotifyChangeForegroundEvent {
    private final int what;

    public NotifyChangeForegroundEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
