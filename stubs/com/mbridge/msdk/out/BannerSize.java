// Stand-in for the Mintegral ad SDK: a banner's size type and size.
package com.mbridge.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
