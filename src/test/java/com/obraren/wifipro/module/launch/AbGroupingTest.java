/*
 * Tests AbGroupManager's grouping cache against a loopback server that answers the grouping
 * request. The first test fetches once through LaunchViewModel and then answers later requests
 * from the cache without a new server hit. The second test checks that a request whose fetch
 * failed gets one failure answer, and that a later request made after the server recovers gets its
 * group. The third puts a group straight into the cache and makes requests without a callback.
 * Each test clears the static cache first, so an earlier fill cannot answer in its place.
 */
package com.obraren.wifipro.module.launch;

import static org.junit.Assert.assertEquals;

import com.obraren.business.bean.AbValueBean;
import com.obraren.business.module.ab.AbGroupManager;
import com.obraren.business.module.ab.GroupingInfoBean;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.secondsenjoy.MainFragmentTest;
import com.obraren.wifipro.module.main.viewmodel.AbTestViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AbGroupingTest {
    // the groups of this device: the splash test (171) is in group "B"; the group's key in configData is hidden ("")
    private static final String GROUPS = "[{\"code\":171,\"desc\":\"splash\",\"configData\":\"{\\\"\\\":\\\"B\\\"}\"}]";

    @Before
    public void useApp() {
        MainFragmentTest.useApp(); // the network client reads the app through the account service
    }

    @Test
    public void splashGroupIsAskedOnceThenAnsweredFromTheCache() throws Exception {
        // Counts server hits; a count still at 1 after the cached requests shows they never
        // reached the network.
        AtomicInteger asked = new AtomicInteger();
        try (LoopbackServer server = new LoopbackServer(body -> {
            asked.incrementAndGet();
            return "{\"\":true,\"VVBGWQ==\":" + GROUPS + ",\"data\":" + GROUPS + "}";
        })) {
            // the debug server switch points the API at the loopback server
            com.obraren.business.account.LoginFacadeTest.pointBackendAt(RuntimeEnvironment.getApplication(), server.url());
            ((Map<?, ?>) ReflectionHelpers.getStaticField(AbGroupManager.class, "groupingCache")).clear();

            // Creating and observing the view model is enough to start the grouping fetch; the
            // test makes no explicit request.
            LaunchViewModel launch = new LaunchViewModel();
            AtomicReference<Boolean> abSplash = new AtomicReference<>();
            launch.getAbSplashLive().observeForever(abSplash::set);
            // The flag arrives only after the fetch completes, so reading it at once could still
            // see null.
            LoopbackServer.awaitMain(() -> abSplash.get() != null);
            // the group that gets the A/B splash is named by a hidden string: group "B" is not it
            assertEquals(false, abSplash.get());
            assertEquals(1, asked.get());

            List<String> answers = new ArrayList<>();
            AbGroupManager.AbCallback callback = new AbGroupManager.AbCallback() {
                public void onSuccess(String abValue) { answers.add(abValue); }
                public void onFailure2() { answers.add("none"); }
            };
            // Both answers are in the list as soon as these calls return, with no wait, which
            // shows the cache answers them synchronously.
            AbGroupManager.getInstance().requestAbValue(171, callback);
            AbGroupManager.getInstance().requestAbValue(5, callback); // a test this device is in no group of
            assertEquals(List.of("B", "none"), answers);
            assertEquals(1, asked.get());

            AtomicReference<AbValueBean> value = new AtomicReference<>();
            new AbTestViewModel().getAbValue(value::set, 171);
            LoopbackServer.awaitMain(() -> value.get() != null);
            // The bean handed back carries the requested code 171.
            assertEquals(171, value.get().getCode());
        }
    }

    @Test
    public void aRequestWaitingOnAFailedFetchIsNotAnsweredAgainByTheNextOne() throws Exception {
        AtomicBoolean up = new AtomicBoolean();
        // Answers with a failure until up is set, and with the groups afterwards.
        try (LoopbackServer server = new LoopbackServer(body -> up.get()
                ? "{\"\":true,\"VVBGWQ==\":" + GROUPS + ",\"data\":" + GROUPS + "}" : "{\"\":false}")) {
            com.obraren.business.account.LoginFacadeTest.pointBackendAt(RuntimeEnvironment.getApplication(), server.url());
            ((Map<?, ?>) ReflectionHelpers.getStaticField(AbGroupManager.class, "groupingCache")).clear();
            List<String> answers = new ArrayList<>();
            AbGroupManager.getInstance().requestAbValue(171, answer(answers, "first"));
            LoopbackServer.awaitMain(() -> !answers.isEmpty());
            // Switched only after the first answer has arrived, so the first fetch is sure to see
            // the failure.
            up.set(true);
            AbGroupManager.getInstance().requestAbValue(171, answer(answers, "second"));
            LoopbackServer.awaitMain(() -> answers.size() > 1);
            // Exactly one answer per request, in order: the failed first request is not answered a
            // second time with B when the second fetch succeeds.
            assertEquals(List.of("first none", "second B"), answers);
        }
    }

    @Test
    public void aRequestWithoutACallbackIsTakenWhileTheCacheIsFilled() {
        GroupingInfoBean splash = new GroupingInfoBean();
        splash.mCode = 171;
        splash.mConfigData = "{\"\":\"B\"}";
        // Sets the bean's value from its config data before the bean goes into the cache.
        splash.parseAbValue();
        Map<Integer, GroupingInfoBean> cache = ReflectionHelpers.getStaticField(AbGroupManager.class, "groupingCache");
        cache.clear();
        cache.put(171, splash);
        // A null callback, for a cached code and for a missing one, must not throw; the test
        // passes as long as both calls return.
        AbGroupManager.getInstance().requestAbValue(171, null);
        AbGroupManager.getInstance().requestAbValue(5, null); // a test this device is in no group of
        // Emptied again so this hand-made entry cannot answer later tests.
        cache.clear();
    }

    /**
     * Puts the request's name in front of each answer, so one list shows both the order and which
     * request each answer belongs to.
     */
    private static AbGroupManager.AbCallback answer(List<String> answers, String name) {
        return new AbGroupManager.AbCallback() {
            public void onSuccess(String abValue) { answers.add(name + " " + abValue); }
            public void onFailure2() { answers.add(name + " none"); }
        };
    }
}
