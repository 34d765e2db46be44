/*
 * A callback pair for a reward flow: onResult delivers a result object and onClose reports that
 * the flow was closed.
 */
package unnamed;

public interface RewardCallback {
    void onResult(ResultCallback3 resultCallback3);

    void onClose();
}
