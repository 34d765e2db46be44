/*
 * JSON request controller whose request path is getHostXmsensors applied to a fixed key; all other
 * behaviour comes from BaseJsonRequestController.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;

/**
 * 神策埋点接口
 */
public final class SensorsHostProvider extends BaseJsonRequestController {

    /**
     * 请求路径
     */
    private static final String hostKey = StringDecryptor.decrypt("");

    public SensorsHostProvider(Context context) {
        super(context);
    }

    @Override
    protected String getRequestPath() {
        return getHostXmsensors(hostKey);
    }

}
