/*
 * Base for ad loaders that need an Activity. The constructor resolves one from the context or from
 * the top activity, subclasses check canLoad before loading, and notifyShowFailed reports show
 * failures in one place.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/**
 * 美数广告加载器基类
 */
public abstract class MeishuAdWorker extends AdLoader {
    /** 错误码 */
    protected int errorCode;
    protected String errorMessage;
    /**
     * Null when neither the context nor the top of the activity stack yields an activity.
     */
    protected Activity hostActivity;
    protected Context adContext;

    public MeishuAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
        hostActivity = ActivityUtils.getActivityByContext(context);
        if (hostActivity == null) {
            hostActivity = ActivityUtils.getTopActivity();
        }
        // Falls back to the plain context, so adContext is null only when both the context and the
        // activity are null.
        adContext = hostActivity != null ? hostActivity : context;
    }

    /** 没有Activity时不能加载 */
    protected boolean canLoad() {
        // Records a -1 "no activity" failure and advances to the next source before returning
        // false.
        if (hostActivity == null) {
            loadFailStat(-1, "no activity");
            loadNext();
            return false;
        }
        return true;
    }

    protected void notifyShowFailed(int code, String message) {
        // The stat text joins code and message, so 3 and "timeout" give "3-timeout"; an
        // IAdListener2 also receives them as an ErrorInfo.
        showFailStat(code + "-" + message);
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }
}
