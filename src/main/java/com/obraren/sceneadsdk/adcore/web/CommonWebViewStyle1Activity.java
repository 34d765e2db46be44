package com.obraren.sceneadsdk.adcore.web;

/**
 * 样式一的网页页面（全屏，无标题栏）
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
