/*
 * Callback contract that hands a single Activity to an implementer.
 */
package unnamed;

import android.app.Activity;

public interface ActivityHandler {
    void handleActivity(Activity activity);
}
