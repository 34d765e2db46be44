package com.obraren.sceneadsdk.adcore.web.net;

/** The backend's answer to an award request; its fields are read by no caller. */
public class Award {
}
