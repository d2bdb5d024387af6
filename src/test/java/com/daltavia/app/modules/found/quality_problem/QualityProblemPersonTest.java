/*
 * Tests the quality problem person list against a stub server. After signing in with duty 16, the
 * test writes the person reply and opens the screen, then checks the request's company and date
 * range. Then it checks that one person's row shows the name and two of the counts from the reply.
 * The reply is written before the screen opens, so the first request finds it. Screens are closed
 * after each test.
 */
package com.daltavia.app.modules.found.quality_problem;

import static com.daltavia.app.modules.found.FoundBTestSupport.await;
import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QualityProblemPersonTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept as a field so tests can add replies after the server has started.
     */
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        // Closes the screens opened by the test, so none carry over into the next one.
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void theCompanysPeopleAreListedWithTheirProblemCountsForTheMonth() throws Exception {
        signIn(16);
        // The counts are chosen to differ (NoImg 2, NoVideo 1, PostponeNoImg 3), so each text view
        // can be matched to its own source field.
        reply(replies, API.GET_PERSON_FOR_QUALITY_PROBLEM, "{'status':1,'msg':'','datas':[{'UserId':'9','UserNickName':'李四','UserRole':'监理',"
                + "'AllJJ':{'Num':'4','Fine':'100'},'NoImg':{'Num':'2'},'NoVideo':{'Num':'1'},'MissingJJ':{'Num':'0'},'PostponeNoImg':{'Num':'3'}}]}");
        QualityProblemPersonActivity activity = FoundBTestSupport.open(QualityProblemPersonActivity.class, new Intent());
        JsonObject asked = awaitRequest(server, API.GET_PERSON_FOR_QUALITY_PROBLEM);
        // The company id "3" comes from the signed-in account.
        assertEquals("3", param(asked, "comid"));
        // The date range is sent as strings, and begin must sort before end.
        assertTrue(param(asked, "begin").compareTo(param(asked, "end")) < 0);
        ListView list = activity.findViewById(R.id.lv_list);
        int header = list.getHeaderViewsCount();
        // Header rows are counted in the adapter, so the one person from the reply sits at index
        // header.
        await(() -> list.getAdapter().getCount() == header + 1);
        View row = list.getAdapter().getView(header, null, list);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // tv_lack_pic shows NoImg's count of 2.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_lack_pic)).getText().toString());
        // tv_delay shows PostponeNoImg's count of 3.
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_delay)).getText().toString());
    }
}
