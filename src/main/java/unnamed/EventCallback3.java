/*
 * Callback taking any number of event arguments of any type.
 */
package unnamed;

/**
 * @description 可变参数的事件回调
 */
public interface EventCallback3 {
    void onEvent(Object... eventInfos);
}
