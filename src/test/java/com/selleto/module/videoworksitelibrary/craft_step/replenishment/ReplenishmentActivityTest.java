/*
 * Robolectric test of the replenishment screen, which picks a main material class and then sub
 * classes through two selector activities before submitting for a worksite. Both selectors load
 * from the same type-list endpoint, so the test rewrites that canned reply just before opening
 * each selector. The selector helper clicks a row, captures the started intent, builds the
 * selector from it and waits for its list. The caller then picks entries and feeds the selector's
 * result back into the replenishment activity, mimicking the round trip of startActivityForResult.
 * The final submission is checked in the stub server's request record.
 */
package com.selleto.module.videoworksitelibrary.craft_step.replenishment;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.last;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/**
 * Runs on the Robolectric runner with TestApp as the application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ReplenishmentActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept static, not local, because the test body rewrites the type-list reply between the two
     * selector steps.
     */
    private static File replies;
    private static StubServer server;
    /**
     * Shared by both selectors, so whichever reply is written last is what the next opened
     * selector receives.
     */
    private static final String TYPES = "Material/GetGoodsTypeList.json";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // Only the submit reply is written up front; type-list replies are written by the test
        // right before each selector opens.
        reply(replies, "Material/DistributionSupplement.json", "{\"status\":1,\"msg\":\"\"}");
        server = StubServer.forTests(replies);
    }

    /** Opens the selector that the row starts, hands its list back once loaded. */
    private static <T extends Activity> ListView selector(ReplenishmentActivity activity, int row, Class<T> type,
                                                         ShadowActivity.IntentForResult[] started) throws Exception {
        // The row click starts the selector for a result; the captured request goes into
        // started[0] so the caller can later deliver the picker's result under the same intent.
        activity.findViewById(row).performClick();
        started[0] = shadowOf(activity).getNextStartedActivityForResult();
        // Guards that the row launched the expected selector class before it is built.
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        // Building from the captured intent passes along whatever extras the replenishment screen
        // put there, such as the parent class id.
        T selector = Robolectric.buildActivity(type, started[0].intent).setup().get();
        // The selectors use a layout from the addworksite module, so the list id comes from that
        // module's R.
        final ListView list = selector.findViewById(com.selleto.module.addworksite.R.id.rv_communicate);
        // Both canned type lists hold two entries, so a count of 2 means the reply has been loaded
        // into the list.
        await(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    /**
     * A worksite's replenishment, as its craft step page opens it: a main class, then two of its
     * sub classes, are sent for the worksite.
     */
    @Test
    public void requestsSubClassesOfMainClass() throws Exception {
        VwlTestSupport.signIn(16);
        // The worksite id is passed as an int extra named "JJId".
        ReplenishmentActivity activity = Robolectric.buildActivity(ReplenishmentActivity.class,
                new Intent().putExtra("JJId", 12)).setup().get();
        // A one-element array acts as an out-parameter so the helper can hand back the started
        // intent alongside the list it returns.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

        // Must be written before the selector opens, since the selector requests its list during
        // setup.
        reply(replies, TYPES, "{\"status\":1,\"msg\":\"\",\"datas\":[{\"Id\":9,\"Name\":\"地面\"},{\"Id\":10,\"Name\":\"墙面\"}]}");
        ListView main = selector(activity, R.id.tr_material_mainclass, SelectMainClassActivity.class, started);
        // Position 1 is the second entry, id 10, which the main-class label then shows.
        main.performItemClick(null, 1, 0);
        // The list's context is the selector activity, whose result code and intent are read next.
        Activity picker = (Activity) main.getContext();
        // Delivers the selector's result back as if the system returned it.
        shadowOf(activity).receiveResult(started[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("墙面", ((TextView) activity.findViewById(R.id.tv_material_mainclass)).getText().toString());

        reply(replies, TYPES, "{\"status\":1,\"msg\":\"\",\"datas\":[{\"Id\":16,\"Name\":\"墙砖\"},{\"Id\":17,\"Name\":\"涂料\"}]}");
        ListView sub = selector(activity, R.id.tr_material_subclass, SelectSubClassActivity.class, started);
        // The sub-class request carries parentId 10, the id of the main class just picked.
        assertTrue(last(server.requests(), "GetGoodsTypeList").contains("\"parentId\":\"10\""));
        // Clicks the select view of both rows so that two sub classes are picked.
        for (int i = 0; i < 2; i++) {
            sub.getAdapter().getView(i, null, sub).findViewById(com.selleto.module.addworksite.R.id.lay_select_view).performClick();
        }
        picker = (Activity) sub.getContext();
        // The right-hand text of the title bar confirms the multiple choice and sets the
        // selector's result.
        picker.findViewById(com.selleto.lib.common.R.id.lly_right_text).performClick();
        shadowOf(activity).receiveResult(started[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Picked names are joined by commas in selection order.
        assertEquals("墙砖,涂料", ((TextView) activity.findViewById(R.id.tv_material_subclass)).getText().toString());

        activity.findViewById(R.id.btn_submit).performClick();
        // The screen finishes after a successful submit, so finishing marks that the request has
        // gone out.
        await(activity::isFinishing);
        String sent = last(server.requests(), "DistributionSupplement");
        // The sub-class ids 16 and 17 are sent comma-joined under goodsTypeIds, together with the
        // worksite id 12.
        assertTrue(sent, sent.contains("\"jjid\":\"12\"") && sent.contains("\"goodsTypeIds\":\"16,17\"") && sent.contains("\"userId\":\"7\""));
    }
}
