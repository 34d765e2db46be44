// Stand-in for the Pangle (CSJ) ad SDK: app-download listener type (no downloads happen here).
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
