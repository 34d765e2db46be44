package com.obraren.content.model;

import java.io.Serializable;
import java.util.List;

/**
 * A content place as the server configures it: which provider shows it, in which style, at which provider id.
 */
public class ContentConfig implements Serializable {

    /** The content id the app asks for. */
    public String id;
    /** {@link ContentConfigPlatform#getPlatform()} of the provider. */
    public String platform;
    /** The provider's page style. */
    public String style;
    /** The provider's position (or app) id. */
    public String posId;
    /** The channels of a news place. */
    public List<String> channels;
}
