/*
 * Adapts an Umeng UMNativeAD to the SDK's NativeAd base. Title and description are read from the
 * wrapped ad. Registering a container binds the ad to its views and relays exposure and click
 * events to the base class's notify methods.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.umeng.union.UMNativeAD;

import java.util.List;

/**
 * 友盟联盟信息流广告数据
 */
public class UmengNativeAdData extends NativeAd<UMNativeAD> {

    public UmengNativeAdData(AdLoader adLoader, UMNativeAD nativeAd, IAdListener adListener) {
        super(nativeAd, adListener);
    }

    public void release() {
        // Calls destroy on the wrapped Umeng ad.
        mNativeAdObj.destroy();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        // Umeng's content text is used as the description.
        return mNativeAdObj.getContent();
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // The event listener is attached before bindView, and each bind replaces any earlier
        // listener.
        mNativeAdObj.setAdEventListener(new UMNativeAD.AdEventListener() {
            @Override
            public void onExposed() {
                notifyAdShow();
            }

            @Override
            public void onClicked(View view) {
                notifyAdClick();
            }

            // Umeng errors are dropped, and nothing is passed on to the ad listener.
            @Override
            public void onError(int code, String message) {
            }
        });
        mNativeAdObj.bindView(container, clickViews);
    }
}
