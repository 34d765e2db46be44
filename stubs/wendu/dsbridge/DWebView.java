// Stand-in for DSBridge (not served): a WebView that runs a script on the main thread.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DWebView extends WebView {
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void evaluateJavascript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.evaluateJavascript(script, null);
        else new Handler(Looper.getMainLooper()).post(() -> super.evaluateJavascript(script, null));
    }
}
