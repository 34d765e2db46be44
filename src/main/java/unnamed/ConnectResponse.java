/*
 * JSON model of a connection result: connectBean carries the Wi-Fi info on success, and
 * connectionErrorCode is used on failure.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ConnectResponse {
    @JSONField(name = "connectBean")
    public WifiConfig connectBean; //连接成功，获取连接wifi信息

    @JSONField(name = "connectionErrorCode")
    public String connectionErrorCode; //连接失败。
}
