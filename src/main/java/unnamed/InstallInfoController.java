/*
 * Sends a device report to the SDK server and then records the app install time locally.
 * reportDeviceInfo builds a JSON body from the install time, the user agents, an optional location
 * and device-state flags. It posts that body through SecurityNetRequest and then calls
 * saveInstallTime. saveInstallTime compares the new time with the value loaded from shared
 * preferences in the constructor. Only when the value has changed does it store the new time and
 * send a tracking event with the product id and the formatted date.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.net.NetUtil;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataTracker;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报设备信息；本地安装时间变化时保存并上报埋点
 */
public class InstallInfoController extends BaseNetController{

    /**
     * Install time last written to preferences, loaded in the constructor; it is compared with
     * each new reading so the tracking event fires only when the value changes.
     */
    private long lastInstallTime;

    private SharePrefenceUtils prefs;


    public InstallInfoController(Context mContext) {
        super(mContext);

        prefs = new SharePrefenceUtils(SceneAdSdk.getApp(), com.obraren.app.StringDecryptor.decrypt(""));
        lastInstallTime = prefs.getLong(com.obraren.app.StringDecryptor.decrypt(""));
    }

    private void saveInstallTime(long installTime) {
        // An unchanged install time means no write and no event, so repeated reports on the same
        // install stay silent.
        if (installTime != lastInstallTime) {
            this.lastInstallTime = installTime;
            prefs.putLong(com.obraren.app.StringDecryptor.decrypt(""), installTime);


            JSONObject object = new JSONObject();

            try {
                object.put(com.obraren.app.StringDecryptor.decrypt(""), SceneAdSdk.getPrdid());
				
				// Formats the field that was just updated, so the event carries the new
				// installTime.
				String installdatetime = DateFormatUtils.formatDate(lastInstallTime, null);
                object.put(com.obraren.app.StringDecryptor.decrypt(""), installdatetime);


                SensorsDataTracker.getInstance().track(com.obraren.app.StringDecryptor.decrypt(""), object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getFunName() {
        return com.obraren.app.StringDecryptor.decrypt("");
    }


    @Override
    protected String getUrl(String cmd) {
        // Joins the SDK host, this controller's function name and the command into the request
        // URL.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), cmd);
    }

    /**
     * 设备注册
     */
    public void reportDeviceInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(com.obraren.app.StringDecryptor.decrypt(""));

        try {
            JSONObject json = new JSONObject();
            /*
             * 安装时间
             */
            long installTime = Machine.getInstallTime(mContext);
            json.put(com.obraren.app.StringDecryptor.decrypt(""), installTime);

            String webUa = Machine.getUserAgentWeb();
            String httpUa = Machine.getUserAgentHttp();

            if (!TextUtils.isEmpty(webUa)) {
                // Each user agent is URL-encoded before it is put in the body; an empty value is
                // left out rather than sent blank.
                json.put(com.obraren.app.StringDecryptor.decrypt(""), URLEncoder.encode(webUa));
            }

            if (!TextUtils.isEmpty(httpUa)) {
                json.put(com.obraren.app.StringDecryptor.decrypt(""), URLEncoder.encode(httpUa));
            }


            // Location is collected only when the SDK params enable location attribution. It is
            // added only when getLocation returns an array, with elements 0 and 1 written under
            // separate keys.
            if(SceneAdSdk.getParams().isEnableLocationAttribution()){
                // 获取经纬度
                double[] location = Machine.getLocation(mContext);
                if (location != null) {
                    json.put(com.obraren.app.StringDecryptor.decrypt(""), location[0]);
                    json.put(com.obraren.app.StringDecryptor.decrypt(""), location[1]);
                }
            }

            // 是否开启开发者模式
            json.put(com.obraren.app.StringDecryptor.decrypt(""), Machine.isOpenDevelopmentSettings(mContext));
            // 是否开启USB调试
            json.put(com.obraren.app.StringDecryptor.decrypt(""), Machine.isOpenUsbDebug(mContext));
            // 是否是vpn
            json.put(com.obraren.app.StringDecryptor.decrypt(""), NetUtil.isVPN());
            // 是否存在SIM卡
            json.put(com.obraren.app.StringDecryptor.decrypt(""), PhoneUtils.isSimCardReady());

            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(json)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build();

            request.request();

            // Runs as soon as the request is issued, not on its success, so the install time is
            // saved even if the POST later fails. An exception thrown earlier skips the save.
            saveInstallTime(installTime);
        } catch (Exception e) {
            // Any failure while building or sending the request is only logged, and neither
            // listener is called from here.
            e.printStackTrace();
        }
    }


}
