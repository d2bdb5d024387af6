/*
 * Tests LogRemindActivity, the daily log screen for a site with today's summary and tomorrow's
 * plan. In the replies, the entry with TypeId 0 fills the today fields and the one with TypeId 1
 * fills tomorrow's. Tomorrow's class list also holds a leave class marked IsLeave that asks for a
 * date range. The tests cover sending a leave range, opening today's photos in the grid and
 * viewer, deleting a new shot, an entry with no ImgList, and opening today's classes when
 * tomorrow's entry has no class. Several tests replace the GetTodayLog reply set in setUp before
 * opening the screen.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.WslTestSupport;
import com.selleto.module.worksitelistlibrary.seepics.NewPicShowActivity;
import com.selleto.module.worksitelistlibrary.seepics.PicListsGradviewActivity;
import com.torralio.tool.wheelview.time_while_view.DatePickerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LogRemindActivityTest {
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
    public void setUp() throws Exception {
        WslTestSupport.signIn();
        // The default log: one site with JJId 9, no photos, and both entries in the class given as
        // today's and tomorrow's types.
        reply(replies, "TodayLog/GetTodayLog", "{'status':1,'datas':{'NeedJJTotal':1,'JJList':[{'JJId':9,'JJName':'花园 1-101'}],"
                + "'LogList':[{'Id':1,'TypeId':0,'ClassName':'施工','ImgList':[]},{'Id':2,'TypeId':1,'ClassName':'施工','ImgList':[]}]}}");
        // Tomorrow's list has two classes; position 1 is the leave class with ClassId 4, the id
        // later sent as tomorrowLogClassId.
        reply(replies, "TodayLog/GetLogClassList", "{'status':1,'datas':{'TodayLogClass':[{'ClassId':1,'ClassName':'施工'}],"
                + "'TomorrowLogClass':[{'ClassId':1,'ClassName':'施工'},{'ClassId':4,'ClassName':'请假','IsLeave':1}]}}");
        reply(replies, "TodayLog/SelectLogClass", "{'status':1,'datas':[]}");
    }

    @Test
    public void tomorrowsLeaveTakesARangeFromTomorrowOnAndIsSentWithTheClass() throws Exception {
        String today = DateUtils.getCurrentDate("yyyy-MM-dd");
        LogRemindActivity activity = Robolectric.buildActivity(LogRemindActivity.class,
                new Intent().putExtra("DATE", today)).setup().get();
        TextView tomorrowType = activity.findViewById(R.id.tomorrow_type_tv);
        // Waits for both the class list request and tomorrow's type text, so the class dialog
        // opened next has its lists.
        await(() -> request(server.requests(), "/TodayLog/GetLogClassList") != null && "施工".contentEquals(tomorrowType.getText()));

        // tomorrow's class list; the leave class asks for its days
        tomorrowType.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog types = ShadowDialog.getLatestDialog();
        // content1, the date-range section, stays hidden until a leave class is picked.
        assertEquals(View.GONE, types.findViewById(R.id.content1).getVisibility());
        RecyclerView tomorrowClasses = types.findViewById(R.id.tomorrow_type);
        tomorrowClasses.measure(0, 0);
        tomorrowClasses.layout(0, 0, 900, 600);
        // Clicking the leave class at position 1 makes content1 visible in the latest dialog.
        tomorrowClasses.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, days.findViewById(R.id.content1).getVisibility());

        // a leave from today is refused
        days.findViewById(R.id.btnCommit).performClick();
        // With both pickers still on today, commit is refused with a toast and no SelectLogClass
        // request is made.
        assertEquals("时间选择有误,请重新选择", ShadowToast.getTextOfLatestToast());
        assertNull(request(server.requests(), "/TodayLog/SelectLogClass"));

        // from tomorrow it goes out with the class
        ((DatePickerView) days.findViewById(R.id.start_datepicker)).changeCurrentDay(1);
        ((DatePickerView) days.findViewById(R.id.end_datepicker)).changeCurrentDay(2);
        // changeCurrentDay(1) and (2) move the pickers so the range starts tomorrow; commit then
        // sends class id 4 and jjid 9, the only site in JJList.
        days.findViewById(R.id.btnCommit).performClick();
        await(() -> request(server.requests(), "/TodayLog/SelectLogClass") != null);
        JsonObject form = request(server.requests(), "/TodayLog/SelectLogClass").getAsJsonObject("form");
        assertEquals("4", form.get("tomorrowLogClassId").getAsString());
        assertEquals("9", form.get("jjid").getAsString());
        // The start date is sent as yyyy-M-d, without padding, unlike the yyyy-MM-dd used
        // elsewhere, so a one-digit month or day has no leading zero.
        String tomorrow = DateUtils.getDateAfterAdd(today, 1, "yyyy-M-d");
        assertEquals(tomorrow, form.get("tomorrowLeaveStartDate").getAsString());
    }

    @Test
    public void todaysPhotosOpenInTheGridAndTheViewer() throws Exception {
        // Today's entry now holds two photos, which the grid must show as two items.
        reply(replies, "TodayLog/GetTodayLog", "{'status':1,'datas':{'NeedJJTotal':1,'JJList':[{'JJId':9,'JJName':'花园'}],"
                + "'LogList':[{'Id':1,'TypeId':0,'ClassName':'施工','ImgList':[{'Id':'11','SmallImg':'http://127.0.0.1/a.jpg'},{'Id':'12','SmallImg':'http://127.0.0.1/b.jpg'}]},"
                + "{'Id':2,'TypeId':1,'ClassName':'施工','ImgList':[]}]}}");
        LogRemindActivity activity = Robolectric.buildActivity(LogRemindActivity.class,
                new Intent().putExtra("DATE", DateUtils.getCurrentDate("yyyy-MM-dd"))).setup().get();
        View firstPhoto = activity.findViewById(R.id.pv_1_today);
        // Waits for a click listener as well as visibility, since the photo view can be shown
        // before it is wired.
        await(() -> firstPhoto.getVisibility() == View.VISIBLE && firstPhoto.hasOnClickListeners());
        firstPhoto.performClick();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        // The grid is started with the text extra as its title.
        assertEquals("今日总结", grid.getStringExtra("text"));

        PicListsGradviewActivity photos = Robolectric.buildActivity(PicListsGradviewActivity.class, grid).setup().get();
        GridView list = photos.findViewById(R.id.headerGridView);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds the second cell directly without layout; clicking its image opens the
        // viewer, whose top bar shows photo 2 of 2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_content).performClick();
        Intent show = shadowOf(photos).getNextStartedActivity();
        NewPicShowActivity viewer = Robolectric.buildActivity(NewPicShowActivity.class, show).setup().get();
        assertEquals("第2张/共2张", viewer.mTopBar.getText());
    }

    @Test
    public void aNewShotDeletedInThePhotoGridStaysGone() throws Exception {
        // Today's entry starts with one photo, so a new shot makes two.
        reply(replies, "TodayLog/GetTodayLog", "{'status':1,'datas':{'NeedJJTotal':1,'JJList':[{'JJId':9,'JJName':'花园'}],"
                + "'LogList':[{'Id':1,'TypeId':0,'ClassName':'施工','ImgList':[{'Id':'11','SmallImg':'http://127.0.0.1/a.jpg'}]},"
                + "{'Id':2,'TypeId':1,'ClassName':'施工','ImgList':[]}]}}");
        LogRemindActivity activity = Robolectric.buildActivity(LogRemindActivity.class,
                new Intent().putExtra("DATE", DateUtils.getCurrentDate("yyyy-MM-dd"))).setup().get();
        View firstPhoto = activity.findViewById(R.id.pv_1_today);
        await(() -> firstPhoto.getVisibility() == View.VISIBLE && firstPhoto.hasOnClickListeners());
        firstPhoto.performClick();
        PicListsGradviewActivity photos = Robolectric.buildActivity(PicListsGradviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        // a shot is taken, then long-pressed and deleted
        photos.mTopBar.getRightBtnList().get(0).performClick();
        ArrayList<String> shots = new ArrayList<>(Collections.singletonList(new File(folder.getRoot(), "shot.jpg").getPath()));
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("resultfile", shots));
        GridView list = photos.findViewById(R.id.headerGridView);
        assertEquals(2, list.getAdapter().getCount());
        // Long-pressing the new item opens a confirmation dialog; common_dilaog_button1 confirms,
        // leaving one item.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dilaog_button1).performClick();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aDayWhosePhotoListIsMissingStillShowsTomorrowsPlan() throws Exception {
        // The first entry has no ImgList at all; tomorrow's Intro must still reach tomorrow_et, so
        // a missing photo list does not stop the rest of the log from binding.
        reply(replies, "TodayLog/GetTodayLog", "{'status':1,'datas':{'NeedJJTotal':1,'JJList':[{'JJId':9,'JJName':'花园'}],"
                + "'LogList':[{'Id':1,'TypeId':0,'ClassName':'施工'},{'Id':2,'TypeId':1,'ClassName':'施工','Intro':'铺地砖','ImgList':[]}]}}");
        LogRemindActivity activity = Robolectric.buildActivity(LogRemindActivity.class,
                new Intent().putExtra("DATE", DateUtils.getCurrentDate("yyyy-MM-dd"))).setup().get();
        TextView tomorrowText = activity.findViewById(R.id.tomorrow_et);
        await(() -> request(server.requests(), "/TodayLog/GetLogClassList") != null && "铺地砖".contentEquals(tomorrowText.getText()));
    }

    @Test
    public void todaysClassesOpenWhileTomorrowHasNoClassYet() throws Exception {
        // Tomorrow's entry has no ClassName, while today's still has one.
        reply(replies, "TodayLog/GetTodayLog", "{'status':1,'datas':{'NeedJJTotal':1,'JJList':[{'JJId':9,'JJName':'花园'}],"
                + "'LogList':[{'Id':1,'TypeId':0,'ClassName':'施工','ImgList':[]},{'Id':2,'TypeId':1,'ImgList':[]}]}}");
        LogRemindActivity activity = Robolectric.buildActivity(LogRemindActivity.class,
                new Intent().putExtra("DATE", DateUtils.getCurrentDate("yyyy-MM-dd"))).setup().get();
        TextView todayType = activity.findViewById(R.id.today_type_tv);
        await(() -> request(server.requests(), "/TodayLog/GetLogClassList") != null && "施工".contentEquals(todayType.getText()));
        todayType.performClick();
        // Finding tody_type in the latest dialog shows that today's class dialog opened.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tody_type) != null);
    }
}
