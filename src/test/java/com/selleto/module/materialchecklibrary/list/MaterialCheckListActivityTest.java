/*
 * Tests the material check list screen against a stub HTTP server that answers each API path from
 * a JSON file written by ToolsSupport.reply into one folder shared by the whole class. The list
 * request is keyed by the site id from the bundle. The tests check the rows drawn from the reply,
 * setting an expected delivery through a dialog that posts the material's folder id and quantity,
 * opening a material's checks, a reload with no rows, and the budget check behind the add button.
 * Loading is asynchronous, so each step polls with ToolsSupport.waitFor. A reply written by one
 * test stays in place for the next, which is why one test puts the list reply back in a finally
 * block.
 */
package com.selleto.module.materialchecklibrary.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.materialchecklibrary.R;
import com.selleto.module.materialchecklibrary.manager_list.MaterialManagerListActivity;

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
public class MaterialCheckListActivityTest {

    /**
     * A class rule makes one folder for all tests, so the server and any reply files outlive each
     * single test.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    /**
     * The API paths the stub answers for the list load and for setting a delivery date.
     */
    private static final String LIST = "/api/Distribution/MaterialDispatchList.aspx";
    private static final String SET_DATE = "/newapi/JJJian/SetDistributionPSDate.aspx";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // One server for the whole class; it records every request, and ToolsSupport.param reads
        // the parameters back from it.
        server = StubServer.forTests(replies);
        // One material with budget 20, folder id 66, not yet set and with an empty set time; this
        // gives the "not set" label and the 20 shown in the dialog.
        ToolsSupport.reply(replies, LIST, "{\"status\":1,\"datas\":{\"startsTime\":\"2024-03-01 08:00\",\"endTime\":\"2024-06-01 08:00\",\"numberDay\":92,"
                + "\"listData\":[{\"materialName\":\"Tiles\",\"serialNumber\":\"T-1\",\"budgetnumber\":20,\"roomNumber\":18,\"photosFolderId\":\"66\","
                + "\"isSetGoods\":0,\"setGoodsTime\":\"\"}]}}");
        // Status 1 accepts any delivery date that is set.
        ToolsSupport.reply(replies, SET_DATE, "{\"status\":1}");
    }

    @Test
    public void listsTheMaterialsSetsADeliveryAndOpensTheirChecks() throws Exception {
        // Each test logs in with this role before the screen is built.
        ToolsSupport.login(Role.JIAN_LI.getCode());
        MaterialCheckListActivity.MaterialCheckListBundle bundle = new MaterialCheckListActivity.MaterialCheckListBundle();
        bundle.JJId = "9";
        bundle.JJName = "Site A";
        Intent intent = new Intent().putExtra(MaterialCheckListActivity.EXTRA_BUNDLE, bundle);
        MaterialCheckListActivity activity = Robolectric.buildActivity(MaterialCheckListActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.rv_list);
        // The reply holds one material, yet the adapter count waited for is 2, and the material is
        // read at position 1.
        ToolsSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The list request must carry the bundle's site id 9 as JJID.
        assertEquals("9", ToolsSupport.param(server, LIST, "JJID"));
        // The finish label shows only the date part of endTime, with the time left out.
        assertEquals("竣工：2024-06-01", ((TextView) activity.findViewById(R.id.tv_finish_date)).getText().toString());
        // A null convertView makes the adapter build a fresh row from its current data.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Tiles", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("(未设置)", ((TextView) row.findViewById(R.id.tv_status_set_date)).getText().toString());
        // the shown row's "expected delivery" label keeps its room beside the "set time" button
        ToolsSupport.waitFor(() -> list.getChildCount() == 2);
        // The label sits as the first child of the parent of the status view; its positive width
        // shows the set-time button does not squeeze it to nothing.
        ViewGroup delivery = (ViewGroup) list.getChildAt(1).findViewById(R.id.tv_status_set_date).getParent();
        assertTrue(delivery.getChildAt(0).getWidth() > 0);

        // An expected delivery with its quantity.
        row.findViewById(R.id.ll_set_time).performClick();
        // The dialog opened from the row's set-time area is pre-filled with the reply's budget
        // number 20; the quantity is then changed to 24.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("20", ((TextView) dialog.findViewById(R.id.tv_budget_num)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_num)).setText("24");
        dialog.findViewById(R.id.btn_commit).performClick();
        // Blocks until the server has received the set-date request, which must carry folder id 66
        // and quantity 24.
        ToolsSupport.awaitRequest(server, SET_DATE);
        assertEquals("66", ToolsSupport.param(server, SET_DATE, "PhotosFolderId"));
        assertEquals("24", ToolsSupport.param(server, SET_DATE, "XgCNum"));
        // Each poll builds a new row, so the wait ends only once the adapter's data shows the new
        // quantity 24.
        ToolsSupport.waitFor(() -> "24".equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_num_budget)).getText().toString()));

        // Tapping the material opens its checks, passing folder id 66 as stepId and the site id as
        // the number 9.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialManagerListActivity.class.getName(), next.getComponent().getClassName());
        MaterialManagerListActivity.BundleData data = next.getParcelableExtra(MaterialManagerListActivity.EXTRA_BUNDLE);
        assertEquals("66", data.stepId);
        assertEquals(9, data.jjId);
    }

    /** A reload whose answer carries no rows keeps the rows on screen usable. */
    @Test
    public void aReloadWithoutRowsKeepsTheShownRowsUsable() throws Exception {
        ToolsSupport.login(Role.JIAN_LI.getCode());
        MaterialCheckListActivity.MaterialCheckListBundle bundle = new MaterialCheckListActivity.MaterialCheckListBundle();
        bundle.JJId = "9";
        bundle.JJName = "Site A";
        Intent intent = new Intent().putExtra(MaterialCheckListActivity.EXTRA_BUNDLE, bundle);
        MaterialCheckListActivity activity = Robolectric.buildActivity(MaterialCheckListActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.rv_list);
        ToolsSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        shadowOf(list).performItemClick(1);
        Intent checks = shadowOf(activity).getNextStartedActivity();
        // Keeps the current list reply so it can be written back; other tests share the same file.
        String rows = new String(java.nio.file.Files.readAllBytes(new File(replies, LIST + ".json").toPath()), "UTF-8");
        try {
            // A reply with dates but no listData, put in place before the result arrives.
            ToolsSupport.reply(replies, LIST, "{\"status\":1,\"datas\":{\"startsTime\":\"2024-03-01 08:00\",\"endTime\":\"2024-07-01 08:00\",\"numberDay\":122}}");
            // back from a material's checks with a change: the list reloads
            shadowOf(activity).receiveResult(checks, android.app.Activity.RESULT_OK, null);
            final TextView finish = activity.findViewById(R.id.tv_finish_date);
            // The new finish date shows that the reload has been applied.
            ToolsSupport.waitFor(() -> "竣工：2024-07-01".equals(finish.getText().toString()));
        } finally {
            // Puts the original rows back even if the wait fails, so later tests in the class
            // still get them.
            ToolsSupport.reply(replies, LIST, rows);
        }

        // After the empty reload, position 1 must still open the material's checks.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialManagerListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** "+" opens the add-material page only for a site bound to a material budget. */
    @Test
    public void addingMaterialNeedsABoundBudget() throws Exception {
        ToolsSupport.login(Role.JIAN_LI.getCode());
        MaterialCheckListActivity.MaterialCheckListBundle bundle = new MaterialCheckListActivity.MaterialCheckListBundle();
        bundle.JJId = "9";
        bundle.JJName = "Site A";
        Intent intent = new Intent().putExtra(MaterialCheckListActivity.EXTRA_BUNDLE, bundle);
        MaterialCheckListActivity activity = Robolectric.buildActivity(MaterialCheckListActivity.class, intent).setup().get();

        // Status 0 with a message makes the add button show that message as a toast and open
        // nothing.
        ToolsSupport.reply(replies, "/api/EJMaterial/IsBindMaterialBudget.aspx", "{\"status\":0,\"msg\":\"未绑定预算\"}");
        activity.findViewById(com.selleto.lib.common.R.id.id_add_btn).performClick();
        ToolsSupport.waitFor(() -> "未绑定预算".equals(ToolsSupport.toast()));

        // Status 1 with a budget id opens the add-material page; this reply stays in place for
        // later tests in the class.
        ToolsSupport.reply(replies, "/api/EJMaterial/IsBindMaterialBudget.aspx", "{\"status\":1,\"ysId\":12}");
        activity.findViewById(com.selleto.lib.common.R.id.id_add_btn).performClick();
        ToolsSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMaterialWebViewActivity.class.getName(), next.getComponent().getClassName());
    }
}
