/*
 * Tests the debug tool panel. DebugToolManager collects DebugModels, and openDebugPage starts
 * either the panel page listing them or, when there is only one model, that model's own second
 * page. Each test first resets the manager singleton and MMKV. The tests build models from copy,
 * change, edit and button item factories, click through the views they generate, and check the
 * jump and ad check pages, the URL opener and the ad check list. The ad check list's positions and
 * their configs come from a LoopbackServer that the debug config points at.
 */
package com.obraren.debugtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RadioButton;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.tool.bucket.ToolBootstrap;
import com.obraren.tool.bucket.ToolConfig;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.tooldebug.R;
import com.obraren.tool.tooldebug.debug.activity.AdCheckListActivity;
import com.obraren.tool.tooldebug.debug.activity.DebugURLActivity;
import com.obraren.tool.tooldebug.debug.view.DebugView;
import com.obraren.tool.tooldebug.initialize.DebugInitializer;
import com.obraren.tool.utils.DebugSwitch;
import com.tencent.mmkv.MMKV;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.debugtools.model.subitem.DebugModelItemChangeFac;
import com.obraren.debugtools.model.subitem.DebugModelItemCopyFac;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.debugtools.model.subitem.ExpandItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LocalKeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class DebugToolPanelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects what the change and edit items report, in click order.
     */
    private final List<String> changes = new ArrayList<>();
    /**
     * Read by the copy item's defaultValue; the change item rewrites it and asks the copy item to
     * refresh, which is how the copied text follows a pick.
     */
    private String value = "v1";

    @Before
    public void freshManager() throws Exception {
        // the manager is a process-wide singleton holding the first test's Application
        Field instance = DebugToolManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null static instance makes the next getFreshManager build a new manager with this
        // test's Application.
        instance.set(null, null);
        // MMKV is set up for this test's Application before any model is built.
        MMKV.initialize(app);
    }

    /**
     * An ExpandItem whose title is the given word and whose data is that word plus -data; for
     * example, prod gives prod-data.
     */
    private static ExpandItem<String> choice(String title) {
        return new ExpandItem<String>() {
            public String showTitle() { return title; }
            public String data() { return title + "-data"; }
        };
    }

    /**
     * A model named server with three items, in order copy, change, edit; on its page they follow
     * the title row, which is why the tests use children 1, 2 and 3.
     */
    private DebugModel serverModel() {
        DebugModelItemCopyFac.DebugModelItemCopy copy = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().createItem(
                new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    public String defaultValue() { return value; }
                    public String showTitle() { return "copy"; }
                });
        return DebugModel.newDebugModel(app, "server")
                .appendItem(copy)
                .appendItem(new DebugModelItemChangeFac().createItem(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
                    public String changePageTitle() { return "pick"; }
                    public List<ExpandItem<String>> defaultValue() { return Arrays.asList(choice("test"), choice("prod")); }
                    public String defaultChange() { return "now"; }
                    public String showTitle() { return "change"; }
                    public void onChangeValue(Context context, ExpandItem<String> item) {
                        changes.add(item.data());
                        value = item.data();
                        // Makes the copy row read defaultValue again, which now returns the picked
                        // data.
                        copy.getUpdateListener().update();
                    }
                }))
                .appendItem(DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit("id0", "edit", "hint", "go") {
                    public boolean onChangeValue(Context context, String s) { changes.add("edit:" + s); return true; }
                }));
    }

    @Test
    public void panelListsModelsAndItemsWork() {
        List<String> clicked = new ArrayList<>();
        DebugModel server = serverModel();
        // The checker model gets a click action instead of items, so its row runs that lambda
        // instead of opening a page.
        DebugToolHelper.getFreshManager(app).addModel(server)
                .addModel(DebugModel.newDebugModel(app, "checker", () -> clicked.add("checker")))
                .openDebugPage();
        // openDebugPage starts the page from the Application, so the intent is read from the app's
        // shadow, not from an activity's.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugToolPageActivity.class.getName(), next.getComponent().getClassName());

        DebugToolPageActivity page = Robolectric.buildActivity(DebugToolPageActivity.class, next).setup().get();
        ViewGroup list = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The row container is the list's first child; the rows follow the order the models were
        // added, server at 0 and checker at 1.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        assertEquals("server", ((Button) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(1).performClick();
        assertEquals(Arrays.asList("checker"), clicked);
        rows.getChildAt(0).performClick();
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(DebugToolSecondPageActivity.class.getName(), next.getComponent().getClassName());

        DebugToolSecondPageActivity second = Robolectric.buildActivity(DebugToolSecondPageActivity.class, next).setup().get();
        ViewGroup items = (ViewGroup) ((ViewGroup) ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("server", ((TextView) items.getChildAt(0)).getText().toString());
        // Child 1 of the copy row is the text with the current value, v1 at first.
        TextView copied = (TextView) ((ViewGroup) items.getChildAt(1)).getChildAt(1);
        assertEquals("v1", copied.getText().toString());

        items.getChildAt(2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is prod, so prod-data becomes the value, and the copy text updates on the same
        // page without reopening it.
        shadowOf(dialog).clickOnItem(1);
        assertEquals("prod-data", copied.getText().toString());

        ViewGroup edit = (ViewGroup) items.getChildAt(3);
        // The edit field starts with the first argument given to JumpTestISettingEdit, id0.
        assertEquals("id0", ((EditText) edit.getChildAt(1)).getText().toString());
        ((EditText) edit.getChildAt(1)).setText("123");
        // Child 2 is the go button; it passes the typed 123 to onChangeValue, which records
        // edit:123 after the earlier prod-data.
        edit.getChildAt(2).performClick();
        assertEquals(Arrays.asList("prod-data", "edit:123"), changes);
    }

    @Test
    public void singleModelOpensItsPageDirectly() {
        // One model whose only item is a button that opens serverModel as a sub-page.
        DebugModel only = DebugModel.newDebugModel(app, "only")
                .appendItem(new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton2("sub", serverModel())));
        DebugToolHelper.getFreshManager(app).addModel(only).openDebugPage();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugToolSecondPageActivity.class.getName(), next.getComponent().getClassName());
        // With a single model the panel page is skipped; the page is started from the Application
        // context, and the new-task flag must be on.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        DebugToolSecondPageActivity page = Robolectric.buildActivity(DebugToolSecondPageActivity.class, next).setup().get();
        // Child 0 is the title row, so child 1 is the button.
        View sub = ((ViewGroup) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(1);
        sub.performClick();
        Intent subPage = shadowOf(page).getNextStartedActivity();
        DebugToolSecondPageActivity opened = Robolectric.buildActivity(DebugToolSecondPageActivity.class, subPage).setup().get();
        // The sub-page built from the button's intent must still be open after setup.
        assertTrue(!opened.isFinishing());
    }

    /**
     * The item rows of a panel or second page: the content view, then its first child, then that
     * child's first child.
     */
    private static ViewGroup rows(Activity page) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /** Opens the panel's page of the given row and clicks that page's item. */
    private Intent clickItem(Activity host, DebugToolPageActivity panel, int row, int item) {
        rows(panel).getChildAt(row).performClick();
        Intent second = shadowOf(panel).getNextStartedActivity();
        DebugToolSecondPageActivity page = Robolectric.buildActivity(DebugToolSecondPageActivity.class, second).setup().get();
        rows(page).getChildAt(item).performClick();
        // The final target is started from the host Activity that was given to the page factories,
        // so it is read from host's shadow.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void jumpPagesOpenTheUrlOpenerAndTheAdCheckList() {
        // the launcher's panel (DebugToolsLauncher.openDebugPanel) stops at InformationDisplay: ChannelReader2 asks
        // ProviderRouter.getLoginService(), whose route is hidden; the pages that do not need it are opened here
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DebugToolHelper.getFreshManager(app)
                .addModel(com.obraren.tool.tooldebug.debug.CreateJumpPage.INSTANCE.createModel(host))
                .addModel(com.obraren.tool.tooldebug.debug.CreateAdCheckPage.INSTANCE.createModel(host))
                .openDebugPage();
        DebugToolPageActivity panel = Robolectric.buildActivity(DebugToolPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // One row for each added model.
        assertEquals(2, rows(panel).getChildCount());
        // Item 2 of the jump page opens DebugURLActivity, and item 1 of the ad check page opens
        // AdCheckListActivity.
        assertEquals(DebugURLActivity.class.getName(), clickItem(host, panel, 0, 2).getComponent().getClassName());
        assertEquals(AdCheckListActivity.class.getName(), clickItem(host, panel, 1, 1).getComponent().getClassName());
    }

    @Test
    public void debugUrlOpensTheWebPageAndIsKept() {
        DebugURLActivity page = Robolectric.buildActivity(DebugURLActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_url)).setText(" https://example.org/a ");
        page.findViewById(R.id.btn_confirm).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // A fresh instance shows the trimmed URL, so the page keeps the last confirmed URL and
        // shows it again on creation.
        DebugURLActivity again = Robolectric.buildActivity(DebugURLActivity.class).setup().get();
        assertEquals("https://example.org/a", ((EditText) again.findViewById(R.id.edit_url)).getText().toString());
    }

    /** The debug switch and tool config as the app sets them, with the position list asked from the given server. */
    private void debugConfig(LoopbackServer list) throws Exception {
        // Both utility singletons get this test's Application before any request is made.
        Utils.init(app);
        NetworkClient.init(app);
        // the server switch (ChangeServer) keeps its choice in LocalKeyValueStore while the debug switch is on;
        // the store reads the switch once, when it is first used
        DebugSwitch.setEnabled(true);
        Field enabled = LocalKeyValueStore.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Forcing the private field covers the case where the store already read the switch
        // earlier in the process.
        enabled.set(null, true);
        // Stores the loopback URL as the current server choice.
        LocalKeyValueStore.setChannel(app, list.url());
        // the tool config as SdkManager hands it to ToolBootstrap.init (whose one-time lifecycle hook is left alone here)
        Field config = ToolBootstrap.class.getDeclaredField("config");
        config.setAccessible(true);
        // The extra info holds the full positions URL, so the list request arrives with path
        // /positions.
        config.set(null, new ToolConfig.ConfigBuilder().setDebugEnabled(true).setExtraInfo(list.url() + "/positions").build());
    }

    @Test
    public void adCheckListAsksTheServerAndOffersARefreshWhenNoListComes() throws Exception {
        // Every request gets {}, which holds no position list.
        try (LoopbackServer list = new LoopbackServer(body -> "{}")) {
            debugConfig(list);
            AdCheckListActivity page = Robolectric.buildActivity(AdCheckListActivity.class).setup().get();
            View refresh = page.findViewById(R.id.btn_refresh);
            // Polls until the refresh button shows, which marks that the empty answer was handled.
            LoopbackServer.awaitMain(() -> refresh.getVisibility() == View.VISIBLE);
            assertEquals("/positions", list.lastPath.get());
            assertEquals(View.VISIBLE, refresh.getVisibility());
            // Cleared so the next assert shows that the refresh made a new request of its own.
            list.lastPath.set(null);
            refresh.performClick();
            // The click hides the button at once, before the new answer arrives.
            assertEquals(View.GONE, refresh.getVisibility());
            LoopbackServer.awaitMain(() -> refresh.getVisibility() == View.VISIBLE);
            assertEquals("/positions", list.lastPath.get());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void adCheckListLoadsTheServersPositionsThroughAdWorkerThenFiltersAndSearches() throws Exception {
        TestSdk.startWithKuaishou(app);
        // position 81 has a Kuaishou reward video; any other position gets no config, so its load fails
        String config81 = "{\"\":{\"adPositionId\":\"81\",\"stgId\":\"s\",\"adConfig\":["
                + "{\"adId\":\"7002\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1}]}}";
        // the position list (a Kotlin List<AdItem>, which Java sees as List<? extends AdItem>) under the hidden data key
        String items = "[{\"adName\":\"video\",\"adId\":\"81\",\"index\":0,\"priority\":1},{\"adName\":\"banner\",\"adId\":\"82\",\"index\":1}]";
        // Tries to decrypt an AES body and falls back to the raw text, then answers by content: a
        // request naming 81 gets its config, a request holding the marker gets the list, and
        // anything else gets {}.
        try (LoopbackServer server = new LoopbackServer(body -> {
            String plain;
            try { plain = EncodeUtils.decryptAesBody(body); } catch (Exception e) { plain = body; }
            if (plain != null && plain.contains("\"81\"")) return config81;
            // The list is placed both under the marker key and under data.
            return plain != null && plain.contains("VVBGWQ==") ? "{\"\":true,\"VVBGWQ==\":" + items + ",\"data\":" + items + "}" : "{}";
        })) {
            debugConfig(server);
            // Sends the ad SDK's requests to the same loopback server; the finally block resets
            // the domain.
            TestSdk.useDomain(server.url());
            AdCheckListActivity page = Robolectric.buildActivity(AdCheckListActivity.class).setup().get();
            TextView progress = page.findViewById(R.id.tv_progress);
            // 2/2 means both positions have finished, whether they loaded or failed.
            LoopbackServer.awaitMain(() -> "2/2".equals(progress.getText().toString()));
            assertEquals("2/2", progress.getText().toString());
            // The adapter's live list is read by reflection, so the filters below change what it
            // holds.
            List<AdCheckListActivity.AdItem> shown = ReflectionHelpers.getField(page, "adapterDataList");
            assertEquals(1, shown.get(0).getStatus());
            assertEquals(-1, shown.get(1).getStatus());
            // Status 1 marks the loaded 81; status -1, with an error message, marks the failed 82.
            assertTrue(shown.get(1).getErrorMsg() != null);

            RecyclerView rows = page.findViewById(R.id.rv_list);
            ((RadioButton) page.findViewById(R.id.rb_fail)).setChecked(true);
            // The fail filter leaves only the failed position, 82.
            assertEquals(1, rows.getAdapter().getItemCount());
            assertEquals("82", shown.get(0).getAdId());
            ((RadioButton) page.findViewById(R.id.rb_all)).setChecked(true);
            assertEquals(2, rows.getAdapter().getItemCount());
            ((EditText) page.findViewById(R.id.et_search)).setText("vid");
            page.findViewById(R.id.btn_search).performClick();
            // Searching vid matches only the name video, which leaves 81.
            assertEquals(1, rows.getAdapter().getItemCount());
            assertEquals("81", shown.get(0).getAdId());
        } finally {
            TestSdk.useDomain(null);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void adCheckListSearchedWhileLoadsRunStillLoadsEveryPosition() throws Exception {
        TestSdk.startWithKuaishou(app);
        String items = "[{\"adName\":\"video\",\"adId\":\"5701\"},{\"adName\":\"banner\",\"adId\":\"5702\"},"
                + "{\"adName\":\"card\",\"adId\":\"5703\"},{\"adName\":\"flow\",\"adId\":\"5704\"}]";
        // Holds back the answers to the configs until the test has searched, so the search happens
        // while every load is still pending.
        java.util.concurrent.CountDownLatch searched = new java.util.concurrent.CountDownLatch(1);
        try (LoopbackServer server = new LoopbackServer(body -> {
            String plain;
            try { plain = EncodeUtils.decryptAesBody(body); } catch (Exception e) { plain = body; }
            if (plain != null && plain.contains("VVBGWQ==")) return "{\"\":true,\"VVBGWQ==\":" + items + ",\"data\":" + items + "}";
            // the positions' configs (none: each load fails) come only once the list has been searched
            try { searched.await(5, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException e) { }
            return "{}";
        })) {
            debugConfig(server);
            TestSdk.useDomain(server.url());
            AdCheckListActivity page = Robolectric.buildActivity(AdCheckListActivity.class).setup().get();
            List<AdCheckListActivity.AdItem> all = ReflectionHelpers.getField(page, "allDataList");
            // All four positions from the list must be in allDataList before the search.
            LoopbackServer.awaitMain(() -> all.size() == 4);
            ((EditText) page.findViewById(R.id.et_search)).setText("flow");
            page.findViewById(R.id.btn_search).performClick();
            // Releasing the latch lets each config request be answered with {}, so each load
            // fails.
            searched.countDown();
            TextView progress = page.findViewById(R.id.tv_progress);
            LoopbackServer.awaitMain(() -> "4/4".equals(progress.getText().toString()));
            assertEquals("4/4", progress.getText().toString());
            // Every position, including the three the search hid, ends at status -1, so searching
            // dropped no load; the position id is the assertion message.
            for (AdCheckListActivity.AdItem item : all) assertEquals(item.getAdId(), -1, item.getStatus());
        } finally {
            TestSdk.useDomain(null);
        }
    }

    @Test
    public void badgeIsBuiltOnEachResumedScreenUpToTheHiddenLoginService() {
        DebugSwitch.setEnabled(true);
        new DebugInitializer().create(app); // as androidx.startup's provider does from the manifest
        try {
            // Setting up any Activity resumes it, and a resumed screen builds the badge; reaching
            // the throw would mean no exception came.
            Robolectric.buildActivity(Activity.class).setup();
            throw new AssertionError("the badge needs the login service");
        } catch (NullPointerException e) {
            // DebugView shows the current server by asking ProviderRouter.getLoginService(), found by a hidden path: none.
            // (Its tap would then ask for a permission whose name is hidden too, which is not in the manifest.)
            assertTrue(e.getMessage().contains("getLoginService()"));
            // The stack must pass through DebugView.getCurrentHost, which ties the failure to the
            // badge.
            assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().equals(DebugView.class.getName())
                    && f.getMethodName().equals("getCurrentHost")));
        }
    }
}
