/*
 * Tests the screen that lists the people for each stage of one material, against a stub server fed
 * from a folder shared by the class. The list request carries the material's folder id; the
 * reply's site info titles the top bar, and its user rows fill a LinearLayout in a fixed order, so
 * child 1 is the measuring stage. Tapping a row opens the shoot page with that stage's step and
 * role. The second test taps the row's pass switch, confirms in a popup found by its text, and
 * checks that a refused request leaves the switch, the popup and the screen's result unchanged.
 */
package com.selleto.module.materialchecklibrary.manager_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.materialchecklibrary.R;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MaterialManagerListActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    /**
     * The one path both tests load from; the reply written in startServer serves both.
     */
    private static final String MANAGERS = "/api/JJImgListsClps2.aspx";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        ToolsSupport.reply(replies, MANAGERS, "{\"status\":1,\"jjInfo\":{\"JJName\":\"Site A\",\"yName\":\"Wang\",\"startDay\":3},"
                + "\"userData\":[{\"userId\":31,\"userNickName\":\"Zhao\",\"roleId\":58,\"createDate\":\"2024-03-02\",\"intro\":\"Road 1\"},"
                + "{\"userId\":32,\"userNickName\":\"Qian\",\"roleId\":56}],\"topUserData\":[]}");
    }

    /** Each role's row shows who shoots that stage; a tapped row opens that stage's shoot page. */
    @Test
    public void showsTheStagesAndOpensTheMeasurersShootPage() throws Exception {
        ToolsSupport.login(Role.JIAN_LI.getCode());
        MaterialManagerListActivity.BundleData data = new MaterialManagerListActivity.BundleData();
        data.jjId = 9;
        data.stepId = "66";
        data.JJName = "Tiles";
        Intent intent = new Intent().putExtra(MaterialManagerListActivity.EXTRA_BUNDLE, data);
        final MaterialManagerListActivity activity = Robolectric.buildActivity(MaterialManagerListActivity.class, intent).setup().get();
        // The top bar shows the site name only after the reply has been applied, so the wait also
        // marks the end of loading.
        ToolsSupport.waitFor(() -> "Site A".equals(activity.mTopBar.getText()));

        // The request must send the bundle's stepId as photosFolderId.
        assertEquals("66", ToolsSupport.param(server, MANAGERS, "photosFolderId"));
        LinearLayout rows = activity.findViewById(R.id.lly_content);
        // Rows: manager, measurer, delivery, setter.
        assertEquals("Zhao", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("量房拍摄", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_step_name)).getText().toString());
        assertEquals("Qian", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_user_name)).getText().toString());

        // Tapping the measuring row passes stepId 66, that user's role 58 and the location-upload
        // flag to the shoot page.
        rows.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShootPageActivity.class.getName(), next.getComponent().getClassName());
        ShootPageActivity.ShootPageBundle bundle = next.getParcelableExtra(ShootPageActivity.EXTRA_BUNDLE);
        assertEquals("66", bundle.stepId);
        assertEquals(58, bundle.roleId);
        assertTrue(bundle.isUploadLocation);
    }

    /** A pass the server refuses leaves the switch, the dialog and the screen's result as they were. */
    @Test
    public void aRefusedPassChangesNothing() throws Exception {
        ToolsSupport.login(Role.JIAN_LI.getCode());
        // Both replies are written before the screen is built, so its load and the pass request
        // see them; they stay in place for later tests in the class.
        ToolsSupport.reply(replies, "/newapi/JJJian/GetDistitionGroupPass.aspx", "{\"status\":0}");
        ToolsSupport.reply(replies, "/api/MaterialsPass.aspx", "{\"status\":0,\"msg\":\"无权操作\"}");
        MaterialManagerListActivity.BundleData data = new MaterialManagerListActivity.BundleData();
        data.jjId = 9;
        data.stepId = "66";
        data.JJName = "Tiles";
        Intent intent = new Intent().putExtra(MaterialManagerListActivity.EXTRA_BUNDLE, data);
        final MaterialManagerListActivity activity = Robolectric.buildActivity(MaterialManagerListActivity.class, intent).setup().get();
        ToolsSupport.waitFor(() -> "Site A".equals(activity.mTopBar.getText()));

        LinearLayout rows = activity.findViewById(R.id.lly_content);
        final CompoundButton pass = rows.getChildAt(1).findViewById(R.id.sb_pass);
        // Tapping the switch opens a popup, which is only reachable as the application's newest
        // popup window.
        pass.performClick();
        ToolsSupport.waitFor(() -> {
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest != null && latest.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The question text is found by searching the popup's views; its parent's last child is
        // the button that sends the pass request.
        ViewGroup card = (ViewGroup) findText((ViewGroup) popup.getContentView(), "是否设置为通过？").getParent();
        card.getChildAt(card.getChildCount() - 1).performClick();
        // The server's refusal message must show as a toast before the state is checked.
        ToolsSupport.waitFor(() -> "无权操作".equals(ToolsSupport.toast()));

        // The request asked for a pass, yet the popup is still showing, the switch is unchecked
        // and the result is still the default RESULT_CANCELED.
        assertEquals("1", ToolsSupport.param(server, "/api/MaterialsPass.aspx", "isPassed"));
        assertTrue(popup.isShowing());
        assertFalse(pass.isChecked());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /**
     * Depth-first search in child order: a TextView whose full text matches is returned before any
     * deeper group is searched, and null is returned when nothing matches.
     */
    private static View findText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
