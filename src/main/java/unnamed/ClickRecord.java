/*
 * Immutable record of a package name, a statistics JSON string and a flag, all fixed at
 * construction. Values are kept as given, null included, and returned unchanged by the getters.
 */
package unnamed;

/** 局域网设备记录：名称、地址、是否本机 */
public class ClickRecord {
    private final String packageName;
    private final String statisticsJson;
    private final boolean reportOnInstall;

    public ClickRecord(String packageName, String statisticsJson, boolean reportOnInstall) {
        this.packageName = packageName;
        this.statisticsJson = statisticsJson;
        this.reportOnInstall = reportOnInstall;
    }

    /** 设备名称 */
    public String getPackageName() {
        return packageName;
    }

    /** 设备地址文字 */
    public String getStatisticsJson() {
        return statisticsJson;
    }

    /** 是否本机 */
    public boolean isReportOnInstall() {
        return reportOnInstall;
    }
}
