package com.obraren.sceneadsdk.adcore.ad.loader;

/**
 * The ad-network modules the SDK knows: where each module's BuildConfig is and the lowest version the SDK
 * needs of it (0: any).
 */
public enum AdVersion {
    CSJ("csjcore"),
    GDT("gdtcore"),
    KuaiShou("kuaishoucore"),
    MOBVISTA("mobvistacore"),
    BAIDU("baiducore"),
    HongYi("hongyicore"),
    OneWay("onewaycore"),
    Plb("plbcore"),
    Sigmob("sigmobcore"),
    TongWan("tongwancore"),
    Tuia("tuiacore"),
    TuiaFox("tuiafoxcore"),
    Vloveplay("vloveplaycore"),
    WangMai("wangmaicore"),
    YiXuan("yixuancore"),
    MUSTANG("mustangcore"),
    CSJMediation("csjmediationcore"),
    TopOn("toponcore"),
    Bingomobi("bingomobicore"),
    Inmobi("inmobicore"),
    MobTech("mobtechcore"),
    Qiooh("qioohcore"),
    OPPO("oppocore"),
    VIVO("vivocore"),
    AdTalk("adtalkcore");

    private final String module;

    AdVersion(String module) {
        this.module = module;
    }

    /** the module's BuildConfig class, read for its version */
    public String getBuildConfigName() {
        return "com.obraren.sceneadsdk." + module + ".BuildConfig";
    }

    public int getTargetCode() {
        return 0;
    }

    public String getTargetName() {
        return "";
    }
}
