package com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.core.launch.LaunchChain;

import unnamed.HdAdListener;

/**
 * A loaded interactive (Hudong) ad: shown as an entry view; a click opens its launch protocol and is reported.
 */
public class HdAdData {
    private final HdAdBean bean;
    private final HdAdListener listener;

    public HdAdData(HdAdBean bean, HdAdListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    public HdAdBean getBean() {
        return bean;
    }

    /** Puts the entry view into the container. */
    public void show(ViewGroup container) {
        FrameLayout entry = new FrameLayout(container.getContext());
        entry.setBackgroundColor(Color.LTGRAY);
        entry.setOnClickListener(v -> {
            LaunchChain.launch(v.getContext(), bean.getJumpProtocol());
            if (listener != null) {
                listener.onAdClick();
            }
        });
        container.addView(entry);
    }
}
