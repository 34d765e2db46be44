/*
 * Video loader whose fragment comes from the KsLoadManager feed page for the given scene; unlike
 * DrawVideoLoader, it is final.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.obraren.content.model.ContentConfig;

/**
 * 快手视频信息流
 */
public final class FeedVideoLoader extends BaseVideoLoader {

    public FeedVideoLoader(ContentConfig config) {
        super(config);
    }

    @Override
    protected Fragment createFragment(KsLoadManager manager, KsScene scene) {
        return manager.loadFeedPage(scene).getFragment();
    }
}
