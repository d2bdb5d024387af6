/*
 * Exercises the add and edit forms for people (designer, counselor, manager, supervisor, budget
 * clerk and owner) against the StubServer. Helpers type into fields, answer pickers with a
 * SelectObject, submit, and read the form of the last request to a path. Each test writes the
 * reply its screen will get before submitting. It then checks the form fields sent and whether the
 * screen closes with a result or stays with a toast. The login is reset to duty 1 before every
 * test.
 */
package com.selleto.module.addworksite.add_person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selleto.module.addworksite.R;
import com.selleto.module.addworksite.TestApp;
import com.selleto.module.addworksite.add_person.add_budget_clerk.AddBudgetClerkActivity;
import com.selleto.module.addworksite.add_person.add_counsulor.AddCounsulorActivity;
import com.selleto.module.addworksite.add_person.add_designer.AddDesignerActivity;
import com.selleto.module.addworksite.add_person.add_jianli.AddJianLiActivity;
import com.selleto.module.addworksite.add_person.add_manager.AddManagerActivity;
import com.selleto.module.addworksite.add_person.add_owner.AddOwnerActivity;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.designer.SelectDesignerActivity;
import com.selleto.module.addworksite.selector.engineering.SelectEngineeringActivity;
import com.selleto.module.addworksite.selector.jianli.SelectJianLiActivity;
import com.selleto.module.addworksite.selector.mendian.SelectStoreActivity;
import com.selleto.module.addworksite.selector.project_supervisor.SelectSupervisorActivity;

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

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AddPersonTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        TestApp.login(1);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a row, checks the picker it opens and hands back the picker's choice. */
    private static Intent pick(Activity activity, int row, Class<?> picker, String title, String id) {
        // The started intent is checked for the picker class, then answered with RESULT_OK and a
        // SelectObject under "SelectObject"; it is returned so callers can check its extras.
        activity.findViewById(row).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), started.getComponent().getClassName());
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("SelectObject", new SelectObject(title, id)));
        return started;
    }

    private static JsonObject submit(Activity activity, String path) throws Exception {
        // The count is taken before the click so that only a new request ends the wait. The button
        // being enabled again is the second condition the test waits for before reading the form.
        // A path with no logged request makes request() return null and this line throw.
        int before = server.requests().size();
        activity.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> server.requests().size() > before && activity.findViewById(R.id.btn_submit).isEnabled());
        return TestApp.request(server.requests(), path).getAsJsonObject("form");
    }

    private static void waitClosed(Activity activity) throws Exception {
        TestApp.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDesignerIsAddedWithStoreAndLeader() throws Exception {
        // Success here is an SJSAdd array whose IsTrue is "1"; another IsTrue text is shown as the
        // toast, as the last test checks.
        TestApp.reply(replies, "api/ComClerk/SjsAdd.aspx", "{\"SJSAdd\":[{\"IsTrue\":\"1\"}]}");
        AddDesignerActivity activity = open(AddDesignerActivity.class, new Intent());
        assertEquals(View.GONE, activity.findViewById(R.id.tr_choose).getVisibility());
        type(activity, R.id.et_account, "sjs01");
        type(activity, R.id.et_pwd, "123456");
        type(activity, R.id.et_true_name, "设计丙");
        type(activity, R.id.et_tel, "13812345678");
        pick(activity, R.id.tr_store, SelectStoreActivity.class, "门店一", "81");
        Intent leaders = pick(activity, R.id.tr_headman, SelectDesignerActivity.class, "组长甲", "82");
        // The leader picker is told its title through the "title" extra.
        assertEquals("选择组长", leaders.getStringExtra("title"));

        JsonObject form = submit(activity, "/api/ComClerk/SjsAdd.aspx");

        waitClosed(activity);
        assertEquals("添加成功", TestApp.toast());
        assertEquals("7", form.get("UserId").getAsString());
        assertEquals("sjs01", form.get("UserName").getAsString());
        assertEquals("123456", form.get("UserPwd").getAsString());
        assertEquals("81", form.get("FUserIds").getAsString());
        assertEquals("82", form.get("JFUserId").getAsString());
        // The designer form carries no roleid, unlike the budget clerk form below, which sends
        // "7".
        assertNull(form.get("roleid"));
    }

    @Test
    public void anEditedCounselorIsLoadedAndSentWithoutPassword() throws Exception {
        TestApp.reply(replies, "api/ComClerk/GetUserInfo.aspx", "{\"status\":1,\"UserName\":\"gw01\",\"UserNickName\":\"顾问乙\","
                + "\"UserTel\":\"13900002222\",\"FUserIds\":\"81\",\"FUserNickName\":\"门店一\",\"JlUserId\":1,\"JFUserId\":0}");
        TestApp.reply(replies, "api/ComClerk/UpdateUser.aspx", "{\"status\":1,\"msg\":\"修改成功\"}");
        // As the counselor list's edit button opens it.
        AddCounsulorActivity activity = open(AddCounsulorActivity.class, new Intent().putExtra("userId", 45));
        // The load is async, so the test waits until the fetched nickname shows in the name field.
        TestApp.waitFor(() -> "顾问乙".equals(((TextView) activity.findViewById(R.id.et_true_name)).getText().toString()));

        assertEquals("修改顾问", activity.getActivityTitle());
        assertEquals("修 改", ((Button) activity.findViewById(R.id.btn_submit)).getText().toString());
        // JlUserId 1 in the reply checks this radio button, and the same value goes back in the
        // update form.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_client_manager)).isChecked());
        // In edit mode the password field is disabled and the form carries no UserPwd.
        assertFalse(activity.findViewById(R.id.et_pwd).isEnabled());
        assertEquals("45", TestApp.request(server.requests(), "/api/ComClerk/GetUserInfo.aspx").getAsJsonObject("query").get("UserId").getAsString());

        JsonObject form = submit(activity, "/api/ComClerk/UpdateUser.aspx");

        waitClosed(activity);
        assertEquals("45", form.get("UserId").getAsString());
        assertEquals("81", form.get("FUserIds").getAsString());
        assertEquals("1", form.get("JlUserId").getAsString());
        assertNull(form.get("UserPwd"));
    }

    @Test
    public void aManagerNeedsAnEngineeringDepartment() throws Exception {
        // The manager endpoint has no api/ prefix; the logged request path is
        // "/User/AddProjectManager".
        TestApp.reply(replies, "User/AddProjectManager", "{\"status\":1,\"msg\":\"添加成功\"}");
        AddManagerActivity activity = open(AddManagerActivity.class, new Intent());
        // The manager form has no account row, so no login name or password is checked.
        assertEquals(View.GONE, activity.findViewById(R.id.tr_account).getVisibility());
        type(activity, R.id.et_true_name, "经理乙");
        type(activity, R.id.et_tel, "13812345678");
        type(activity, R.id.et_wechat, "wx_jl");
        ((RadioButton) activity.findViewById(R.id.rb_counselor)).setChecked(true);

        // Without an engineering department the submit stops at a toast; the plain click is used
        // because submit() would wait for a request that never comes.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择工程部", TestApp.toast());

        pick(activity, R.id.tr_gcb, SelectEngineeringActivity.class, "工程一部", "91");
        pick(activity, R.id.tr_zg, SelectSupervisorActivity.class, "主管丁", "92");
        JsonObject form = submit(activity, "/User/AddProjectManager");

        waitClosed(activity);
        assertEquals("91", form.get("gcb").getAsString());
        assertEquals("92", form.get("zuzhang").getAsString());
        assertEquals("wx_jl", form.get("weiuser").getAsString());
        // With rb_counselor checked, JlUserId goes out as "0".
        assertEquals("0", form.get("JlUserId").getAsString());
    }

    @Test
    public void aSupervisorAndABudgetClerkPickTheirOwnLeadersAndRole() throws Exception {
        // The supervisor form is only checked for its pickers and labels; it is never submitted.
        AddJianLiActivity jianLi = open(AddJianLiActivity.class, new Intent());
        assertEquals("质检部", ((RadioButton) jianLi.findViewById(R.id.rb_client_manager)).getText().toString());
        pick(jianLi, R.id.tr_gcb, SelectEngineeringActivity.class, "工程一部", "91");
        assertEquals("工程一部", ((TextView) jianLi.findViewById(R.id.tv_gcb)).getText().toString());
        pick(jianLi, R.id.tr_headman, SelectJianLiActivity.class, "监理组长", "93");

        // The budget clerk's success reply uses a JlAdd array rather than SJSAdd.
        TestApp.reply(replies, "api/ComClerk/WXYAdd.aspx", "{\"JlAdd\":[{\"IsTrue\":\"1\"}]}");
        AddBudgetClerkActivity clerk = open(AddBudgetClerkActivity.class, new Intent());
        type(clerk, R.id.et_account, "ysy01");
        type(clerk, R.id.et_pwd, "123456");
        type(clerk, R.id.et_true_name, "预算甲");
        type(clerk, R.id.et_tel, "13812345678");
        pick(clerk, R.id.tr_headman, SelectDesignerActivity.class, "组长甲", "82");

        JsonObject form = submit(clerk, "/api/ComClerk/WXYAdd.aspx");

        waitClosed(clerk);
        assertEquals("7", form.get("roleid").getAsString());
        // The budget clerk sends roleid "7" and an empty JlUserId.
        assertEquals("", form.get("JlUserId").getAsString());
    }

    @Test
    public void anOwnerIsRegisteredOrToldWhy() throws Exception {
        // A status 0 reply; the screen shows its msg after the prefix "操作失败：" and stays open.
        TestApp.reply(replies, "api/ComClerk/hyAdd.aspx", "{\"status\":0,\"msg\":\"手机号已注册\"}");
        AddOwnerActivity activity = open(AddOwnerActivity.class, new Intent());
        // The owner form has no store row.
        assertEquals(View.GONE, activity.findViewById(R.id.tr_store).getVisibility());
        type(activity, R.id.et_pwd, "888888");
        type(activity, R.id.et_true_name, "王业主");
        type(activity, R.id.et_tel, "13812345678");
        ((RadioButton) activity.findViewById(R.id.rb_women)).setChecked(true);

        JsonObject form = submit(activity, "/api/ComClerk/hyAdd.aspx");
        assertEquals("操作失败：手机号已注册", TestApp.toast());
        assertFalse(activity.isFinishing());
        assertEquals("1", form.get("sex").getAsString());
        assertEquals("王业主", form.get("name").getAsString());

        TestApp.reply(replies, "api/ComClerk/hyAdd.aspx", "{\"status\":1,\"msg\":\"\"}");
        // A plain click is used because the reply file was rewritten and the screen should now
        // finish; the result code is REQUEST_ADD_OWNER, not RESULT_OK.
        activity.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(activity::isFinishing);
        assertEquals(AddBaseActivity.REQUEST_ADD_OWNER, shadowOf(activity).getResultCode());
    }

    @Test
    public void theFormIsCheckedInOrderAndARefusalShowsTheReason() throws Exception {
        TestApp.reply(replies, "api/ComClerk/SjsAdd.aspx", "{\"SJSAdd\":[{\"IsTrue\":\"登录名已存在\"}]}");
        AddDesignerActivity activity = open(AddDesignerActivity.class, new Intent());
        // Each row is account, password, name, phone and expected toast. Every row fixes the field
        // that failed in the row before, so the checks run in that order. A 5-character password
        // fails and 6 passes, a name with "#" fails, and a 10-digit number starting with 2 fails.
        int sent = server.requests().size();
        String[][] steps = {
                {"", "123456", "设计丙", "13812345678", "请输入登录名"},
                {"sjs01", "12345", "设计丙", "13812345678", "密码不能小于6位噢"},
                {"sjs01", "123456", "", "13812345678", "请输入姓名"},
                {"sjs01", "123456", "设计#丙", "13812345678", "姓名中不能包含特殊字符"},
                {"sjs01", "123456", "设计丙", "2381234567", "请输入正确的手机号码"}};
        for (String[] step : steps) {
            type(activity, R.id.et_account, step[0]);
            type(activity, R.id.et_pwd, step[1]);
            type(activity, R.id.et_true_name, step[2]);
            type(activity, R.id.et_tel, step[3]);
            activity.findViewById(R.id.btn_submit).performClick();
            assertEquals(step[4], TestApp.toast());
        }
        // No invalid step may reach the server.
        assertEquals(sent, server.requests().size());

        // The fields still hold the last step's values, so fixing only the phone makes the form
        // valid.
        type(activity, R.id.et_tel, "13812345678");
        submit(activity, "/api/ComClerk/SjsAdd.aspx");
        // A non-"1" IsTrue is shown verbatim and keeps the screen open.
        assertEquals("登录名已存在", TestApp.toast());
        assertFalse(activity.isFinishing());
    }
}
