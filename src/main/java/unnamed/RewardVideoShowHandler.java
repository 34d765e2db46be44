package unnamed;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.analysis.behavior.AdBehaviorManager;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/** A shown ad counts as a video show; the new user's reward video is reported. */
public class RewardVideoShowHandler implements AdInterceptor {

    @Override
    public boolean shouldIntercept(AdAction action, AdWorker adWorker) {
        if (action != AdAction.ON_AD_SHOW) {
            return false;
        }
        AdBehaviorManager.getInstance().recordVideoShow();
        AdBehaviorManager.getInstance().onRewardVideoShow(adWorker);
        return false;
    }
}
