package com.obraren.sceneadsdk.deviceActivate.operation;

public interface ActivateCallback {

    /**
     * 激活操作完成
     *
     * @param b 是否阻塞业务操作
     */
    void onDone(boolean b);

    /**
     * 操作被取消
     */
    void onCancelled();
}
