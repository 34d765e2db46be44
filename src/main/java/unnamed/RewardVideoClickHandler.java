/*
 * Ad interceptor that acts only on the reward-finish action, where it hands the worker to
 * AdBehaviorManager's reward-video click record. It returns false in every case, so later handlers
 * always process the action.
 */
package unnamed;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.analysis.behavior.AdBehaviorManager;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/** 上报新用户激励视频完成 */
public class RewardVideoClickHandler implements AdInterceptor {

    @Override
    public boolean shouldIntercept(AdAction action, AdWorker adWorker) {
        if (action != AdAction.ON_REWARD_FINISH) {
            return false;
        }
        AdBehaviorManager.getInstance().onRewardVideoClick(adWorker);
        return false;
    }
}
