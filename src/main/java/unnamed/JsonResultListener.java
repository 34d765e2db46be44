/*
 * Callback contract that hands one JSONObject result back to the caller.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResultListener {
    /**
     * 回调结果
     */
    void onResult(JSONObject result);
}
