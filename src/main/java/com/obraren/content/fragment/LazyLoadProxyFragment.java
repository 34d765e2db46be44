/*
 * Drives lazy first loading for a host Fragment. The host forwards onActivityCreated, onResume and
 * its visibility changes here, and the proxy keeps the prepared and visible flags. It calls
 * onVisible or onInvisible on each change and calls lazyFetchData exactly once, when the UI is
 * prepared and the host is visible.
 */
package com.obraren.content.fragment;

import androidx.fragment.app.Fragment;

/**
 * 实现fragment的懒加载
 */
public abstract class LazyLoadProxyFragment {

    public LazyLoadProxyFragment(Fragment fragment) {
        // The host is queried on every visibility check, so it must be non-null.
        parentFragment = fragment;
    }

    /**
     * 是否可见
     */
    private Boolean userVisible = false;

    /**
     * UI是否初始化完成
     */
    public Boolean isPrepared = false;

    /**
     * 是否第一次加载数据
     */
    public Boolean isFirst = true;

    /**
     * 宿主 fragment 对象
     */
    private Fragment parentFragment;

    /**
     * UI初始化完毕且用户可见后，首次加载数据。
     */
    public abstract void lazyFetchData();

    /**
     * UI被初始化，作为检查数据是否被加载的开关。
     */
    public void onActivityCreated() {
        isPrepared = true;
    }

    /**
     * 宿主可见时重新触发 setUserVisibleHint
     */
    public void onResume() {
        if (parentFragment.getUserVisibleHint()) {
            // Re-delivers a true hint to the host, so that after a resume the host's
            // setUserVisibleHint runs the visibility checks again.
            parentFragment.setUserVisibleHint(true);
        }
    }

    /**
     * 用户可见时被调用
     */
    public abstract void onVisible();

    /**
     * 用户不可见时被调用
     */
    public abstract void onInvisible();

    public void setUserVisibleHint() {

        if (parentFragment.getUserVisibleHint()) {
            userVisible = true;
            // A hint that arrives before onActivityCreated records userVisible but skips
            // onVisible; the later check still loads once both flags hold.
            if (isPrepared) {
                onVisible();
            }
            checkLazyLoad();
        } else {
            userVisible = false;
            // Unlike onVisible, onInvisible fires even when the UI is not yet prepared.
            onInvisible();
        }
    }

    /**
     * 检查懒加载
     */
    private void checkLazyLoad() {
        if (isPrepared && userVisible && isFirst) {
            lazyFetchData();
            // Cleared after the fetch, so later visibility changes never reload; setting isFirst
            // back to true allows one more fetch.
            isFirst = false;
        }
    }
}
