/*
 * Callback that reports when an operation starts, when it finishes and its typed success result.
 */
package unnamed;

public interface ResultCallback7<T> {

    void onStart();

    void onFinish();

    void onSuccess(T data);

}
