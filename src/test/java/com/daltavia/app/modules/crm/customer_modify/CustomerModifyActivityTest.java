/*
 * Drives the customer edit screen against reply files for the customer record and the option
 * lists. One test covers the whole path: the screen loads, a house type is picked on
 * SelectActivity and returned through receiveResult, a date is chosen in a dialog, and the form is
 * saved as an update request. The other test checks that saving stops at each bad field in turn
 * and sends no update. The server and its reply folder are built once for the class.
 */
package com.daltavia.app.modules.crm.customer_modify;

import static com.daltavia.app.modules.crm.CrmTestSupport.await;
import static com.daltavia.app.modules.crm.CrmTestSupport.awaitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.view.View;

import com.daltavia.app.R;
import com.daltavia.app.modules.crm.CrmTestSupport;
import com.daltavia.app.modules.crm.customer_add.SelectActivity;
import com.selleto.lib.common.component.TestApp;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerModifyActivityTest {
    /**
     * A class rule keeps the reply folder for all the tests in the class, because the server
     * started once in startServer reads from it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        CrmTestSupport.reply(replies, "CRM/CustomerInfo.aspx", "{\"Code\":0,\"Data\":{\"id\":88,\"name\":\"王先生\","
                + "\"tel\":\"13800000000\",\"xiaoqu\":\"阳光小区\",\"huxing\":\"三室\",\"shijian\":\"2030-06-15\"}}");
        // The order of this list decides the pick below: row 1 is the second entry, "两室".
        CrmTestSupport.reply(replies, "CRM/Model.aspx", "{\"Code\":0,\"Data\":{\"HouseTypeList\":"
                + "[{\"name\":\"三室\",\"id\":\"1\"},{\"name\":\"两室\",\"id\":\"2\"}],\"TypeList\":[],\"StyleList\":[]}}");
        server = StubServer.forTests(replies);
    }

    /** Opened from the documentary with the customer id: loads, picks a house type and a date, saves. */
    @Test
    public void modifiesCustomer() throws Exception {
        CrmTestSupport.signIn();
        CustomerModifyActivity activity = Robolectric.buildActivity(CustomerModifyActivity.class,
                new Intent().putExtra("customer_id", 88)).setup().get();
        // Waits until the CustomerInfo reply has filled the form, so that later edits are not
        // overwritten by it.
        await(() -> "王先生".equals(activity.name.getText().toString()));
        awaitRequest(server, "CRM/CustomerInfo.aspx", "\"method\":\"select\"", "\"customer_id\":\"88\"");
        awaitRequest(server, "CRM/Model.aspx", "\"method\":\"select\"");
        // The house-type picker needs this list, which is filled from the Model reply, before its
        // click can start SelectActivity.
        await(() -> activity.houseTypeList != null);

        activity.chooseHouseType.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), pick.getComponent().getClassName());
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, pick).setup().get();
        ListView rows = select.findViewById(R.id.rv_communicate);
        assertEquals(2, rows.getAdapter().getCount());
        // Clicking position 1 selects "两室" and finishes SelectActivity with that choice as its
        // result.
        rows.performItemClick(null, 1, 1);
        assertTrue(select.isFinishing());
        // Hands SelectActivity's result back to the edit screen under the same request intent, as
        // onActivityResult would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("两室", activity.houseType.getText().toString());

        activity.renovationDate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms without moving the picker, so the date stays at the loaded 2030-06-15; the
        // pattern allows the month with or without a leading zero.
        dialog.findViewById(R.id.submit_tv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.renovationDate.getText().toString().matches("2030-0?6-15"));

        activity.findViewById(R.id.lly_right_text).performClick();
        // The update keeps the loaded name, carries the newly picked house type and adds the
        // signed-in user's id.
        awaitRequest(server, "CRM/CustomerInfo.aspx", "\"method\":\"update\"", "\"customer_id\":\"88\"",
                "\"name\":\"王先生\"", "\"huxing\":\"两室\"", "\"user_id\":\"1001\"");
        // After a successful save the screen finishes with RESULT_OK.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Saving stops at the first bad field: no name, then a bad mobile number, then no village. */
    @Test
    public void checksFormBeforeSaving() throws Exception {
        CrmTestSupport.signIn();
        CustomerModifyActivity activity = Robolectric.buildActivity(CustomerModifyActivity.class,
                new Intent().putExtra("customer_id", 89)).setup().get();
        // Every customer id gets the same CustomerInfo reply, so id 89 also loads a name; waiting
        // keeps that load from refilling the fields cleared below.
        await(() -> activity.name.length() > 0);
        View save = activity.findViewById(R.id.lly_right_text);
        activity.name.setText("");
        save.performClick();
        assertEquals("请填写客户姓名！", ShadowToast.getTextOfLatestToast());
        activity.name.setText("王先生");
        // A seven-digit number fails the mobile format check.
        activity.tel.setText("1380000");
        save.performClick();
        assertEquals("输入的手机格式不正确！", ShadowToast.getTextOfLatestToast());
        activity.tel.setText("13800000000");
        activity.village.setText("");
        save.performClick();
        assertEquals("请填写小区名称！", ShadowToast.getTextOfLatestToast());
        // No save went through, so no update request for customer 89 was ever logged.
        for (String line : server.requests()) {
            assertFalse(line.contains("\"customer_id\":\"89\"") && line.contains("\"method\":\"update\""));
        }
    }
}
