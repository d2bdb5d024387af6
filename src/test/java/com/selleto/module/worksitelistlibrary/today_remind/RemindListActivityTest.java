/*
 * Drives RemindListActivity under Robolectric against a StubServer that answers from a temporary
 * replies folder, with reply() setting the JSON a path returns next. setUp signs in and sets a
 * two-row reminder list before every test. open() starts the activity with the extras it reads on
 * start. The tests check the query sent, filtering by a role picked in the role grid, falling back
 * to the cached unfiltered list when the server fails, and how a problem reminder without a date
 * is shown.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.withText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.WslTestSupport;

import org.junit.Before;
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
public class RemindListActivityTest {
    /**
     * The folder and server are static and made once per class, so all tests share one StubServer
     * and its request log; setUp only rewrites the reply.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    /**
     * String.format fills the photo name (%s) and folder id (%d), so String.format(ROW, name, 5)
     * gives a row with photosFolderId 5 and JJId 9.
     */
    private static final String ROW = "{'Key':'Remind','photosName':'%s','photosFolderId':%d,'JJId':9}";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        WslTestSupport.signIn();
        reply(replies, "remind/GetNotShootingList", "{'status':1,'datas':[" + String.format(ROW, "水电", 5) + "," + String.format(ROW, "木工", 6) + "]}");
    }

    private RemindListActivity open() {
        // StatisticsKey is sent back to the server as the statisticsKey query parameter, as the
        // first test asserts.
        Intent intent = new Intent().putExtra("startDate", "2024-05-06").putExtra("endDate", "2024-05-07")
                .putExtra("StatisticsKey", "NotShooting").putExtra("title", "未拍摄").putExtra("jumpJJid", 0);
        // setup() runs create, start and resume, so the first list request is already under way;
        // the rows arrive later, which is why callers await.
        return Robolectric.buildActivity(RemindListActivity.class, intent).setup().get();
    }

    @Test
    public void theRemindsFilterByRoleAndOnlyTheUnfilteredListIsKeptForNextTime() throws Exception {
        RemindListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        // The null check comes first because the adapter may not be set while the first request is
        // still pending.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("NotShooting", request(server.requests(), "/remind/GetNotShootingList").getAsJsonObject("query").get("statisticsKey").getAsString());

        // the designers' reminders
        reply(replies, "remind/GetNotShootingList", "{'status':1,'datas':[" + String.format(ROW, "设计交底", 7) + "]}");
        RecyclerView roles = activity.findViewById(R.id.typeGridView);
        // The role grid is measured and laid out by hand so its items get views that withText can
        // find and click.
        roles.measure(0, 0);
        roles.layout(0, 0, 1000, 400);
        withText(roles, "设计师").performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        JsonObject query = request(server.requests(), "/remind/GetNotShootingList").getAsJsonObject("query");
        // Picking the designer role sends RoleId 13 and code 0; the reply was swapped before the
        // click, so the filtered list shrinks to one row.
        assertEquals("13", query.get("RoleId").getAsString());
        assertEquals("0", query.get("code").getAsString());

        // offline next time, the unfiltered list shows from the cache
        reply(replies, "remind/GetNotShootingList", "{'status':0,'msg':'网络繁忙'}");
        RecyclerView again = open().findViewById(R.id.content_rv);
        assertEquals(2, again.getAdapter().getItemCount());
    }

    @Test
    public void aProblemReminderWithoutADateShowsItsDescription() throws Exception {
        reply(replies, "remind/GetNotShootingList", "{'status':1,'datas':[{'Key':'ProblemRemind','Intro':'墙面开裂','JJName':'花园'}]}");
        RecyclerView list = open().findViewById(R.id.content_rv);
        await(() -> list.getAdapter() != null);
        // A 3000-pixel-tall layout makes sure a view holder exists for position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("墙面开裂", ((TextView) row.findViewById(R.id.describe)).getText().toString());
        // With no Date in the row, the date icon still stays visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_date).getVisibility());
    }
}
