/*
 * Receives an ad action together with the AdWorker it belongs to, and decides from both whether to
 * consume it.
 */
package unnamed;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/** 广告行为处理，返回true时不再交给后面的处理 */
public interface AdInterceptor {
    boolean shouldIntercept(AdAction action, AdWorker adWorker);
}
