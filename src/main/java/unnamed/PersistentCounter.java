/*
 * Lazily created singleton holding a long counter that is seeded from an MMKV store at
 * construction, or 0 when nothing is stored. getCount logs the value and returns it.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvHelper;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * description: 持久化计数，初始值从本地存储读取
 */
public final class PersistentCounter {
    private final AtomicLong counter = new AtomicLong(0);

    static {
        StringDecryptor.decrypt("");
    }

    private static class InstanceHolder {
        /**
         * The holder class defers construction, and with it the MMKV read, until getInstance is
         * first called, and class initialisation makes that happen only once.
         */
        private static final PersistentCounter INSTANCE = new PersistentCounter();
    }

    public static PersistentCounter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public long getCount() {
        LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + counter);
        return counter.get();
    }

    private PersistentCounter() {
        counter.set(MmkvHelper.openMmkv(StringDecryptor.decrypt(""))
                .decodeLong(StringDecryptor.decrypt(""), 0));
    }
}
