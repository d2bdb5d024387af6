/*
 * Checks the site delay list and the site delay detail screen against stubbed replies from a stub
 * server started once for the class. The test builds the list activity, waits for its rows and
 * inspects the row made for a step with one delay reason. It then opens the detail screen for site
 * 9 and checks both its rows and the jjid it sent.
 */
package com.selleto.module.worksitelistlibrary.project_delay;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.param;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.WslTestSupport;
import com.selleto.module.worksitelistlibrary.project_delay.detail.ProjectDelayDetailActivity;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ProjectDelayListActivityTest {
    /**
     * A class rule, so the folder exists before startServer and is removed after the class; JUnit
     * requires it to be public and static.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Test
    public void theDelayListShowsEachStepWithItsReasonsAndTheSitesDelaysOpen() throws Exception {
        // Sign-in and replies come before the activity is built, since the activity requests data
        // during setup.
        WslTestSupport.signIn();
        // One step with one reason.
        reply(replies, "newapi/JJGongQiManage.aspx", "{'status':1,'datas':{'statistics':{'quanbu2':'1'},'gongqi':[{'day':'3','date':'2024/5/6 0:00:00',"
                + "'name':'水电','is_yanqi':'延期','states':'延期','reason':[{'days':'2','date':'2024/5/8 0:00:00','detail':'材料未到'}]}]}}");
        reply(replies, "newapi/JJGongQi.aspx", "{'status':1,'datas':{'JJId':'9','JJName':'花园','person':[],'datas':[{'day':'3','date':'2024/5/6 0:00:00','states':'正常','gongqi':[]}]}}");
        ProjectDelayListActivity activity = Robolectric.buildActivity(ProjectDelayListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvList);
        // The reply holds one step, but the adapter counts two rows; the step's row is at position
        // 1.
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        // the step's own line, then one line per reason
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.lly_delay_item)).getChildCount());

        // The extra is an int; the request carries it as the text "9" in jjid.
        ProjectDelayDetailActivity detail = Robolectric.buildActivity(ProjectDelayDetailActivity.class,
                new Intent().putExtra(ProjectDelayDetailActivity.EXTRA_JJID, 9)).setup().get();
        ListView steps = detail.findViewById(R.id.lvList);
        // The JJGongQi reply has one day entry, and the adapter reports three rows for it.
        await(() -> steps.getAdapter().getCount() == 3);
        assertEquals("9", param(request(server.requests(), "/newapi/JJGongQi.aspx"), "jjid"));
    }
}
