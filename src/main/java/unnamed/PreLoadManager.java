/*
 * Forwards fetchWorker, preLoad and cancel calls unchanged to a single static PreLoaderImpl.
 * getInstance lazily creates the manager without locking, but because the loader is static, any
 * manager instance delegates to that same object.
 */
package unnamed;

import android.app.Activity;

import com.obraren.business.ad.PreLoadAdWorker;

public class PreLoadManager {
    private static PreLoadManager instance;
    private static final PreLoader preLoader = new PreLoaderImpl();

    public static PreLoadManager getInstance() {
        if (instance == null) {
            instance = new PreLoadManager();
        }
        return instance;
    }

    public PreLoadAdWorker fetchWorker(Activity activity, PreLoadConfig config) {
        return preLoader.fetchWorker(activity, config);
    }

    public void cancel(Activity activity, PreLoadConfig config) {
        preLoader.cancel(activity, config);
    }

    public PreLoadAdWorker preLoad(Activity activity, PreLoadConfig config) {
        return preLoader.preLoad(activity, config);
    }
}
