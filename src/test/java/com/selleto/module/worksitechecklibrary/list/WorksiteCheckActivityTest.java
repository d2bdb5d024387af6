/*
 * Exercises WorksiteCheckActivity with a StubServer fed from JSON reply files and a shadowed
 * ConnectivityManager. setUp signs user 5 in, sets the shoot page class and writes replies for the
 * polling type list and the check list. Each test then sets the connection state, opens the screen
 * for worksite 9 and sends a CONNECTIVITY_ACTION broadcast to make the activity load or upload.
 * Results are read from the list adapter, the next started intent, dialogs, the local offline
 * store and the parameters the StubServer recorded.
 */
package com.selleto.module.worksitechecklibrary.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;
import com.selleto.module.videoworksitelibrary.shootpage.main.ShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.worksitechecklibrary.R;
import com.selleto.module.worksitechecklibrary.service.LocalWorksiteCheckService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WorksiteCheckActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    /**
     * Paths are kept without a leading slash for the reply files; lookups in the server log add
     * the slash in front.
     */
    private static final String LIST = "api/JJJian/JJXImgList.aspx";
    private static final String ADD = "api/JJJian/JJXImgAdd.aspx";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        // Both replies are rewritten before every test because aRefusedReloadListsEachCheckOnce
        // overwrites the LIST reply with a refusal.
        ToolsSupport.login(5);
        // Set before each test so that a tapped check has a shoot page class to start.
        VWLHelper.setShootPage(ShootPageActivity.class);
        // The two polling types are the choices offered when offline; the offline test picks the
        // second one, index 1.
        ToolsSupport.reply(replies, "api/JJJian/Polling.aspx", "{\"status\":1,\"PollingList\":[\"监理日常巡检\",\"业主感受采访\"]}");
        ToolsSupport.reply(replies, LIST, "{\"status\":1,\"msg\":\"\",\"typeId\":\"1\",\"JJXImgList\":[{\"PhotosFolderId\":\"55\",\"Week\":\"监理日常巡检\","
                + "\"JJId\":\"9\",\"CreateDate\":\"2024-03-01 10:00\",\"Intro\":\"Road 1\",\"IsImg\":\"1\",\"IsVideo\":\"0\"}]}");
    }

    private static WorksiteCheckActivity open() {
        Intent intent = new Intent();
        // JJId 9 and JJName Site are what the row name and the jjid and JJId request parameters
        // are compared against.
        intent.putExtra("JJId", "9");
        intent.putExtra("JJName", "Site");
        return Robolectric.buildActivity(WorksiteCheckActivity.class, intent).setup().get();
    }

    private static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected installs a Wi-Fi network info in CONNECTED state; disconnected leaves no
        // active network at all, which the offline test relies on.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static String rowName(ListView list, int position) {
        // Asks the adapter for a fresh row with no recycled view, so it reads the text the adapter
        // binds at that position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_work_check_name)).getText().toString();
    }

    /** The connection broadcast loads the checks; a tapped check opens the shoot page for it. */
    @Test
    public void aConnectionLoadsTheChecksAndATapOpensItsShootPage() throws Exception {
        setConnected(true);
        WorksiteCheckActivity activity = open();
        final ListView list = activity.findViewById(R.id.rv_list);
        // The check list is expected to be fetched on the connectivity broadcast, so the test
        // sends it by hand and polls until the adapter holds the single reply row.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ToolsSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The row name is JJName followed by the entry's Week in parentheses.
        assertEquals("Site(监理日常巡检)", rowName(list, 0));
        assertEquals("9", ToolsSupport.param(server, "/" + LIST, "jjid"));
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        ShootPageBundle bundle = next.getParcelableExtra("ShootPageBundle");
        // stepId comes from the entry's PhotosFolderId of 55, not from its JJId of 9.
        assertEquals("55", bundle.stepId);
        assertEquals(ShootPageBundle.FROM_POLLING, bundle.from);
        assertTrue(bundle.isUploadLocation);
    }

    /** A reload the server refuses leaves each check listed once. */
    @Test
    public void aRefusedReloadListsEachCheckOnce() throws Exception {
        setConnected(true);
        WorksiteCheckActivity activity = open();
        final ListView list = activity.findViewById(R.id.rv_list);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ToolsSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The reply is swapped after the first load, so the second broadcast gets status 0; the
        // wait looks for the reload dialog by its button text.
        ToolsSupport.reply(replies, LIST, "{\"status\":0,\"msg\":\"busy\"}");
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ToolsSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && VwlTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新加载") != null);

        // The refused reload must neither clear nor duplicate the one row already shown.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Offline a check is kept on the phone and sent when the connection comes back. */
    @Test
    public void anOfflineCheckIsUploadedWhenTheConnectionReturns() throws Exception {
        // With no active network the activity is expected to show a dialog of check types as soon
        // as it opens, which the next lines read.
        setConnected(false);
        WorksiteCheckActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.lv_list);
        // Clicking the row view the adapter returns for position 1 selects the second polling type
        // before commit.
        options.getAdapter().getView(1, null, options).performClick();
        dialog.findViewById(R.id.btn_commit).performClick();

        ListView list = activity.findViewById(R.id.rv_list);
        // The offline check is listed at once with an unsubmitted suffix, and one record is stored
        // for worksite 9.
        assertEquals("Site(业主感受采访)(未提交)", rowName(list, 0));
        assertEquals(1, LocalWorksiteCheckService.getWorksiteOffline("9").size());

        // The ADD reply must be written before the connection returns, because the upload is
        // expected to start on the broadcast.
        ToolsSupport.reply(replies, ADD, "{\"status\":1,\"StandardIds\":\"11,12\",\"JJImgId\":\"77\"}");
        setConnected(true);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits for the ADD request to be logged, then for the offline store for worksite 9 to be
        // emptied once the upload reply is handled.
        ToolsSupport.awaitRequest(server, "/" + ADD);
        ToolsSupport.waitFor(() -> LocalWorksiteCheckService.getWorksiteOffline("9").isEmpty());

        // The uploaded Week is the type chosen offline and JJId is the worksite passed to open.
        assertEquals("业主感受采访", ToolsSupport.param(server, "/" + ADD, "Week"));
        assertEquals("9", ToolsSupport.param(server, "/" + ADD, "JJId"));
    }
}
