/*
 * Holds the credentials and timeout for joining one Wi-Fi network. The fields map to JSON keys
 * through fastjson annotations, and toString joins each field after a decrypted label.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class WifiConfig {

    /**
     * JSON keys are the uppercase SSID and BSSID, while the Java fields are lowercase.
     */
    @JSONField(name = "SSID")
    public String ssid;

    @JSONField(name = "BSSID")
    public String bssid;

    @JSONField(name = "password")
    public String password;

    /**
     * 超时时间，默认30 * 1000毫秒
     */
    @JSONField(name = "timeOutMillis")
    public long timeoutMillis = 30 * 1000L;

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(com.obraren.app.StringDecryptor.decrypt("")).append(ssid).append("");
        stringBuilder.append(com.obraren.app.StringDecryptor.decrypt("")).append(bssid).append("");
        stringBuilder.append(com.obraren.app.StringDecryptor.decrypt("")).append(password).append("");
        stringBuilder.append(com.obraren.app.StringDecryptor.decrypt("")).append(timeoutMillis).append("");
        return stringBuilder.toString();
    }
}
