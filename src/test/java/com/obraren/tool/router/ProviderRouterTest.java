/*
 * Checks ProviderRouter's lookup of providers by route path. Each test first initialises ARouter
 * with the test application, then takes the shared router instance, asks it for a provider, and
 * checks the provider's type or the values it answers.
 */
package com.obraren.tool.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obraren.business.account.LoginFacadeTest;
import com.obraren.tool.function.LockScreenServiceImpl;
import com.obraren.tool.utils.DebugSwitch;

import unnamed.LockScreenSdk;
import unnamed.LockScreenService;
import unnamed.ToolConfigProvider;
import unnamed.UrlProvider;

@RunWith(RobolectricTestRunner.class)
public class ProviderRouterTest {

    @Test
    public void providersResolveByRouteAndHiddenRoutesFallBack() {
        ARouter.init(RuntimeEnvironment.getApplication());
        ProviderRouter router = ProviderRouter.getInstance();
        assertTrue(router.findProvider("/toolliteos/config") instanceof ToolConfigProvider);
        // getProvider, which takes no path, must give the same kind of provider as the
        // /toolliteos/config route.
        assertTrue(router.getProvider() instanceof ToolConfigProvider);
        // the other getters' routes are hidden strings: they answer their fallbacks, or null where there is none
        assertNotNull(router.getAnalyticsService());
        assertNull(router.getLoginService());
    }

    @Test
    public void lockScreenProviderInitialisesAndEnablesTheLockScreen() {
        ARouter.init(RuntimeEnvironment.getApplication());
        LockScreenService service = ProviderRouter.getInstance().findProvider("/toollockscreen/provider/LAService");
        assertTrue(service instanceof LockScreenServiceImpl);
        // The init arguments are plain test values; once setLAEnabled(true) is called, the lock
        // screen SDK must report itself enabled.
        service.init(RuntimeEnvironment.getApplication(), "key", "prd", "content", true, 1);
        service.setLAEnabled(true);
        assertTrue(LockScreenSdk.isEnabled());
    }

    @Test
    public void statisticsProviderTakesTheDebugServerChoiceForItsLoginUrl() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        UrlProvider urls = ProviderRouter.getInstance().findProvider("/toolstatistics/statistics");
        // With the debug server chosen through LoginFacadeTest.pointBackendAt, the login URL must
        // be that server's URL exactly.
        LoginFacadeTest.pointBackendAt(RuntimeEnvironment.getApplication(), "http://debug.example/");
        assertEquals("http://debug.example/", urls.getLoginUrl());
        // without the debug switch: the app's server URL and its login path, both hidden ("")
        DebugSwitch.setEnabled(false);
        assertEquals("", urls.getLoginUrl());
    }
}
