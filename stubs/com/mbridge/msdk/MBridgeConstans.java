// Stand-in for the Mintegral ad SDK: property keys.
package com.mbridge.msdk;

public interface MBridgeConstans {
    String PLACEMENT_ID = "placement_id";
}
