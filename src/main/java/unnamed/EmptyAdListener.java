/*
 * Implements HdAdListener with every callback left empty, so load results, closes, clicks and
 * failures are all ignored.
 */
package unnamed;

public class EmptyAdListener implements HdAdListener {

    @Override
    public void onAdLoaded(com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData adResult) {
        //广告加载回调
    }


    @Override
    public void onClose() {
        //广告关闭回调
    }

    @Override
    public void onAdClick() {
        //广告点击回调
    }

    @Override
    public void onFail(String msg) {
        //广告请求失败回调
    }
}
