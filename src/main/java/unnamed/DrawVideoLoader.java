/*
 * Video loader whose fragment comes from the KsLoadManager content page built for the given scene,
 * with the configuration passed straight to BaseVideoLoader.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.obraren.content.model.ContentConfig;

/**
 * 快手滑动视频
 */
public class DrawVideoLoader extends BaseVideoLoader {

    public DrawVideoLoader(ContentConfig config) {
        super(config);
    }

    @Override
    protected Fragment createFragment(KsLoadManager manager, KsScene scene) {
        return manager.loadContentPage(scene).getFragment();
    }
}
