/*
 * Checks the inspection list screens. One asks for a supervisor's inspections by time, shows their
 * weeks, filters them and keeps the last answer for use without a network. The other asks for the
 * inspections behind a statistics figure for a date range. Both run against a stub server that
 * answers from reply files in a temporary folder and records every request. The tests read those
 * requests back to check the parameters the screens derive from their intent extras.
 */
package com.daltavia.app.modules.found.xunjian;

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
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.FoundBTestSupport;
import com.google.gson.JsonObject;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.StubServer;

/**
 * Robolectric builds the activities in the JVM, with TestApp as the application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class InspectionListTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server answers from this folder, so replies must be written before a screen opens.
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        // Closing screens after each test keeps pending callbacks out of the next test.
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void inspectionsByTimeListTheSupervisorsWeeksFilterThemAndKeepThemForOfflineUse() throws Exception {
        signIn(14);
        // JNum1 of 3 is expected in tv_all as "(3)". The one week row has PhotosFolderId 301,
        // which the shooting page gets as its step id.
        reply(replies, API.XUNJIAN_LIST, "{'status':'1','msg':'','AllNum':[{'JNum1':3,'JNum2':1,'JNum3':2,'JNum4':0}],"
                + "'JLList':[{'UserId':'9','JLName':'李四','CreateDate':'2024-05-01','UserTel':'13800000000','Intro':["
                + "{'Week':'第一周','JJName':'花园1-101','JJId':'21','PhotosFolderId':'301','IsImg':'1','IsVideo':'0','TypeId':'0','Intro':'','CreateDate':'','isQualified':'0','isReport':'0'}]}]}");
        // the me tab opens the worksite inspections of the user
        Intent intent = new Intent().putExtra("preUserId", "7").putExtra("TypeId", 0);
        // The preUserId extra "7" and the TypeId extra 0 become the UserId and TypeId request
        // parameters.
        QueryByTimeActivity activity = FoundBTestSupport.open(QueryByTimeActivity.class, intent);
        JsonObject asked = awaitRequest(server, API.XUNJIAN_LIST);
        assertEquals("7", param(asked, "UserId"));
        assertEquals("0", param(asked, "TypeId"));
        ListView list = activity.findViewById(R.id.mQueryByWorkList);
        // The adapter count includes header and footer views, so a single row means headers +
        // footers + 1.
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        assertEquals("(3)", ((TextView) activity.findViewById(R.id.tv_all)).getText().toString());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("李四", ((TextView) row.findViewById(R.id.mQueryByTimeName)).getText().toString());

        // a week opens the worksite's shooting page at that step
        ListView weeks = row.findViewById(R.id.mQueryByTimeList);
        // The week list is nested inside the supervisor's row. Clicking its first item starts the
        // shooting page, with from set to 3.
        weeks.performItemClick(null, 0, 0);
        ShootPageBundle step = started(activity).getParcelableExtra("ShootPageBundle");
        assertEquals("301", step.stepId);
        assertEquals(3, step.from);

        click(activity.findViewById(R.id.mQueryByTimeNoPic));
        // The first XUNJIAN_LIST request already exists, so the test polls until the request it
        // reads back carries Status "2" after the no-picture filter is clicked.
        await(() -> "2".equals(param(request(server, API.XUNJIAN_LIST), "Status")));

        // without a network the rows kept from the last answer are shown and nothing is asked
        shadowOf((ConnectivityManager) BaseAPP.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The request count is taken before the offline screen opens, so an equal count afterwards
        // proves the offline screen asked nothing.
        int asks = server.requests().size();
        QueryByTimeActivity offline = FoundBTestSupport.open(QueryByTimeActivity.class, intent);
        ListView kept = offline.findViewById(R.id.mQueryByWorkList);
        // The one row from the earlier answer is shown again, which shows it was stored by the
        // first screen.
        assertEquals(1, kept.getAdapter().getCount() - kept.getHeaderViewsCount() - kept.getFooterViewsCount());
        assertEquals(asks, server.requests().size());
    }

    @Test
    public void inspectionsOfATodayFigureAreAskedForItsDay() throws Exception {
        signIn(14);
        reply(replies, API.XUNJIAN_LIST, "{'status':'1','msg':'','AllNum':[],'JLList':[{'UserId':'9','JLName':'李四','CreateDate':'2024-05-01','Intro':[]}]}");
        // The startDate extra becomes staDate, the int jumpJJid 21 becomes the string jjId "21",
        // and the title extra is shown as the screen title.
        Intent intent = new Intent().putExtra("startDate", "2024-05-01").putExtra("endDate", "2024-05-02")
                .putExtra("StatisticsKey", "StandardNoImg").putExtra("title", "缺少照片").putExtra("jumpJJid", 21);
        QueryByListActivity activity = FoundBTestSupport.open(QueryByListActivity.class, intent);
        assertEquals("缺少照片", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        JsonObject asked = awaitRequest(server, API.XUNJIAN_LIST);
        assertEquals("StandardNoImg", param(asked, "StatisticsKey"));
        assertEquals("2024-05-01", param(asked, "staDate"));
        assertEquals("21", param(asked, "jjId"));
        ListView list = activity.findViewById(R.id.mQueryByWorkList);
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        // Loading the list must not start another screen by itself.
        assertNull(started(activity));
    }
}
