/*
 * Generic wrapper whose public data field carries the response payload.
 */
package com.obraren.tool.network.core;

/**
 * 后台返回的数据外壳
 */
public class ResponseBean<T> {

    public T data;
}
