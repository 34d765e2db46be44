/*
 * Adds nothing to DrawVideoLoader, so it inherits the content-page fragment.
 */
package unnamed;

import com.obraren.content.model.ContentConfig;

/**
 * 快手全屏视频
 */
public final class FullScreenVideoLoader extends DrawVideoLoader {

    public FullScreenVideoLoader(ContentConfig config) {
        super(config);
    }
}
