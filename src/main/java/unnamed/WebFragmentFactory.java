package unnamed;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/** A plain web page as a tab: the app's web fragment (route /web/CommonWebViewFragment) opened on the URL. */
public class WebFragmentFactory {

    public static Fragment createSimpleWebFragment(String url, String title) {
        Object fragment = ARouter.getInstance().build("/web/CommonWebViewFragment")
                .withString("htmlUrl", url).withString("title", title).navigation();
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }
}
