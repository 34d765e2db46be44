/*
 * Sync type 0 and a private log tag "sync.SyncConstants".
 */
package unnamed;

public class SyncConstants {

    public static final int SYNC_TYPE = 0;
    private static final String TAG = "sync." + SyncConstants.class.getSimpleName();
}
