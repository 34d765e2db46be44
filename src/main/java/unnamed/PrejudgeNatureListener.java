/*
 * Callback that delivers a PrejudgeNatureBean together with a PrejudgeAck the receiver can call.
 */
package unnamed;

import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;

/**
 * @desc： 预判断回调
 */
public interface PrejudgeNatureListener {
    void onNatureJudged(PrejudgeNatureBean natureBean, PrejudgeAck prejudgeAck);

    interface PrejudgeAck {
        void onNoticePrejudgeResult();
    }
}
