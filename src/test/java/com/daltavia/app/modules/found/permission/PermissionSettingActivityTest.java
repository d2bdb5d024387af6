/*
 * Checks the permission settings hub under Robolectric with a company or supervisor user signed
 * in. Plain rows are checked by the screen each one starts; restricted rows must start nothing and
 * show a no-permission dialog for a supervisor. The owner-complaint fine row loads the checked
 * roles from a canned reply into a dialog and saves the new choice as a list of role ids. The
 * payment page row must pass the stored encoded name and password through the page URL unchanged.
 */
package com.daltavia.app.modules.found.permission;

import static com.daltavia.app.modules.found.permission.FoundATestSupport.await;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.awaitRequest;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.clickInLatestDialog;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.findText;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.reply;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.signIn;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.startedScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.guifang_guanli.fine_setting.FineSettingActivity;
import com.daltavia.app.modules.found.permission.delay_reason.list.DelayReasonListActivity;
import com.daltavia.app.modules.found.permission.evaluate_inside.InsideEvaluationSettingActivity;
import com.daltavia.app.modules.found.permission.holiday.RoleFineHolidayActivity;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.utils.CryptoTools;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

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

import stubs.server.StubServer;

/**
 * The permission settings hub: its rows open the settings screens, and only the duties allowed
 * may change the role settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PermissionSettingActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started once for the class; requests from earlier tests stay recorded.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // The reply has no items and one checked role, roleid 13, which the dialog must show as
        // ticked.
        reply(replies, "api/admin/GetYZTSFineRole.aspx", "{\"status\":1,\"msg\":\"\",\"datas\":{\"items\":[],"
                + "\"checkItems\":[{\"roleid\":13,\"roleName\":\"设计师\"}]}}");
        reply(replies, "api/admin/SetYZTSFineRole.aspx", "{\"status\":1,\"msg\":\"ok\"}");
        server = StubServer.forTests(replies);
    }

    @Test
    public void rowsOpenTheirSettingsScreens() {
        signIn(Role.COMPANY.getCode());
        PermissionSettingActivity screen = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        screen.findViewById(R.id.rewardSetting).performClick();
        assertEquals(FineSettingActivity.class.getName(), startedScreen(screen));
        screen.findViewById(R.id.role_holiday).performClick();
        assertEquals(RoleFineHolidayActivity.class.getName(), startedScreen(screen));
        screen.findViewById(R.id.time_delay).performClick();
        assertEquals(DelayReasonListActivity.class.getName(), startedScreen(screen));
        screen.findViewById(R.id.documentary).performClick();
        assertEquals(DocumentaryListActivity.class.getName(), startedScreen(screen));
        screen.findViewById(R.id.role_gd_manage).performClick();
        // This row starts its screen with a type extra of 1, not 0.
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void aSupervisorMayNotChangeStandardsOrFines() {
        signIn(Role.JIAN_LI.getCode());
        PermissionSettingActivity screen = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        screen.findViewById(R.id.role_quality_standard).performClick();
        screen.findViewById(R.id.role_owner_complaint_penalty).performClick();
        // The two clicks are followed by one check: any screen started by either would be returned
        // first, so null means neither started one.
        assertNull(startedScreen(screen));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抱歉，您没有设置权限."));
    }

    @Test
    public void ownerComplaintFinesShowTheCheckedRolesAndSaveTheNewChoice() throws Exception {
        signIn(Role.COMPANY.getCode());
        PermissionSettingActivity screen = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        screen.findViewById(R.id.role_owner_complaint_penalty).performClick();
        // The dialog appears only after the role reply arrives, so the wait also checks that its
        // checkboxes exist.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.permission_designer) != null);
        CheckBox designer = (CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.permission_designer);
        // Ticked because roleid 13 is among the checked roles in the reply.
        assertTrue(designer.isChecked());
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.permission_jianli)).setChecked(true);
        clickInLatestDialog("确定");
        // The already checked 13 comes first and the newly ticked role adds 14.
        awaitRequest(server, "api/admin/SetYZTSFineRole.aspx", "\"roleids\":\"13,14\"");
    }

    @Test
    public void thePaymentSettingPageGetsTheStoredNameAndPasswordIntact() throws Exception {
        signIn(Role.COMPANY.getCode());
        // as a login stores them: DES in Base64, with '+' and '='
        UserHelper.getUser().userName = new CryptoTools().encode("zhangsan");
        UserHelper.getUser().pwd = new CryptoTools().encode("abc123");
        PermissionSettingActivity screen = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        screen.findViewById(R.id.role_te_quan_ka).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = ((WebViewActivity.WebViewBundle) next.getParcelableExtra("extraInfo")).url;
        // Only the part of the configured page address before '?' is compared; the query is
        // checked below.
        assertTrue(url.startsWith(API.WEB_VIP_PAY_SET.split("\\?")[0]));
        // getQueryParameter decodes percent escapes and turns '+' into a space, so equality with
        // the stored Base64 value holds only if the URL carries it escaped.
        assertEquals(UserHelper.getUser().userName, Uri.parse(url).getQueryParameter("k1"));
        assertEquals(UserHelper.getUser().pwd, Uri.parse(url).getQueryParameter("k2"));
    }
}
