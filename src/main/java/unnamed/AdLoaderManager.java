/*
 * Holds a fixed list of six ecpm channels built in the private constructor and starts each one on
 * its own background task through CommonCachedExecutors, either plainly or with a given AdLoader.
 * Each channel hands an ecpm string back through a callback, which forwards it to DeviceActivator
 * tagged with that channel's getChannel value. The single instance lives in a holder class, so it
 * is created on the first getInstance call.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivator;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderManager {
    private final List<AdCounterListener> channels = new ArrayList<>();

    private void activateWithLoader(final AdCounterListener channel, AdLoader loader) {
        channel.activateWithLoader(loader, new AdCounterListener.EcpmCallback() {
            @Override
            public void onEcpm(String ecpm) {
                DeviceActivator.getInstance().updateEcpm(channel.getChannel(), ecpm);
            }
        });
    }

    private void activateChannel(final AdCounterListener channel) {
        channel.activate(new AdCounterListener.EcpmCallback() {
            @Override
            public void onEcpm(String ecpm) {
                DeviceActivator.getInstance().updateEcpm(channel.getChannel(), ecpm);
            }
        });
    }

    public static AdLoaderManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void activateAll() {
        for (final AdCounterListener channel : channels) {
            CommonCachedExecutors.runInThread(() -> activateChannel(channel));
        }
    }

    public void activateAllWithLoader(final AdLoader loader) {
        // A null loader makes the call a no-op, so no channel is started.
        if (loader == null) {
            return;
        }

        for (final AdCounterListener channel : channels) {
            CommonCachedExecutors.runInThread(() -> activateWithLoader(channel, loader));
        }
    }

    private static class InstanceHolder {
        private static final AdLoaderManager INSTANCE = new AdLoaderManager();
    }

    /**
     * List order is the order in which activation tasks are submitted; AdRevenueTracker2 comes
     * from its own getInstance while the other five are new objects.
     */
    private AdLoaderManager() {
        channels.add(AdRevenueTracker2.getInstance());
        channels.add(new AdRevenueTracker());
        channels.add(new LoaderEcpmReporter());
        channels.add(new EcpmReporter());
        channels.add(new AdShowCounter());
        channels.add(new EcpmUploader());
    }
}
