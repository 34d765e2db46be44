package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.view.View;

/** An empty view that tells its listener when it is taken off the window (its container went away). */
public class ObservableRemoveView extends View {
    private RemoveCallback removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(RemoveCallback removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }

    public interface RemoveCallback {
        void onRemove();
    }
}
