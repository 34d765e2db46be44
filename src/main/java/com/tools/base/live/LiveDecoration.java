package com.tools.base.live;

import androidx.lifecycle.MutableLiveData;

/**
 * 页面数据的 LiveData
 */
public class LiveDecoration<T> extends MutableLiveData<T> {
}
