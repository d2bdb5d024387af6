/*
 * Checks the duration-exception list, its filters, and the per-site delay detail it opens, against
 * stubbed replies that setUp rewrites before each case. The same two delay records, both for site
 * 9, feed both the page list and the detail, and each list shows one row more than its records.
 * Cases drive the screen from its launch intent, from a filter button, or by calling
 * filterRefreshData directly. They then read the list adapter and the recorded requests.
 */
package com.selleto.module.worksitelistlibrary.time_limit;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.WslTestSupport;
import com.selleto.module.worksitelistlibrary.time_limit.detail.ProjectDelayDetailActivity;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitActivity;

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
public class TimeLimitActivityTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    /**
     * Two records for site 9: the first handled, with YanQiId 3 and 2 postponed days, the second
     * open, with YanQiId 0.
     */
    private static final String DELAYS = "[{'JJID':9,'JJName':'花园','PhotosName':'水电','YanQiId':3,'PostponeDay':2,'StrEndDate':'05-08','Fun':'1','Fine':50},"
            + "{'JJID':9,'JJName':'花园','PhotosName':'木工','YanQiId':0,'Fun':'0','Fine':20}]";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        WslTestSupport.signIn();
        reply(replies, "DurationException/GetDurationExceptionPage", "{'status':1,'datas':" + DELAYS + "}");
        // Empty attribute and type lists; no case here relies on filter counts.
        reply(replies, "DurationException/GetDurationExceptionTotal", "{'status':1,'datas':{'DelayAttribute':[],'DelayType':[]}}");
        reply(replies, "DurationException/GetDurationExceptionByJJId", "{'status':1,'datas':{'JJId':9,'JJName':'花园 1-101','OwnerName':'赵六',"
                + "'Duration':90,'Person':[{'UserId':3,'UserNickName':'李四','RoleName':'监理'}],'DurationException':" + DELAYS + "}}");
    }

    @Test
    public void theDayListShowsHandledAndOpenDelaysAndOpensTheSitesDelays() throws Exception {
        // jumpJJid narrows the query to site 9, seen below as the jjId query parameter.
        Intent intent = new Intent().putExtra("startDate", "2024-05-06").putExtra("endDate", "2024-05-07").putExtra("jumpJJid", 9);
        TimeLimitActivity activity = Robolectric.buildActivity(TimeLimitActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_list);
        // 3 is one row more than the two records.
        await(() -> list.getAdapter().getCount() == 3);
        JsonObject query = request(server.requests(), "/DurationException/GetDurationExceptionPage").getAsJsonObject("query");
        assertEquals("2024-05-06", query.get("startDate").getAsString());
        assertEquals("9", query.get("jjId").getAsString());

        // a handled delay shows its days, an open one is not operated yet
        View handled = list.getAdapter().getView(1, null, list);
        assertEquals("延期2天", ((TextView) handled.findViewById(R.id.tvDelayDays)).getText().toString());
        assertEquals(View.VISIBLE, handled.findViewById(R.id.llyHasDoingDelayInfo).getVisibility());
        View open = list.getAdapter().getView(2, null, list);
        assertEquals("未操作", ((TextView) open.findViewById(R.id.tvDelayDate)).getText().toString());
        assertEquals("（未拍摄）", ((TextView) open.findViewById(R.id.tvHasShoot)).getText().toString());

        // a row opens the site's delays
        list.performItemClick(handled, 1, 1);
        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built from that intent by hand below.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectDelayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9, detail.getIntExtra("EXTRA_JJID", 0));

        ProjectDelayDetailActivity delays = Robolectric.buildActivity(ProjectDelayDetailActivity.class, detail).setup().get();
        ListView rows = delays.findViewById(R.id.lvList);
        // As on the list screen, three rows come from the two records in DurationException.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // The detail request uses the lower-case key jjid, unlike the page request's jjId.
        assertEquals("9", request(server.requests(), "/DurationException/GetDurationExceptionByJJId").getAsJsonObject("query").get("jjid").getAsString());
        assertEquals("赵六", ((TextView) delays.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, delays.findViewById(R.id.tv_yanqi_label).getVisibility());
    }

    @Test
    public void aFilterWithNoDelaysEmptiesTheList() throws Exception {
        TimeLimitActivity activity = Robolectric.buildActivity(TimeLimitActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 3);

        // Changed mid-case so that only later requests get an empty list.
        reply(replies, "DurationException/GetDurationExceptionPage", "{'status':1,'datas':[]}");
        activity.findViewById(R.id.rbDelayStatus_2).performClick();
        // The count is 1, not 0, because the extra row stays when there are no records.
        await(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void twoFreshQueriesAtOnceListEachDelayOnce() throws Exception {
        TimeLimitActivity activity = Robolectric.buildActivity(TimeLimitActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 3);

        // a second query from the first page starts while the first is still out
        activity.filterRefreshData();
        activity.filterRefreshData();
        // Gives both stub replies time to arrive; idling the main looper then runs whatever they
        // posted to it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // 3 means the two records appear once after both queries have finished.
        assertEquals(3, list.getAdapter().getCount());
    }
}
