/*
 * Keeps at most one preloaded worker per ad position, in a map guarded by this object's lock.
 */
package unnamed;

import android.app.Activity;

import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.HashMap;
import java.util.Map;

/** 每个广告位保存一个预加载的广告 */
public class PreLoaderImpl implements PreLoader {
    private final Map<String, PreLoadAdWorker> workers = new HashMap<>();

    @Override
    public synchronized PreLoadAdWorker fetchWorker(Activity activity, PreLoadConfig config) {
        // Removing the worker makes each stored one single-use. A missing or destroyed worker is
        // replaced by a fresh one that is neither stored nor preloaded.
        PreLoadAdWorker worker = workers.remove(config.getAdPosition());
        if (worker == null || worker.isDestroy()) {
            return create(activity, config);
        }
        // The stored worker still holds the listener given at preload time, so it is swapped for
        // the caller's.
        worker.setAdListener(config.getAdListener());
        return worker;
    }

    @Override
    public synchronized void cancel(Activity activity, PreLoadConfig config) {
        PreLoadAdWorker worker = workers.remove(config.getAdPosition());
        if (worker != null) {
            worker.destroy();
        }
    }

    @Override
    public synchronized PreLoadAdWorker preLoad(Activity activity, PreLoadConfig config) {
        // Destroys any earlier worker for the position first, keeping one per key; the nested
        // synchronized call re-enters the same lock.
        cancel(activity, config);
        PreLoadAdWorker worker = create(activity, config);
        workers.put(config.getAdPosition(), worker);
        worker.preload();
        return worker;
    }

    private static PreLoadAdWorker create(Activity activity, PreLoadConfig config) {
        return new PreLoadAdWorker(activity, new SceneAdRequest(config.getAdPosition()), config.getAdWorkerParams(),
                config.getAdListener());
    }
}
