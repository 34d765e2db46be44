/*
 * Holds a process-wide Context in a public static field that any code can read or assign.
 */
package unnamed;

import android.content.Context;

public class AppContextHolder2 {
    public static Context appContext;

    private static final String TAG = "sync." + AppContextHolder2.class.getSimpleName();
}
