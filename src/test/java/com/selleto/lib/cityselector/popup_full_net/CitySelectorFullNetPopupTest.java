/*
 * Drives the network city popup against a stub server whose reply files are rewritten before each
 * step. One path answers both provinces and cities, and another answers both companies and stores.
 * Each test waits until a list is visible with the expected row count before tapping it, so a
 * reply must be written before the tap that triggers its request. The first test walks province,
 * city, company and store, then checks the submitted store and the recorded request parameters.
 * The second stops at a company and checks the selection callback, and the third makes the first
 * load fail and retries it from the message view.
 */
package com.selleto.lib.cityselector.popup_full_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.cityselector.R;
import com.selleto.lib.cityselector.bean.CompanyResponse;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class CitySelectorFullNetPopupTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Shared by all tests; each test overwrites the files it needs, and the next request on a path
     * gets the reply last written for it.
     */
    static File replies;
    static StubServer server;
    /**
     * This path serves both the province and city levels, just as COMPANIES serves both company
     * and store levels; only the request parameters tell the levels apart.
     */
    static final String CITIES = "api/JJJian/Worker/MyFiliale.aspx";
    static final String COMPANIES = "api/JJJian/Worker/CommpanyList.aspx";

    @BeforeClass
    public static void server() throws Exception {
        replies = tmp.newFolder();
        server = StubServer.forTests(replies);
    }

    /**
     * Each level is an included container with its own lv_data list, so the level id picks the
     * container before the list is looked up.
     */
    private static ListView list(CitySelectorFullNetPopup popup, int id) {
        return popup.getContentView().findViewById(id).findViewById(R.id.lv_data);
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        // Both conditions must hold, so neither a visible list with the wrong count nor rows in a
        // hidden list ends the wait.
        SmallLibsTestApp.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == rows);
    }

    @Test
    public void aStoreIsChosenThroughProvinceCityAndCompany() throws Exception {
        SmallLibsTestApp.reply(replies, CITIES, "{\"status\":1,\"datas\":[{\"pId\":44,\"pName\":\"广东省\"}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the trailing true the confirm button submits a choice; the user id 5 is sent in the
        // city request checked at the end.
        CitySelectorFullNetPopup popup = new CitySelectorFullNetPopup(activity, null, "5", true);
        final List<String> submitted = new ArrayList<>();
        popup.setOnSubmitAndNameListener(new CitySelectorFullNetPopup.OnSubmitAndNameListener() {
            @Override
            public void onSubmitContent(String name, int content, int contentType, boolean submit) {
                submitted.add(name + "/" + content + "/" + contentType);
            }
        });
        ListView provinces = list(popup, R.id.list_province);
        // One province in the reply gives two rows because an extra first row comes ahead of the
        // data, as the next check shows.
        waitForRows(provinces, 2);
        assertEquals("全部", ((TextView) provinces.getAdapter().getView(0, null, provinces)).getText().toString());

        // Written before the tap so the city request gets the city list.
        SmallLibsTestApp.reply(replies, CITIES, "{\"status\":1,\"datas\":[{\"pId\":4401,\"pName\":\"广州市\"}]}");
        provinces.performItemClick(null, 1, 1);
        ListView cities = list(popup, R.id.list_city);
        waitForRows(cities, 1);
        // This company has an empty mendianName; the store reply written next fills it.
        SmallLibsTestApp.reply(replies, COMPANIES, "{\"status\":1,\"commpany\":[{\"userId\":7,\"userNickName\":\"华南公司\",\"mendianName\":\"\"}]}");
        cities.performItemClick(null, 0, 0);
        ListView companies = list(popup, R.id.list_company);
        waitForRows(companies, 1);
        SmallLibsTestApp.reply(replies, COMPANIES, "{\"status\":1,\"commpany\":[{\"userId\":71,\"userNickName\":\"华南公司\",\"mendianName\":\"天河店\"}]}");
        companies.performItemClick(null, 0, 0);
        ListView stores = list(popup, R.id.list_store);
        waitForRows(stores, 1);
        // A store row shows the company nickname followed by the store name in brackets.
        assertEquals("华南公司(天河店)", ((TextView) stores.getAdapter().getView(0, null, stores)).getText().toString());
        stores.performItemClick(null, 0, 0);
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();

        // Submission reports the store name, its userId 71 and content type 3.
        assertEquals("[天河店/71/3]", submitted.toString());
        List<String> requests = server.requests();
        // Requests are recorded in order: 0 provinces, 1 cities carrying the picked province 44
        // and the popup's user 5, 2 companies, and 3 stores carrying the picked company's userId 7
        // with TypeId 0; the request text is the failure message.
        assertTrue(requests.get(1), requests.get(1).contains("\"pid\":\"44\"") && requests.get(1).contains("\"userId\":\"5\""));
        assertTrue(requests.get(3), requests.get(3).contains("\"UserId\":\"7\"") && requests.get(3).contains("\"TypeId\":\"0\""));
    }

    @Test
    public void aTappedCompanyIsHandedToTheCaller() throws Exception {
        SmallLibsTestApp.reply(replies, CITIES, "{\"status\":1,\"datas\":[{\"pId\":44,\"pName\":\"广东省\"}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built without the trailing flag; here a company tap reaches OnSelectedListener without
        // any store step.
        CitySelectorFullNetPopup popup = new CitySelectorFullNetPopup(activity, null, "5");
        final List<String> selected = new ArrayList<>();
        popup.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {
            @Override
            public void onCompanySelected(CompanyResponse.CompanyBean company) {
                selected.add(company.userId + "/" + company.userNickName);
            }
        });
        ListView provinces = list(popup, R.id.list_province);
        waitForRows(provinces, 2);
        SmallLibsTestApp.reply(replies, CITIES, "{\"status\":1,\"datas\":[{\"pId\":4401,\"pName\":\"广州市\"}]}");
        provinces.performItemClick(null, 1, 1);
        ListView cities = list(popup, R.id.list_city);
        waitForRows(cities, 1);
        SmallLibsTestApp.reply(replies, COMPANIES, "{\"status\":1,\"commpany\":[{\"userId\":7,\"userNickName\":\"华南公司\",\"mendianName\":\"\"}]}");
        cities.performItemClick(null, 0, 0);
        ListView companies = list(popup, R.id.list_company);
        waitForRows(companies, 1);

        // No store reply is written in this test, and the company tap alone must produce the
        // selection.
        companies.performItemClick(null, 0, 0);

        assertEquals("[7/华南公司]", selected.toString());
    }

    @Test
    public void aFailedLoadAsksForATapAndTheTapLoadsAgain() throws Exception {
        // A reply that is not JSON makes the first province load fail.
        SmallLibsTestApp.reply(replies, CITIES, "not json");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CitySelectorFullNetPopup popup = new CitySelectorFullNetPopup(activity, null, "5", true);
        final TextView msg = popup.getContentView().findViewById(R.id.list_province).findViewById(R.id.tv_msg);
        // The message view becomes visible with the failure text, and tapping it reloads.
        SmallLibsTestApp.waitFor(() -> msg.getVisibility() == View.VISIBLE);
        assertEquals("加载失败\n点击重新加载", msg.getText().toString());

        SmallLibsTestApp.reply(replies, CITIES, "{\"status\":1,\"datas\":[{\"pId\":44,\"pName\":\"广东省\"}]}");
        // The good reply is written before the tap so the retry gets it.
        msg.performClick();
        waitForRows(list(popup, R.id.list_province), 2);
    }
}
