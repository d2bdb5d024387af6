/*
 * Tests the staff ranking screen: which role and ranking type its first request uses, how a row
 * formats deposit figures, and how pages load on pull-up after a failed page. Replies come from a
 * stub server that reads files from a temporary folder, and the checks read the query of the
 * recorded request to CRM/Statistics.aspx. The second test drives paging by calling the
 * pull-to-refresh listener directly. Before each reply change it waits for the HTTP pool to drain,
 * so a request still in flight cannot read a reply meant for the next step.
 */
package com.selleto.module.worksitelistlibrary.ranking;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.param;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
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
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RankingActivityTest {
    /**
     * A class rule, so the folder exists before startServer and is removed after the class; it
     * must be public and static.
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

    @Before
    public void setUp() throws Exception {
        WslTestSupport.signIn();
        // The role list starts with roleId 0; the test expects the ranking to be asked for roleId
        // 13, the next entry.
        reply(replies, "api/selleto/GetUserList.aspx", "{'status':1,'roleList':[{'roleId':0,'roleName':'全部'},{'roleId':13,'roleName':'设计师'},{'roleId':14,'roleName':'监理'}]}");
        // One ranked user with Code 0, the success reply; the second test swaps in Code 1 to make
        // a page fail.
        reply(replies, "CRM/Statistics.aspx", "{'Code':0,'Data':[{'UserNickName':'李四','Total':8,'DepositRanking':1,'DepositTotal':3,'Deposit':1500,"
                + "'DepositProbabilityRanking':2,'DepositProbability':0.456}]}");
    }

    @Test
    public void theRankingStartsWithTheFirstRoleAndARuleReloadsItsFirstPage() throws Exception {
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_list);
        // the first page is asked again once the roles have come, for the first role
        await(() -> list.getAdapter().getCount() == 2 && "13".equals(param(request(server.requests(), "/CRM/Statistics.aspx"), "RoleId")));
        JsonObject first = request(server.requests(), "/CRM/Statistics.aspx");
        assertEquals("13", param(first, "RoleId"));
        assertEquals("1", param(first, "RankingType"));
        // The adapter has two rows for one user; the user's row is at position 1.
        View row = list.getAdapter().getView(1, null, list);
        // DepositTotal 3 and Deposit 1500 give (3单:1500.0元); the amount is printed as a
        // floating-point number.
        assertEquals("(3单:1500.0元)", ((TextView) row.findViewById(R.id.DepositAmountDetails)).getText().toString());
        // DepositProbability 0.456 shows as 45%: it is scaled by 100 and the fraction is dropped,
        // not rounded up to 46.
        assertEquals("(45%)", ((TextView) row.findViewById(R.id.TransferTheDepositDetails)).getText().toString());

        activity.findViewById(R.id.Sl_TransferTheDeposit).performClick();
        // Choosing the other rule switches RankingType from 1 to 2.
        await(() -> "2".equals(param(request(server.requests(), "/CRM/Statistics.aspx"), "RankingType")));
        // The new rule restarts the list at page code 0.
        assertEquals("0", param(request(server.requests(), "/CRM/Statistics.aspx"), "code"));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgainByTheNextPullUp() throws Exception {
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 2 && "13".equals(param(request(server.requests(), "/CRM/Statistics.aspx"), "RoleId")));
        // PullToRefreshLayout keeps its listener in a private field, which is read by reflection
        // so the test can call onLoadMore as a pull-up would.
        Field listener = PullToRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        PullToRefreshLayout refresh = activity.findViewById(R.id.prl_content);
        PullToRefreshLayout.OnRefreshListener pull = (PullToRefreshLayout.OnRefreshListener) listener.get(refresh);
        // Lets the first pages' requests finish before the reply file is swapped for a failing
        // one.
        awaitRequestsEnded();

        reply(replies, "CRM/Statistics.aspx", "{'Code':1,'Message':'服务器忙'}");
        pull.onLoadMore(refresh);
        // The failed reply must be fully handled before the success reply is written, or the next
        // request could meet the wrong file.
        awaitRequestsEnded();
        reply(replies, "CRM/Statistics.aspx", "{'Code':0,'Data':[{'UserNickName':'王五'}]}");
        pull.onLoadMore(refresh);
        // Three rows: the two from before plus the one new user.
        await(() -> list.getAdapter().getCount() == 3);
        // After the failed page, the next pull-up asks again with code 1, the same page that
        // failed, not 2.
        assertEquals("1", param(request(server.requests(), "/CRM/Statistics.aspx"), "code"));
    }

    /** Waits until no request is under way and each one's reply has reached the screen. */
    private static void awaitRequestsEnded() throws Exception {
        // HTTP_EXECUTOR is a private static of the xUtils HttpTask class; its pool shows which
        // requests are running or waiting.
        ThreadPoolExecutor http = ReflectionHelpers.<PriorityExecutor>getStaticField(HttpTask.class, "HTTP_EXECUTOR").getThreadPoolExecutor();
        // Zero active and zero queued means every request has returned.
        await(() -> http.getActiveCount() + http.getQueue().size() == 0);
        // Callbacks posted to the main looper run only when it is idled here, so each reply has
        // reached the screen before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
