package unnamed;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/** Handles one kind of ad action; true stops the action from going to the handlers after it. */
public interface AdInterceptor {
    boolean shouldIntercept(AdAction action, AdWorker adWorker);
}
