/*
 * Callbacks for the JuXiangWan offer wall: success, or an error with a message.
 */
package com.obraren.content.scene.integral.jxw;

public interface JuXiangWanListener {

    void onSuccess();

    void onError(String msg);
}
