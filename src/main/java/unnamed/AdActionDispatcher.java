/*
 * Routes an ad action and its worker through the registered interceptors in the order addHandler
 * added them, and stops at the first whose shouldIntercept returns true. getInstance lazily
 * creates one shared dispatcher without locking, while the public constructor still allows
 * separate instances.
 */
package unnamed;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告行为分发器
 */
public class AdActionDispatcher {
    private final List<AdInterceptor> handlers;
    private static AdActionDispatcher instance;

    public static AdActionDispatcher getInstance() {
        if (instance == null) {
            instance = new AdActionDispatcher();
        }
        return instance;
    }

    public AdActionDispatcher() {
        handlers = new ArrayList<>();
    }

    public AdActionDispatcher addHandler(AdInterceptor interceptor) {
        handlers.add(interceptor);
        return this;
    }

    public void dispatch(AdAction action, AdWorker adWorker) {
        for (AdInterceptor interceptor : handlers) {
            // A true result ends the loop, so later handlers never see this action; with an empty
            // list the action reaches no one.
            if (interceptor.shouldIntercept(action, adWorker)) break;
        }
    }

    public void clear() {
        if (handlers.size() > 0) {
            handlers.clear();
        }
    }
}
