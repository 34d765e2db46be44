// Stand-in for the Kuaishou content SDK: the video feed page of a position; its fragment draws a plain placeholder.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsFeedPage {
    private final KsContentPage page;

    KsFeedPage(KsScene scene) {
        page = new KsContentPage("feed", scene);
    }

    public Fragment getFragment() {
        return page.getFragment();
    }
}
