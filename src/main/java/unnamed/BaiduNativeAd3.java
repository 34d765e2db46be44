/*
 * Wraps a Baidu NativeResponse as the SDK's NativeAd. The getters read title, description, icon,
 * images and brand directly from the response, and getAdvancedView lazily builds and renders one
 * XNativeView. Click registration ends in registerViewForInteraction, whose listener reports
 * exposure and clicks back through notifyAdShow and notifyAdClick. The single-view doRegister
 * wraps its view in a list and hands it to the list form only when a reflective lookup on NativeAd
 * fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.baiducore.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 百度信息流广告
 */

public class BaiduNativeAd3 extends NativeAd<NativeResponse> {
    /**
     * Created on the first getAdvancedView call and reused after that.
     */
    private XNativeView nativeView;
    /**
     * Kept from the constructor and used only to create the XNativeView.
     */
    private Context context;

    public BaiduNativeAd3(Context context, NativeResponse adObj, IAdListener listener) {
        super(adObj, listener);
        this.context = context;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup clickContainer, @NonNull View clickView) {
        boolean doRegisterViewGroup = false;
        try {
            // getDeclaredMethod never returns null; it either returns the Method or throws
            // NoSuchMethodException, so the flag is true exactly when NativeAd declares that name
            // with (ViewGroup, List) parameters.
            Method method = NativeAd.class.getDeclaredMethod(StringDecryptor.decrypt(""), ViewGroup.class, List.class);
            doRegisterViewGroup = method != null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // 基类没有列表形式的注册方法时，改为用列表注册
        if (!doRegisterViewGroup) {
            LogUtils.logw(null, StringDecryptor.decrypt(""));

            List<View> list = new ArrayList<>();
            list.add(clickView);
            this.doRegister(clickContainer, list);
        }
    }

    /**
     * 获取广告标签
     *
     * @return int
     */
    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        return mNativeAdObj.getBaiduLogoUrl();
    }

    /**
     * 获取原生模板广告view
     *
     * @return View
     */
    @Override
    public View getAdvancedView() {
        // The progress bar is set up, the item is bound and render is called once; later calls
        // return the same instance.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }
        return nativeView;
    }

    /**
     * 获取按钮文案
     *
     * @return string
     */
    @Override
    public String getBtnText() {
        // App ads get the download label and all other ads get the detail label, both read from
        // the SDK application's resources.
        int textId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return SceneAdSdk.getApp().getResources().getString(textId);
    }

    /**
     * 获取简介
     *
     * @return string
     */
    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    /**
     * 获取icon地址
     *
     * @return string
     */
    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    /**
     * 获取图片列表
     *
     * @return list
     */
    @Override
    public List<String> getImageUrlList() {
        // Built once and cached in the inherited mImageUrlList. A single image URL takes
        // precedence, and the multi-picture URLs are used only when it is empty. If both are
        // missing, the list stays empty rather than null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();

            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }

    /**
     * 获取广告来源
     *
     * @return string
     */
    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    /**
     * 获取广告标识
     *
     * @return string
     */
    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    /**
     * 获取标题
     *
     * @return string
     */
    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle() ;
    }

    /**
     * 是否为应用类广告
     *
     * @return boolean
     */
    @Override
    public boolean isIsApp() {
        // Only action type 2 from the Baidu response counts as an app ad.
        return mNativeAdObj.getAdActionType() == 2;
    }

    /**
     * 注册点击事件
     *
     * @param clickContainer 容器view
     * @param clickViewList  点击view的列表，点击区域内的任一view点击都会响应
     */
    @Override
    protected void doRegister(@NonNull ViewGroup clickContainer, @NonNull List<View> clickViewList) {
        // Returns without registering when there is no response object or there are no views to
        // register.
        if (mNativeAdObj == null || clickViewList == null || clickViewList.size() <= 0) {
            return;
        }

        // A null container falls back to the first click view if it is a ViewGroup, otherwise to
        // its parent. If neither applies, the container stays null. The cast of getParent assumes
        // the parent is a ViewGroup.
        if (clickContainer == null) {
            View tempView = clickViewList.get(0);
            if (tempView instanceof ViewGroup) {
                clickContainer = (ViewGroup) tempView;
            } else if (tempView.getParent() != null) {
                clickContainer = (ViewGroup) tempView.getParent();
            }
        }

        // An effectively final copy, so the anonymous listener can pass the chosen container to
        // recordImpression.
        final View clickView = clickContainer;
        // 设置广告的点击事件
        mNativeAdObj.registerViewForInteraction(clickContainer, clickViewList, clickViewList, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposureFailed(int i) {
            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onAdUnionClick() {
            }

            @Override
            public void onADExposed() {
                LogUtils.logw(null, StringDecryptor.decrypt(""));
                // The impression is recorded against the container before listeners are told the
                // ad was shown.
                mNativeAdObj.recordImpression(clickView);
                notifyAdShow();
            }

            @Override
            public void onAdClick() {
                LogUtils.logw(null, StringDecryptor.decrypt(""));
                // Clicks reach listeners only through notifyAdClick; exposure failure, status
                // change and union click callbacks do nothing.
                notifyAdClick();
            }
        });
    }

    /**
     * 解除绑定view
     */
    @Override
    public void unRegisterView() {
    }
}
