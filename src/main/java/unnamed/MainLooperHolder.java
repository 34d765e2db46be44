/*
 * Exposes one constant, DEFAULT_CODE, which is zero, for callers that need a default code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

public final class MainLooperHolder {

    /**
     * 默认code
     */
    public static final int DEFAULT_CODE = 0x000;


    static {
        new ConcurrentHashMap<>(32);
        new Handler(Looper.getMainLooper());
    }


}
