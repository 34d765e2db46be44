/*
 * Interface constants filled once at class initialization from the default service in
 * ServiceRegistry: productId comes from PRODUCT_ID and needFreeVideo comes from
 * NEED_FREE_VIDEO_PROCESS.
 */
package unnamed;

import com.obraren.app.StringDecryptor;

public interface AppConfig {

    /**
     * Interface fields are implicitly public static final, so initProductId runs only when
     * AppConfig is first initialized.
     */
    String productId = initProductId();

    /**
     * The StringDecryptor calls and the earlier service getters have their results thrown away;
     * only the final PRODUCT_ID call sets the value.
     */
    static String initProductId() {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        ServiceRegistry.getInstance().getDefaultService().XIAOMI_APP_ID();
        ServiceRegistry.getInstance().getDefaultService().XIAOMI_APP_KEY();
        ServiceRegistry.getInstance().getDefaultService().OPPO_APP_KEY();
        ServiceRegistry.getInstance().getDefaultService().OPPO_APP_SECRET();
        return ServiceRegistry.getInstance().getDefaultService().PRODUCT_ID();
    }

    boolean needFreeVideo = initNeedFreeVideo();

    /**
     * Likewise, only NEED_FREE_VIDEO_PROCESS decides the result; the six getters before it are
     * called and their values dropped.
     */
    static boolean initNeedFreeVideo() {
        ServiceRegistry.getInstance().getDefaultService().DEFAULT_CHANNEL();
        ServiceRegistry.getInstance().getDefaultService().SIGMOB_APP_ID();
        ServiceRegistry.getInstance().getDefaultService().SIGMOB_APP_KEY();
        ServiceRegistry.getInstance().getDefaultService().PAP_APP_PM_ID();
        ServiceRegistry.getInstance().getDefaultService().KUAI_SHOU_APP_ID();
        ServiceRegistry.getInstance().getDefaultService().KUAI_SHOU_SOURCE_VIDEO_ID();
        return ServiceRegistry.getInstance().getDefaultService().NEED_FREE_VIDEO_PROCESS();
    }
}
