/*
 * Ad interceptor that ignores every action and always returns false, so later handlers process
 * each one.
 */
package unnamed;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/**
 * 广告展示，交给后面的处理
 */
public class RewardVideoShowHandler implements AdInterceptor {

    @Override
    public boolean shouldIntercept(AdAction action, AdWorker adWorker) {
        return false;
    }
}
