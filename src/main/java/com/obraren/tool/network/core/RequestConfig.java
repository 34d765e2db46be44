/*
 * Exposes a base URL and header map read by BaseRequest; the nested Builder declares no members.
 */
package com.obraren.tool.network.core;

import java.util.HashMap;

public class RequestConfig {

    public static class Builder {

    }

    public String getBaseUrl() {
        throw null;
    }

    public HashMap<String, String> getHeaders() {
        throw null;
    }
}
