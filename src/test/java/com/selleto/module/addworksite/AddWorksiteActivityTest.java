/*
 * Exercises the add-worksite form against a stub server whose reply files each test can rewrite.
 * Opening the screen makes the presenter fetch two popup flags, which are static on the presenter.
 * setUp resets them to -1, and open() waits until both are set again. Helpers fill the form the
 * way a user would: pickers are answered by handing a result straight back to the activity, and
 * inputs get their text set directly. The tests then read the add request the server recorded to
 * check each sent field, and cover validation order, presets from a customer or a documentary, and
 * the server-driven manager popup.
 */
package com.selleto.module.addworksite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selleto.module.addworksite.bean.CustomerDetailFollowBean;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.budget_clerk.SelectBudgetClerkActivity;
import com.selleto.module.addworksite.selector.check_standard.SelectStandardActivity;
import com.selleto.module.addworksite.selector.designer.SelectDesignerActivity;
import com.selleto.module.addworksite.selector.fitment_way.SelectFitmentWayActivity;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;
import com.selleto.module.addworksite.selector.product.SelectProductActivity;
import com.selleto.module.addworksite.selector.project_manager.ProjectManagerActivity;
import com.selleto.module.addworksite.selector.yusuan.SelectYusuanActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AddWorksiteActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept static so each test can overwrite reply files in the same folder the running server
     * reads.
     */
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // The server starts with an empty folder, and setUp writes the default replies before
        // every test.
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        TestApp.login(1);
        // These flags are static, so without this reset a value left by an earlier test would let
        // open() return before the presenter has finished loading.
        AddWorksitePresenter.needManagerPopup = -1;
        AddWorksitePresenter.needDesignerPopup = -1;
        // Defaults: no popup is required, and the add call succeeds with worksite id 900. Tests
        // that need other answers overwrite these after setUp.
        TestApp.reply(replies, "newapi/JJJian/GetIsShowPopup.aspx", "{\"status\":1,\"IsShow\":0}");
        TestApp.reply(replies, "api/ComClerk/JJAdd.aspx", "{\"JJAdd\":[{\"IsTrue\":\"1\",\"JJId\":\"900\"}]}");
    }

    private AddWorksiteActivity open(Intent intent) throws Exception {
        AddWorksiteActivity activity = Robolectric.buildActivity(AddWorksiteActivity.class, intent).setup().get();
        // Both flags leave -1 only once the presenter has its answers, so after this the form is
        // in its loaded state.
        TestApp.waitFor(() -> AddWorksitePresenter.needManagerPopup != -1 && AddWorksitePresenter.needDesignerPopup != -1);
        return activity;
    }

    /** Taps a row, checks which screen it opens and hands back that screen's choice. */
    private static Intent pick(Activity activity, int row, Class<?> screen, Intent result) {
        // Tapping the row should start the picker for a result. Reading the next started activity
        // consumes that intent, so each pick expects its own new launch.
        activity.findViewById(row).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Delivers RESULT_OK with the given extras, as if the picker had returned. The launch
        // intent is returned so that callers can check what the form passed to the picker.
        shadow.receiveResult(started, Activity.RESULT_OK, result);
        return started;
    }

    private static Intent chosen(String title, String id) {
        // Most pickers return their choice as one SelectObject under this key, made of a title and
        // an id.
        return new Intent().putExtra("SelectObject", new SelectObject(title, id));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills every field that the form requires, through the pickers and inputs a user would use. */
    private static void fill(AddWorksiteActivity activity) {
        // The order matters: the manager picker is expected to receive the fitment way and the
        // price, so both must be set before it is opened.
        pick(activity, R.id.tr_product, SelectProductActivity.class, chosen("整装", "11"));
        pick(activity, R.id.tr_check_standard, SelectStandardActivity.class, chosen("国标", "21"));
        type(activity, R.id.et_proprietor_name, "王业主");
        type(activity, R.id.et_tel, "13812345678");
        type(activity, R.id.et_price, "80000");
        // The fitment way has an empty id. The submitted Way field is expected to carry the title
        // "全包".
        pick(activity, R.id.tr_decorate_ways, SelectFitmentWayActivity.class, chosen("全包", ""));
        pick(activity, R.id.tr_houses, SelectHouseAreaActivity.class, chosen("阳光花园", "31"));
        type(activity, R.id.et_houses_num, "3栋201");
        pick(activity, R.id.tr_budget_clerk, SelectBudgetClerkActivity.class, chosen("预算甲", "41"));
        Intent managerList = pick(activity, R.id.tr_project_manager, ProjectManagerActivity.class, chosen("经理乙", "51"));
        assertEquals("全包", managerList.getStringExtra("type"));
        assertEquals("80000", managerList.getStringExtra("price"));
        pick(activity, R.id.tr_designer, SelectDesignerActivity.class, chosen("设计丙", "61"));
        type(activity, R.id.et_total_price, "82000");
        type(activity, R.id.et_hetong_gq, "90");
        // The start-date row opens a dialog, and confirming it accepts the date it shows. Idling
        // the main looper runs any work the confirmation posted, so the date is set before the
        // form is submitted.
        activity.findViewById(R.id.tr_kaigongtime).performClick();
        AlertDialog dateDialog = ShadowAlertDialog.getLatestAlertDialog();
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFilledFormIsSentAndClosesTheScreen() throws Exception {
        AddWorksiteActivity activity = open(new Intent());
        fill(activity);
        // This picker returns a name and an int id as plain extras instead of a SelectObject, and
        // the id 71 is what the request sends as SignUserId.
        pick(activity, R.id.tr_qiandan_clerk, CPersonListActivity.class, new Intent().putExtra("name", "签单丁").putExtra("id", 71));
        activity.findViewById(R.id.cb_4).performClick();

        activity.findViewById(R.id.btn_submit).performClick();
        // Submission goes through the network, so the test waits for the screen to close instead
        // of checking right after the click.
        TestApp.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject form = TestApp.request(server.requests(), "/api/ComClerk/JJAdd.aspx").getAsJsonObject("form");
        // Each id chosen in fill() shows up in its own field: product 11, standard 21, estate 31,
        // budget clerk 41, manager 51, designer 61.
        assertEquals("11", form.get("goodsId").getAsString());
        assertEquals("21", form.get("acceptanceId").getAsString());
        assertEquals("31", form.get("listingsId").getAsString());
        assertEquals("阳光花园", form.get("listingsName").getAsString());
        assertEquals("全包", form.get("Way").getAsString());
        assertEquals("41", form.get("YSY").getAsString());
        assertEquals("51", form.get("managerID").getAsString());
        assertEquals("61", form.get("designerId").getAsString());
        assertEquals("71", form.get("SignUserId").getAsString());
        assertEquals("481", form.get("GoodsArea").getAsString());
        assertEquals("先生", form.get("Sex").getAsString());
        // The dialog's date is sent with a four-digit year and a month and day of one or two
        // digits.
        assertTrue(form.get("startDate").getAsString().matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
    }

    @Test
    public void checksStopAtTheFirstGapAndARefusalKeepsTheForm() throws Exception {
        // Makes the add call fail, with IsTrue 0 and no worksite id.
        TestApp.reply(replies, "api/ComClerk/JJAdd.aspx", "{\"JJAdd\":[{\"IsTrue\":\"0\"}]}");
        AddWorksiteActivity activity = open(new Intent());

        activity.findViewById(R.id.btn_submit).performClick();
        // On an empty form, only the first missing field, the product, is reported.
        assertEquals("必须选择装修产品", ShadowToast.getTextOfLatestToast());

        fill(activity);
        // A seven-digit number passes every other check but fails the phone check.
        type(activity, R.id.et_tel, "1381234");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_tel, "13812345678");
        activity.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> "添加失败0".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused add, the submit button is enabled again and the screen stays open, so
        // the user can retry.
        TestApp.waitFor(() -> activity.findViewById(R.id.btn_submit).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCustomerPresetsTheFormAndItsPeople() throws Exception {
        // Customer details used as presets. The estate name doubles as the signal that loading has
        // finished, and listings_id 88 must later reach the budget picker.
        TestApp.reply(replies, "CRM/CustomerInfo.aspx", "{\"Code\":0,\"Data\":{\"name\":\"李客户\",\"tel\":\"13900001111\","
                + "\"xiaoqu\":\"江景苑\",\"listings_id\":88,\"fanghao\":\"2-1203\",\"leixing\":\"半包\",\"shijian\":\"2024-5-6\",\"mianji\":\"250\"}}");
        ArrayList<CustomerDetailFollowBean> follow = new ArrayList<>();
        // Role ids 13, 14 and 38 are expected to fill the designer, supervisor and material
        // fields, as the assertions below check.
        for (String[] person : new String[][]{{"13", "设计戊", "62"}, {"14", "监理己", "63"}, {"38", "材料庚", "64"}}) {
            CustomerDetailFollowBean bean = new CustomerDetailFollowBean();
            bean.role_id = person[0];
            bean.name = person[1];
            bean.userId = Integer.parseInt(person[2]);
            follow.add(bean);
        }
        AddWorksiteActivity activity = open(new Intent().putExtra("customer_id", 12).putExtra("folow", follow));
        TestApp.waitFor(() -> "江景苑".equals(((TextView) activity.findViewById(R.id.tv_houses)).getText().toString()));

        assertEquals("12", TestApp.request(server.requests(), "/CRM/CustomerInfo.aspx").getAsJsonObject("query").get("customer_id").getAsString());
        assertEquals("设计戊", ((TextView) activity.findViewById(R.id.tv_designer)).getText().toString());
        assertEquals("监理己", ((TextView) activity.findViewById(R.id.tv_jianli)).getText().toString());
        assertEquals("材料庚", ((TextView) activity.findViewById(R.id.tv_cailiao)).getText().toString());
        assertEquals("2-1203", ((TextView) activity.findViewById(R.id.et_houses_num)).getText().toString());
        assertEquals("2024-5-6", ((TextView) activity.findViewById(R.id.tv_kaigongtime)).getText().toString());
        // An area of 250 is expected to tick the sixth size box and leave the first unticked.
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_1)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_6)).isChecked());

        Intent budgets = pick(activity, R.id.tr_yusuan, SelectYusuanActivity.class, chosen("报价一", "5"));
        // The estate id 88 from the customer reply is passed to the budget picker as a string.
        assertEquals("88", budgets.getStringExtra("listingsId"));
    }

    @Test
    public void aCustomerWithADecimalAreaChecksItsSizeBox() throws Exception {
        TestApp.reply(replies, "CRM/CustomerInfo.aspx", "{\"Code\":0,\"Data\":{\"name\":\"周客户\",\"xiaoqu\":\"江景苑\",\"mianji\":\"85.5\"}}");
        AddWorksiteActivity activity = open(new Intent().putExtra("customer_id", 13));
        TestApp.waitFor(() -> "江景苑".equals(((TextView) activity.findViewById(R.id.tv_houses)).getText().toString()));

        // An area of 85.5 still maps to a box, the third, so a decimal area is accepted.
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_3)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_1)).isChecked());
    }

    @Test
    public void aWorksiteNotMadeAVideoWorksiteIsSentSo() throws Exception {
        AddWorksiteActivity activity = open(new Intent());
        fill(activity);
        activity.findViewById(R.id.rb_not_do).performClick();
        // Choosing "not do" sends IsVoluntary as "0".
        assertEquals("0", submitted(activity).get("IsVoluntary").getAsString());
    }

    @Test
    public void aWorksiteOutsideTheThirdRingIsSentSo() throws Exception {
        AddWorksiteActivity activity = open(new Intent());
        fill(activity);
        activity.findViewById(R.id.rb_position_out_third).performClick();
        // Choosing outside the third ring sends AdressType as "0".
        assertEquals("0", submitted(activity).get("AdressType").getAsString());
    }

    /** Submits the form and gives the form of the add request it sent. */
    private static JsonObject submitted(AddWorksiteActivity activity) throws Exception {
        activity.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(activity::isFinishing);
        return TestApp.request(server.requests(), "/api/ComClerk/JJAdd.aspx").getAsJsonObject("form");
    }

    @Test
    public void aDocumentaryFillsTheOwnerAndItsOrderGoesWithTheWorksite() throws Exception {
        TestApp.reply(replies, "api/Documentary/Info.aspx", "{\"status\":1,\"documentaryInfo\":[{\"Name\":\"赵业主\","
                + "\"Tel\":\"13700003333\",\"RoomNum\":\"5-502\",\"FitmentType\":\"清包\"}]}");
        // The intent the CRM documentary screen gives.
        Intent intent = new Intent().putExtra("detailUrl", server.url() + "api/Documentary/Info.aspx").putExtra("documentaryId", "300");
        AddWorksiteActivity activity = open(intent);
        TestApp.waitFor(() -> "赵业主".equals(((TextView) activity.findViewById(R.id.et_proprietor_name)).getText().toString()));

        assertEquals("13700003333", ((TextView) activity.findViewById(R.id.et_tel)).getText().toString());
        assertEquals("清包", ((TextView) activity.findViewById(R.id.tv_decorate_ways)).getText().toString());
        // fill() overwrites the preset fields, so the only thing still tied to the documentary is
        // the order id checked below.
        fill(activity);
        activity.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(activity::isFinishing);
        assertEquals("300", TestApp.request(server.requests(), "/api/ComClerk/JJAdd.aspx").getAsJsonObject("form").get("OrderId").getAsString());
    }

    @Test
    public void theServerDecidesWhetherAManagerNeedsThePriceFirst() throws Exception {
        // IsShow 1 makes the presenter require the manager popup. The controller is kept so the
        // activity can be destroyed at the end.
        TestApp.reply(replies, "newapi/JJJian/GetIsShowPopup.aspx", "{\"status\":1,\"IsShow\":1}");
        ActivityController<AddWorksiteActivity> controller = Robolectric.buildActivity(AddWorksiteActivity.class).setup();
        AddWorksiteActivity activity = controller.get();
        TestApp.waitFor(() -> AddWorksitePresenter.needManagerPopup == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.left_price).getVisibility());
        // The popup query is expected to carry comid 3.
        assertEquals("3", TestApp.request(server.requests(), "/newapi/JJJian/GetIsShowPopup.aspx").getAsJsonObject("query").get("comid").getAsString());

        activity.findViewById(R.id.tr_project_manager).performClick();
        activity.findViewById(R.id.tr_designer).performClick();

        // With the popup required and no price entered, neither the manager row nor the designer
        // row starts a picker.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        controller.pause().stop().destroy();
        // Destroying the activity puts the static flag back to -1, so no later screen inherits it.
        assertEquals(-1, AddWorksitePresenter.needManagerPopup);
    }
}
