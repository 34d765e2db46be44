/* Stand-in for the Baidu Mobads SDK's news feed item. */
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface IBasicCPUData {
    String getTitle();

    void onImpression(View view);

    void handleClick(View view);
}
