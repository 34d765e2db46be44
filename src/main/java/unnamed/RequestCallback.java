/*
 * Callback for an authorization request that either succeeds with data, is cancelled, or fails
 * with a message.
 */
package unnamed;

/** 微信授权回调 */
public interface RequestCallback<T> {

    void onSuccess2(T data);

    void onCancel();

    void onError(String msg);
}
