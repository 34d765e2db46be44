package unnamed;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.video.VideoLoader;
import com.obraren.content.video.VideoParams;

/**
 * A Kuaishou video place: makes the provider's page for the config's position; its browse time is recorded.
 */
public abstract class BaseVideoLoader implements VideoLoader {

    protected final ContentConfig config;
    protected VideoParams params;

    protected BaseVideoLoader(ContentConfig config) {
        this.config = config;
    }

    public void load(VideoParams params) {
        this.params = params;
    }

    /** The provider's page fragment, from the load manager for the config's position. */
    protected abstract Fragment createFragment(KsLoadManager manager, KsScene scene);

    @Override
    public Fragment loadFragment() {
        Fragment fragment = createFragment(KsAdSDK.getLoadManager(), new KsScene.Builder(Long.parseLong(config.posId)).build());
        BrowseDurationTracker.getInstance().watch(fragment, config);
        return fragment;
    }
}
