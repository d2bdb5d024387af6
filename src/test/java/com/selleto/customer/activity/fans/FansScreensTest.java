/*
 * Walks the fan screens against a stub server started once per class, with a canned reply for each
 * path they call. It covers the fans of a role leading to one fan's income, income details with
 * paging and reloads, union registration with the house picker, and a fan's chat leading to the
 * pages the fan browsed. A screen reached from another is built from the intent the first one
 * started, and a picker's result is handed back by hand. Tests that swap in a failing or refusing
 * reply restore the good body in a finally block, because later tests read the same files. Request
 * counts are compared against a baseline taken at the start of a test, since the class shares one
 * request log.
 */
package com.selleto.customer.activity.fans;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.clickText;
import static com.selleto.customer.CustomerTestSupport.findText;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.R;
import com.selleto.customer.bean.UnionListBean;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Fans: the fans of a role with a fan's income, income details, fan unions with their houses, a
 * fan's chat and the pages the fan browsed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FansScreensTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;
    private static File replies;
    /**
     * Kept to restore the income path after a test replaces it.
     */
    private static String income;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // One role, id 14, whose id the fans request must carry.
        reply(replies, "Reward/GetRewardRole", "{\"status\":1,\"datas\":[{\"RoleId\":14,\"RoleName\":\"设计师\",\"JlUserId\":0}]}");
        reply(replies, "FansBrowse/FanSum", "{\"status\":1,\"datas\":[{\"ToTal\":1,\"Unfinished\":1,\"Finished\":0,\"OverfulFilled\":0}]}");
        // One fan, user 21, whose id the income screen's requests must carry.
        reply(replies, "FansReward/FansCount", "{\"status\":1,\"datas\":[{\"UserId\":21,\"UserNickName\":\"粉丝甲\",\"RoleName\":\"设计师\"}]}");
        reply(replies, "FansBrowse/FansFissionData", "{\"status\":1,\"datas\":[{\"Money\":12.5,\"Jinrifans\":1,\"Zongfans\":4,"
                + "\"Qiandanshu\":1,\"UserTotal\":6}]}");
        reply(replies, "FansUnion/GetFansUnionList", "{\"status\":1,\"datas\":[{\"Name\":\"联盟一\",\"SignInReward\":50,"
                + "\"FansReward\":2,\"SignInTotal\":1,\"ListId\":\"5\"}]}");
        reply(replies, "api/ComClerk/ListingsList.aspx", "{\"status\":1,\"ListingsList\":[{\"ListingsID\":\"5\",\"ListingsName\":\"阳光小区\"},"
                + "{\"ListingsID\":\"6\",\"ListingsName\":\"绿城\"}]}");
        reply(replies, "FansUnion/RegisterFansUnion", "{\"status\":1,\"msg\":\"ok\"}");
        // The same one-row body, one entry of 100, serves both income paths.
        income = "{\"status\":1,\"datas\":{\"SignMoney\":100,\"FansSum\":20,"
                + "\"Data\":[{\"TypeName\":\"签单\",\"Money\":100,\"CreateDate\":\"2024-03-02\"}]}}";
        reply(replies, "FansUnion/GetIncomeDetails", income);
        reply(replies, "FansUnion/GetFansBusinessDetailed", income);
        reply(replies, "FansBrowse/GetNotBrowsed", "{\"status\":1,\"datas\":\"3\"}");
        reply(replies, "FansBrowse/FansPreviwShow", "{\"status\":1,\"datas\":[{\"Title\":\"案例：阳光小区\",\"CreateDate\":\"2024-03-02\"}]}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    @Test
    public void fansOfARoleLeadToAFansIncome() throws Exception {
        FansManageActivity screen = Robolectric.buildActivity(FansManageActivity.class).setup().get();
        awaitRequest(server, "/Reward/GetRewardRole", "\"typeId\":\"2\"");
        // The role id from the first reply and a status of 0 ask for that role's fans.
        awaitRequest(server, "/FansReward/FansCount", "\"roleId\":\"14\"", "\"Status\":\"0\"");
        final ListView fans = screen.findViewById(R.id.listview);
        // Header views come before the data, so one fan makes the count one more than the header
        // count.
        await(() -> fans.getAdapter().getCount() == fans.getHeaderViewsCount() + 1);
        // Position 1 is the fan's row when one header precedes it.
        fans.performItemClick(fans.getAdapter().getView(1, null, fans), 1, 0);
        Intent income = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalIncomeActivity.class.getName(), income.getComponent().getClassName());

        // Built from the started intent, so the income screen reads the fan id the list handed it.
        Robolectric.buildActivity(PersonalIncomeActivity.class, income).setup();
        awaitRequest(server, "/FansBrowse/FansFissionData", "\"UserId\":\"21\"");
        awaitRequest(server, "/FansUnion/FansSignInInfo", "\"userId\":\"21\"");
    }

    @Test
    public void aFailedIncomeLoadSaysWhy() throws Exception {
        // an empty body is a reply that cannot be read
        reply(replies, "FansUnion/GetIncomeDetails", "");
        try {
            // The toast may come after setup returns, so it is waited for rather than checked at
            // once.
            Robolectric.buildActivity(IncomeDetailActivity.class, new Intent().putExtra("userId", "7")).setup();
            await(() -> "PARSE_ERROR".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores the readable body even if the wait fails.
            reply(replies, "FansUnion/GetIncomeDetails", income);
        }
    }

    @Test
    public void incomeDetailsLoadBothKindsOfIncome() throws Exception {
        IncomeDetailActivity screen = Robolectric.buildActivity(IncomeDetailActivity.class, new Intent().putExtra("userId", "7")).setup().get();
        awaitRequest(server, "/FansUnion/GetIncomeDetails", "\"userId\":\"7\"");
        // Both kinds of income must be asked for, for the user id from the intent.
        awaitRequest(server, "/FansUnion/GetFansBusinessDetailed", "\"userId\":\"7\"");
        final ListView rows = screen.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 1);
        // The row's Money of 100 is shown with a yuan sign.
        assertTrue(findText(rows.getAdapter().getView(1, null, rows), "￥100") != null);
    }

    @Test
    public void comingBackToIncomeDetailsListsEachRowOnce() throws Exception {
        // The request log is shared by the class, so only requests beyond this count belong to
        // this test.
        final long asked = server.requests().stream().filter(l -> l.contains("/GetIncomeDetails")).count();
        ActivityController<IncomeDetailActivity> controller = Robolectric.buildActivity(IncomeDetailActivity.class,
                new Intent().putExtra("userId", "7")).setup();
        final ListView rows = controller.get().findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 1);
        // the first page is asked for twice at start (lazy load and resume): let both replies land
        await(() -> server.requests().stream().filter(l -> l.contains("/GetIncomeDetails")).count() >= asked + 2);
        // Gives any reply still in flight time to be posted, then idle runs what is queued on the
        // main looper, so no late first-page reply lands after the load more below.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshLayout refresh = controller.get().findViewById(R.id.refresh_view);
        // Reaches the private listener by reflection to call onLoadMore, as pulling up at the end
        // of the list would.
        Field listener = PullToRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((PullToRefreshLayout.OnRefreshListener) listener.get(refresh)).onLoadMore(refresh);
        // The same one-row page is appended, giving two data rows.
        await(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 2);
        // Resuming reloads the first page; a count back at one row shows the old rows were
        // replaced, with none kept twice.
        controller.pause().resume();
        await(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 1);
    }

    @Test
    public void restoredIncomePagesStillLoadTheUsersIncome() throws Exception {
        // recreate destroys and rebuilds the activity as on a configuration change; the rebuilt
        // screen must still load the user's one income row.
        IncomeDetailActivity screen = Robolectric.buildActivity(IncomeDetailActivity.class, new Intent().putExtra("userId", "7"))
                .setup().recreate().get();
        final ListView rows = screen.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 1);
    }

    @Test
    public void aRefusedUnionRegistrationStaysOpenAndSaysWhy() throws Exception {
        // A refusal comes as status 0 with a message, which the screen is expected to show as a
        // toast.
        reply(replies, "FansUnion/RegisterFansUnion", "{\"status\":0,\"msg\":\"账号已存在\"}");
        try {
            // The union handed in under union_key fills the form; only the password is typed,
            // since the bean carries none.
            UnionListBean.DatasBean union = new UnionListBean.DatasBean();
            union.setName("联盟二");
            union.setTel("lm2");
            union.setSignInReward(50);
            union.setFansReward(2);
            union.setListId("5");
            EditUnionActivity edit = Robolectric.buildActivity(EditUnionActivity.class,
                    new Intent().putExtra("union_key", union)).setup().get();
            ((EditText) edit.findViewById(R.id.et_pwd)).setText("123456");
            edit.findViewById(R.id.tv_submit).performClick();
            await(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
            // A refused registration must not close the form, so the user can correct it.
            assertFalse(edit.isFinishing());
        } finally {
            reply(replies, "FansUnion/RegisterFansUnion", "{\"status\":1,\"msg\":\"ok\"}");
        }
    }

    @Test
    public void aUnionIsRegisteredWithTheChosenHouses() throws Exception {
        UnionListActivity unions = Robolectric.buildActivity(UnionListActivity.class, new Intent().putExtra("userId", "7")).setup().get();
        awaitRequest(server, "/FansUnion/GetFansUnionList", "\"userId\":\"7\"");
        final ListView rows = unions.findViewById(R.id.listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        // Built with no extras, so it opens as an empty form for a new union.
        EditUnionActivity edit = Robolectric.buildActivity(EditUnionActivity.class).setup().get();
        edit.findViewById(R.id.rl_loupan).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // Built from the intent the form started, so this is the picker that reports back to it.
        LoupanListActivity houses = Robolectric.buildActivity(LoupanListActivity.class, pick).setup().get();
        awaitRequest(server, "/api/ComClerk/ListingsList.aspx", "\"userid\":\"7\"");
        final ListView list = houses.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // the count of chosen houses, between "select all" and the submit button, has room to show
        assertTrue(houses.findViewById(R.id.tv_num).getWidth() > 0);
        // Select all checks both houses, so the result lists ids 5 and 6 in reply order.
        houses.findViewById(R.id.ll_c_all).performClick();
        houses.findViewById(R.id.tv_submit).performClick();
        assertEquals("5,6", shadowOf(houses).getResultIntent().getStringExtra("ids"));
        // Hands the picker's result to the form, as onActivityResult would, together with the
        // request intent it started.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(houses).getResultIntent());

        ((EditText) edit.findViewById(R.id.et_name)).setText("联盟二");
        ((EditText) edit.findViewById(R.id.et_ac)).setText("lm2");
        ((EditText) edit.findViewById(R.id.et_pwd)).setText("123456");
        ((EditText) edit.findViewById(R.id.et_qd)).setText("50");
        ((EditText) edit.findViewById(R.id.et_sr)).setText("2");
        edit.findViewById(R.id.tv_submit).performClick();
        // Both the typed name and the picked house ids must reach the server.
        awaitRequest(server, "/FansUnion/RegisterFansUnion", "\"name\":\"联盟二\"", "\"listing\":\"5,6\"");
    }

    @Test
    public void aFansChatLeadsToThePagesTheFanBrowsed() throws Exception {
        final FansChatNewActivity chat = Robolectric.buildActivity(FansChatNewActivity.class,
                new Intent().putExtra("ChatId", 9).putExtra("ChatTitle", "粉丝甲")).setup().get();
        // The chat's ChatId of 9 is sent as the fan's UserId, with curUserId 7.
        awaitRequest(server, "/FansBrowse/GetNotBrowsed", "\"UserId\":\"9\"", "\"curUserId\":\"7\"");
        // The TA浏览 text is waited for, since the screen may not show it yet when setup returns.
        await(() -> findText(chat.getWindow().getDecorView(), "TA浏览") != null);
        clickText(chat, "TA浏览");
        Intent browsed = shadowOf(chat).getNextStartedActivity();
        // The fan id is handed on to the browsed pages under the same ChatId key.
        assertEquals(9, browsed.getIntExtra("ChatId", 0));

        BrowsedListActivity pages = Robolectric.buildActivity(BrowsedListActivity.class, browsed).setup().get();
        // The browsed pages for that fan are asked for from page 0.
        awaitRequest(server, "/FansBrowse/FansPreviwShow", "\"UserId\":\"9\"", "\"pageNo\":\"0\"");
        final ListView list = pages.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }
}
