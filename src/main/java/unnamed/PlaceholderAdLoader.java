/*
 * Ad loader that never produces an ad. Once initialization finishes, it records a load failure and
 * hands over to the next source, and showing does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class PlaceholderAdLoader extends AdLoader {
    public PlaceholderAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String str) {
       super(context, adSource, positionConfigItem, listener, params, str);
    }

    @Override
    protected void loadAfterInit() {

        // The failure is recorded first, then the chain moves on; adListener receives no load
        // callback from this loader.
        loadFailStat(StringDecryptor.decrypt(""));
        loadNext();
    }

    /**
     * Nothing to display, since no ad is ever loaded.
     */
    @Override
    protected void doShow(Activity activity) {

    }
}
