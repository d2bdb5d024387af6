/*
 * Checks the monthly worksite figures screen against a stub server that answers from reply files,
 * then follows one figure into the worksite list screen. The server starts once for the class.
 * Each test writes its reply files before opening a screen, so every request the screen makes
 * finds a canned answer. The test checks the parameters each request carried, then what the screen
 * shows or starts. Screens opened through FoundBTestSupport are closed after each test.
 */
package com.daltavia.app.modules.found.worksite_data;

import static com.daltavia.app.modules.found.FoundBTestSupport.await;
import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.click;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static com.daltavia.app.modules.found.FoundBTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.FoundBTestSupport;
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

import java.io.File;
import java.util.Calendar;

import stubs.server.StubServer;

/**
 * Robolectric builds the activities in the JVM, with TestApp as the application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WorksiteDataTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server answers from this folder, so reply must write a file here before the screen
        // that asks for it opens.
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        // Closing screens after each test keeps a screen and its late callbacks from reaching the
        // next test.
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void theMonthsFiguresOpenTheirWorksitesButAnEmptyFigureOpensNothing() throws Exception {
        signIn(16);
        // Two figures: NewJJ with value 3 and FinishJJ with value 0. The zero figure is the empty
        // one that must open nothing.
        reply(replies, API.GET_JJ, "{'status':1,'msg':'','datas':[{'Key':'NewJJ','Name':'新开工地','Value':'3'},{'Key':'FinishJJ','Name':'竣工工地','Value':'0'}]}");
        reply(replies, API.GET_MY_WORKSITE_LIST, "{'status':1,'msg':'','datas':[{'JJId':'21','ListingsName':'花园','RoomNumber':'1-101','IsEnd':0,'Duration':30,'Poornum':0}]}");
        WorkDataNewActivity data = FoundBTestSupport.open(WorkDataNewActivity.class, new Intent());
        JsonObject asked = awaitRequest(server, API.GET_JJ);
        assertEquals("7", param(asked, "UserId"));
        // Calendar.MONTH is zero-based, so the expected month is one more than it, e.g. MONTH 0 is
        // sent as "1".
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1), param(asked, "month"));
        ListView list = data.findViewById(R.id.lv_list);
        // Header rows come first in the adapter, so the two figures sit at positions header and
        // header + 1.
        int header = list.getHeaderViewsCount();
        await(() -> list.getAdapter().getCount() == header + 2);
        View newSites = list.getAdapter().getView(header, null, list);
        assertEquals("新开工地", ((TextView) newSites.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, newSites.findViewById(R.id.more).getVisibility());

        // Position header + 1 is FinishJJ, whose value is 0. started returning null shows that no
        // screen was launched.
        list.performItemClick(null, header + 1, header + 1);
        assertNull(started(data));
        // Position header is NewJJ, with value 3, which must launch the worksite list with its
        // key.
        list.performItemClick(null, header, header);
        Intent sites = started(data);
        assertEquals(ConstructionListActivity.class.getName(), sites.getComponent().getClassName());
        assertEquals("NewJJ", sites.getStringExtra("StatisticsKey"));
        click(data.mTopBar.getRightBtnList().get(0));
        assertEquals(WorkDateQuestionActivity.class.getName(), started(data).getComponent().getClassName());

        // the construction list asks for the worksites behind that figure
        ConstructionListActivity construction = FoundBTestSupport.open(ConstructionListActivity.class, sites);
        // The intent the figures screen started is reused as is, so the month extra it carried
        // must reach the list request unchanged.
        assertEquals("工地列表", construction.mTopBar.getText());
        JsonObject worksites = awaitRequest(server, API.GET_MY_WORKSITE_LIST);
        assertEquals("NewJJ", param(worksites, "StatisticsKey"));
        assertEquals(sites.getStringExtra("month"), param(worksites, "month"));
        ListView rows = construction.findViewById(R.id.lv_list);
        // One row is expected, matching the single worksite in the GET_MY_WORKSITE_LIST reply. The
        // adapter is checked for null first because the list may not have one yet.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
    }
}
