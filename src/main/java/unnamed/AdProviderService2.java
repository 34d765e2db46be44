/*
 * ARouter provider contract: initAd starts ads reporting to a callback, release ends them.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdProviderService2 extends IProvider {

    void initAd(Context context, AdCallback adCallback);

    void release();
}
