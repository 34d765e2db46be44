// Stand-in for the Sensors Analytics Android SDK: the hooks its build plugin puts after clicks and web loads.
// A click on a view, dialog button, radio group or tab is tracked as $AppClick; the web hooks (which only wire
// the SDK's H5 bridge, after the load the code has already made) do nothing here.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        click(view == null ? null : view.getClass().getName(), view == null ? View.NO_ID : view.getId());
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        click(dialog == null ? null : dialog.getClass().getName(), which);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        click(RadioGroup.class.getName(), checkedId);
    }

    public static void trackTabLayoutSelected(Object owner, Object tab) {
        click(tab == null ? null : tab.getClass().getName(), View.NO_ID);
    }

    public static void loadUrl2(View webView, String url) {
    }

    public static void loadUrl2(View webView, String url, Map<String, String> headers) {
    }

    public static void postUrl2(View webView, String url, byte[] postData) {
    }

    private static void click(String type, int id) {
        try {
            JSONObject p = new JSONObject();
            p.put("$element_type", type);
            p.put("$element_id", id);
            SensorsDataAPI.sharedInstance().track("$AppClick", p);
        } catch (JSONException ignored) {
        }
    }
}
