/*
 * Records, per day, which ad ids reported status 20001 from one particular source bucket. When a
 * query for a whitelisted placement names one of those ids, it returns 5 with a configured
 * percentage chance and 0 otherwise. setConfig supplies the percentage and the whitelist, and
 * turns the filter on only for a non-empty list; until then every event is ignored and every query
 * returns 0. Events and queries are considered only for one specific type string.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.app.StringDecryptor;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class AdRequestFilter implements EventSink{

    private final String sourceTag = StringDecryptor.decrypt("");
    private List<String> whitelist;
    private int probability;
    private boolean enabled;
    /**
     * -1 means no day has been seen yet; the first call records the day without clearing the set.
     */
    private int currentDay = -1;
    /**
     * Because this is a set, a repeated success for the same id is stored and logged once.
     */
    private Set<String> loadedIds = new HashSet<>();

    public AdRequestFilter() {
        enabled = false;
    }

    private void resetIfNewDay() {
        Calendar calendar = Calendar.getInstance();
        // Only the day of the month is compared, so calls on the 5th of two different months with
        // no call in between count as the same day.
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (currentDay == -1) {
            currentDay = day;
        } else if (currentDay != day) {
            loadedIds.clear();
            currentDay = day;
        }
    }

    private String normalize(String id) {
        // Returns its input unchanged, and callers ignore the result, so ids are stored and looked
        // up exactly as given.
        return id;
    }

    @Override
    public void reportEvent(String tag, String adId, String type, int status, String bucket) {

        if( !enabled) {
            return;
        }
        if (!StringDecryptor.decrypt("").equals(type)) {
            return;
        }

        resetIfNewDay();

        // A qualifying success adds the id. Any other status or bucket for the same id removes it,
        // so a later non-success undoes an earlier success.
        if (status == 20001 && sourceTag.equals(bucket)) {
            normalize(adId);
            if (loadedIds.add(adId)) {
                AdLogger.getInstance().log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adId + "   " + tag);
            }
        } else {
            normalize(adId);
            if (loadedIds.remove(adId)) {
                AdLogger.getInstance().log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adId + "   " + tag + status + "  " + bucket);
            }
        }
    }

    @Override
    public int queryStatus(String tag, String type, String placeId, boolean ignoreType, boolean ignoreStatus) {

        if( !enabled) {
            return 0;
        }

        if (!StringDecryptor.decrypt("").equals(type)) {
            return 0;
        }

        if (ignoreType || ignoreStatus || TextUtils.isEmpty(placeId)) {
            return 0;
        }
        if (whitelist == null || !whitelist.contains(placeId)) {
            return 0;
        }

        resetIfNewDay();

        normalize(tag);
        // The query's tag is looked up in the set that reportEvent fills with adId values, so
        // callers must pass matching strings in both places.
        if (!loadedIds.contains(tag)) {
            return 0;
        }

        Random random = new Random();
        // nextInt(100) yields 0 to 99, so a probability of 30 returns 5 about 30% of the time. A
        // value of 0 or less never returns 5, and 100 or more always does.
        if (random.nextInt(100) < probability) {
            AdLogger.getInstance().log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag);
            return 5;
        } else {
            AdLogger.getInstance().log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag);
            return 0;
        }
    }

    public void setConfig(int prob, List<String> idList) {

        this.probability = prob;
        this.whitelist = idList;
        // A null or empty list disables the filter whatever prob is, and stays in effect until the
        // next setConfig.
        this.enabled = idList != null && idList.size() > 0;

        String idStr =idList !=null ? idList.toString(): StringDecryptor.decrypt("");

        String str = StringDecryptor.decrypt("") + prob + StringDecryptor.decrypt("") + idStr +
                StringDecryptor.decrypt("") + StringDecryptor.decrypt(this.enabled?"":"") +
                StringDecryptor.decrypt("");
        AdLogger.getInstance().log(StringDecryptor.decrypt(""), str);
    }

    @Override
    public void logError(String tag, String message, String layer) {
    }
}
