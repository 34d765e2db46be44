/*
 * Holds one ad click: the advertised app's package name, the click time in epoch milliseconds and
 * a title, and decides whether the click has aged out. Gson writes the two annotated fields under
 * fixed keys, while adTitle takes Gson's default naming.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.obraren.app.StringDecryptor;

/**
 * 广告点击记录
 */
public class AdClickRecord {

    @SerializedName("adAppPackageName")
    private String adAppPackageName;
    @SerializedName("clickTime")
    private long clickTime;
    private String adTitle;

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    /**
     * 点击数据是否过期（符合点击时间为3天内）
     *
     * @return 返回true表示过期
     */
    public boolean isClickExpired() {
        long current = System.currentTimeMillis();
        long gap = current - clickTime;
        //超过三天认为过期
        return gap >= 3 * 24 * 60 * 60 * 1000L;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    @Override
    public String toString() {
        // Only the package name and click time appear here; adTitle is left out.
        return StringDecryptor.decrypt("") + adAppPackageName + '\'' +
                StringDecryptor.decrypt("") + clickTime +
                '}';
    }
}
