/*
 * Pull-to-refresh callback that receives a non-null AdRequestConfig.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 下拉刷新监听
 */
public interface RefreshListener {
    void onRefresh(@NonNull AdRequestConfig refreshLayout);
}
