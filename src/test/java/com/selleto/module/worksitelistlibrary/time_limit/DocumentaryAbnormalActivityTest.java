/*
 * Checks the abnormal-step list against stubbed delay counts and delay records. The tags are built
 * from the counts and the rows from the records. The cases cover filtering by a tag and how a
 * failed load ends the pull-to-refresh. These replies use a Code/Data envelope with Code 0, unlike
 * the status/datas replies used elsewhere in these tests, and setUp resets both before each case.
 */
package com.selleto.module.worksitelistlibrary.time_limit;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.WslTestSupport;
import com.selleto.module.worksitelistlibrary.time_limit.list.DocumentaryAbnormalActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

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
public class DocumentaryAbnormalActivityTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        WslTestSupport.signIn();
        // Two delay types give two tags; the second tag's label joins its Title with its Total of
        // 1.
        reply(replies, "CRM/DelayTotal.aspx", "{'Code':0,'Data':{'DelayType':[{'Id':0,'Title':'全部','Total':2},{'Id':5,'Title':'量房','Total':1}]}}");
        // Two records: the first has delay_id 4 with 2 days and an end date, the second has
        // delay_id 0 and no delay details.
        reply(replies, "CRM/DelayList.aspx", "{'Code':0,'Data':[{'customer_id':12,'name':'王女士','celue_detail_name':'量房','username':'李四','rolename':'设计师',"
                + "'fine':30,'fine_explain':'未按时量房','delay_id':4,'delay_day':2,'fineid':0,'StrEndDate':'05-09'},"
                + "{'customer_id':13,'name':'陈先生','celue_detail_name':'签单','delay_id':0,'fine':0}]}");
    }

    @Test
    public void abnormalStepsShowByDelayTypeAndATagFiltersTheList() throws Exception {
        DocumentaryAbnormalActivity activity = Robolectric.buildActivity(DocumentaryAbnormalActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_list);
        TagFlowLayout tags = activity.findViewById(R.id.id_flowlayout);
        // The list holds one row more than the two records, so the records sit at positions 1 and
        // 2.
        await(() -> list.getAdapter().getCount() == 3 && tags.getChildCount() == 2);
        assertEquals("量房（1）", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        View delayed = list.getAdapter().getView(1, null, list);
        // The first record's delay_day of 2 gives this text.
        assertEquals("延期2天", ((TextView) delayed.findViewById(R.id.tvDelayDays)).getText().toString());
        assertEquals("05-09", ((TextView) delayed.findViewById(R.id.tvDelayDate)).getText().toString());
        assertEquals(View.VISIBLE, delayed.findViewById(R.id.llyNotDoingDelay).getVisibility());
        View untouched = list.getAdapter().getView(2, null, list);
        // delay_id 0 gives the not-operated text where a date would be.
        assertEquals("未操作", ((TextView) untouched.findViewById(R.id.tvDelayDate)).getText().toString());
        assertEquals(View.GONE, untouched.findViewById(R.id.llyHasDoingDelay).getVisibility());

        // a delay type narrows the list from its first page
        tags.getChildAt(1).performClick();
        // The tag's Id, 5, goes out as TypeId; the wait is on this value because the list was also
        // requested before the tap.
        await(() -> "5".equals(request(server.requests(), "/CRM/DelayList.aspx").getAsJsonObject("query").get("TypeId").getAsString()));
        assertEquals("0", request(server.requests(), "/CRM/DelayList.aspx").getAsJsonObject("query").get("Code").getAsString());
    }

    @Test
    public void aFailedListLoadEndsTheRefresh() throws Exception {
        // an empty body is a reply that cannot be read
        reply(replies, "CRM/DelayList.aspx", "");
        DocumentaryAbnormalActivity activity = Robolectric.buildActivity(DocumentaryAbnormalActivity.class).setup().get();
        PullToRefreshLayout refresh = activity.findViewById(R.id.refresh_view);
        // The unreadable reply must still take the layout out of REFRESHING.
        await(() -> refresh.getState() != PullToRefreshLayout.REFRESHING);
    }
}
