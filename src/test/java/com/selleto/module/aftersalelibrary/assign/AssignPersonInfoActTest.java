/*
 * Tests assigning an order: the screen opens with a photos-folder id, refuses to send until the
 * after-sales person and the engineering manager are chosen, then sends all fields and finishes.
 * Each picker is answered through the shadow activity rather than run, and the Assign reply is
 * written once for the class.
 */
package com.selleto.module.aftersalelibrary.assign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.person.PersonListResponse;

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
public class AssignPersonInfoActTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    private static final String ASSIGN = "/AfterSales/Assign";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        ToolsSupport.reply(replies, ASSIGN, "{\"status\":1}");
    }

    /**
     * Clicks a row, asserts it opened the expected picker, then returns result to the screen with
     * RESULT_OK as if that picker had done so.
     */
    private static void answer(Activity activity, int row, Class<?> picker, Intent result) {
        activity.findViewById(row).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        shadow.receiveResult(started, Activity.RESULT_OK, result);
    }

    /** Assigning an order's after-sales person and engineering manager, as the list's "指派" opens it. */
    @Test
    public void assignsThePersonAndTheManager() throws Exception {
        ToolsSupport.login(Role.COMPANY.getCode());
        // The folder id 55 is expected back as PhotosFolderId.
        Intent intent = new Intent().putExtra(AssignPersonInfoAct.PHOTOSFOLDERId, 55);
        AssignPersonInfoAct activity = Robolectric.buildActivity(AssignPersonInfoAct.class, intent).setup().get();
        // With nothing chosen, sending only shows the toast for the first missing field.
        activity.findViewById(com.selleto.lib.common.R.id.lly_right_text).performClick();
        assertEquals("请选择售后人员", ToolsSupport.toast());

        PersonListResponse.UserListBean person = new PersonListResponse.UserListBean();
        person.userId = 21;
        ArrayList<PersonListResponse.UserListBean> people = new ArrayList<>();
        people.add(person);
        // One chosen person with id 21, under the extra key the screen reads.
        answer(activity, R.id.ly_product, AssignASPersonActivity.class, new Intent().putParcelableArrayListExtra("EXTRA_RESULT_USER", people));
        activity.findViewById(com.selleto.lib.common.R.id.lly_right_text).performClick();
        // With the person set, the next missing field is the manager.
        assertEquals("请选择工程部经理", ToolsSupport.toast());

        // The id "41" of the selection is what is later sent as gcbUserId.
        answer(activity, R.id.ly_gcb, SelectGcbManagerActivity.class, new Intent().putExtra("SelectObject", new SelectObject("Boss", "41")));
        ((EditText) activity.findViewById(R.id.ed_price)).setText("300");
        // The date wheel reports today's date as soon as it opens.
        activity.findViewById(R.id.ly_date).performClick();
        // No earlier tap reached the server, since each stopped at a missing field.
        assertNull(ToolsSupport.request(server, ASSIGN));

        activity.findViewById(com.selleto.lib.common.R.id.lly_right_text).performClick();
        ToolsSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("55", ToolsSupport.param(server, ASSIGN, "PhotosFolderId"));
        assertEquals("21", ToolsSupport.param(server, ASSIGN, "afterSalesUserId"));
        assertEquals("41", ToolsSupport.param(server, ASSIGN, "gcbUserId"));
        // The typed price is sent unchanged.
        assertEquals("300", ToolsSupport.param(server, ASSIGN, "price"));
    }
}
