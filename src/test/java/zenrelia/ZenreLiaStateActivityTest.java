/*
 * Robolectric test of the rectification-state screen, set up like the fines tests: a stub server
 * started once per class serves a canned reply from a temporary folder, and a user is logged in
 * before each test. The test builds the activity from intent extras, waits for the list to fill,
 * and then checks the row texts and the parameters the request carried, which here are the date
 * range and no year.
 */
package zenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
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

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ZenreLiaStateActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    /**
     * The reply is written under this path, and parameters are read back under it with a leading
     * slash.
     */
    private static final String PATH = "Fine/GetFineDetail";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        ToolsSupport.login(16);
    }

    /** The rectification state of a fine item, opened with the extras FineInfoActivity gives. */
    @Test
    public void listsTheRectificationStateOfTheDateRange() throws Exception {
        // Fine is a JSON string here, yet the row is still expected to show ￥80.
        ToolsSupport.reply(replies, PATH, "{\"status\":1,\"datas\":[{\"Intro\":\"Wall crack\",\"Date\":\"2024-03-05\",\"Fine\":\"80\"}]}");
        Intent intent = new Intent();
        intent.putExtra("title", "整改状态");
        intent.putExtra("searchId", 12);
        intent.putExtra("key", "k2");
        intent.putExtra("startDate", "2024-03-01");
        intent.putExtra("endDate", "2024-03-31");
        // No year extra is set, so the request is expected to carry the begin date and no year.
        ZenreLiaStateActivity activity = Robolectric.buildActivity(ZenreLiaStateActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.lv_list);
        // One item gives two rows, and the item sits at position 1.
        ToolsSupport.waitFor(() -> list.getAdapter().getCount() == 2);

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Wall crack", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2024-03-05", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("￥80", ((TextView) row.findViewById(R.id.tv_fine)).getText().toString());
        // The key parameter comes straight from the key extra.
        assertEquals("k2", ToolsSupport.param(server, "/" + PATH, "key"));
        assertEquals("2024-03-01", ToolsSupport.param(server, "/" + PATH, "begin"));
        assertNull(ToolsSupport.param(server, "/" + PATH, "year"));
    }
}
