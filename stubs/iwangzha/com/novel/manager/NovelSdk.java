// Stand-in for the Xiaoman novel content SDK (not served): keeps its keys and debug switch; its novel page is a
// plain placeholder fragment, and opening its reader keeps the link it was given.
package iwangzha.com.novel.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class NovelSdk {
    static String appKey, appSecret, openedUrl;
    static boolean debug;

    public static void init(Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static Fragment getNovelFragment() {
        return new NovelFragment();
    }

    public static void openNovel(Context context, String url) {
        openedUrl = url;
    }

    public static class NovelFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("novel");
            return view;
        }
    }
}
