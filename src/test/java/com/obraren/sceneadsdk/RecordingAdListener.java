package com.obraren.sceneadsdk;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;

import java.util.ArrayList;
import java.util.List;

/** An ad listener that writes down, in order, the loads, failures (with their reason), shows and closes it hears. */
public class RecordingAdListener extends SimpleAdListener {
    public final List<String> calls = new ArrayList<>();

    @Override
    public void onAdLoaded() {
        calls.add("loaded");
    }

    @Override
    public void onAdFailed(String msg) {
        calls.add("failed " + msg);
    }

    @Override
    public void onAdShowed() {
        calls.add("showed");
    }

    @Override
    public void onAdClosed() {
        calls.add("closed");
    }
}
