package unnamed;


import java.util.List;

public interface RewardDataListener {
    void onDataLoaded(List<o0000OO> dataList);
}
