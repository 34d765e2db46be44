/*
 * Options for the built-in title bar; only title is read, by initBaseTitleBar.
 */
package com.tools.base.activity;

public class TitleBarOptions {

    /**
     * 标题
     */
    public String title;

}
