/*
 * Tests the after-sale list screen under Robolectric against a stub server that answers each path
 * from a JSON file in a temporary folder. The folder and server are created once for the class,
 * while setUp logs in and rewrites the person-list and page replies before every test. ListScreen
 * pins the role and user id and records the item a row click would open instead of leaving the
 * screen. Each test builds the screen, waits on the main looper for rows, then reads back what was
 * sent through ToolsSupport.param, which always reports the latest request for a path.
 */
package com.selleto.module.aftersalelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.create.CreateAfterSaleAct;
import com.selleto.module.aftersalelibrary.shoot.AfterSaleListResponse;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BaseAfterSaleListActivityTest {

    /**
     * As a class rule the folder exists before startServer runs and is removed after the last
     * test, which is why the field must be static.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    /**
     * Written without a leading slash because it names the reply file; request lookups prepend "/"
     * to it.
     */
    private static final String LIST = "AfterSales/GetAfterSalesPage";

    /** The list as the app's after-sale screen fills it in. */
    public static class ListScreen extends BaseAfterSaleListActivity {
        /**
         * Filled by start2SaleInfo; the tests read PhotosFolderId and Status from it.
         */
        AfterSaleListResponse.AfterListBean opened;

        @Override
        protected Role getUserRole() {
            // Role and id are fixed so the request's UserId is predictable; 7 is also the id
            // ToolsSupport.login gives the user.
            return Role.COMPANY;
        }

        @Override
        protected int getUserid() {
            return 7;
        }

        @Override
        public void start2SaleInfo(AfterSaleListResponse.AfterListBean item) {
            opened = item;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // The server answers from the files ToolsSupport.reply writes into replies, so a reply can
        // be changed between tests without restarting it.
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        ToolsSupport.login(Role.COMPANY.getCode());
        ToolsSupport.reply(replies, "AfterSales/GetAfterSalesUser", "{\"status\":1,\"datas\":[{\"Id\":21,\"Name\":\"Li\"}]}");
        // One file answers every request to this path, so each page, including a loaded-more one,
        // returns this same single row.
        ToolsSupport.reply(replies, LIST, "{\"status\":1,\"datas\":[{\"JJId\":9,\"JJName\":\"Site A\",\"UserNickName\":\"Wang\",\"UserTel\":\"139\","
                + "\"AfterSalesId\":5,\"AfterSalesUserId\":21,\"AfterSalesName\":\"Li\",\"AfterSalesTel\":\"138\",\"Price\":\"300\",\"PhotosFolderId\":55,"
                + "\"Status\":1,\"Step\":[{\"name\":\"报修\",\"date\":\"03-01\"}]}]}");
    }

    /**
     * Fails through waitFor after 10 s if the adapter never reaches the expected count.
     */
    private static ListView awaitRows(ListScreen screen, final int rows) throws Exception {
        final ListView list = screen.findViewById(R.id.lv_list);
        ToolsSupport.waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void listsTheOrdersAndConfirmsOne() throws Exception {
        ToolsSupport.reply(replies, "AfterSales/ConfirmAfterSales", "{\"status\":1}");
        ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
        ListView list = awaitRows(screen, 1);

        // A row built with a null convertView is bound to item 0, so its checkbox acts on that
        // order.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Site A", ((TextView) row.findViewById(R.id.tv_jjname)).getText().toString());
        assertEquals("售后：Li 138", ((TextView) row.findViewById(R.id.tv_after_sales)).getText().toString());
        assertEquals("7", ToolsSupport.param(server, "/" + LIST, "UserId"));
        // Code is the page index and starts at 0.
        assertEquals("0", ToolsSupport.param(server, "/" + LIST, "Code"));

        // The click reaches start2SaleInfo, and 55 is the PhotosFolderId from the reply.
        shadowOf(list).performItemClick(0);
        assertEquals(55, screen.opened.PhotosFolderId);

        CheckBox confirm = row.findViewById(R.id.cb_confirm);
        confirm.performClick();
        ToolsSupport.awaitRequest(server, "/AfterSales/ConfirmAfterSales");
        // The screen changes the status on the same bean that opened holds, from 1 in the reply to
        // 2 once confirmed.
        ToolsSupport.waitFor(() -> screen.opened.Status == 2);
        // AfterSalesId 5 comes from the row in the reply.
        assertEquals("5", ToolsSupport.param(server, "/AfterSales/ConfirmAfterSales", "AfterSalesId"));
        assertEquals("1", ToolsSupport.param(server, "/AfterSales/ConfirmAfterSales", "status"));

        screen.findViewById(com.selleto.lib.common.R.id.id_add_btn).performClick();
        assertEquals(CreateAfterSaleAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened from a day's statistics, only the key and the date range are asked for. */
    @Test
    public void aStatisticsKeyReplacesTheFilters() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("startDate", "2024-03-01");
        intent.putExtra("endDate", "2024-03-02");
        intent.putExtra("StatisticsKey", "AfterSalesToDay");
        intent.putExtra("title", "今日售后");
        ListScreen screen = Robolectric.buildActivity(ListScreen.class, intent).setup().get();
        awaitRows(screen, 1);

        assertEquals("AfterSalesToDay", ToolsSupport.param(server, "/" + LIST, "statisticsKey"));
        assertEquals("2024-03-01", ToolsSupport.param(server, "/" + LIST, "startDate"));
        // param returns null when neither the query nor the form has the field, so this shows the
        // filter was left out.
        assertNull(ToolsSupport.param(server, "/" + LIST, "AssignStatus"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_filter).getVisibility());
        assertEquals("今日售后", screen.mTopBar.getText());
    }

    /** Choosing a person asks for that person's orders. */
    @Test
    public void thePersonFilterNarrowsTheList() throws Exception {
        ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
        awaitRows(screen, 1);
        // The person list arrives on its own; the chooser shows "全部" and then each person.
        ToolsSupport.waitFor(() -> {
            // Each round opens the chooser again; until the person list has arrived it has only
            // the "全部" entry, and dismissing it lets the next click open a fresh one.
            screen.findViewById(R.id.tv_person).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog.getListView().getAdapter().getCount() == 2) {
                return true;
            }
            dialog.dismiss();
            return false;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 0 is "全部", so entry 1 is Li, id 21 in the reply.
        shadowOf(dialog.getListView()).performItemClick(1);

        ToolsSupport.waitFor(() -> "21".equals(ToolsSupport.param(server, "/" + LIST, "AfterSalesUserId")));
        assertEquals("Li", ((TextView) screen.findViewById(R.id.tv_person)).getText().toString());
    }

    /** A person chosen after more pages were pulled up asks for page 0 again and replaces the rows. */
    @Test
    public void aFilterAfterLoadingMoreStartsOver() throws Exception {
        ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
        awaitRows(screen, 1);
        // The second page gets the same one-row reply, which makes the list grow from 1 row to 2.
        screen.presenter.loadMoreData();
        awaitRows(screen, 2);
        ToolsSupport.waitFor(() -> {
            screen.findViewById(R.id.tv_person).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog.getListView().getAdapter().getCount() == 2) {
                return true;
            }
            dialog.dismiss();
            return false;
        });
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);

        ToolsSupport.waitFor(() -> "21".equals(ToolsSupport.param(server, "/" + LIST, "AfterSalesUserId")));
        // With the page index back at 0 and a single row again, the filter replaced the rows
        // rather than appending to them.
        assertEquals("0", ToolsSupport.param(server, "/" + LIST, "Code"));
        awaitRows(screen, 1);
    }
}
