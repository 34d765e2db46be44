/*
 * Wraps an ad bean with its app package name and the creation time in milliseconds. fromBean is
 * the only way to build one, and it rejects a null bean and any bean without a package name.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 广告下载APP的统计记录
 */
public class AdStatisticsRecord {

    private final long createTime;
    private final String packageName;
    public final StatisticsAdBean adBean;

    private AdStatisticsRecord(StatisticsAdBean adBean, long createTime) {
        this.createTime = createTime;
        // Read once here, so getPackageName keeps this value even if the bean's package name
        // changes later.
        this.packageName = adBean.getAdAppPackageName();
        this.adBean = adBean;
    }

    /**
     * 生成一条统计记录
     */
    public static AdStatisticsRecord fromBean(StatisticsAdBean adBean) {
        if (adBean == null) {
            return null;
        }
        if (TextUtils.isEmpty(adBean.getAdAppPackageName())) {
            return null;
        }

        return new AdStatisticsRecord(adBean, System.currentTimeMillis());
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPackageName() {
        return packageName;
    }

}
