/*
 * Creates a web page fragment through an ARouter route, passing the URL and title as extras.
 * Returns null when navigation does not produce a Fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/** 网页tab */
public class WebFragmentFactory {

    public static Fragment createSimpleWebFragment(String url, String title) {
        Object fragment = ARouter.getInstance().build("/web/CommonWebViewFragment")
                .withString("htmlUrl", url).withString("title", title).navigation();
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }
}
