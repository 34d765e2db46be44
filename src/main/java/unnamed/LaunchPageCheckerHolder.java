/*
 * Decides whether to intercept a Runnable by asking a Predicate built lazily from the launch-page
 * checker class in the SDK params. With no runnable, no params, no checker or a failed build, the
 * answer is false.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class LaunchPageCheckerHolder {

    private static Predicate<Runnable> launchPageChecker;

    public static boolean shouldInterceptRunnable(Runnable runnable) {
        if (runnable != null) {
            if (launchPageChecker == null && SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getLaunchPageChecker() != null) {
                try {
                    // While creation fails the field stays null, so it is tried again on later
                    // calls. newInstance needs an accessible no-arg constructor.
                    launchPageChecker = (Predicate<Runnable>) SceneAdSdk.getParams().getLaunchPageChecker().newInstance();
                } catch (Exception ignored) {
                }
            }
            if (launchPageChecker != null) {
                return launchPageChecker.test(runnable);
            }
        }
        return false;
    }

}
