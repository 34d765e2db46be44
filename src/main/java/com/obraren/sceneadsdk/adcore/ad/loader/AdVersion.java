/*
 * Lists ad network modules, each mapped to the name that getBuildConfigName uses to build a
 * BuildConfig class name. For example, CSJ gives com.obraren.sceneadsdk.csjcore.BuildConfig. Every
 * constant reports target code 0 and an empty target name.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

/**
 * 广告SDK模块及其最低版本要求（0：不限）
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

    /**
     * Module name, used as the package segment between com.obraren.sceneadsdk and BuildConfig.
     */
    private final String module;

    AdVersion(String module) {
        this.module = module;
    }

    /** 读取版本号的类名 */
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
