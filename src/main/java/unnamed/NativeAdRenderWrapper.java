/*
 * Wraps an INativeAdRender so that its ad container sits inside a UMNativeLayout. The constructor
 * moves the wrapped container into the new layout and puts the layout where the container was.
 * getAdContainer then returns the layout. Every other method passes straight through, so views
 * such as the title, icon and click view stay those of the wrapped render.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.umeng.union.widget.UMNativeLayout;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;

public class NativeAdRenderWrapper implements INativeAdRender {
    protected final INativeAdRender wrapped;
    protected final UMNativeLayout layout;

    public NativeAdRenderWrapper(INativeAdRender wrapped) {
        this.wrapped = wrapped;
        // The wrapped render must already have a container, because the new layout is built from
        // that container's context.
        ViewGroup adContainer = wrapped.getAdContainer();
        layout = new UMNativeLayout(adContainer.getContext());
        ViewParent parent = adContainer.getParent();
        if (parent != null) {
            final ViewGroup group = (ViewGroup) parent;
            // Index and layout params are read before removal, so the layout takes the same slot
            // and size among its siblings; the container must leave its old parent before it can
            // be added to the layout, since a view has only one parent.
            int index = group.indexOfChild(adContainer);
            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            group.removeView(adContainer);
            group.addView(layout, index, params);
        }
        // With no parent, the container is still wrapped, and the caller must attach the returned
        // layout itself.
        layout.addView(adContainer);
    }


    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // Unchecked cast: a caller that asks for a type UMNativeLayout doesn't match gets a
        // ClassCastException at the call site.
        return (T) layout;
    }

    @Override
    public int getAdContainerLayout() {
        return wrapped.getAdContainerLayout();
    }

    @Override
    public ImageView getAdTagIV() {
        return wrapped.getAdTagIV();
    }

    @Override
    public TextView getAdTitleTV() {
        return wrapped.getAdTitleTV();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return wrapped.getBannerContainer();
    }

    @Override
    public ImageView getBannerIV() {
        return wrapped.getBannerIV();
    }

    @Override
    public TextView getBtnTV() {
        return wrapped.getBtnTV();
    }

    @NonNull
    @Override
    public View getClickView() {
        return wrapped.getClickView();
    }

    @Override
    public View getCloseBtn() {
        return wrapped.getCloseBtn();
    }

    @Override
    public Context getContext() {
        return wrapped.getContext();
    }

    @Override
    public TextView getDesTV() {
        return wrapped.getDesTV();
    }

    @Override
    public ImageView getIconIV() {
        return wrapped.getIconIV();
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        wrapped.setDisplayMarquee(displayMarquee);
    }

    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
        wrapped.setEnableDownloadGuide(enableDownloadGuide);
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAdData) {
        wrapped.setNativeDate(nativeAdData);
    }

    @Override
    public void setWrapHeight(boolean hasWrapHeight) {
        wrapped.setWrapHeight(hasWrapHeight);
    }
}
