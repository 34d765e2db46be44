package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.tool.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

    private Application app;

    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        MmkvStore.getInstance().init(app);
    }

    @Test
    public void mmkvStoreKeepsValuesAndRemovesThem() {
        MmkvStore store = MmkvStore.getInstance();
        store.putString2("ssid", "home");
        store.putBoolean2("guided", true);
        store.putInt2("count", 3);
        // the same default store, opened again
        MMKV again = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        assertEquals("home", again.getString("ssid", ""));
        assertTrue(store.getBoolean3("guided", false));
        assertEquals(3, store.getInt3("count"));
        store.remove3("count");
        assertFalse(store.contains2("count"));
        assertEquals(7L, store.getLong3("missing", 7L));
    }

    @Test
    public void mmkvUtilsKeepNumbersOfEachType() {
        MmkvUtils.putDouble("rate", 2.5d);
        MmkvUtils.putLong("ts", 42L);
        MmkvUtils.putInt("n", 5);
        assertEquals(2.5d, MmkvUtils.getDouble("rate"), 0d);
        assertEquals(42L, MmkvUtils.getLong("ts"));
        assertEquals(5, MmkvUtils.getInt("n"));
        MmkvUtils.clearAll();
        assertEquals(0L, MmkvUtils.getLong("ts"));
    }

    @Test
    public void tokenStoreReturnsTheSavedToken() {
        TokenStore.getInstance(app).saveToken("t-1");
        assertEquals("t-1", TokenStore.getInstance(app).getToken());
    }
}
