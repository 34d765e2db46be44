/*
 * Singleton that sums one day's ad revenue in memory, both per position type and source and as a
 * single total. getEcpm adds one impression's share, and activate passes the total to an
 * EcpmCallback as a string. Both first reset the sums when the day of year has changed. All state
 * is read and written under the instance lock.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计当天广告收益，总收益作为渠道1上报
 */
public final class AdRevenueTracker2 implements AdCounterListener {
    private static final AdRevenueTracker2 INSTANCE = new AdRevenueTracker2();
    /**
     * Sums keyed as positionType_sourceType; for example, type 3 with source A gives "3_A".
     */
    private final Map<String, BigDecimal> revenue = new HashMap<>();
    private BigDecimal total = BigDecimal.ZERO;
    /**
     * -1 never equals a real day of year, so the first call always resets.
     */
    private int day = -1;

    public static AdRevenueTracker2 getInstance() {
        return INSTANCE;
    }

    /** 跨天时重置 */
    public synchronized void refreshIfIdle() {
        // Only the day of year is compared, so if no call arrives in between, the same date a year
        // later counts as the same day.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (today != day) {
            day = today;
            revenue.clear();
            total = BigDecimal.ZERO;
        }
    }

    /** 累加一次展示，回调当天该类型和广告源的收益 */
    public synchronized void getEcpm(int positionType, String sourceType, String adId, double ecpm, Callback callback) {
        refreshIfIdle();
        // ecpm is a price per thousand, so one impression adds ecpm/1000; for example, 12.5 adds
        // 0.0125. Dividing by 1000 always terminates, so divide without a scale does not throw. A
        // NaN or infinite ecpm makes BigDecimal.valueOf throw NumberFormatException.
        BigDecimal one = BigDecimal.valueOf(ecpm).divide(BigDecimal.valueOf(1000));
        String key = positionType + "_" + sourceType;
        BigDecimal sum = revenue.containsKey(key) ? revenue.get(key).add(one) : one;
        revenue.put(key, sum);
        total = total.add(one);
        if (callback != null) {
            callback.onEcpm(sum);
        }
    }

    @Override
    public int getChannel() {
        return 1;
    }

    @Override
    public synchronized void activate(EcpmCallback callback) {
        refreshIfIdle();
        // The total is every key's sum for the current day, formatted with BigDecimal.toString.
        callback.onEcpm(total.toString());
    }

    /**
     * Ignores the loader and reports the daily total, the same as activate.
     */
    @Override
    public void activateWithLoader(AdLoader loader, EcpmCallback callback) {
        activate(callback);
    }

    public interface Callback {
        void onEcpm(BigDecimal ecpm);
    }
}
