/*
 * Launch handler that logs every incoming JSON and always returns false, so it never consumes a
 * request itself.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 链头：记录收到的启动协议，交给后续处理器
 */
public class HeadLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String json) {
        LogUtils.logi(null, StringDecryptor.decrypt("") + json);
        return false;
    }
}
