package unnamed;

import android.app.Activity;

import com.obraren.business.ad.PreLoadAdWorker;

/** Keeps preloaded ad workers by position and hands them to the next show. */
public interface PreLoader {
    PreLoadAdWorker fetchWorker(Activity activity, PreLoadConfig config);

    void cancel(Activity activity, PreLoadConfig config);

    PreLoadAdWorker preLoad(Activity activity, PreLoadConfig config);
}
