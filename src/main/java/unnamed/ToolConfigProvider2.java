package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.bucket.ToolBootstrap;

@Route(path = "/toolconfig/config")
public class ToolConfigProvider2 implements AppInfoProvider {

    @Override
    public String getAppKey() {
        return ToolBootstrap.getConfig().getAppKey();
    }

    @Override
    public String getChannel() {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        return mdidInfo != null ? mdidInfo.getCdid() : "";
    }

    @Override
    public int getAdType() {
        return 352;
    }

    @Override
    public int getNetMode() {
        return ToolBootstrap.getConfig().getNetMode();
    }

    @Override
    public String getOaid() {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        return mdidInfo != null ? mdidInfo.getOaid() : "";
    }

    @Override
    public String getPrdId() {
        return ToolBootstrap.getConfig().getPrdId();
    }

    @Override
    public boolean isDisableAndroidId() {
        return SceneAdSdk.isLoggedIn();
    }

    @Override
    public String getUserId() {
        return ToolBootstrap.getConfig().getUserId();
    }

    @Override
    public int getPlatformType() {
        return ToolBootstrap.getConfig().getPlatformType();
    }

    @Override
    public String getBrand() {
        return ToolBootstrap.getConfig().getBrand();
    }

    @Override
    public String getModel() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getImei() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getMacAddress() {
        return ToolBootstrap.getConfig().getMacAddress();
    }

    @Override
    public String getOsVersion() {
        return ToolBootstrap.getConfig().getOsVersion();
    }

    @Override
    public int getScreenWidth() {
        return 22500;
    }

    @Override
    public String getAppId() {
        return ToolBootstrap.getConfig().getAppId();
    }

    @Override
    public String getSessionId() {
        return ToolBootstrap.getConfig().getSessionId();
    }

    @Override
    public String getToken() {
        return ToolBootstrap.getConfig().getToken();
    }

    @Override
    public void init(Context context) {

    }
}
