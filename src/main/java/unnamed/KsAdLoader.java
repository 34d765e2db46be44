/*
 * Shared base for loaders built on the KsScene SDK. createSceneBuilder starts a scene request
 * keyed by positionId and attaches reward-callback extra data for subclasses to extend.
 * setAdvertisersEvent overrides an AdLoader hook to copy app and description details from the
 * AdInfo returned by getAdvertisersInformation into mStatisticsAdBean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 快手父类
 */
public abstract class KsAdLoader extends AdLoader {

    public KsAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String positionName) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, positionName);
    }

    /**
     * Long.parseLong throws NumberFormatException when positionId is not a decimal long, for
     * example if it is empty or holds letters. The map carries two entries, from
     * makeRewardCallbackUserid and makeRewardCallbackExtraData.
     */
    KsScene.Builder createSceneBuilder() {
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));

        // 奖励回调透传数据
        Map<String, String> extraDataMap = new HashMap<>();
        extraDataMap.put(StringDecryptor.decrypt(""), makeRewardCallbackUserid());
        extraDataMap.put(StringDecryptor.decrypt(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(extraDataMap);
        return builder;
    }

    @Override
    protected void setAdvertisersEvent() {
        final AdInfo adInfo;
        try {
            // The cast throws ClassCastException if a subclass returns another type. Together with
            // any reflective failure, it is caught below, logged, and ends the method without
            // touching the statistics bean.
            adInfo = (AdInfo) getAdvertisersInformation();
            if (adInfo == null) return;
        }catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.loge(null, StringDecryptor.decrypt(""));
            return;
        }
        if (adInfo.adBaseInfo != null) {
            // With an app name present, the developer and package names are recorded too;
            // otherwise only productName becomes the app name and the other two fields keep their
            // earlier values.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            // The description is set in both branches.
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }
}
