// Stand-in for the Mintegral ad SDK: a frame of native ads (none are made here).
package com.mbridge.msdk.out;

public class Frame {
}
