/*
 * handleLaunch ignores both its context and the launch notice, and returns false.
 */
package unnamed;

import android.content.Context;

/**
 * 兜底处理，始终不处理启动。
 */
public class FallbackWifiCheck extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String launchNotice) {
        return false;
    }
}
