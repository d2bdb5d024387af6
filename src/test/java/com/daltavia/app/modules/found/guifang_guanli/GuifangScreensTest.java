/*
 * Drives the rule-and-fine screens under Robolectric against a stub server that answers each
 * endpoint with a canned JSON reply written once for the whole class. Each test builds a screen,
 * waits for the request it should send or for its list to fill, then taps rows or buttons and
 * checks the request sent, the toast shown or the next screen started. Several tests feed one
 * screen's started intent into the next, so a chain of screens is checked with the extras each one
 * really passes on. Every test runs signed in with the company role.
 */
package com.daltavia.app.modules.found.guifang_guanli;

import static com.daltavia.app.modules.found.permission.FoundATestSupport.await;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.awaitRequest;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.clickText;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.layOut;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.reply;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.guifang_guanli.exception.ExceptionActivity;
import com.daltavia.app.modules.found.guifang_guanli.fine_info.FineInfoActivity;
import com.daltavia.app.modules.found.guifang_guanli.fine_info.GetStandardManagementBean;
import com.daltavia.app.modules.found.guifang_guanli.fine_setting.FineSettingActivity;
import com.daltavia.app.modules.found.guifang_guanli.fine_worksite.ZenreLiaActivity;
import com.daltavia.app.modules.found.guifang_guanli.knot_details.KnotDetailsActivity;
import com.daltavia.app.modules.found.guifang_guanli.settlement.WageSettlementActivity;
import com.daltavia.app.modules.found.guifang_guanli.settlement.WageSettlementResponse;
import com.daltavia.app.modules.found.guifang_guanli.settlement_info.WageSettlementInfoActivity;
import com.daltavia.app.modules.found.guifang_guanli.settlement_reward.WageRewardActivity;
import com.daltavia.app.modules.found.guifang_guanli.showhome.ShowHomeActivity;
import com.daltavia.app.modules.worksite.ECShootPageActivity;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;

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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Rules and fines: reward settings, settlements by month and user, wages, show-home checks and the
 * standards with their fine details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GuifangScreensTest {

    /**
     * Holds the replies folder the stub server reads, created once and kept for every test in the
     * class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Shared by all tests; requests from earlier tests stay recorded, so each wait matches on
     * parameters and not only on the endpoint.
     */
    private static StubServer server;
    /**
     * One wage record used three ways: as the only entry in the wages list reply, and parsed with
     * Gson into the parcelable passed to the wage detail and reward screens. Its SettlementMoney
     * of "0" is what makes the detail screen refuse to open settlements.
     */
    private static final String WAGE = "{\"UserId\":21,\"SettlementTime\":\"2024-05-01T12:01:08\",\"SettlementMoney\":\"0\","
            + "\"TotalWages\":\"2620.50\",\"TotalFines\":\"20\",\"TotaReward\":\"50\",\"BasePay\":\"3000\",\"ActualDays\":26,"
            + "\"Holiday\":0,\"ActualBasePay\":\"2600\",\"UserNickName\":\"李四\",\"Leave\":1,\"RoleName\":\"监理\"}";

    /**
     * Every reply must be written before the server starts; the role reply is shared by the reward
     * and settlement role lookups, so both screens see a single role, RoleId 14.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // A single role is enough for the reward test to expect RoleId 14 in the reward request,
        // the id of the first and only role.
        String roles = "{\"status\":1,\"msg\":\"\",\"datas\":[{\"RoleId\":14,\"RoleName\":\"监理\",\"JlUserId\":0}]}";
        reply(replies, "Reward/GetRewardRole", roles);
        reply(replies, "Settlement/GetSettlementRole", roles);
        reply(replies, "Reward/GetReward", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"Id\":3,\"Title\":\"展厅奖\",\"Unit\":\"元\",\"Value\":20}]}");
        reply(replies, "Settlement/GetSettlementList", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"UserId\":\"21\",\"UserNickName\":\"李四\","
                + "\"RoleName\":\"监理\",\"Money\":\"300\"}]}");
        // One worksite with a qualified item and an unqualified one, so the detail test can check
        // both ways an item is shown.
        reply(replies, "Settlement/GetSettlementByUserId", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"JJId\":11,\"JJName\":\"阳光小区\","
                + "\"Money\":150,\"SettlementItem\":[{\"SettlementSetTitle\":\"水电\",\"IsQualified\":1,\"Money\":100},"
                + "{\"SettlementSetTitle\":\"木工\",\"IsQualified\":0,\"Money\":50}]}]}");
        // Holiday 2 here is the base the holiday stepper adds to, giving the "3" expected in the
        // update request.
        reply(replies, "Wages/GetWagesList", "{\"status\":1,\"msg\":\"\",\"datas\":{\"Holiday\":2,\"WagesList\":[" + WAGE + "]}}");
        // The first entry has a non-zero total and the second has Total 0 and Money "0", so one
        // row opens details and the other only toasts.
        reply(replies, "Reward/GetRewardList", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"Key\":\"ShowHome\",\"Title\":\"展厅\","
                + "\"Intro\":\"\",\"Total\":2,\"Money\":\"50\",\"DetailsIds\":\"\"},{\"Key\":\"AssessPrize\",\"Title\":\"评优\",\"Total\":0,\"Money\":\"0\"}]}");
        reply(replies, "ShowHome/GetShowHomePage", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"UserNickName\":\"李四\",\"RoleName\":\"监理\","
                + "\"JJName\":\"阳光小区\",\"PhotosFolderId\":\"88\",\"IsQualified\":\"0\",\"IsImg\":\"1\"}]}");
        reply(replies, "Fine/GetStandardManagement", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"UserId\":\"21\",\"UserNickName\":\"李四\","
                + "\"UserRole\":\"监理\",\"FineInfoItem\":[{\"Title\":\"缺图\",\"Num\":\"2\",\"Key\":\"NoImg\",\"Fine\":\"20\","
                + "\"DetailsKey\":\"PhotosFolderInfo\",\"JJList\":\"11,12\"}]}]}");
        // Gives the fine tab stored values; the fine test waits for the "30" to appear before
        // editing.
        reply(replies, "api/admin/GetFine.aspx", "{\"status\":1,\"msg\":\"\",\"datas\":{\"noImg\":\"15\",\"ReplyOwnerFine\":\"30\"}}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        // Runs before every test, so each screen starts with a company user signed in.
        signIn(Role.COMPANY.getCode());
    }

    @Test
    public void rewardSettingsOfTheFirstRoleAreSubmittedWhole() throws Exception {
        FineSettingActivity screen = Robolectric.buildActivity(FineSettingActivity.class).setup().get();
        awaitRequest(server, "Reward/GetRewardRole", "\"RoleId\":\"14\"");
        ListView list = (ListView) screen.findViewById(R.id.rewardList);
        // The list counts 2 for a single reward, so the adapter holds one row more than the reward
        // reply.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        clickText(screen, "确认");
        // The rewards travel as JSON inside the strJson parameter, which is why the checks below
        // look for escaped quotes.
        String sent = awaitRequest(server, "Reward/SetReward", "strJson");
        assertTrue(sent, sent.contains("\\\"Id\\\":3") && sent.contains("\\\"Value\\\":20"));
    }

    @Test
    public void fineSettingsShowTheStoredValuesAndSendEmptyOnesAsZero() throws Exception {
        FineSettingActivity screen = Robolectric.buildActivity(FineSettingActivity.class).setup().get();
        // Switches to the fine tab, which fills its fields from the GetFine reply.
        screen.findViewById(R.id.rb_second).performClick();
        await(() -> screen.findViewById(R.id.et_ReplyOwnerFine) != null
                && "30".equals(((EditText) screen.findViewById(R.id.et_ReplyOwnerFine)).getText().toString()));
        ((EditText) screen.findViewById(R.id.et_lack_img)).setText(" ");
        clickText(screen, "确认");
        awaitRequest(server, "api/admin/SetFine.aspx", "\"noImg\":\"0\"", "\"ReplyOwnerFine\":\"30\"");
    }

    @Test
    public void aPersonsSettlementOpensItsDetailsAndShowsEveryItem() throws Exception {
        KnotParagraphActivity screen = Robolectric.buildActivity(KnotParagraphActivity.class).setup().get();
        // The list request carries UserId "7"; the settlement itself belongs to user "21".
        awaitRequest(server, "Settlement/GetSettlementList", "\"UserId\":\"7\"");
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        // Two rows for one settlement: position 0 is an extra row and the person is at position 1.
        await(() -> list.getAdapter().getCount() == 2);
        layOut(list);
        list.performItemClick(null, 1, 1);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(KnotDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped row's UserId from the list reply is what the details screen gets.
        assertEquals("21", details.getStringExtra("userId"));

        KnotDetailsActivity detail = Robolectric.buildActivity(KnotDetailsActivity.class, details).setup().get();
        ListView sites = (ListView) detail.findViewById(R.id.lv_list);
        await(() -> sites.getAdapter().getCount() == 1);
        ListView items = (ListView) sites.getAdapter().getView(0, null, sites).findViewById(R.id.infoList);
        // Three rows for two settlement items, so row 0 is not an item and items start at row 1.
        assertEquals(3, items.getAdapter().getCount());
        // A qualified item shows its Money, parsed to a double, hence "100.0".
        assertEquals("水电 100.0", text(items.getAdapter().getView(1, null, items), R.id.KnotItem));
        // An unqualified item shows a not-met text in place of its Money.
        assertEquals("木工 未达标", text(items.getAdapter().getView(2, null, items), R.id.KnotItem));
    }

    @Test
    public void settlementsOpenedForADateRangeAreAskedForThatRange() throws Exception {
        Intent range = new Intent().putExtra(KnotParagraphActivity.NAME_START_DATE, "2024-05-01")
                .putExtra(KnotParagraphActivity.NAME_END_DATE, "2024-05-31");
        Robolectric.buildActivity(KnotParagraphActivity.class, range).setup();
        // The range passed in the intent must reach the request unchanged as begin and end.
        awaitRequest(server, "Settlement/GetSettlementList", "\"begin\":\"2024-05-01\"", "\"end\":\"2024-05-31\"");
    }

    @Test
    public void wagesOfTheMonthOpenAUsersDetailsAndSetTheHolidays() throws Exception {
        WageSettlementActivity screen = Robolectric.buildActivity(WageSettlementActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 2);
        // Presses the add button of the stepper in the money widget; from the stored Holiday of 2
        // the update must ask for 3, for the signed-in user "7".
        screen.findViewById(R.id.money).findViewById(com.selleto.chezi008.cz_style_lib.R.id.ib_add).performClick();
        awaitRequest(server, "Wages/UpdateHoliday", "\"holiday\":\"3\"", "\"userId\":\"7\"");
        // Position 1 is the single wage row; the parcelable extra must carry UserId 21 from the
        // WAGE record.
        list.performItemClick(null, 1, 1);
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(WageSettlementInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(21, ((WageSettlementResponse.DatasBean.WagesListBean) info.getParcelableExtra("wageData")).getUserId());
    }

    @Test
    public void aTapOnTheWageListsHeaderOpensNothing() throws Exception {
        WageSettlementActivity screen = Robolectric.buildActivity(WageSettlementActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 2);
        // Position 0 is the row above the wages and must start no screen.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aWageShowsItsPartsAndOpensSettlementsOnlyWhenThereAreAny() {
        WageSettlementResponse.DatasBean.WagesListBean wage = new Gson().fromJson(WAGE, WageSettlementResponse.DatasBean.WagesListBean.class);
        Intent intent = new Intent().putExtra("wageData", wage).putExtra("month", "5");
        WageSettlementInfoActivity screen = Robolectric.buildActivity(WageSettlementInfoActivity.class, intent).setup().get();
        // BasePay "3000" is shown as given, with the unit appended.
        assertEquals("3000元", text(screen.getWindow().getDecorView(), R.id.basicMoney));
        // TotaReward "50" is shown as a double, hence "50.0".
        assertEquals("50.0元", text(screen.getWindow().getDecorView(), R.id.reward));
        screen.findViewById(R.id.knotLayout).performClick();
        // With SettlementMoney "0" the tap only toasts and starts nothing.
        assertEquals("暂无达标结款", ShadowToast.getTextOfLatestToast());

        // The screen is built again after the change, so it reads the non-zero amount when it is
        // created.
        wage.SettlementMoney = "200";
        screen = Robolectric.buildActivity(WageSettlementInfoActivity.class, intent).setup().get();
        screen.findViewById(R.id.knotLayout).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        // The year matches the one in SettlementTime, and the month extra "5" is expected back
        // padded to two digits as "05".
        assertEquals("2024", details.getStringExtra("year"));
        assertEquals("05", details.getStringExtra("month"));
        assertEquals(1, details.getIntExtra("from", 0));
        screen.findViewById(R.id.rewardLayout).performClick();
        assertEquals(WageRewardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardsOfAMonthOpenTheirDetailsUnlessTheyAreZero() throws Exception {
        WageSettlementResponse.DatasBean.WagesListBean wage = new Gson().fromJson(WAGE, WageSettlementResponse.DatasBean.WagesListBean.class);
        WageRewardActivity screen = Robolectric.buildActivity(WageRewardActivity.class, new Intent().putExtra("wageData", wage)).setup().get();
        // The reward list is asked for with the user id and the settlement time taken from the
        // wage parcelable.
        awaitRequest(server, "Reward/GetRewardList", "\"userId\":\"21\"", "\"SettlementTime\":\"2024-05-01T12:01:08\"");
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 2);
        // The first row has Total 2, so it opens the show-home screen marked with from 1.
        list.performItemClick(null, 0, 0);
        Intent showHome = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowHomeActivity.class.getName(), showHome.getComponent().getClassName());
        assertEquals(1, showHome.getIntExtra("from", 0));
        // The second row has Total 0 and Money "0", so only the no-reward toast appears.
        list.performItemClick(null, 1, 1);
        assertEquals("暂无奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShowHomeShootIsPassedWithItsSwitch() throws Exception {
        ShowHomeActivity screen = Robolectric.buildActivity(ShowHomeActivity.class).setup().get();
        // The show-home screen first asks for the settlement roles with typeId 1.
        awaitRequest(server, "Settlement/GetSettlementRole", "\"typeId\":\"1\"");
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the single show-home record; row 0 is the extra row.
        View row = list.getAdapter().getView(1, null, list);
        ((SwitchButton) row.findViewById(R.id.tv_fine)).setChecked(true);
        // The reply had IsQualified "0"; switching on must send "1" for the record's photo folder.
        awaitRequest(server, "ShowHome/ExamineShowHome", "\"photosFolderId\":\"88\"", "\"isQualified\":\"1\"");
    }

    @Test
    public void standardsLeadToAPersonsFinesAndTheirWorksites() throws Exception {
        StandardPersonActivity screen = Robolectric.buildActivity(StandardPersonActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        Intent fines = shadowOf(screen).getNextStartedActivity();
        assertEquals(FineInfoActivity.class.getName(), fines.getComponent().getClassName());
        // The string UserId "21" from the standards reply arrives as the int extra 21.
        assertEquals(21, fines.getIntExtra("searchId", 0));
        assertEquals("2", ((GetStandardManagementBean.DatasBean) fines.getSerializableExtra("GetStandardManagementBeanDatasBean"))
                .FineInfoItem.get(0).Num);

        FineInfoActivity info = Robolectric.buildActivity(FineInfoActivity.class, fines).setup().get();
        ((ListView) info.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        Intent sites = shadowOf(info).getNextStartedActivity();
        assertEquals(ZenreLiaActivity.class.getName(), sites.getComponent().getClassName());
        assertEquals("11,12", sites.getStringExtra("jjlist"));

        Robolectric.buildActivity(ZenreLiaActivity.class, sites).setup();
        // The worksite screen asks for the details of the fine item's Key for the person's UserId.
        awaitRequest(server, "Fine/GetFineDetail", "\"key\":\"NoImg\"", "\"UserId\":\"21\"");
    }

    @Test
    public void aWorksiteStepWithoutAnAddressOpensItsShootPage() throws Exception {
        // Replaces the GetFineDetail reply in the shared folder with one step that has no address
        // field, so tapping it must open the shoot page.
        reply(new File(folder.getRoot(), "replies"), "Fine/GetFineDetail", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"UserNickName\":\"李四\","
                + "\"Details\":[{\"JJId\":\"11\",\"ClassId\":\"1\",\"JJName\":\"花园\",\"PhotosName\":\"水电\"}]}]}");
        ZenreLiaActivity screen = Robolectric.buildActivity(ZenreLiaActivity.class, new Intent().putExtra("jjlist", "11")).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 1);
        // Each worksite row holds its own list of steps; the first row's first step is the one
        // tapped.
        ListView steps = (ListView) list.getAdapter().getView(0, null, list).findViewById(R.id.nslv_info);
        steps.getAdapter().getView(0, null, steps).findViewById(R.id.ll_query_by_time).performClick();
        assertEquals(ECShootPageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnTheHeaderOfTheStandardsOpensNothing() throws Exception {
        StandardPersonActivity screen = Robolectric.buildActivity(StandardPersonActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 2);
        // Position 0 is the row above the people and must start no screen.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void exceptionsAreAskedForByTheirIds() throws Exception {
        Robolectric.buildActivity(ExceptionActivity.class, new Intent().putExtra(FineInfoActivity.KEY_DEIDS, "5,6")
                .putExtra(FineInfoActivity.NAME_TITLE, "工期异常")).setup();
        // The ids given in the intent must be sent unchanged as DeIds.
        awaitRequest(server, "DurationException/GetDurationExceptionList", "\"DeIds\":\"5,6\"");
    }

    /**
     * Reads the text of the view with the given id under root; it throws if the view is missing or
     * is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
