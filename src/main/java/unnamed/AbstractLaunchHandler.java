/*
 * Runs a chain of launch handlers: doLaunch tries this handler's own handleLaunch first, then
 * passes the same context and JSON to the linked next handler, until one returns true or the chain
 * ends with false.
 */
package unnamed;

import android.content.Context;

public abstract class AbstractLaunchHandler implements LaunchHandler {
    protected LaunchHandler next;

    public abstract boolean handleLaunch(Context context, String actionJson);

    @Override
    public boolean doLaunch(Context context, String actionJson) {
        if (handleLaunch(context, actionJson)){
            return true;
        } else if (this.next != null) {
            return this.next.doLaunch(context, actionJson);
        }
        return false;
    }

    public void setNext(LaunchHandler next) {
        this.next = next;
    }
}
