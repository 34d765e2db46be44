/*
 * Two initialization kinds used as plain constants, with no fields or behaviour.
 */
package com.obraren.wifipro.sdk.type;

/** SDK初始化类型：工具层参数或启动流程 */
public enum SdkType {
    NOAH_PARAMS, NOAH_LAUNCH
}
