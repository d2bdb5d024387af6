/*
 * Opens the material-acceptance screen for customer 501 and switches it to the teammates' tab.
 * That tab loads node info with typeId 1 and shows it in a RecyclerView. From a row's add button
 * the test follows the pictures into PicListsGradviewActivity, and from one grid cell into
 * PicViewActivity. Each step reads the intent the previous screen started and builds the next
 * activity from it. The teammates helper finds the tab's fragment through the support fragment
 * manager, because the activity holds no field for it.
 */
package com.daltavia.app.modules.crm.documentary_new;

import static com.daltavia.app.modules.crm.CrmTestSupport.await;
import static com.daltavia.app.modules.crm.CrmTestSupport.awaitRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.crm.CrmTestSupport;
import com.daltavia.app.modules.crm.documentary_new.fragments.PicListsGradviewActivity;
import com.daltavia.app.modules.crm.documentary_new.fragments.PicViewActivity;
import com.daltavia.app.modules.crm.documentary_new.fragments.TeammateShotFragment;
import com.selleto.lib.common.component.TestApp;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DocumentaryMaterialAcceptanceActivityTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Builds five image entries, i1 to i5, each with a big and a small URL and type 0.
        StringBuilder images = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            images.append(i > 1 ? "," : "").append("{\"Id\":\"i").append(i)
                    .append("\",\"ImgUrl\":\"http://img/").append(i).append(".jpg\",\"SmallImgUrl\":\"http://img/s").append(i).append(".jpg\",\"type\":0}");
        }
        // The top-level Fine 50 and Integral 5 feed the page summary. The single item carries the
        // five images and one video.
        CrmTestSupport.reply(replies, "CRM/CeLueDetailsNodeInfo.aspx", "{\"Code\":0,\"Data\":{\"Fine\":50,\"Integral\":5,\"Item\":["
                + "{\"Id\":7,\"Title\":\"水电验收\",\"StatusName\":\"已拍摄\",\"Fine\":10,\"Integral\":2,\"ImgList\":[" + images + "],"
                + "\"Video\":[{\"VideoUrl\":\"http://v/1.mp4\",\"VideoImg\":\"http://v/1.jpg\",\"VideoDuration\":12,\"type\":0}]}]}}");
        server = StubServer.forTests(replies);
    }

    /** Opened with the customer's id as the documentary gives it: teammates' shots, their pictures, one picture. */
    @Test
    public void showsTeammatesShotsAndPictures() throws Exception {
        CrmTestSupport.signIn();
        DocumentaryMaterialAcceptanceActivity activity = Robolectric.buildActivity(DocumentaryMaterialAcceptanceActivity.class,
                new Intent().putExtra("ID", 501)).setup().get();
        // Switching to the teammates' tab sends the request with typeId 1 for the customer id
        // given in the "ID" extra.
        activity.findViewById(R.id.rb_teammate_check).performClick();
        awaitRequest(server, "CRM/CeLueDetailsNodeInfo.aspx", "\"customer_id\":\"501\"", "\"typeId\":\"1\"");
        View page = teammates(activity).getView();
        TextView summary = page.findViewById(R.id.myshot_tv);
        await(() -> summary.getText().toString().equals("罚款：50元，积分：5"));
        RecyclerView rows = page.findViewById(R.id.content_view);
        // A RecyclerView creates its rows only during layout; without this measure and layout,
        // findViewHolderForAdapterPosition(0) returns null. A height of 4000 leaves room for row
        // 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已拍摄", ((TextView) row.findViewById(R.id.item_time)).getText().toString());
        // With five images in the row, the third preview is shown.
        assertEquals(View.VISIBLE, row.findViewById(R.id.pv_3).getVisibility());

        row.findViewById(R.id.pv_add).performClick();
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicListsGradviewActivity.class.getName(), pictures.getComponent().getClassName());
        // From 1 marks that the pictures were opened from the teammates' tab.
        assertEquals(1, pictures.getIntExtra("From", -1));
        PicListsGradviewActivity grid = Robolectric.buildActivity(PicListsGradviewActivity.class, pictures).setup().get();
        GridView cells = grid.findViewById(R.id.headerGridView);
        // One cell for each of the five images in the reply.
        assertEquals(5, cells.getAdapter().getCount());
        // The upload action is hidden in this view.
        assertEquals(View.GONE, grid.findViewById(R.id.upload_tv).getVisibility());
        // The click goes to the cell's image view at index 2, and that index is passed on as the
        // "Postion" extra, spelled as the screen reads it.
        cells.getAdapter().getView(2, null, cells).findViewById(R.id.iv_content).performClick();
        Intent one = shadowOf(grid).getNextStartedActivity();
        assertEquals(PicViewActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(2, one.getIntExtra("Postion", -1));
        // Only checks that the single-picture screen starts from this intent without throwing.
        Robolectric.buildActivity(PicViewActivity.class, one).setup();
    }

    /**
     * Returns the first attached TeammateShotFragment; it fails the test if the tab's fragment was
     * never added.
     */
    private static TeammateShotFragment teammates(DocumentaryMaterialAcceptanceActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TeammateShotFragment) {
                return (TeammateShotFragment) fragment;
            }
        }
        throw new AssertionError("no teammates' page");
    }
}
