/*
 * Mutable holder with public fields; the payload is kept as a fastjson JSONObject.
 */
package com.quavafen.web.handle;

import com.alibaba.fastjson.JSONObject;

/**
 * 网页发来的跳转请求：动作名与数据
 */
public class JumpRequest {
    public String action;
    public JSONObject data;
}
