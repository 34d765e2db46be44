// Stand-in for the Mintegral ad SDK: on/off states.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive, negative
}
