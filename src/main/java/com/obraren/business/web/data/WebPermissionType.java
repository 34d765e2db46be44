/*
 * Names the permissions a web page may request when it opens; location is the only one.
 */
package com.obraren.business.web.data;

/**
 * 网页页面打开时需要申请的权限
 */
public enum WebPermissionType {
    LOCATION
}
