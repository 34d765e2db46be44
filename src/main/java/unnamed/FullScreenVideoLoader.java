package unnamed;

import com.obraren.content.model.ContentConfig;

/**
 * Kuaishou full-screen video page: the slide page, filling its host.
 */
public final class FullScreenVideoLoader extends DrawVideoLoader {

    public FullScreenVideoLoader(ContentConfig config) {
        super(config);
    }
}
