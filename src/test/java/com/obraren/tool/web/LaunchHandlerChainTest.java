/*
 * Checks LaunchHandlerChain: loadHandles finds the handler classes registered as services, and a
 * new chain passes each url along them until one takes it. The two handlers here record what they
 * take in SEEN and claim only urls of their own scheme.
 */
package com.obraren.tool.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchHandlerChainTest {

    /**
     * Static and never cleared, so the test reads only its last entry.
     */
    static final List<String> SEEN = new ArrayList<>();

    /** A module's handler, registered in META-INF/services: takes the urls of its own scheme. */
    public static class SchemeHandle extends BaseModuleProtocolHandle {
        private final String scheme;
        private LaunchHandle next;

        SchemeHandle(String scheme) {
            this.scheme = scheme;
        }

        @Override
        public void setNextLaunchHandle(LaunchHandle handler) {
            next = handler;
        }

        @Override
        public boolean doLaunch(Context context, String url) {
            // A url of this handler's scheme is recorded as scheme:url and claimed; any other goes
            // to the next handler, and with no next handler the answer is false.
            if (url.startsWith(scheme)) {
                SEEN.add(scheme + ":" + url);
                return true;
            }
            return next != null && next.doLaunch(context, url);
        }
    }

    /**
     * Public with public no-argument constructors, since service loading builds handlers that way.
     */
    public static class WebHandle extends SchemeHandle {
        public WebHandle() {
            super("web://");
        }
    }

    public static class PageHandle extends SchemeHandle {
        public PageHandle() {
            super("page://");
        }
    }

    @Test
    public void urlsPassAlongTheLoadedHandlesUntilOneTakesThem() {
        Context context = RuntimeEnvironment.getApplication();
        LaunchHandlerChain.loadHandles(context);
        LaunchHandlerChain chain = new LaunchHandlerChain();
        assertTrue(chain.doLaunch(context, "page://about"));
        assertEquals("page://:page://about", SEEN.get(SEEN.size() - 1));
        assertFalse(chain.doLaunch(context, "tel://10086"));
    }
}
