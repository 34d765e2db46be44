/*
 * ARouter provider interface offering an initialize step and a device id lookup.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ToolConfigService extends IProvider {
    void initialize(Context context);

    String getDeviceId();

}
