/*
 * Checks the neighbourhood check-in flow: nearby neighbourhoods found from a faked location fix,
 * their check-in list, the shoot page that uploads a location before a diary is sent, and
 * narrowing the check-in history to a picked person. A stub server reads canned replies from a
 * temporary folder and records the requests, so each test can assert on the parameters that went
 * out. Location comes from a replacement client put into LocationUtils by reflection, so screens
 * get a fix without a device. Screens are closed after every test.
 */
package com.daltavia.app.modules.found.xiaoqu_daka;

import static com.daltavia.app.modules.found.FoundBTestSupport.await;
import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.click;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.request;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static com.daltavia.app.modules.found.FoundBTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.FoundBTestSupport;
import com.daltavia.app.modules.found.xiaoqu_daka.daka.DaKaListActivity;
import com.daltavia.app.modules.found.xiaoqu_daka.daka.SelectPersonActivity;
import com.daltavia.app.modules.found.xiaoqu_daka.shoot.main.NeighbourhoodShootPageActivity;
import com.google.gson.JsonObject;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.api.API;
import com.selleto.module.person.PersonListResponse;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import stubs.server.StubServer;

/**
 * Robolectric runs the activities in the JVM, with TestApp as the application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NeighbourhoodCheckInTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server answers from these files, so every test writes its replies before opening the
        // screen that asks.
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        // Closing screens after each test keeps late callbacks, such as a pending toast, out of
        // the next test.
        FoundBTestSupport.closeScreens();
    }

    /** The device has a fix: LocationUtils' client answers with this place. */
    private static void locatedAt(final double longitude, final double latitude) {
        // init runs first so that the static locationClient exists and its listener can be read
        // from it by reflection.
        LocationUtils.init(BaseAPP.app);
        final AMapLocationListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(LocationUtils.class, "locationClient"), "listener");
        // The replacement client keeps the listener LocationUtils registered and only overrides
        // startLocation. Screens that ask for a fix therefore get these coordinates through the
        // usual callback.
        ReflectionHelpers.setStaticField(LocationUtils.class, "locationClient", new AMapLocationClient(BaseAPP.app) {
            @Override
            public void startLocation() {
                final AMapLocation fix = new AMapLocation(0, "");
                fix.setLongitude(longitude);
                fix.setLatitude(latitude);
                // Posting to the main looper delivers the fix after startLocation has returned, as
                // an asynchronous callback would, rather than inside the call.
                new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(fix));
            }
        });
    }

    @Test
    public void nearbyNeighbourhoodsLeadToTheirCheckInsAndANewCheckInShootPage() throws Exception {
        signIn(14);
        // These coordinates are expected back as the strings "120.5" and "30.25" in the request
        // parameters.
        locatedAt(120.5, 30.25);
        // One neighbourhood, with ListingsID 55. That number returns as the "55" extra and as the
        // ListingsID of the check-in request.
        reply(replies, API.GET_NEIGHBOURHOOD_LIST, "{'Status':1,'Msg':'','AreaInfos':[{'ListingsID':55,'ListingsName':'花园小区','Distance':'1.5','ImgNum':3,'cardSum':2,'RzNum':1,'Address':'花园路1号'}]}");
        // ForumId 81 is the diary id the existing check-in must open with. Its Type is "10".
        reply(replies, API.GET_SIGN_IN_LIST, "{'status':1,'msg':'','datas':[{'ForumId':'81','ForumCon':'','DataTime':'2024-05-01 09:00','Address':'花园路1号','Type':'10',"
                + "'AUsers':{'img':'','Name':'张三','Roel':'监理'},'ConImg':[]}]}");
        NeighbourhoodListActivity list = FoundBTestSupport.open(NeighbourhoodListActivity.class, new Intent());
        JsonObject asked = awaitRequest(server, API.GET_NEIGHBOURHOOD_LIST);
        assertEquals("120.5", param(asked, "Longitude"));
        assertEquals("30.25", param(asked, "Latitude"));
        assertEquals("7", param(asked, "UserID"));
        ListView neighbourhoods = list.findViewById(R.id.lv_neighboruhood);
        // The neighbourhood list is polled until the single neighbourhood from the reply has been
        // bound.
        await(() -> neighbourhoods.getAdapter().getCount() == 1);
        assertEquals("花园小区", ((TextView) neighbourhoods.getAdapter().getView(0, null, neighbourhoods).findViewById(R.id.tv_name)).getText().toString());
        neighbourhoods.performItemClick(null, 0, 0);
        // started returns the intent the screen launched. The numeric ListingsID 55 is passed on
        // as the string "55".
        Intent checkIns = started(list);
        assertEquals("55", checkIns.getStringExtra("neighbourhoodId"));

        // Opening the check-in list with the intent the neighbourhood list started checks that the
        // id survives the hand-over.
        DaKaListActivity daKa = FoundBTestSupport.open(DaKaListActivity.class, checkIns);
        assertEquals("55", param(awaitRequest(server, API.GET_SIGN_IN_LIST), "ListingsID"));
        ListView rows = daKa.findViewById(R.id.plv_list);
        await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("张三", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name)).getText().toString());
        // a check-in whose Type ends in 0 has its location: it opens without a new upload
        rows.performItemClick(null, 0, 0);
        // The existing check-in's bundle carries its ForumId as diaryID, and isUploadLocation is
        // false.
        NeighbourhoodShootPageActivity.ShootPageBundle old = started(daKa).getParcelableExtra(NeighbourhoodShootPageActivity.EXTRA_BUNDLE);
        assertEquals("81", old.diaryID);
        assertFalse(old.isUploadLocation);
        // The add button starts a fresh page for neighbourhood 55 with an empty diaryID. The
        // location upload then has to supply the diary id.
        click(daKa.findViewById(R.id.btn_add_sign));
        NeighbourhoodShootPageActivity.ShootPageBundle fresh = started(daKa).getParcelableExtra(NeighbourhoodShootPageActivity.EXTRA_BUNDLE);
        assertEquals("55", fresh.buildingID);
        assertEquals("", fresh.diaryID);
    }

    @Test
    public void aNewCheckInTakesItsDiaryIdFromTheUploadedLocationBeforeTheDiaryIsSent() throws Exception {
        signIn(14);
        locatedAt(120.5, 30.25);
        // The location upload answers with ForumId 90. The later diary request must carry this
        // same id.
        reply(replies, API.POST_ADD_ADDRESS, "{'status':1,'msg':'','ForumId':'90'}");
        reply(replies, API.POST_ADD_DIARY, "{'status':1,'msg':'ok'}");
        // The bundle is built the way a new check-in gets it: location upload on and no diary id
        // yet.
        NeighbourhoodShootPageActivity.ShootPageBundle bundle = new NeighbourhoodShootPageActivity.ShootPageBundle();
        bundle.buildingID = "55";
        bundle.buildingName = "花园小区";
        bundle.isUploadLocation = true;
        bundle.diaryID = "";
        NeighbourhoodShootPageActivity page = FoundBTestSupport.open(NeighbourhoodShootPageActivity.class,
                new Intent().putExtra(NeighbourhoodShootPageActivity.EXTRA_BUNDLE, bundle));
        assertEquals("花园小区", page.mTopBar.getText());
        // no diary yet: the camera refuses
        click(page.findViewById(R.id.vp_content));
        click(page.mTopBar.getRightBtnList().get(0));
        // Without a diary id, the right button starts nothing and shows a toast.
        assertNull(started(page));
        assertTrue(ShadowToast.showedToast("请先进行定位！"));

        // The upload button first asks for confirmation. button2 of that dialog, whose id comes
        // from the dialog library's R, confirms it.
        click(page.findViewById(R.id.bt_upload_position));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(com.selleto.lib.ejdialog.R.id.common_dilaog_button2));
        JsonObject location = awaitRequest(server, API.POST_ADD_ADDRESS);
        assertEquals("55", param(location, "ListingsID"));
        assertEquals("120.5", param(location, "Longitude"));
        // After the answer, the message area shows and the upload button is hidden, so the
        // location cannot be uploaded twice.
        await(() -> page.findViewById(R.id.ll_get_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.bt_upload_position).getVisibility());

        // the diary text goes up under that diary id once the field is left
        click(page.findViewById(R.id.rb_video));
        EditText diary = page.findViewById(R.id.et_content);
        // The diary is sent when the field loses focus, so focus is taken, the text set, and focus
        // then dropped, in that order.
        diary.requestFocus();
        diary.setText("今日巡查小区");
        diary.clearFocus();
        JsonObject sent = awaitRequest(server, API.POST_ADD_DIARY);
        // ForumId "90" comes from the POST_ADD_ADDRESS reply, not from the bundle, whose diaryID
        // was empty.
        assertEquals("90", param(sent, "ForumId"));
        assertEquals("今日巡查小区", param(sent, "ForumCon"));
        // the reply is shown before the test ends: a late one would reach the next test
        FoundBTestSupport.await(() -> ShadowToast.showedToast("日志添加成功"));
    }

    @Test
    public void theCheckInHistoryIsNarrowedToAPickedPerson() throws Exception {
        signIn(14);
        // An empty list is enough, because only the request parameters are checked.
        reply(replies, API.GET_SIGN_IN_LIST, "{'status':1,'msg':'','datas':[]}");
        // The history entry type with an empty neighbourhood hides the add button, so no new
        // check-in can be started from here.
        DaKaListActivity history = FoundBTestSupport.open(DaKaListActivity.class, new Intent()
                .putExtra("neighbourhoodName", "").putExtra("neighbourhoodId", "").putExtra("entryType", DaKaListActivity.ENTRY_FROM_HISTORY));
        assertEquals(View.GONE, history.findViewById(R.id.btn_add_sign).getVisibility());
        // The select-person icon sits in the top bar, and its id comes from the common library's
        // R.
        click(history.mTopBar.findViewById(com.selleto.lib.common.R.id.iv_select_person));
        Intent pick = started(history);
        assertEquals(SelectPersonActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is opened only to show that it starts. Its result is injected below.
        FoundBTestSupport.open(SelectPersonActivity.class, pick);

        PersonListResponse.UserListBean person = new PersonListResponse.UserListBean();
        person.userId = 9;
        person.userNickName = "李四";
        ArrayList<PersonListResponse.UserListBean> picked = new ArrayList<>();
        picked.add(person);
        // onActivityResult is protected on Activity, so it is called by reflection with the list
        // the picker would return under EXTRA_RESULT_USER.
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(history, DaKaListActivity.REQUEST_SELECT_PERSON, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("EXTRA_RESULT_USER", picked));
        // A GET_SIGN_IN_LIST request already went out when the screen opened, so the test polls
        // until the request it finds carries userid "9", from the picked person's userId 9.
        await(() -> "9".equals(param(request(server, API.GET_SIGN_IN_LIST), "userid")));
    }
}
