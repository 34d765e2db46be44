/*
 * Runnable that throws a VersionAccessError carrying the given message when run. AdVersionCheck
 * posts it to the UI thread on a delay so that the process crashes.
 */
package com.obraren.sceneadsdk.debug.check;

public final class VersionErrorRunnable implements Runnable {
    public final String message;

    public VersionErrorRunnable(String str) {
        this.message = str;
    }

    @Override
    public final void run() {
        throw new VersionAccessError(this.message);
    }
}
