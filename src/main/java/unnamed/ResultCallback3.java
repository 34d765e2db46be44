/*
 * Receives either an ecpm with its request id, or an error message.
 */
package unnamed;

public interface ResultCallback3 {
    /**
     * 回调方法
     */
    void onDataReceived(String ecpm, String requestId);

    void onFailure(String errorMsg);
}
