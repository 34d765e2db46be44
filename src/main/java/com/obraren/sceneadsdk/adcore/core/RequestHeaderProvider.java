/*
 * Declares the single method through which an implementer supplies a JSONObject header.
 */
package com.obraren.sceneadsdk.adcore.core;

import org.json.JSONObject;

public interface RequestHeaderProvider {

    JSONObject getRequestHeader();
}
