/*
 * Contract for a pull-to-refresh layout. Every setter and finish method returns the interface so
 * calls can be chained. It also exposes the refresh footer and an animator for the content offset.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayoutApi {
    RefreshLayoutApi setFooterHeight(int Size);

    RefreshLayoutApi setEnableLoadMore(boolean enabled);

    RefreshLayoutApi finishLoadMore();

    RefreshLayoutApi setRefreshHeader(@NonNull SmartRefreshHeader refreshHeader, int wrapContent);

    RefreshLayoutApi setState(@NonNull RefreshState refreshing);

    RefreshLayoutApi finishRefresh(int delay, boolean success);

    @NonNull
    AdRequestConfig getRefreshFooter();

    RefreshLayoutApi setRefreshFooter(@NonNull SmartRefreshHeader refreshHeader, boolean successful);

    ValueAnimator animateOffset(int offset);
}
