/*
 * Exposes app-offer actions to a DWebView page. handleAction maps an action name to an
 * ApkInstallManager call: open settings, download, cancel download, install or open-or-install.
 * Download and install first ask for a permission through PermissionRequestActivity.
 * handleLoadList turns a JSON array into AppOfferData and passes it on. ApkInstallManager reports
 * back through onEvent, which forwards each event to the page as JavaScript. destroy releases
 * bridgeHelper and sets it to null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.obraren.sceneadsdk.adcore.web.WebViewHelper;
import com.obraren.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.obraren.sceneadsdk.base.common.BaseWebInterface;
import com.obraren.sceneadsdk.base.common.IBaseWebViewContainer;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebBridgeInterface extends BaseWebInterface implements EventCallback3 {

    private ApkInstallManager bridgeHelper;

    public WebBridgeInterface(Context context,
                              WebView webView,
                              IBaseWebViewContainer baseWebViewContainer) {
        super(context, webView, baseWebViewContainer);
        bridgeHelper = new ApkInstallManager(context,this);
    }

    /**
     * Permission result for a download. When denied, ignored picks which of two reason strings
     * goes to the page. Both flags are unboxed, so they must be non-null.
     */
    private void handlePermissionResultPair(String downloadUrl, String fileName, Boolean granted, Boolean ignored) {
        if (bridgeHelper == null) {
            return;
        }
        if (granted) {
            bridgeHelper.startDownload(downloadUrl, fileName);
        } else {
            String reason = ignored ? com.obraren.app.StringDecryptor.decrypt("") : com.obraren.app.StringDecryptor.decrypt("");
            onEvent(reason);
        }
    }

    /**
     * Same flow as the download case, but a grant installs the APK at apkPath.
     */
    private void handlePermissionResultSingle(String apkPath, Boolean granted, Boolean ignored) {
        if (bridgeHelper == null) {
            return;
        }
        if (granted) {
            bridgeHelper.installFromFile(apkPath);
        } else {
            String reason = ignored ? com.obraren.app.StringDecryptor.decrypt("") : com.obraren.app.StringDecryptor.decrypt("");
            onEvent(reason);
        }
    }

    @Override
    public void destroy() {
        // The helper is released before the base class tears down its WebView state.
        if (bridgeHelper != null){
            bridgeHelper.release();
            bridgeHelper = null;
        }
        super.destroy();
    }

    public void handleAction(JSONObject jsonParam) {
        LogUtils.logd(com.obraren.app.StringDecryptor.decrypt(""),com.obraren.app.StringDecryptor.decrypt(""));
        if (jsonParam == null) {
            return;
        }

        String action = jsonParam.optString(com.obraren.app.StringDecryptor.decrypt(""));
        if (action == null) {
            return;
        }
        // map the action name to its handler index
        int index = -1;
        // Same scheme as a Java string switch: the hash picks a candidate and equals confirms it.
        // An unmatched or colliding name leaves index at -1, which the next switch ignores.
        switch (action.hashCode()) {
            case -2076523276:
                if (action.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                    index = 3;
                }
                break;
            case -1540266220:
                if (action.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                    index = 1;
                }
                break;
            case -1296611568:
                if (action.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                    index = 2;
                }
                break;
            case 238152341:
                if (action.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                    index = 4;
                }
                break;
            case 368753483:
                if (action.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                    index = 0;
                }
                break;
            default:
                break;
        }
        switch (index){
            case 0 :{
                bridgeHelper.openAppSettings();
                break;
            }
            case 1 :{
                String downloadUrl = jsonParam.optString(com.obraren.app.StringDecryptor.decrypt(""));
                String fileName = jsonParam.optString(com.obraren.app.StringDecryptor.decrypt(""));
                // Both values are required. If either is empty, nothing is requested and no event
                // is sent.
                if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(downloadUrl)) {
                    // The download waits until the permission callback reports a result.
                    PermissionRequestActivity.requestPermissions(mContext, new String[]{com.obraren.app.StringDecryptor.decrypt("")}, (granted, ignored) ->
                            handlePermissionResultPair(downloadUrl, fileName, granted, ignored));
                }
                break;
            }
            case 2 :{
                String downloadUrl = jsonParam.optString(com.obraren.app.StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(downloadUrl)) {
                    bridgeHelper.cancelDownload(downloadUrl);
                }
                break;
            }
            case 3 :{
                // An empty path sends nothing to the page.
                String apkPath = jsonParam.optString(com.obraren.app.StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(apkPath)) {
                    PermissionRequestActivity.requestPermissions(mContext, new String[]{com.obraren.app.StringDecryptor.decrypt("")},
                            (granted, ignored) -> handlePermissionResultSingle(apkPath, granted, ignored));
                }
                break;
            }
            case 4 :{
                String packageName = jsonParam.optString(com.obraren.app.StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(packageName)) {
                    bridgeHelper.openOrInstall(packageName);
                }
                break;
            }
            default:break;
        }

    }

    @Override
    public void onEvent(Object... params) {
        LogUtils.logd(com.obraren.app.StringDecryptor.decrypt(""), params.length == 0 ? com.obraren.app.StringDecryptor.decrypt("") : (String) params[0]);
        // The WebView is held weakly. If it has been collected, the event is dropped.
        DWebView dWebView = (DWebView) webViewReference.get();
        if (dWebView == null) {
            return;
        }
        // Builds a JavaScript call from a fixed function name plus params and runs it in the page.
        WebViewHelper.evaluateJs(dWebView,
                WebViewHelper.buildUrl(com.obraren.app.StringDecryptor.decrypt(""), params));
    }

    public void handleLoadList(JSONObject jsonParam) {
        LogUtils.logd(com.obraren.app.StringDecryptor.decrypt(""),com.obraren.app.StringDecryptor.decrypt(""));
        if (jsonParam == null) {
            return;
        }

        JSONArray jsonArray = jsonParam.optJSONArray(com.obraren.app.StringDecryptor.decrypt(""));
        if (jsonArray == null) {
            return;
        }
        // Null array entries are skipped, so the list can be shorter than the array.
        List<AppOfferData> list = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                AppOfferData appOfferData = new AppOfferData();
                appOfferData.setAppId(jsonObject.optString(com.obraren.app.StringDecryptor.decrypt("")));
                appOfferData.setDescription(jsonObject.optString(com.obraren.app.StringDecryptor.decrypt("")));
                appOfferData.setTitle(jsonObject.optString(com.obraren.app.StringDecryptor.decrypt("")));
                list.add(appOfferData);
            }
        }
        // Hands the whole parsed list to the helper, empty if the array had no objects.
        bridgeHelper.setAppList(list);
    }
}
