package unnamed;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/**
 * A shown ad: AutoHandleAdWorker's listener counts the video show and reports the new user's reward video itself
 * (right around handing the show here), so the show is passed on to the other handlers.
 */
public class RewardVideoShowHandler implements AdInterceptor {

    @Override
    public boolean shouldIntercept(AdAction action, AdWorker adWorker) {
        return false;
    }
}
