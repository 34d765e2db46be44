/*
 * Holds one process-wide Context in a public static field, which stays null until something
 * assigns it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

}
