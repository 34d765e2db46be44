/*
 * A launch handler that declines every url by returning false for any input.
 */
package unnamed;

import android.content.Context;

/**
 * 不做任何处理的处理器，始终返回false
 */
public class DisabledChecker extends AbstractLaunchHandler {

    @Override
    public boolean handleLaunch(Context context, String url) {
        return false;
    }
}
