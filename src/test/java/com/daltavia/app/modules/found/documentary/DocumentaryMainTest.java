/*
 * Robolectric tests of the documentary screens, run against a StubServer that answers from files
 * written into a temporary folder. Each test writes its replies with reply before opening a
 * screen, then reads back the requests the screen made through awaitRequest, request and param.
 * The first test goes from the ranking tab to the month table, through a row's figures into the
 * customer table, and then feeds back a picked person. The second test checks that choosing a role
 * in the person picker keeps the keyword already searched.
 */
package com.daltavia.app.modules.found.documentary;

import static com.daltavia.app.modules.found.FoundBTestSupport.await;
import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.click;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.request;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static com.daltavia.app.modules.found.FoundBTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.FoundBTestSupport;
import com.daltavia.app.modules.found.documentary.monthlystatistics.monthlystatisticsui.MonthlyStatisticsActivity;
import com.daltavia.app.modules.found.documentary.monthlystatistics.personselect.PersonSelectActivity;
import com.google.gson.JsonObject;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.api.API;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DocumentaryMainTest {
    /**
     * The folder lives for the whole class; the replies subfolder is created once and each test
     * adds its own answers to it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // One server serves every test in the class and reads the replies folder.
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        // Closes the screens opened through FoundBTestSupport.open after each test.
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void theMonthTableListsStrategiesAndOpensTheirCustomersForAChosenPerson() throws Exception {
        signIn(16);
        // One strategy row: zhuangtaiIds holds "4,5" while dongtaiIds and sidanIds are empty, so
        // only some of the row's figures have customers to open.
        reply(replies, API.GETSTATUS, "{'Code':0,'Message':'','Data':[{'celue':'12','progress':'2','zhuangtai':'5','zhuangtaiIds':'4,5','dongtai':'0','dongtaiIds':'','sidan':'0','sidanIds':'','index':0}]}");
        reply(replies, API.GET_CUSTOMER, "{'Code':0,'Message':'','Data':{'listCustomer':[{'ListCustomerBeanID':31,'name':'王五','village_name':'花园','tel':'13800000000','manyidu':'满意','progress':[]}]}}");
        DocumentaryMainActivity activity = FoundBTestSupport.open(DocumentaryMainActivity.class, new Intent());
        assertEquals("跟单排名", activity.mTopBar.getText());
        // The owner-evaluation tab switches the pager to the month table and changes the top bar
        // title.
        click(activity.findViewById(R.id.tv_tab_owner_evaluation));
        assertEquals("月统计表", activity.mTopBar.getText());

        JsonObject asked = awaitRequest(server, API.GETSTATUS);
        assertEquals("7", param(asked, "user_id"));
        // The year is read from Calendar at run time, so the test holds in any year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), param(asked, "year"));
        // the month table is the second page (the first is the ranking, with a list of its own)
        ListView list = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_list);
        // The count equals the header views plus one, which is the single stubbed strategy row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        // the year above the month tabs, between the previous- and next-year buttons, has room to show
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_year).getWidth() > 0);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);

        // a figure without customers opens nothing
        row.findViewById(R.id.tv_add_dynamic).performClick();
        // The tapped figure has an empty id list, so no activity starts and the toast appears
        // instead.
        assertNull(started(activity));
        assertTrue(ShadowToast.showedToast("暂无数据"));
        row.findViewById(R.id.tv_new_dynamic).performClick();
        Intent customers = started(activity);
        assertEquals(MonthlyStatisticsActivity.class.getName(), customers.getComponent().getClassName());
        // The figure backed by zhuangtaiIds passes "4,5" as the ids extra.
        assertEquals("4,5", customers.getStringExtra("ids"));

        MonthlyStatisticsActivity table = FoundBTestSupport.open(MonthlyStatisticsActivity.class, customers);
        assertTrue(table.mTopBar.getText().endsWith("最新状态"));
        // The customer table sends the ids it received as customer_ids; the stubbed GET_CUSTOMER
        // answer has one customer, hence one row.
        assertEquals("4,5", param(awaitRequest(server, API.GET_CUSTOMER), "customer_ids"));
        RecyclerView rows = table.findViewById(R.id.lv_list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        // a person picked for the table narrows it to that person
        Intent picked = new Intent().putExtra("selectUserName", "李四").putExtra("selectUserId", 9);
        // onActivityResult is protected, so reflection calls it as if the person picker had
        // returned "李四" with id 9 under REQUEST_SELECT_PERSON.
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(activity, DocumentaryMainActivity.REQUEST_SELECT_PERSON, Activity.RESULT_OK, picked);
        // Waits until a GETSTATUS request carries search_user_id "9", which shows the table is
        // reloaded for the picked person.
        await(() -> "9".equals(param(request(server, API.GETSTATUS), "search_user_id")));
    }

    @Test
    public void aRoleChosenAfterASearchKeepsTheKeyword() throws Exception {
        signIn(16);
        // Two roles and one user; the grid of role buttons is expected to hold both roles.
        reply(replies, API.GET_COMPANY_USER_LIST, "{'status':1,'roleList':[{'roleId':14,'roleName':'监理'},{'roleId':15,'roleName':'设计师'}],"
                + "'userList':[{'userId':21,'roleId':14,'userNickName':'李四'}]}");
        PersonSelectActivity screen = FoundBTestSupport.open(PersonSelectActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.content_view);
        await(() -> list.getAdapter() != null);
        GridView roles = list.getAdapter().getView(0, null, list).findViewById(R.id.gv_buttons);
        await(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 2);
        EditText search = screen.findViewById(R.id.et_inner_search);
        search.setText("李");
        // The IME search action runs the keyword search before any role is chosen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Position 1 is the second role, roleId 15.
        roles.getAdapter().getView(1, null, roles).findViewById(R.id.tv_role).performClick();
        // Requests are matched on their JSON text, where every parameter is sent as a quoted
        // string value.
        await(() -> server.requests().toString().contains("\"roleid\":\"15\""));
        String asked = server.requests().stream().filter(line -> line.contains("\"roleid\":\"15\"")).findFirst().get();
        // The request for role 15 must still carry keyword "李", so choosing a role does not drop
        // the earlier search.
        assertTrue(asked, asked.contains("\"keyword\":\"李\""));
    }
}
