/*
 * Checks NativeAdRenderWrapper in two ways. Wrapping a render moves its ad container into a
 * UMNativeLayout that takes the container's old slot, index and layout params. Feeding the wrapper
 * a native ad loaded from the ad SDK shows the ad's title in the render and reports show and then
 * click to the ad's listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.obraren.sceneadsdk.adcore.ad.data.result.KsNativeAdWrapper;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.view.style.NativeAdStyle28;
import com.umeng.union.widget.UMNativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdRenderWrapperTest {

    @Test
    public void wrappedRenderSitsInTheUnionLayoutAndItsAdReportsShowAndClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        NativeAdStyle28 render = new NativeAdStyle28(activity, parent);
        ViewGroup adView = render.getAdContainer();
        // The container is the parent's only child before wrapping, so index 0 is the slot to
        // check after.
        parent.addView(adView);

        // Building the wrapper re-parents the container, and the checks below rely on that alone.
        NativeAdRenderWrapper wrapper = new NativeAdRenderWrapper(render);

        ViewGroup layout = wrapper.getAdContainer();
        assertTrue(layout instanceof UMNativeLayout);
        assertSame(layout, parent.getChildAt(0));
        // The union layout now holds the render's original container as its first child.
        assertSame(adView, layout.getChildAt(0));

        List<KsNativeAd> loaded = new ArrayList<>();
        // This asks the SDK's load manager for a native ad for scene 7001. Nothing is in the list
        // until the main looper is idled below.
        KsAdSDK.getLoadManager().loadNativeAd(new KsScene.Builder(7001L).build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> ads) {
                loaded.addAll(ads);
            }
        });
        // Running the main looper delivers the load callback, so loaded.get(0) below has an ad.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        wrapper.setNativeDate(new KsNativeAdWrapper(loaded.get(0), new SimpleAdListener() {
            @Override
            public void onAdShowed() {
                calls.add("show");
            }

            @Override
            public void onAdClicked() {
                calls.add("click");
            }
        }));
        // This second idle runs what setNativeDate posted, including the show and click callbacks.
        shadowOf(Looper.getMainLooper()).idle();

        // The render shows the loaded ad's title, which proves the ad passed through the wrapper
        // to the render.
        assertEquals("Ad 7001", render.getAdTitleTV().getText().toString());
        // Order matters: show must be reported before click, and each only once.
        assertEquals(List.of("show", "click"), calls);
    }

    @Test
    public void wrapperTakesTheContainersPlaceAndSizeAmongItsSiblings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        NativeAdStyle28 render = new NativeAdStyle28(activity, parent);
        parent.addView(new View(activity));
        // The container sits at index 1 between two siblings and has a fixed height of 300.
        parent.addView(render.getAdContainer(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        parent.addView(new View(activity));

        NativeAdRenderWrapper wrapper = new NativeAdRenderWrapper(render);

        // The wrapper takes index 1 rather than the end of the list, so the sibling order is kept.
        assertSame(wrapper.getAdContainer(), parent.getChildAt(1));
        // It also takes the container's layout params, so the height is still 300.
        assertEquals(300, parent.getChildAt(1).getLayoutParams().height);
    }
}
