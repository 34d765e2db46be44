package com.obraren.content.model;

import java.io.Serializable;

/**
 * A scene (offer wall) place as the server configures it.
 */
public class SceneConfig implements Serializable {

    private final String placeId;

    public SceneConfig(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }
}
