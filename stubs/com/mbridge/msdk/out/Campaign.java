// Stand-in for the Mintegral ad SDK: a native ad (campaign) made from the request.
package com.mbridge.msdk.out;

public class Campaign {
    private final String unitId;

    Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return "Ad " + unitId;
    }

    public String getAppDesc() {
        return "Ad for " + unitId;
    }
}
