// Stand-in for DSBridge (not served): a WebView that runs a script on the main thread, and lets the page call the
// native objects added with addJavascriptObject through the "_dsbridge" interface (call(method, {"data": arg})).
// Objects added to one namespace share it: a call goes to the first of them that has the method.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a list of objects per namespace and tries each in turn, whereas DSBridge keeps a single
 * object per namespace, so adding another object to the same namespace replaces the earlier one.
 */
public class DWebView extends WebView {
    private final Map<String, List<Object>> objects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argStr) {
                return dispatch(method, argStr);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) objects.computeIfAbsent(namespace == null ? "" : namespace, k -> new ArrayList<>()).add(object);
    }

    public void evaluateJavascript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.evaluateJavascript(script, null);
        else new Handler(Looper.getMainLooper()).post(() -> super.evaluateJavascript(script, null));
    }

    private String dispatch(String method, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            int dot = method.lastIndexOf('.');
            List<Object> targets = objects.get(dot < 0 ? "" : method.substring(0, dot));
            String name = method.substring(dot + 1);
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object arg = args.opt("data");
            String cb = args.optString("_dscbstub", null);
            ret.put("code", -1);
            if (targets == null) return ret.toString();
            for (Object target : targets) for (Method m : target.getClass().getMethods()) {
                if (!m.getName().equals(name) || m.getAnnotation(JavascriptInterface.class) == null) continue;
                Object value;
                if (m.getParameterTypes().length == 2) {
                    value = m.invoke(target, arg, new CompletionHandler<Object>() {
                        public void complete(Object v) { reply(cb, v, true); }
                        public void setProgressData(Object v) { reply(cb, v, false); }
                    });
                } else {
                    value = m.invoke(target, arg);
                }
                ret.put("code", 0);
                ret.put("data", value);
                return ret.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private void reply(String cb, Object value, boolean complete) {
        if (cb == null) return;
        String data = JSONObject.quote(String.valueOf(value));
        evaluateJavascript("try{" + cb + "(JSON.parse(JSON.stringify({code:0,data:" + data + "})).data);"
                + (complete ? "delete window." + cb + ";" : "") + "}catch(e){}");
    }
}
