/*
 * Robolectric tests for the material details screen of a worksite, driven against a stub server
 * whose canned replies are written once for the whole class. Each test opens the screen with a
 * worksite bundle, waits for the single distribution row to load, then presses one of that row's
 * buttons and confirms the dialog it opens. The outcome is read back from the requests the stub
 * server recorded, always taking the most recent DistributionExamine request. The server and its
 * reply folder are static and shared, so requests from both tests pile up in one record.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.last;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.selleto.lib.common.component.TestApp;

/**
 * Runs on the Robolectric runner with TestApp as the application, so activities can be built and
 * clicked without a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MaterialsDetailsActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Static and started once, so its request record spans both tests and is never cleared between
     * them.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // One distribution item, id 55, so the list holds exactly one row past its headers; the
        // refusal test expects that id in its request.
        reply(replies, "Material/GetDistributionMaterial.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"JJId\":12,\"JJName\":\"幸福小区3栋\","
                + "\"StartDate\":\"2024/5/1\",\"PbDateTime\":\"2024/8/1\",\"Duration\":90,\"Person\":[],\"DistributionMaterialItem\":["
                + "{\"DistributionId\":55,\"UserNickName\":\"赵六\",\"GoodsTypeName\":\"瓷砖\",\"PhotosFolderId\":34,"
                + "\"StrUpdateDate\":\"2024-05-10\",\"StrCreateDate\":\"2024-05-01\",\"Record\":[\"5月1日 下单\"]}]}}");
        // A bare success status, enough for both the restock and the refusal submissions to
        // complete.
        reply(replies, "Material/DistributionExamine.json", "{\"status\":1,\"msg\":\"\"}");
        StringBuilder items = new StringBuilder();
        // Builds thirty items joined by commas: i = 1 adds no comma and i = 2 onward prepend one,
        // so the array reads {…1},{…2},…,{…30} with no trailing comma.
        for (int i = 1; i <= 30; i++) {
            items.append(i > 1 ? "," : "").append("{\"MaterialId\":").append(i).append(",\"GoodsTypeName\":\"材料").append(i)
                    .append("\",\"BrandName\":\"\",\"BrandModelName\":\"\",\"CNum\":\"1\"}");
        }
        // Thirty entries are more than the restock dialog shows at once, which is the case the
        // restock test covers.
        reply(replies, "Material/GetMaterialByPhotosFolderId.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"MaterialItem\":[" + items + "]}}");
        server = StubServer.forTests(replies);
    }

    /**
     * A restock of a material list longer than the dialog sends every item.
     */
    @Test
    public void restocksLongMaterialList() throws Exception {
        // Signs in before the activity is built, because the screen's first request is made during
        // setup.
        VwlTestSupport.signIn(16);
        Bundle data = new Bundle();
        data.putInt(MaterialsDetailsBaseActivity.EXTRA_JJID, 12);
        data.putInt(MaterialsDetailsBaseActivity.GOODS_TYPEID, 16);
        data.putString(MaterialsDetailsBaseActivity.GOODSTYPENAME, "瓷砖");
        // The activity reads its worksite id, goods type id and goods type name from a Bundle
        // under the "data" extra, not from top-level extras.
        MaterialsDetailsActivity activity = Robolectric.buildActivity(MaterialsDetailsActivity.class,
                new Intent().putExtra("data", data)).setup().get();
        final ListView list = activity.findViewById(R.id.lv_list);
        // The adapter count includes header views, so "headers + 1" means the one distribution row
        // from the reply has arrived.
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);

        // Position getHeaderViewsCount() is the first data row; a fresh view is inflated for it so
        // its restock button can be clicked without layout.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.buhuo).performClick();
        // The dialog may exist before its contents are ready, so the wait also requires the commit
        // button to be present.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnCommit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCommit).performClick();
        // Waits specifically for a request carrying status "3", so it does not stop on an earlier
        // DistributionExamine request from the other test.
        await(() -> last(server.requests(), "DistributionExamine").contains("\"status\":\"3\""));
        String sent = last(server.requests(), "DistributionExamine");
        // The item list reaches the server as a JSON string nested in the request, so its quotes
        // arrive escaped; matching 材料1 followed by \" excludes 材料10 to 材料19, and 材料30 proves the
        // last item was sent too.
        assertTrue(sent, sent.contains("材料1\\\"") && sent.contains("材料30"));
    }

    /**
     * A distributed batch of a worksite is refused through the audit dialog with its remark.
     */
    @Test
    public void refusesBatchWithRemark() throws Exception {
        VwlTestSupport.signIn(16);
        Bundle data = new Bundle();
        data.putInt(MaterialsDetailsBaseActivity.EXTRA_JJID, 12);
        data.putInt(MaterialsDetailsBaseActivity.GOODS_TYPEID, 16);
        data.putString(MaterialsDetailsBaseActivity.GOODSTYPENAME, "瓷砖");
        MaterialsDetailsActivity activity = Robolectric.buildActivity(MaterialsDetailsActivity.class,
                new Intent().putExtra("data", data)).setup().get();
        final ListView list = activity.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);

        // The refusal button opens its audit dialog synchronously, so the latest dialog can be
        // taken straight away with no wait.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.noScreent).performClick();
        Dialog audit = ShadowDialog.getLatestDialog();
        assertEquals("不通过", ((TextView) audit.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) audit.findViewById(R.id.etReason)).setText("规格不符");
        audit.findViewById(R.id.btnCommit).performClick();
        // Waits for any DistributionExamine request; last() then picks the newest one, which is
        // this test's.
        await(() -> server.requests().toString().contains("DistributionExamine"));
        String sent = last(server.requests(), "DistributionExamine");
        // The id 55 comes from the canned reply, status "0" is the refusal, and the typed remark
        // is sent as intro.
        assertTrue(sent, sent.contains("\"distributionId\":\"55\"") && sent.contains("\"status\":\"0\"") && sent.contains("\"intro\":\"规格不符\""));
    }
}
