/*
 * Drives the add and modify customer screens in Robolectric against a stub server that answers
 * each path from a reply file in a class-wide temporary folder. The server is started once with
 * the form data replies. Tests then rewrite single replies, such as the phone check, just before
 * the action that requests them, so the reply on disk at request time decides what the screen
 * shows. Each test signs in, builds the screen, waits for the requests it expects by path and body
 * fragments, and then checks the views, the dialog or the activity result.
 */
package com.selleto.customer.activity;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.clickText;
import static com.selleto.customer.CustomerTestSupport.findText;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.R;
import com.selleto.lib.common.component.TestApp;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Adding a customer (with the check of its phone number) and modifying one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerAddActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept static so a test can replace a reply after the server has started, as the phone check
     * tests do.
     */
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // The strategy reply gives id 8, the strategy whose text the add test later types into the
        // form.
        reply(replies, "CRM/Model.aspx", "{\"Code\":0,\"Data\":{\"HouseTypeList\":[{\"name\":\"三室\",\"id\":\"1\"}],"
                + "\"TypeList\":[{\"name\":\"全包\",\"id\":\"2\"}],\"StyleList\":[{\"name\":\"现代\",\"id\":\"3\"}]}}");
        reply(replies, "CRM/CeLue.aspx", "{\"Code\":0,\"Data\":[{\"id\":\"8\",\"name\":\"标准跟单\"}]}");
        reply(replies, "CRM/Customer.aspx", "{\"Code\":0,\"Message\":\"\"}");
        // The stub answers every customer id with this same body, so the 502 test gets it too. It
        // has no qq field, which that test relies on.
        reply(replies, "CRM/CustomerInfo.aspx", "{\"Code\":0,\"Data\":{\"id\":501,\"name\":\"王先生\",\"tel\":\"13800000001\","
                + "\"xiaoqu\":\"阳光小区\",\"huxing\":\"三室\",\"celue\":8}}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    /**
     * Types the number and then reports lost focus straight to the field's listener, which is what
     * starts the phone check; setting the text alone sends no check.
     */
    private void leavePhone(Activity screen, String number) {
        EditText tel = screen.findViewById(R.id.tel);
        tel.setText(number);
        tel.getOnFocusChangeListener().onFocusChange(tel, false);
    }

    @Test
    public void addsACustomerAfterCheckingItsPhone() throws Exception {
        CustomerAddActivity screen = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
        // Both form lists must have been requested before the phone is entered, so the screen has
        // finished its startup loading.
        awaitRequest(server, "/CRM/Model.aspx", "\"method\":\"select\"");
        awaitRequest(server, "/CRM/CeLue.aspx", "\"company_id\":\"3\"");

        // IsAdd 0 is the reply that raises the already-registered warning. It is written before
        // leaving the field because the check reads whatever reply is on disk at that moment.
        reply(replies, "CRM/CheckCustomerTel.aspx", "{\"Code\":0,\"Data\":{\"IsAdd\":0}}");
        leavePhone(screen, "13800000001");
        awaitRequest(server, "/CRM/CheckCustomerTel.aspx", "\"tel\":\"13800000001\"");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "此号码已注册") != null);
        // Dismissed so the later click reaches the screen rather than the dialog.
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) screen.findViewById(R.id.name)).setText("王先生");
        ((TextView) screen.findViewById(R.id.documentaryStrategy)).setText("标准跟单");
        ((EditText) screen.findViewById(R.id.village)).setText("阳光小区");
        // The button label includes a trailing space and must match exactly.
        clickText(screen, "保存 ");
        // The insert must carry the typed name, the checked phone and company_id 3, all in one
        // body.
        awaitRequest(server, "/CRM/Customer.aspx", "\"method\":\"insert\"", "\"name\":\"王先生\"", "\"tel\":\"13800000001\"",
                "\"company_id\":\"3\"");
        // The screen finishes only after the insert reply is handled, so this is awaited rather
        // than asserted.
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aNewNumberRaisesNoWarning() throws Exception {
        // Written before the screen is built, replacing the IsAdd 0 reply another test may have
        // left in the shared folder.
        reply(replies, "CRM/CheckCustomerTel.aspx", "{\"Code\":0,\"Data\":{\"IsAdd\":1}}");
        CustomerAddActivity screen = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
        leavePhone(screen, "13900000009");
        awaitRequest(server, "/CRM/CheckCustomerTel.aspx", "\"tel\":\"13900000009\"");
        // give the reply time to arrive and be handled
        Thread.sleep(500);
        // Runs what the reply posted to the main thread, so a warning dialog would already exist
        // if one were going to be shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when no dialog was shown at all, or when the latest one lacks the warning text.
        assertTrue(latest == null || findText(latest.getWindow().getDecorView(), "此号码已注册") == null);
    }

    @Test
    public void modifyShowsTheStoredCustomer() throws Exception {
        CustomerModifyActivity screen = Robolectric.buildActivity(CustomerModifyActivity.class,
                new Intent().putExtra("customer_id", 501)).setup().get();
        // The int extra 501 must go out as the string "501".
        awaitRequest(server, "/CRM/CustomerInfo.aspx", "\"method\":\"select\"", "\"customer_id\":\"501\"");
        final EditText name = screen.findViewById(R.id.name);
        await(() -> "王先生".equals(name.getText().toString()));
        assertEquals("13800000001", ((EditText) screen.findViewById(R.id.tel)).getText().toString());
    }

    /** A field the stored customer lacks shows and saves as blank. */
    @Test
    public void modifySavesAbsentFieldsBlank() throws Exception {
        // No select is awaited here; the name appearing in the field shows that the reply was
        // handled.
        CustomerModifyActivity screen = Robolectric.buildActivity(CustomerModifyActivity.class,
                new Intent().putExtra("customer_id", 502)).setup().get();
        final EditText name = screen.findViewById(R.id.name);
        await(() -> "王先生".equals(name.getText().toString()));
        assertEquals("", ((EditText) screen.findViewById(R.id.qq)).getText().toString());
        clickText(screen, "保存 ");
        // Saving goes back to the info path as an update, with qq sent as an empty string because
        // the reply never had that field.
        awaitRequest(server, "/CRM/CustomerInfo.aspx", "\"method\":\"update\"", "\"customer_id\":\"502\"", "\"qq\":\"\"");
    }
}
