package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds up today's ad revenue (ecpm / 1000 for each shown ad) by position type and source, and reports the
 * total of all shown ads as activation channel 1.
 */
public final class AdRevenueTracker2 implements AdCounterListener {
    private static final AdRevenueTracker2 INSTANCE = new AdRevenueTracker2();
    private final Map<String, BigDecimal> revenue = new HashMap<>();
    private BigDecimal total = BigDecimal.ZERO;
    private int day = -1;

    public static AdRevenueTracker2 getInstance() {
        return INSTANCE;
    }

    /** starts a new day's sums when the day has changed */
    public synchronized void refreshIfIdle() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (today != day) {
            day = today;
            revenue.clear();
            total = BigDecimal.ZERO;
        }
    }

    /** adds one shown ad and answers today's revenue of its position type and source */
    public synchronized void getEcpm(int positionType, String sourceType, String adId, double ecpm, Callback callback) {
        refreshIfIdle();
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
        callback.onEcpm(total.toString());
    }

    @Override
    public void activateWithLoader(AdLoader loader, EcpmCallback callback) {
        activate(callback);
    }

    public interface Callback {
        void onEcpm(BigDecimal ecpm);
    }
}
