/*
 * Ad interceptor that never blocks any action; it only records the price and source of each loaded
 * ad with AdBehaviorManager.
 */
package unnamed;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.analysis.behavior.AdBehaviorManager;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.bean.AdInfoBean;

/** 统计超过50ecpm的次数 */
public class Ecpm50LimitHandler implements AdInterceptor {

    @Override
    public boolean shouldIntercept(AdAction action, AdWorker adWorker) {
        // Every other action passes through untouched.
        if (action != AdAction.ON_AD_LOADED) {
            return false;
        }
        AdInfoBean info = adWorker.getAdInfo();
        AdBehaviorManager.getInstance().recordEcpm(info.getPrice(), info.getSource());
        return false;
    }
}
