/*
 * Drives the add-worksite selector screens under Robolectric against a stub HTTP server whose
 * canned replies are files in a temporary folder. Each test opens a screen as a logged-in user and
 * waits for rows from the stub. It then taps rows, search fields, pull-to-refresh or add buttons,
 * and checks the SelectObject handed back in the result intent and the query parameters the server
 * recorded. The server and the replies folder are static and shared by every test. A test that
 * overwrites a reply therefore puts the original back at its end, because JUnit does not fix test
 * order and a leftover reply would change what other tests load.
 */
package com.selleto.module.addworksite.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.module.addworksite.R;
import com.selleto.module.addworksite.TestApp;
import com.selleto.module.addworksite.add.add_building.AddBuildingActivity;
import com.selleto.module.addworksite.add_person.add_designer.AddDesignerActivity;
import com.selleto.module.addworksite.add_person.add_manager.AddManagerActivity;
import com.selleto.module.addworksite.selector.all_user_select.SelectAllUserActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.budget_clerk.SelectBudgetClerkActivity;
import com.selleto.module.addworksite.selector.check_standard.SelectStandardActivity;
import com.selleto.module.addworksite.selector.clerk.SelectClerkActivity;
import com.selleto.module.addworksite.selector.client_manager.SelectClientManagerActivity;
import com.selleto.module.addworksite.selector.client_manager.SelectPersonActivity;
import com.selleto.module.addworksite.selector.counselor.SelectCounselorActivity;
import com.selleto.module.addworksite.selector.design_style.SelectDesignStyleActivity;
import com.selleto.module.addworksite.selector.designer.SelectDesignerActivity;
import com.selleto.module.addworksite.selector.engineering.SelectEngineeringActivity;
import com.selleto.module.addworksite.selector.fitment_way.SelectFitmentWayActivity;
import com.selleto.module.addworksite.selector.huxing.SelectApartmentActivity;
import com.selleto.module.addworksite.selector.jianli.SelectJianLiActivity;
import com.selleto.module.addworksite.selector.location.SelectLocationActivity;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;
import com.selleto.module.addworksite.selector.mendian.SelectStoreActivity;
import com.selleto.module.addworksite.selector.model.SelectModelAct;
import com.selleto.module.addworksite.selector.product.SelectProductActivity;
import com.selleto.module.addworksite.selector.project_manager.ProjectManagerActivity;
import com.selleto.module.addworksite.selector.project_manager.SelectManagerActivity;
import com.selleto.module.addworksite.selector.project_supervisor.SelectSupervisorActivity;
import com.selleto.module.addworksite.selector.yanfang_company.SelectYFCompanyActivity;
import com.selleto.module.addworksite.selector.yusuan.SelectYusuanActivity;
import com.selleto.lib.common.role.Role;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SelectListsTest {

    /**
     * The rule is class-level, so the replies written once in startServer stay in place for all
     * tests and are deleted after the last one.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    /**
     * Runs once before any test and gives each endpoint the screens call a one-row reply, except
     * the project-manager list, which gets two, so each list's expected row count is known up
     * front.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // The same body serves four endpoints, so those screens all read a DesignerList array and
        // all show the one person with id 41.
        String people = "{\"DesignerList\":[{\"userid\":\"41\",\"UserNickName\":\"顾问甲\",\"tel\":\"13800000001\"}]}";
        TestApp.reply(replies, "api/ComClerk/WXYList.aspx", people);
        TestApp.reply(replies, "api/ComClerk/JlList.aspx", people);
        TestApp.reply(replies, "api/ComClerk/DesignerList.aspx", people);
        TestApp.reply(replies, "api/ComClerk/MDList.aspx", people);
        TestApp.reply(replies, "api/ComClerk/ListingsList.aspx", "{\"status\":1,\"ListingsList\":[{\"ListingsID\":\"31\",\"ListingsName\":\"阳光花园\"}]}");
        TestApp.reply(replies, "api/ComClerk/UserList.aspx", "{\"status\":1,\"UserList\":[{\"UserId\":\"51\",\"UserNickName\":\"经理乙\"}]}");
        TestApp.reply(replies, "User/GetUserList", "{\"status\":1,\"datas\":[{\"userId\":\"101\",\"userNickName\":\"文员一\"}]}");
        // userId is a JSON number here while most other ids are strings; the pick test still
        // expects the string 91, so the screen turns it into text.
        TestApp.reply(replies, "User/GetEngineering", "{\"status\":1,\"datas\":[{\"userId\":91,\"userNickName\":\"工程一部\"}]}");
        TestApp.reply(replies, "user/GetProjectSupervisor", "{\"status\":1,\"datas\":[{\"userId\":92,\"userNickName\":\"主管丁\"}]}");
        TestApp.reply(replies, "api/ComClerk/GoodsList.aspx", "{\"GoodsList\":[{\"GoodsId\":\"11\",\"GoodsName\":\"整装\"}]}");
        TestApp.reply(replies, "api/ComClerk/StyleList.aspx", "{\"StyleList\":[{\"BrandId\":\"3\",\"BrandName\":\"北欧\"}]}");
        TestApp.reply(replies, "api/ycompany/yCompany.aspx", "{\"status\":1,\"ZList\":[{\"UserId\":\"111\",\"UserNickName\":\"验房公司\"}]}");
        TestApp.reply(replies, "api/ComClerk/Apartment.aspx", "{\"Apartment\":[{\"apartmentId\":4,\"apartmentName\":\"三室两厅\"}]}");
        TestApp.reply(replies, "Standard/GetAccepStandard", "{\"datas\":[{\"acceptanceId\":21,\"typeName\":\"国标\",\"weekNum\":3}]}");
        TestApp.reply(replies, "Budget/GetFulfilBudgetList", "{\"datas\":[{\"Id\":5,\"Name\":\"报价一\"}]}");
        TestApp.reply(replies, "Budget/GetBudgetTemplate", "{\"datas\":[{\"Id\":6,\"Title\":\"模板一\"}]}");
        TestApp.reply(replies, "api/selleto/GetUserList.aspx", "{\"userList\":[{\"userId\":64,\"userNickName\":\"材料庚\"}]}");
        // Two managers: the first has two buildings whose names the row joins, and the second has
        // none; the confirm tests pick the second one, id 52.
        TestApp.reply(replies, "api/ComClerk/GetProjectManager.aspx", "{\"status\":1,\"UserList\":["
                + "{\"UserId\":\"51\",\"UserNickName\":\"经理乙\",\"buildingJJ\":[{\"jjName\":\"A\"},{\"jjName\":\"B\"}]},"
                + "{\"UserId\":\"52\",\"UserNickName\":\"经理丙\",\"buildingJJ\":[]}]}");
        server = StubServer.forTests(replies);
    }

    /**
     * Logs in with the company role before every build because rows depend on the logged-in role,
     * as the designer case below shows; setup() takes the activity through create, start and
     * resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        TestApp.login(Role.COMPANY.getCode());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The generic selector screens here all keep their list under this one id;
     * ProjectManagerActivity uses plv_list instead.
     */
    private static ListView rows(Activity activity) {
        return activity.findViewById(R.id.rv_communicate);
    }

    /**
     * Polls until the adapter holds exactly count rows, because rows arrive from the stub server
     * after the screen opens.
     */
    private static void waitForRows(Activity activity, int count) throws Exception {
        TestApp.waitFor(() -> rows(activity).getAdapter().getCount() == count);
    }

    /**
     * Returns the query parameters the stub server recorded for a request to path, as a JSON
     * object keyed by parameter name; keys are case-sensitive, which the userid check below relies
     * on.
     */
    private static JsonObject query(String path) throws Exception {
        return TestApp.request(server.requests(), path).getAsJsonObject("query");
    }

    /** Opens a list, waits for its one row and picks it: the choice goes back as a SelectObject. */
    private static void pickOnlyRow(Class<? extends Activity> screen, Intent intent, String title, String id) throws Exception {
        Activity activity = open(screen, intent);
        waitForRows(activity, 1);
        // Clicking position 0 stands in for a tap; the screen puts the chosen row in its result
        // intent and sets RESULT_OK.
        rows(activity).performItemClick(null, 0, 0);
        SelectObject picked = shadowOf(activity).getResultIntent().getParcelableExtra(BaseSelectActivity.EXTRA_SELECT_ITEM);
        // The screen's simple name is the assertion message, so a failure says which of the many
        // lists broke.
        assertEquals(screen.getSimpleName(), title, picked.title);
        assertEquals(screen.getSimpleName(), id, picked.id);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void eachListShowsItsRowsAndHandsBackThePickedOne() throws Exception {
        // One empty intent serves every screen that needs no extras; only the budget and person
        // lists below take one.
        Intent none = new Intent();
        pickOnlyRow(SelectHouseAreaActivity.class, none, "阳光花园", "31");
        pickOnlyRow(SelectDesignerActivity.class, none, "顾问甲", "41");
        pickOnlyRow(SelectManagerActivity.class, none, "经理乙", "51");
        assertEquals("35", query("/api/ComClerk/UserList.aspx").get("roleId").getAsString());
        pickOnlyRow(SelectClientManagerActivity.class, none, "顾问甲", "41");
        assertEquals("1", query("/api/ComClerk/WXYList.aspx").get("JlUserId").getAsString());
        pickOnlyRow(SelectCounselorActivity.class, none, "顾问甲", "41");
        pickOnlyRow(SelectBudgetClerkActivity.class, none, "顾问甲", "41");
        assertEquals("1", query("/api/ComClerk/WXYList.aspx").get("state").getAsString());
        pickOnlyRow(SelectClerkActivity.class, none, "文员一", "101");
        assertEquals("42", query("/User/GetUserList").get("roleid").getAsString());
        pickOnlyRow(SelectEngineeringActivity.class, none, "工程一部", "91");
        pickOnlyRow(SelectSupervisorActivity.class, none, "主管丁", "92");
        pickOnlyRow(SelectStoreActivity.class, none, "顾问甲", "41");
        assertEquals("1", query("/api/ComClerk/MDList.aspx").get("TypeId").getAsString());
        pickOnlyRow(SelectProductActivity.class, none, "整装", "11");
        pickOnlyRow(SelectDesignStyleActivity.class, none, "北欧", "3");
        pickOnlyRow(SelectYFCompanyActivity.class, none, "验房公司", "111");
        pickOnlyRow(SelectAllUserActivity.class, none, "顾问甲", "41");
        pickOnlyRow(SelectJianLiActivity.class, none, "顾问甲", "41");
        pickOnlyRow(SelectApartmentActivity.class, none, "三室两厅", "4");
        pickOnlyRow(SelectStandardActivity.class, none, "国标", "21");
        // The budget list needs the house-area id from its intent and passes it on as listingsId,
        // as the next check shows.
        pickOnlyRow(SelectYusuanActivity.class, new Intent().putExtra("listingsId", "31"), "报价一", "5");
        assertEquals("31", query("/Budget/GetFulfilBudgetList").get("listingsId").getAsString());
        pickOnlyRow(SelectModelAct.class, none, "模板一", "6");
        // The person list takes its role from the intent; the request must carry it as roleId
        // together with userId 7, and must not use the lowercase userid key.
        pickOnlyRow(SelectPersonActivity.class, new Intent().putExtra("roleId", "38"), "材料庚", "64");
        JsonObject people = query("/api/selleto/GetUserList.aspx");
        assertEquals("38", people.get("roleId").getAsString());
        assertEquals("7", people.get("userId").getAsString());
        assertNull(people.get("userid"));
    }

    @Test
    public void fixedListsAskNoServer() throws Exception {
        // Requests are counted first, so the final check proves that opening both fixed lists sent
        // nothing to the server.
        int sent = server.requests().size();
        Activity ways = open(SelectFitmentWayActivity.class, new Intent());
        Activity places = open(SelectLocationActivity.class, new Intent());

        // The fitment-way rows are built in the app, four of them, with no reply involved.
        assertEquals(4, rows(ways).getAdapter().getCount());
        // Position 1 of the fixed location list is picked, and its id and title are checked
        // against that fixed entry.
        rows(places).performItemClick(null, 1, 0);
        SelectObject picked = shadowOf(places).getResultIntent().getParcelableExtra(BaseSelectActivity.EXTRA_SELECT_ITEM);
        assertEquals("1", picked.id);
        assertEquals("三环以外", picked.title);
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void searchesSendWhatWasTyped() throws Exception {
        Activity areas = open(SelectHouseAreaActivity.class, new Intent());
        waitForRows(areas, 1);
        EditText areaSearch = areas.findViewById(R.id.et_inner_search);
        areaSearch.setText("阳光");
        // The house-area search fires on the keyboard's search action, not on typing, so the
        // editor action is sent by hand; the typed text goes out as searchname.
        areaSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> "阳光".equals(query("/api/ComClerk/ListingsList.aspx").get("searchname").getAsString()));

        Activity designers = open(SelectDesignerActivity.class, new Intent());
        waitForRows(designers, 1);
        ((EditText) designers.findViewById(R.id.et_inner_search)).setText("张");
        TestApp.waitFor(() -> "张".equals(query("/api/ComClerk/DesignerList.aspx").get("keyword").getAsString()));

        // Makes the engineering endpoint fail, so the screen shows the reply's msg as a toast and
        // keeps an empty list.
        TestApp.reply(replies, "User/GetEngineering", "{\"status\":0,\"msg\":\"无权限\"}");
        Activity departments = open(SelectEngineeringActivity.class, new Intent());
        TestApp.waitFor(() -> "无权限".equals(TestApp.toast()));
        ((EditText) departments.findViewById(R.id.et_inner_search)).setText("一部");
        // The title bar's search button sends the text in the field.
        ((ViewGroup) departments.findViewById(com.selleto.lib.common.R.id.lly_top_right)).getChildAt(0).performClick();
        // This endpoint takes the text as keyWord, which differs in case from the designer list's
        // keyword.
        TestApp.waitFor(() -> "一部".equals(query("/User/GetEngineering").get("keyWord").getAsString()));
        // The search reply still fails, so the list stays empty.
        assertEquals(0, rows(departments).getAdapter().getCount());
        // Restores the one-row reply so other tests that run later still see department 91.
        TestApp.reply(replies, "User/GetEngineering", "{\"status\":1,\"datas\":[{\"userId\":91,\"userNickName\":\"工程一部\"}]}");
    }

    @Test
    public void morePagesAreAppendedUntilAnEmptyOne() throws Exception {
        Activity areas = open(SelectHouseAreaActivity.class, new Intent());
        waitForRows(areas, 1);
        // The layout keeps its listener in a private field, so reflection fetches it and the test
        // calls onLoadMore and onRefresh directly instead of faking a drag gesture.
        Field listener = PullToRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        PullToRefreshLayout refresh = areas.findViewById(R.id.refresh_view);
        PullToRefreshLayout.OnRefreshListener pull = (PullToRefreshLayout.OnRefreshListener) listener.get(refresh);

        // The stub returns the same one-row page again and load-more appends it, giving two rows;
        // the request carries code 1.
        pull.onLoadMore(refresh);
        waitForRows(areas, 2);
        assertEquals("1", query("/api/ComClerk/ListingsList.aspx").get("code").getAsString());

        // An empty page must leave the two rows in place and show the toast the screen gives when
        // no more data come.
        TestApp.reply(replies, "api/ComClerk/ListingsList.aspx", "{\"status\":1,\"ListingsList\":[]}");
        pull.onLoadMore(refresh);
        TestApp.waitFor(() -> "没有更多数据了".equals(TestApp.toast()));
        assertEquals(2, rows(areas).getAdapter().getCount());

        // Refresh replaces the rows instead of appending, so with the empty reply still in place
        // the list drops to zero rows.
        pull.onRefresh(refresh);
        waitForRows(areas, 0);
        // Puts the one-row reply back for the other tests.
        TestApp.reply(replies, "api/ComClerk/ListingsList.aspx", "{\"status\":1,\"ListingsList\":[{\"ListingsID\":\"31\",\"ListingsName\":\"阳光花园\"}]}");
    }

    @Test
    public void managingDutiesEditAndRegisterPeople() throws Exception {
        Activity designers = open(SelectDesignerActivity.class, new Intent());
        waitForRows(designers, 1);
        // getView with no recycled view builds the first row off-screen so its buttons can be
        // clicked.
        View row = rows(designers).getAdapter().getView(0, null, rows(designers));
        row.findViewById(R.id.tv_modify).performClick();
        Intent edit = shadowOf(designers).getNextStartedActivityForResult().intent;
        assertEquals(AddDesignerActivity.class.getName(), edit.getComponent().getClassName());
        // The string id 41 from the reply arrives in the edit screen as an int extra.
        assertEquals(41, edit.getIntExtra("userId", 0));

        Activity users = open(SelectAllUserActivity.class, new Intent());
        // The add button opens a role dialog rather than a screen; picking the manager role starts
        // AddManagerActivity.
        users.findViewById(com.selleto.lib.common.R.id.id_add_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_role_manager).performClick();
        assertEquals(AddManagerActivity.class.getName(), shadowOf(users).getNextStartedActivity().getComponent().getClassName());

        // Logs in as a designer and builds without open(), which would log back in as company;
        // with this role the modify button must be hidden.
        TestApp.login(Role.DESIGNER.getCode());
        Activity readOnly = Robolectric.buildActivity(SelectDesignerActivity.class).setup().get();
        waitForRows(readOnly, 1);
        View plain = rows(readOnly).getAdapter().getView(0, null, rows(readOnly));
        assertEquals(View.GONE, plain.findViewById(R.id.tv_modify).getVisibility());
    }

    @Test
    public void aNewBuildingReloadsTheHouseAreas() throws Exception {
        Activity areas = open(SelectHouseAreaActivity.class, new Intent());
        waitForRows(areas, 1);
        areas.findViewById(com.selleto.lib.common.R.id.id_add_btn).performClick();
        Intent add = shadowOf(areas).getNextStartedActivityForResult().intent;
        assertEquals(AddBuildingActivity.class.getName(), add.getComponent().getClassName());
        int sent = server.requests().size();

        // Returning RESULT_OK from the add-building screen must make the list load again, seen as
        // the server's request count growing.
        shadowOf(areas).receiveResult(add, Activity.RESULT_OK, null);

        TestApp.waitFor(() -> server.requests().size() > sent);
    }

    @Test
    public void aProjectManagerIsHandedBackOnlyOnceConfirmed() throws Exception {
        // As the worksite form opens it.
        Intent intent = new Intent().putExtra("type", "全包").putExtra("price", "80000");
        ProjectManagerActivity activity = open(ProjectManagerActivity.class, intent);
        ListView list = activity.findViewById(R.id.plv_list);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // The screen forwards the type and price extras and adds roleid 35.
        JsonObject sent = query("/api/ComClerk/GetProjectManager.aspx");
        assertEquals("全包", sent.get("type").getAsString());
        assertEquals("80000", sent.get("price").getAsString());
        assertEquals("35", sent.get("roleid").getAsString());
        View first = list.getAdapter().getView(0, null, list);
        // Building names are joined with 、 in list order, so A and B give A、B.
        assertEquals("A、B", ((TextView) first.findViewById(R.id.tv_worksite_list)).getText().toString());

        // Tapping a row only opens a confirm popup; dismissing it must leave the result unset, so
        // the default RESULT_CANCELED is still reported.
        first.performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.dismiss();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        list.getAdapter().getView(1, null, list).performClick();
        // Only the popup's confirm button hands back the row; findText walks the popup's views to
        // find it by its label.
        findText((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确认").performClick();

        // This screen returns the pick under the literal key SelectObject, not under
        // BaseSelectActivity.EXTRA_SELECT_ITEM.
        SelectObject picked = shadowOf(activity).getResultIntent().getParcelableExtra("SelectObject");
        assertEquals("52", picked.id);
        assertEquals("经理丙", picked.title);
    }

    @Test
    public void aRowCanBePickedAfterASearchShortensTheList() throws Exception {
        ProjectManagerActivity activity = open(ProjectManagerActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.plv_list);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        String path = "api/ComClerk/GetProjectManager.aspx";
        // Saves the two-manager reply so the finally block can restore it even if the wait below
        // fails.
        String all = new String(java.nio.file.Files.readAllBytes(new File(replies, path + ".json").toPath()), "UTF-8");
        try {
            // The stub cannot filter, so the search reply is replaced by one that holds only the
            // match.
            TestApp.reply(replies, path, "{\"status\":1,\"UserList\":[{\"UserId\":\"52\",\"UserNickName\":\"经理丙\",\"buildingJJ\":[]}]}");
            ((EditText) activity.findViewById(com.selleto.lib.common.R.id.et_inner_search)).setText("丙");
            TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
            // After the search, the only row at position 0 is manager 52; a screen still indexing
            // the full list would hand back 51 instead.
            list.getAdapter().getView(0, null, list).performClick();
        } finally {
            TestApp.reply(replies, path, all);
        }
        findText((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确认").performClick();
        assertEquals("52", ((SelectObject) shadowOf(activity).getResultIntent().getParcelableExtra("SelectObject")).id);
    }

    /**
     * Searches depth-first for a TextView whose text equals text exactly, checking each child's
     * own text before its subtree; returns null when nothing matches.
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
