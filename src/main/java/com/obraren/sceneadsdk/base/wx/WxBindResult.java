/*
 * Holds a bind response; Lombok @Data generates the getters, setters, equals, hashCode and
 * toString.
 */
package com.obraren.sceneadsdk.base.wx;

import lombok.Data;

/**
 * 微信绑定结果
 */
@Data
public class WxBindResult {
    private boolean success;
    private int code;
    private String msg;
    private Object data;
}
