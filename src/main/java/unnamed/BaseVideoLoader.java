/*
 * Base for video pages. load stores the VideoParams. loadFragment asks the subclass for a
 * Fragment, built from the Kuaishou load manager and a scene for config.posId, then hands that
 * Fragment to BrowseDurationTracker so its viewing time is reported.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.video.VideoLoader;
import com.obraren.content.video.VideoParams;

/**
 * 快手视频页面基类，记录浏览时长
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

    /** 创建视频页面 */
    protected abstract Fragment createFragment(KsLoadManager manager, KsScene scene);

    @Override
    public Fragment loadFragment() {
        // posId must be a decimal number string such as "123", or Long.parseLong throws
        // NumberFormatException.
        Fragment fragment = createFragment(KsAdSDK.getLoadManager(), new KsScene.Builder(Long.parseLong(config.posId)).build());
        // Watching alone records nothing: durations come from BrowseDurationTracker's resume and
        // pause callbacks, so it must also receive Activity lifecycle events.
        BrowseDurationTracker.getInstance().watch(fragment, config);
        return fragment;
    }
}
