/*
 * Robolectric tests of the measuring-site screens, run against a StubServer that answers each
 * endpoint with a JSON file written into a temporary replies folder. Each test signs in and writes
 * the reply it needs with reply before opening the screen, so the first request already finds it.
 * It then opens the activity through FoundBTestSupport and checks two things: the request the
 * screen sent (awaitRequest and param) and what the screen shows or starts. The folder and the
 * server are shared by the whole class, so a reply file written by one test stays in place for
 * later tests unless another test overwrites it.
 */
package com.daltavia.app.modules.found.liangfang_worksite;

import static com.daltavia.app.modules.found.FoundBTestSupport.await;
import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.click;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.request;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static com.daltavia.app.modules.found.FoundBTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.modules.found.FoundBTestSupport;
import com.daltavia.app.modules.found.liangfang_worksite.add.AddHouseAreaActivity;
import com.daltavia.app.modules.found.liangfang_worksite.bean.YFIndent;
import com.daltavia.app.modules.found.liangfang_worksite.yanfang_dingdan.AddHouseDent;
import com.google.gson.JsonObject;
import com.selleto.customer.activity.LiangFangInfoActivity;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.addworksite.selector.SelectObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MeasuringSiteTest {
    /**
     * A ClassRule, not a per-test rule, so the folder outlives every test and the server built
     * once in startServer keeps reading from it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // The server is bound to this folder only once, so every later reply call must write into
        // this same replies folder.
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        // Runs after every test, failed ones included, so the screens one test opened are closed
        // before the next test opens its own.
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void measuringSitesAreListedByOwnerAndOpenTheMeasuringRoomShots() throws Exception {
        signIn(13);
        // The reply holds one owner with one house, and JJNum "1" is the figure the total line
        // shows.
        reply(replies, Const.url_houseworklist, "{'status':1,'msg':'','JJNum':'1','LJJList':[{'suid':'9','UserNickName':'王五','UserTel':'13800000000','CreateDate':'2024-05-01',"
                + "'JJInfo':[{'DocumentaryId':'41','PhotosFolderId':301,'JJId':21,'JJName':'花园1-101','ListingsName':'花园','Intro':'花园路1号','IsImg':'0','IsVideo':'0'}]}]}");
        // the me tab opens the measuring sites
        MyWorkAreaActivity sites = FoundBTestSupport.open(MyWorkAreaActivity.class, new Intent().putExtra("worktype", 1080));
        // UserId must be "7", the signed-in account, and not the owner's suid "9" from the reply,
        // so the list is asked for the viewer rather than for any owner.
        assertEquals("7", param(awaitRequest(server, Const.url_houseworklist), "UserId"));
        TextView total = sites.findViewById(R.id.mywork_txt_workTotal);
        // The total is set only after the reply arrives, so it is polled with await instead of
        // being read once.
        await(() -> "量房工地数：1".equals(total.getText().toString()));
        ListView list = sites.findViewById(R.id.mywork_ltV);
        // Asking for position getHeaderViewsCount() skips any header rows and builds the first
        // owner row; convertView is null, so the adapter inflates a fresh view.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王五", ((TextView) row.findViewById(R.id.item_txt3)).getText().toString());
        // The CreateDate "2024-05-01" is shown as month and day only.
        assertEquals("05月01日", ((TextView) row.findViewById(R.id.house_time)).getText().toString());

        ListView houses = row.findViewById(R.id.houseList);
        // Position 0 of the nested house list is the single JJInfo entry.
        houses.performItemClick(null, 0, 0);
        Intent shots = started(sites);
        assertEquals(LiangFangInfoActivity.class.getName(), shots.getComponent().getClassName());
        // The extras arrive nested in a Bundle under "bundle". documentaryId and PhotosFolderId
        // come from the house, while Tel is the owner's UserTel from the outer object.
        // PhotosFolderId 301 must arrive as an int, not as a string.
        Bundle bundle = shots.getBundleExtra("bundle");
        assertEquals("41", bundle.getString("documentaryId"));
        assertEquals(301, bundle.getInt("LPhotosFolderId"));
        assertEquals("13800000000", bundle.getString("Tel"));
        // Opening the started intent proves that the shots screen can be created from exactly
        // these extras.
        FoundBTestSupport.open(LiangFangInfoActivity.class, shots);
    }

    @Test
    public void aNewMeasuringSiteNeedsItsEstateAndIsAddedForTheDesignerHimself() throws Exception {
        signIn(13);
        reply(replies, Const.url_addhouse, "{'status':1,'msg':''}");
        AddHouseAreaActivity add = FoundBTestSupport.open(AddHouseAreaActivity.class, new Intent());
        // a designer adds sites of his own
        assertEquals("张三", ((TextView) add.findViewById(R.id.add_btn_architect)).getText().toString());
        // A submit with no estate chosen must only show the toast; the assertNull checks that no
        // add request reached the server.
        click(add.findViewById(R.id.add_btn_submit));
        assertTrue(ShadowToast.showedToast("请选择楼盘."));
        assertNull(request(server, Const.url_addhouse));

        // onActivityResult is protected on Activity, so the test reaches it by reflection and
        // feeds it the result the estate selector would return for Select_Listings.
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(add, AddHouseAreaActivity.Select_Listings, Activity.RESULT_OK,
                new Intent().putExtra("SelectObject", new SelectObject("花园小区", "55")));
        click(add.findViewById(R.id.add_btn_submit));
        JsonObject added = awaitRequest(server, Const.url_addhouse);
        // designerId is the signed-in account "7", and listingsId "55" is the id carried by the
        // SelectObject.
        assertEquals("7", param(added, "designerId"));
        assertEquals("55", param(added, "listingsId"));
        // The screen finishes only after the add reply is handled, so the test waits for
        // isFinishing.
        await(add::isFinishing);
        assertTrue(ShadowToast.showedToast("添加工地成功！"));
    }

    @Test
    public void aReopenedOuterRingInspectionOrderIsSentWithItsCompanyAndFee() throws Exception {
        signIn(13);
        // Both endpoints need a reply: the price lookup, whose code is 300, and the order submit.
        reply(replies, Const.url_addHousePrice, "{'ApkCode':[{'code':300}]}");
        reply(replies, Const.url_addHouse, "{'status':1,'msg':'','OrderId':12}");
        YFIndent order = new YFIndent();
        order.YFName = "安心验房";
        order.YFId = "5";
        order.YFArea = "80";
        order.WayTypeId = 1;
        order.Money = 240;
        AddHouseDent dent = FoundBTestSupport.open(AddHouseDent.class, new Intent().putExtra("yfIndent", order));
        click(dent.findViewById(R.id.btn_order));
        JsonObject sent = awaitRequest(server, Const.url_addHouse);
        // YUId comes from YFId "5", and Money is the order's own 240 rather than the 300 from the
        // price reply. WayTypeId 1 is also taken straight from the order.
        assertEquals("5", param(sent, "YUId"));
        assertEquals("240", param(sent, "Money"));
        assertEquals("1", param(sent, "WayTypeId"));
    }
}
