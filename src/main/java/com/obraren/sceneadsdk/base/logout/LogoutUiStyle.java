package com.obraren.sceneadsdk.base.logout;

/** How the logout screens look: the plain style, or the one that only clears the user's data (no login module). */
public enum LogoutUiStyle {
    Default,
    InfoClear
}
