package unnamed;

import android.app.Application;

/**
 * SDKs started only once the server's grouping is known: keeps the group JSON the start received, then starts
 * once (with or without a group, the request may fail).
 */
public class DeferredSdkInitializer {
    private static volatile String groupInfo = "";
    private static volatile boolean initialized;

    public static void applyGroupInfo(String groupIds) {
        groupInfo = groupIds == null ? "" : groupIds;
        MmkvStore.getInstance().putString2("deferred_group_info", groupInfo);
    }

    public static void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        if (groupInfo.isEmpty()) {
            groupInfo = MmkvStore.getInstance().getString2("deferred_group_info", "");
        }
    }
}
