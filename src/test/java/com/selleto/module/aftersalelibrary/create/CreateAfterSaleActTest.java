/*
 * Robolectric tests for the after-sale order form, run end to end against a StubServer whose
 * replies are files written into a temporary folder. Each test logs in as a company user and fills
 * the form by clicking its rows and feeding results back into the pickers those rows start. It
 * then commits and reads the parameters the server recorded for the create or update path. The
 * folder, server and replies are static and shared by every test in the class, so a test that
 * changes a reply must put it back.
 */
package com.selleto.module.aftersalelibrary.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.clerk.SelectClerkActivity;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.aftersalelibrary.assign.AssignASPersonActivity;
import com.selleto.module.aftersalelibrary.assign.SelectGcbManagerActivity;
import com.selleto.module.person.PersonListResponse;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CreateAfterSaleActTest {

    /**
     * The class rule creates the folder before startServer runs and deletes it after the last
     * test, so the replies written into it last for the whole class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    private static final String CREATE = "/AfterSales/CreateAfterSales";
    private static final String UPDATE = "/AfterSales/UpdateAfterSalesInfo";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        // Both save paths answer status 1 by default, and every test relies on this success reply
        // unless it replaces it for itself.
        ToolsSupport.reply(replies, CREATE, "{\"status\":1}");
        ToolsSupport.reply(replies, UPDATE, "{\"status\":1}");
    }

    @Before
    public void setUp() {
        ToolsSupport.login(Role.COMPANY.getCode());
    }

    /** Taps a row and answers the picker it opens. */
    private static void pick(Activity activity, int row, Class<?> picker, Intent result) {
        // Clicking the row must start exactly the given picker; that intent is then answered with
        // RESULT_OK and result, which the activity receives as if the picker had returned it.
        activity.findViewById(row).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivity();
        // A row that opened a different screen fails here with both class names, and a row that
        // started nothing gives a null intent and fails on getComponent.
        assertEquals(picker.getName(), started.getComponent().getClassName());
        shadow.receiveResult(started, Activity.RESULT_OK, result);
    }

    private static Intent picked(String title, String id) {
        // Pickers hand back their choice under the key SelectObject; the title becomes the shown
        // name and the id the value sent, as the jjId and jjName checks below show.
        return new Intent().putExtra("SelectObject", new SelectObject(title, id));
    }

    @Test
    public void createsAnOrderOnceThePeopleArePicked() throws Exception {
        CreateAfterSaleAct activity = Robolectric.buildActivity(CreateAfterSaleAct.class).setup().get();
        // With only the site chosen, the first commit is refused and the toast asks for the
        // after-sales person.
        pick(activity, R.id.ly_product, SelectJJActivity.class, picked("Site A", "9"));
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择售后人员..", ToolsSupport.toast());

        // The person picker returns a parcelable list under EXTRA_RESULT_USER; one entry is
        // enough, and its userId and nickname become the sent id and the shown name.
        PersonListResponse.UserListBean person = new PersonListResponse.UserListBean();
        person.userId = 21;
        person.userNickName = "Li";
        ArrayList<PersonListResponse.UserListBean> people = new ArrayList<>();
        people.add(person);
        pick(activity, R.id.ly_saleman, AssignASPersonActivity.class, new Intent().putParcelableArrayListExtra("EXTRA_RESULT_USER", people));
        pick(activity, R.id.ly_AfterSaleClerk, SelectClerkActivity.class, picked("Clerk", "31"));
        pick(activity, R.id.ly_gcb, SelectGcbManagerActivity.class, picked("Boss", "41"));
        ((EditText) activity.findViewById(R.id.ed_price)).setText("300");
        ((EditText) activity.findViewById(R.id.tv_intro)).setText("Leak");
        assertEquals("Li", ((TextView) activity.findViewById(R.id.tv_saleman)).getText().toString());

        // The create reply arrives asynchronously, so the test waits for the activity to finish
        // before reading the result code and the recorded request.
        activity.findViewById(R.id.btn_commit).performClick();
        ToolsSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Each parameter comes from a picker result or an edit: site id 9 and its title give jjId
        // and jjName, userId 21 gives afterSalesUserId, 41 gives gcbUserId, 31 gives
        // afterSalesClerkUserId, and the typed 300 gives price.
        assertEquals("9", ToolsSupport.param(server, CREATE, "jjId"));
        assertEquals("Site A", ToolsSupport.param(server, CREATE, "jjName"));
        assertEquals("21", ToolsSupport.param(server, CREATE, "afterSalesUserId"));
        assertEquals("41", ToolsSupport.param(server, CREATE, "gcbUserId"));
        assertEquals("31", ToolsSupport.param(server, CREATE, "afterSalesClerkUserId"));
        assertEquals("300", ToolsSupport.param(server, CREATE, "price"));
    }

    /** The list's "修改" opens the order filled in and sends it back as an update. */
    @Test
    public void editsAnExistingOrder() throws Exception {
        // Edit mode loads the stored order from GetAfterSalesInfo, so this reply must be in place
        // before the activity is built; its fields prefill the pickers and edits.
        ToolsSupport.reply(replies, "/AfterSales/GetAfterSalesInfo", "{\"status\":1,\"datas\":{\"AfterSalesUserId\":21,\"AfterSalesUserName\":\"Li\","
                + "\"GcbUserId\":41,\"GcbUserName\":\"Boss\",\"AfterSalesClerkUserId\":31,\"AfterSalesClerkUserName\":\"Clerk\",\"Price\":300,"
                + "\"RectifyDay\":3,\"Intro\":\"Leak\",\"Responsible\":\"业主\"}}");
        // AfterSalteType 2 with AfterSalesId 5 opens order 5 for editing, and that id must come
        // back as AfterSalesId in the update.
        Intent intent = new Intent().putExtra("AfterSalteType", 2).putExtra("AfterSalesId", 5);
        CreateAfterSaleAct activity = Robolectric.buildActivity(CreateAfterSaleAct.class, intent).setup().get();
        final EditText intro = activity.findViewById(R.id.tv_intro);
        // The prefill arrives asynchronously, and waiting for the loaded intro keeps the test's
        // own edit from being overwritten by it.
        ToolsSupport.waitFor(() -> "Leak".equals(intro.getText().toString()));

        intro.setText("Leak again");
        activity.findViewById(R.id.btn_commit).performClick();
        ToolsSupport.waitFor(activity::isFinishing);
        assertEquals("5", ToolsSupport.param(server, UPDATE, "AfterSalesId"));
        assertEquals("Leak again", ToolsSupport.param(server, UPDATE, "intro"));
        assertEquals("Li", ToolsSupport.param(server, UPDATE, "AfterSalesUserName"));
        // The update carries the person's name but no jjId, because edit mode does not send the
        // site.
        assertNull(ToolsSupport.param(server, UPDATE, "jjId"));
    }

    /** An update the server refuses keeps the edited form open and shows the server's reason. */
    @Test
    public void aRefusedEditKeepsTheForm() throws Exception {
        ToolsSupport.reply(replies, "/AfterSales/GetAfterSalesInfo", "{\"status\":1,\"datas\":{\"AfterSalesUserId\":21,\"AfterSalesUserName\":\"Li\","
                + "\"GcbUserId\":41,\"GcbUserName\":\"Boss\",\"AfterSalesClerkUserId\":31,\"AfterSalesClerkUserName\":\"Clerk\",\"Price\":300,"
                + "\"RectifyDay\":3,\"Intro\":\"Leak\",\"Responsible\":\"业主\"}}");
        // Replaces the shared success reply with a refusal that has status 0 and a message, and
        // the form is expected to show that message unchanged.
        ToolsSupport.reply(replies, UPDATE, "{\"status\":0,\"msg\":\"已结单，不能修改\"}");
        // The finally block restores the success reply whatever happens, because other tests in
        // the class may run after this one and expect updates to succeed.
        try {
            Intent intent = new Intent().putExtra("AfterSalteType", 2).putExtra("AfterSalesId", 5);
            CreateAfterSaleAct activity = Robolectric.buildActivity(CreateAfterSaleAct.class, intent).setup().get();
            final EditText intro = activity.findViewById(R.id.tv_intro);
            ToolsSupport.waitFor(() -> "Leak".equals(intro.getText().toString()));

            intro.setText("Leak again");
            activity.findViewById(R.id.btn_commit).performClick();
            // A refusal does not close the form: the test waits for the server's message in a
            // toast, then checks that the screen is still open and still holds the user's edit.
            ToolsSupport.waitFor(() -> "已结单，不能修改".equals(ToolsSupport.toast()));
            assertFalse(activity.isFinishing());
            assertEquals("Leak again", intro.getText().toString());
        } finally {
            ToolsSupport.reply(replies, UPDATE, "{\"status\":1}");
        }
    }
}
