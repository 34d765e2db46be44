/*
 * Contract for preloading an ad per position, taking it out for display, or cancelling it.
 */
package unnamed;

import android.app.Activity;

import com.obraren.business.ad.PreLoadAdWorker;

/** 按广告位保存预加载的广告，下次展示时取出 */
public interface PreLoader {
    PreLoadAdWorker fetchWorker(Activity activity, PreLoadConfig config);

    void cancel(Activity activity, PreLoadConfig config);

    PreLoadAdWorker preLoad(Activity activity, PreLoadConfig config);
}
