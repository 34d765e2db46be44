/*
 * Keeps group ids in memory and in MmkvStore. init does its work once per process and reloads the
 * stored ids when the in-memory value is empty.
 */
package unnamed;

import android.app.Application;

/**
 * 获取用户分组后再初始化的SDK，只初始化一次
 */
public class DeferredSdkInitializer {
    private static volatile String groupInfo = "";
    private static volatile boolean initialized;

    public static void applyGroupInfo(String groupIds) {
        // Null becomes empty, and the value is persisted so that init in a later process can
        // restore it.
        groupInfo = groupIds == null ? "" : groupIds;
        MmkvStore.getInstance().putString2("deferred_group_info", groupInfo);
    }

    public static void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        // A value set through applyGroupInfo before init takes precedence over the stored one.
        if (groupInfo.isEmpty()) {
            groupInfo = MmkvStore.getInstance().getString2("deferred_group_info", "");
        }
    }
}
