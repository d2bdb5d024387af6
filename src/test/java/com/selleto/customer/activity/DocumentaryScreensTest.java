/*
 * Checks the follow-up strategy screens against a stub server started once per class with three
 * canned replies: the strategy list and its settings, a listing's customers, and the material
 * acceptance screen with its shot items. Screens that follow one another are chained by building
 * the next activity from the intent the previous one started, so the extras handed on are exactly
 * the ones checked. The last test writes video files where the acceptance screen looks for them
 * and lays the RecyclerView out by hand. It then checks that the video chosen in one row survives
 * another row being bound again before the upload.
 */
package com.selleto.customer.activity;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.clickInLatestDialog;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.customer.CustomerTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selleto.customer.R;
import com.selleto.customer.bean.CeLueDetailsNodeInfoItemBean;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.config.FileConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The documentary (follow-up strategy) list with its settings, a listing's customers, and the
 * material acceptance of a customer's shots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DocumentaryScreensTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // One strategy with id 8, the id the settings and text notice screens are expected to
        // carry on.
        reply(replies, "CRM/CeLue.aspx", "{\"Code\":0,\"Data\":[{\"id\":\"8\",\"name\":\"标准跟单\"}]}");
        reply(replies, "CRM/ListingsCustomer.aspx", "{\"Code\":0,\"Data\":[{\"listings_name\":\"阳光小区\",\"house_type\":\"三室\","
                + "\"style\":\"现代\",\"node_name\":\"量房\"}]}");
        // Fine 20 and Integral 3 feed the summary line, and items 61 and 62 become the rows of the
        // acceptance list.
        reply(replies, "CRM/CeLueDetailsNodeInfo.aspx", "{\"Code\":0,\"Data\":{\"Fine\":20,\"Integral\":3,"
                + "\"Item\":[{\"Id\":61,\"Title\":\"量房\",\"ImgList\":[],\"Video\":[]},"
                + "{\"Id\":62,\"Title\":\"水电\",\"ImgList\":[],\"Video\":[]}]}}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    @Test
    public void strategyListLeadsToItsNoticeSettings() throws Exception {
        DocumentaryListActivity list = Robolectric.buildActivity(DocumentaryListActivity.class).setup().get();
        awaitRequest(server, "/CRM/CeLue.aspx", "\"method\":\"select\"", "\"company_id\":\"3\"");
        final ListView strategies = list.findViewById(R.id.lvList);
        await(() -> strategies.getAdapter().getCount() == 1);
        // Clicking the only strategy starts its settings with the reply's id as a string extra.
        strategies.performItemClick(strategies.getAdapter().getView(0, null, strategies), 0, 0);
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals("8", settings.getStringExtra("id"));

        // Built from the started intent itself, so the settings screen sees exactly what the list
        // handed it.
        DocumentarySetingActivity screen = Robolectric.buildActivity(DocumentarySetingActivity.class, settings).setup().get();
        screen.findViewById(R.id.role_chat).performClick();
        Intent text = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerTextNotifyActivity.class.getName(), text.getComponent().getClassName());
        // The strategy id is carried on again, now under celueId.
        assertEquals("8", text.getStringExtra("celueId"));
    }

    @Test
    public void listingCustomersAreListed() throws Exception {
        DocumentaryDeatilActivity screen = Robolectric.buildActivity(DocumentaryDeatilActivity.class,
                new Intent().putExtra("LISTINGS_ID_KEY", "12")).setup().get();
        // The LISTINGS_ID_KEY extra is sent as listings_id, and the first request asks for page 0.
        awaitRequest(server, "/CRM/ListingsCustomer.aspx", "\"listings_id\":\"12\"", "\"page\":\"0\"");
        final ListView rows = screen.findViewById(R.id.listview);
        // The adapter is checked for null first because it may only be set once the reply arrives.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // the only row is also the last, with its divider shown under it; its columns keep their room
        await(() -> rows.getChildCount() == 1);
        assertTrue(rows.getChildAt(0).findViewById(R.id.GoodTypeName).getWidth() > 0);
    }

    @Test
    public void materialAcceptanceShowsTheShotsOfTheCustomer() throws Exception {
        DocumentaryMaterialAcceptanceActivity screen = Robolectric.buildActivity(DocumentaryMaterialAcceptanceActivity.class,
                new Intent().putExtra("ID", 501)).setup().get();
        // The acceptance screen asks twice for the same customer, once with typeId 0 and once with
        // typeId 1; both requests must be sent.
        awaitRequest(server, "/CRM/CeLueDetailsNodeInfo.aspx", "\"customer_id\":\"501\"", "\"typeId\":\"0\"");
        awaitRequest(server, "/CRM/CeLueDetailsNodeInfo.aspx", "\"customer_id\":\"501\"", "\"typeId\":\"1\"");
        final TextView summary = screen.findViewById(R.id.myshot_tv);
        // Built from the reply's Fine of 20 and Integral of 3.
        await(() -> "罚款：20元，积分：3".equals(summary.getText().toString()));
    }

    @Test
    public void theVideoChosenInOneRowIsUploadedAfterAnotherRowIsBound() throws Exception {
        // Videos sit under a folder for customer 501, with one subfolder per item id; each file
        // gets a single byte, just enough to exist with content.
        String videos = FileConfig.getVideoBasePath() + "crm/7/501/";
        // each recorded video with its thumbnail
        for (String name : new String[]{"61/first.mp4", "61/first.jpg", "61/second.mp4", "61/second.jpg", "62/other.mp4", "62/other.jpg"}) {
            File file = new File(videos + name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1});
        }
        DocumentaryMaterialAcceptanceActivity screen = Robolectric.buildActivity(DocumentaryMaterialAcceptanceActivity.class,
                new Intent().putExtra("ID", 501)).setup().get();
        final RecyclerView shots = screen.findViewById(R.id.content_view);
        // The cast gives access to the adapter's data list, which the waits and the chosen file
        // name below read.
        final BaseQuickAdapter<CeLueDetailsNodeInfoItemBean, ?> rows = (BaseQuickAdapter<CeLueDetailsNodeInfoItemBean, ?>) shots.getAdapter();
        // a group title, then the rows of items 61 (two videos) and 62 (one video)
        await(() -> rows.getData().size() == 3 && rows.getData().get(1).Video.size() == 2);
        // RecyclerView binds rows during layout, and findViewHolderForAdapterPosition gives null
        // for rows not laid out, so the list is laid out before its rows are touched.
        layOut(shots);
        // the row of item 61 checks its second video; the user checks the first instead
        shots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_is_checked1_video).performClick();
        // Read after the click, the first video's file name is the one the upload must carry.
        String chosen = new File(rows.getData().get(1).Video.get(0).VideoUrl).getName();
        // the row of item 62 is bound again, as when it scrolls back into sight
        rows.notifyItemChanged(2);
        layOut(shots);
        // The upload goes out only after it is confirmed in its dialog.
        screen.findViewById(R.id.upload_tv).performClick();
        clickInLatestDialog("确认上传");
        // The upload for node 61 must name the video picked by hand, not the second one the row
        // started with.
        awaitRequest(server, "/CRM/CeLueDetailsNodeVideo.aspx", "\"NodeId\":\"61\"", chosen);
    }

    private static void layOut(View view) {
        // Exact specs give the list a fixed 1080 by 4000 pixel frame whatever its parent, so
        // measuring and layout do not depend on a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }
}
