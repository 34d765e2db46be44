/*
 * Launch handler that declines every launch by always returning false.
 */
package unnamed;

import android.content.Context;

public class DisabledAdSource extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String packageName) {
        return false;
    }
}
