/*
 * Robolectric tests launch FineAfterSalesActivity against a stub server that answers from reply
 * files in a temporary folder. Each test writes the reply for the fine endpoint before building
 * the activity, because setup starts the request. It then waits for the asynchronous result and
 * checks the list, the toast and the query parameters the server recorded. The folder and server
 * are created once and shared by every test, while the login runs again before each test.
 */
package syletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.videoworksitelibrary.R;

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
import java.lang.reflect.Field;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FineAfterSalesActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    /**
     * Stored without a leading slash for writing replies; parameter lookups on the server prefix
     * "/".
     */
    private static final String PATH = "fine/GetJJFineInfo";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        ToolsSupport.login(16);
    }

    /** The intent FineInfoActivity gives for a "JJFineInfo" item. */
    private static Intent intent(String year) {
        // Only the year differs between tests; passing null makes the activity send the date range
        // instead of a year.
        Intent intent = new Intent();
        intent.putExtra("title", "售后罚款");
        intent.putExtra("searchId", 12);
        intent.putExtra("key", "k1");
        intent.putExtra("startDate", "2024-03-01");
        intent.putExtra("endDate", "2024-03-31");
        intent.putExtra("year", year);
        intent.putExtra("month", "3");
        return intent;
    }

    @Test
    public void listsTheFinesOfTheMonth() throws Exception {
        ToolsSupport.reply(replies, PATH, "{\"status\":1,\"datas\":[{\"JJName\":\"Site A\",\"StrCreateDate\":\"03-02\",\"Fine\":50}]}");
        final FineAfterSalesActivity activity = Robolectric.buildActivity(FineAfterSalesActivity.class, intent("2024")).setup().get();
        final ListView list = activity.findViewById(R.id.lv_list);
        // A single fine makes the adapter report two rows, and the fine itself sits at position 1.
        ToolsSupport.waitFor(() -> list.getAdapter().getCount() == 2);

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Site A", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The numeric Fine of 50 is shown with the currency sign as "￥50".
        assertEquals("￥50", ((TextView) row.findViewById(R.id.tv_fine)).getText().toString());
        assertEquals("售后罚款", activity.mTopBar.getText());
        assertEquals("k1", ToolsSupport.param(server, "/" + PATH, "key"));
        // The UserId sent is 12, taken from the searchId extra, not the 16 passed to login.
        assertEquals("12", ToolsSupport.param(server, "/" + PATH, "UserId"));
        assertEquals("2024", ToolsSupport.param(server, "/" + PATH, "year"));
        // When a year is given, no begin parameter is sent.
        assertNull(ToolsSupport.param(server, "/" + PATH, "begin"));
    }

    @Test
    public void withoutAYearAsksForTheDateRangeAndShowsTheServersRefusal() throws Exception {
        ToolsSupport.reply(replies, PATH, "{\"status\":0,\"msg\":\"no rights\"}");
        Robolectric.buildActivity(FineAfterSalesActivity.class, intent(null)).setup();
        ToolsSupport.waitFor(() -> "no rights".equals(ToolsSupport.toast()));

        // With a null year, startDate and endDate go out as begin and end.
        assertEquals("2024-03-01", ToolsSupport.param(server, "/" + PATH, "begin"));
        assertEquals("2024-03-31", ToolsSupport.param(server, "/" + PATH, "end"));
        assertNull(ToolsSupport.param(server, "/" + PATH, "year"));
    }

    @Test
    public void aRefusedLoadMoreKeepsTheFinesShown() throws Exception {
        ToolsSupport.reply(replies, PATH, "{\"status\":1,\"datas\":[{\"JJName\":\"Site A\",\"StrCreateDate\":\"03-02\",\"Fine\":50}]}");
        FineAfterSalesActivity activity = Robolectric.buildActivity(FineAfterSalesActivity.class, intent("2024")).setup().get();
        final ListView list = activity.findViewById(R.id.lv_list);
        ToolsSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // Replacing the reply after the first load makes only the following request receive the
        // refusal.
        ToolsSupport.reply(replies, PATH, "{\"status\":0,\"msg\":\"no more now\"}");
        // Reads the layout's private mListener so the test can call onLoadMore directly without a
        // gesture.
        Field listener = PullToRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        PullToRefreshLayout refresh = activity.findViewById(R.id.refresh_view);

        ((PullToRefreshLayout.OnRefreshListener) listener.get(refresh)).onLoadMore(refresh);

        ToolsSupport.waitFor(() -> "no more now".equals(ToolsSupport.toast()));
        // The refusal is shown as a toast while the already loaded list stays visible.
        assertTrue(list.isShown());
    }
}
