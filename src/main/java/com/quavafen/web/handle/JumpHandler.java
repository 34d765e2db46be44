/*
 * Takes a Context and the page's jump request. Each implementation decides what to do and what
 * boolean to return.
 */
package com.quavafen.web.handle;

import android.content.Context;

/**
 * 网页 jumpProtocol 的动作处理器
 */
public interface JumpHandler {
    boolean jumpPage(Context context, JumpRequest jumpRequest);
}
