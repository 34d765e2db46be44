// Stand-in for the Umeng union ads SDK: a native ad made from the request (its ad type); the bound container
// reports exposure and click once it is on screen.
package com.umeng.union;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.message.api.UPushAdApi;

import java.util.List;

/**
 * Builds a native ad whose title and text come from its type. Once it is bound and on screen, it
 * reports one exposure and one click on the main thread with no tap, and the click views are
 * ignored.
 */
public class UMNativeAD {
    private final UPushAdApi.AdType type;
    private AdEventListener listener;

    UMNativeAD(UPushAdApi.AdType type) {
        this.type = type;
    }

    public String getTitle() {
        return "Ad " + type.name().toLowerCase();
    }

    public String getContent() {
        return "Ad of type " + type.name().toLowerCase();
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void bindView(ViewGroup container, List<View> clickViews) {
        Runnable report = () -> {
            if (listener != null) {
                listener.onExposed();
                listener.onClicked(container);
            }
        };
        if (container.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(report);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                new Handler(Looper.getMainLooper()).post(report);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface AdEventListener {
        void onExposed();

        void onClicked(View view);

        void onError(int code, String message);
    }
}
