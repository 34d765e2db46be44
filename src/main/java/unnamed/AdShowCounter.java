/*
 * Counts ad shows for loaders whose position type is 4 or 6. The constructor reads a starting
 * count from an MMKV store. Each matching activateWithLoader call then raises the count under a
 * write lock, logs the position id and the new count, hands the count as text to the EcpmCallback,
 * and writes it back to the store under countKey. activate does nothing, so only calls that supply
 * a loader are counted.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdShowCounter implements AdCounterListener {
    /**
     * The lock guards showCount, which the constructor sets and activateWithLoader alone changes.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;
    private int showCount;

    private static final String logTag = StringDecryptor.decrypt("");
    private static final String countKey;

    public AdShowCounter() {
        this.store = MMKVUtils.mmkvWithID(StringDecryptor.decrypt(""));
        this.showCount = store.getInt(StringDecryptor.decrypt(""), 0);
    }

    @Override
    public void activate(EcpmCallback ecpmCallback) {
    }

    @Override
    public void activateWithLoader(AdLoader adLoader, EcpmCallback ecpmCallback) {
        // A null loader returns before the lock is taken, so the count, the store and the callback
        // are all left untouched.
        if (adLoader == null) {
            return;
        }

        int posType = adLoader.getPositionType();
        // Loaders of any other position type fall through without counting or calling back.
        if (posType == 6 || posType == 4) {
            // The increment, callback and store write run as one unit under the write lock, so
            // concurrent shows each get their own number. For example, two calls starting from a
            // saved count of 2 report 3 and 4, never 3 twice.
            lock.writeLock().lock();
            try {
                showCount++;
                String posId = adLoader.getPositionId();
                LogUtils.logd(logTag, StringDecryptor.decrypt("") + posId);
                LogUtils.logd(logTag, StringDecryptor.decrypt("") + showCount);
                ecpmCallback.onEcpm(String.valueOf(showCount));
                // The count is persisted after the callback has run, inside the same locked
                // section.
                store.encode(countKey, showCount);
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    @Override
    public int getChannel() {
        return 5;
    }

    static {
        StringDecryptor.decrypt("");
        countKey = StringDecryptor.decrypt("");
    }
}
