// Stand-in for the Mintegral ad SDK: a banner, a plain placeholder view; load() answers on the main Looper
// (onLoadFailed without a unit id); once on screen it reports impression and click.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids = new MBridgeIds(null, null);
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        MBStandIn.whenOnScreen(this, () -> {
            if (listener != null) {
                listener.onLogImpression(ids);
                listener.onClick(ids);
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBStandIn.answer(ids.getUnitId(), e -> {
            if (listener != null) {
                listener.onLoadFailed(ids, e);
            }
        }, () -> {
            if (listener != null) {
                listener.onLoadSuccessed(ids);
            }
        });
    }

    public void loadFromBid(String token) {
        load();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
    }
}
