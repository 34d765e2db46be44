/*
 * Drives LazyLoadProxyFragment with a host Fragment's visibility hint and records the proxy's
 * callbacks, in order, as a comma-ended string in calls. Nothing may fire before
 * onActivityCreated, and the fetch may run only once.
 */
package com.obraren.content.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LazyLoadProxyFragmentTest {

    /**
     * Each overridden callback appends its own word, so the string shows both which callbacks ran
     * and their order.
     */
    private final StringBuilder calls = new StringBuilder();

    private LazyLoadProxyFragment proxyOf(Fragment host) {
        return new LazyLoadProxyFragment(host) {
            public void lazyFetchData() { calls.append("fetch,"); }
            public void onVisible() { calls.append("visible,"); }
            public void onInvisible() { calls.append("invisible,"); }
        };
    }

    @Test
    public void loadsOnceWhenFirstShownAfterPrepared() {
        Fragment host = new Fragment();
        LazyLoadProxyFragment proxy = proxyOf(host);
        host.setUserVisibleHint(true);
        proxy.setUserVisibleHint();
        // Before onActivityCreated, a visible host still gives no callback at all.
        assertEquals("", calls.toString());

        proxy.onActivityCreated();
        proxy.setUserVisibleHint();
        proxy.setUserVisibleHint();
        host.setUserVisibleHint(false);
        proxy.setUserVisibleHint();
        // Fetch appears once, right after the first visible; the later visible hint does not fetch
        // again, and the hidden host gives invisible.
        assertEquals("visible,fetch,visible,invisible,", calls.toString());
    }
}
