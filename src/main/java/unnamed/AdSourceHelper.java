/*
 * Static shortcuts that look up the AdSourceConfig instance for a context and return its channel
 * name or its ad-enabled flag.
 */
package unnamed;

import android.content.Context;

public class AdSourceHelper {

    public static String getChannelName(Context context) {
        return AdSourceConfig.getInstance(context).getChannelName();
    }

    public static boolean isAdEnabled(Context context) {
        return AdSourceConfig.getInstance(context).isAdEnabled();
    }


}
