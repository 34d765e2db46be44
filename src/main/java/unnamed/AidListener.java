/*
 * Callback that receives a result code and the new id string.
 */
package unnamed;

/** 风控ID变化监听 */
public interface AidListener {
    void onResult(int resultCode, String aid);
}
