package com.obraren.sceneadsdk.adcore.logout;

/** The host app's hook run before the account-logout hint is shown (SceneAdParams.beforeLogoutHint names its class). */
public interface IBeforeLogoutHint {
    void run();
}
