package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.o0000OO;

import java.util.List;

public interface RewardDataListener {
    void onDataLoaded(List<o0000OO> dataList);
}
