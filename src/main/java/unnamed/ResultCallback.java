/*
 * Generic outcome callback that receives typed data on success, or a message on error.
 */
package unnamed;

/** 登录等用户流程的结果，或失败原因 */
public interface ResultCallback<T> {

    void onSuccess(T data);

    void onError(String msg);
}
