/*
 * Sets up and launches a third-party points-wall SDK through TooMeeManager. setShowModule must run
 * before initialization, because nativeInit fails while label is null. nativeInit picks the device
 * identifier by API level: below M it reads the IMEI with no permission check, from M up to P it
 * reads the IMEI after two permission checks, and from Q it uses the OAID. startSdk validates the
 * scene config, the token and initialization, then starts the SDK, sends a statistic and reports
 * every outcome through the listener.
 */
package com.obraren.content.integral;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.toomee.mengplus.manager.TooMeeManager;
import com.obraren.app.StringDecryptor;
import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentLog;
import com.obraren.content.ContentParams;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IJuXiangWanSceneModule;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.content.scene.integral.jxw.JuXiangWanLabel;
import com.obraren.content.scene.integral.jxw.JuXiangWanListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;

public final class JuXiangWanModule extends BaseContentModule implements IJuXiangWanSceneModule {

    private static final String logTag = StringDecryptor.decrypt("");

    /**
     * 回调监听
     */
    private JuXiangWanListener listener;
    /**
     * 显示类型
     */
    private JuXiangWanLabel label;
    /**
     * 场景配置
     */
    private SceneConfig sceneConfig;


    @Override
    public int getCode() {
        return 219;
    }

    @Override
    public String codeName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean nativeInit(Application application, ContentParams params) {

        // initTooMee calls label.toString(), so a missing label fails initialization early with
        // false.
        if (label == null) {
            ContentLog.e(logTag, StringDecryptor.decrypt(""));
            return false;
        }

        // Below API 23 there are no runtime permissions, so the IMEI is read directly and no OAID
        // segment is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ContentLog.e(logTag, StringDecryptor.decrypt(""));
            initTooMee(Machine.getIMEI(application), null);
            return true;
        }

        // On API 23 and above, this permission must be granted before any identifier is read;
        // otherwise initialization returns false.
        if (ContextCompat.checkSelfPermission(application, StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            ContentLog.e(logTag, StringDecryptor.decrypt(""));
            return false;
        }

        // From Q on, the OAID from the SceneAdSdk mdid info replaces the IMEI. An empty OAID fails
        // initialization instead of falling back to the IMEI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String oaid = SceneAdSdk.getMdidInfo().getOaid();
            ContentLog.e(logTag, StringDecryptor.decrypt("") + oaid);

            if (TextUtils.isEmpty(oaid)) {
                ContentLog.e(logTag, StringDecryptor.decrypt(""));
                return false;
            } else {
                initTooMee(null, oaid);
                return true;
            }
        } else {
            //6.0 - Q 之间的版本获取IMEI
            if (ContextCompat.checkSelfPermission(application, StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
                ContentLog.e(logTag, StringDecryptor.decrypt(""));
                return false;
            }

            initTooMee(Machine.getIMEI(application), null);
            return true;
        }
    }

    /**
     * 初始化聚享玩
     */
    private void initTooMee(String imei, String oaid) {

        // Builds the payload from an optional IMEI segment, an optional OAID segment and an
        // always-present label segment, each made of decrypted fragments. For example, a null imei
        // with an OAID present yields only the OAID and label segments.
        StringBuffer payBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(imei)) {
            payBuffer.append(StringDecryptor.decrypt(""))
                    .append(StringDecryptor.decrypt(""))
                    .append(imei)
                    .append(StringDecryptor.decrypt(""));
        }
        if (!TextUtils.isEmpty(oaid)) {
            payBuffer.append(StringDecryptor.decrypt(""))
                    .append(StringDecryptor.decrypt(""))
                    .append(oaid)
                    .append(StringDecryptor.decrypt(""));
        }
        payBuffer.append(StringDecryptor.decrypt(""))
                .append(StringDecryptor.decrypt(""))
                .append(label.toString());

        ContentLog.e(logTag, StringDecryptor.decrypt("") + sceneConfig.getPlaceId());
        ContentLog.e(logTag, StringDecryptor.decrypt("") + Machine.getAndroidId(mApplication));
        ContentLog.e(logTag, StringDecryptor.decrypt("") + payBuffer.toString());

        // Reads sceneConfig, which is assigned only in startSdk, and inherited content params, so
        // both must be set before this runs.
        TooMeeManager.init(mApplication, sceneConfig.getPlaceId(), Machine.getAndroidId(mApplication), getKeyConfig().getJuxiangwanToken(), payBuffer.toString(), null);

    }

    private ContentKeyConfig getKeyConfig() {
        // Returns the key config from the inherited content params, which supply the SDK token.
        return mContentParams.getContentKeyConfig();
    }


    @Override
    public void setListener(JuXiangWanListener listener) {
        this.listener = listener;
    }

    @Override
    public void setShowModule(JuXiangWanLabel label) {
        this.label = label;
        // The all label is stored as the explicit combined label, so the payload carries that
        // combined value.
        if (label == JuXiangWanLabel.all) {
            this.label = JuXiangWanLabel.isfast_ispuzzle_isfish_ismobile;
        }
    }

    @Override
    public void startSdk(Activity activity, SceneConfig sceneConfig) {
        this.sceneConfig = sceneConfig;
        // sceneConfig is stored before validation, so an invalid config still replaces the
        // previous one. setListener must already have been called, because every branch reports
        // through the listener.
        if (sceneConfig == null || TextUtils.isEmpty(sceneConfig.getPlaceId())) {
            listener.onError(StringDecryptor.decrypt(""));
            return;
        }

        // The token is checked here because TooMeeManager.init requires it.
        if (mContentParams == null || getKeyConfig() == null || TextUtils.isEmpty(getKeyConfig().getJuxiangwanToken())) {
            listener.onError(StringDecryptor.decrypt(""));
            return;
        }

        // The initialization check runs only after the config and token have passed.
        if (!checkInit()) {
            listener.onError(StringDecryptor.decrypt(""));
            return;
        }

        TooMeeManager.start(activity);
        // The statistic is sent only after a successful start, just before onSuccess.
        ContentStatistics.newRequest(StringDecryptor.decrypt("")).config(sceneConfig).request();
        listener.onSuccess();
    }
}
