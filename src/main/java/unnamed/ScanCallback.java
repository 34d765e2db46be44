package unnamed;

import java.util.List;

/** WiFi 扫描结果回调，列表元素为 {@link WifiNetwork} */
public interface ScanCallback {
    void onScanResults(List<WifiNetwork> list);
}
