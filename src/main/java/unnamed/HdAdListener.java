package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

public interface HdAdListener {
    /**
     * 失败回调
     *
     * @param errMsg 错误信息
     */
    void onFail(String errMsg);


    /**
     * 获取到广告数据后的回调
     *
     * @param adResult 广告数据
     */
    void onAdLoaded(HdAdData adResult);

    /**
     * 关闭广告的回调
     */
    void onClose();

    /**
     * 点击广告
     */
    void onAdClick();
}
