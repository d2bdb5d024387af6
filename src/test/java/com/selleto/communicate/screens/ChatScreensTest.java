/*
 * Opens the part's chat screens in Robolectric with the intents their callers give, and checks
 * that each sends its loading request to a StubServer. The reply folder is kept in a static field
 * so a test can write or delete reply files before building a screen, changing what the server
 * returns from then on. opensAndAsks notes the request count before building, then waits for the
 * path among the requests made afterwards only. The other tests cover the matters list with no
 * data and with eight entries, a failed load-more on the evaluation list, and the ranking tab's
 * layout.
 */
package com.selleto.communicate.screens;

import static com.selleto.communicate.ChatTestSupport.await;
import static com.selleto.communicate.ChatTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.selleto.communicate.ChatTestSupport;
import com.selleto.communicate.R;
import com.selleto.communicate.group.all_evaluation.AllEvaluationActivity;
import com.selleto.communicate.group.all_evaluation.evaluation.EvaluationManagerActivity;
import com.selleto.communicate.group.chat.MattersNeedingAttentionActivity;
import com.selleto.communicate.group.internal_evaluation.InternalEvaluationActivity;
import com.selleto.communicate.group.member.GroupMemberActivity;
import com.selleto.communicate.group.panel.SendPanelActivity;
import com.selleto.communicate.sign.SignActivity;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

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

import stubs.server.StubServer;

/**
 * Each screen of the part opens from the intent its callers give and asks the server for its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatScreensTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;
    /**
     * Static so tests can change replies after the server has started; a file written by one test
     * stays for the later tests of the class.
     */
    private static File replies;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // Only the panel's class list is answered at start; the other screens are judged by the
        // requests they send, whatever the reply.
        reply(replies, "api/JJJian/Worker/AdultsClass.aspx.json",
                "{\"status\":1,\"msg\":\"\",\"datas\":[{\"ClassId\":41,\"ClassName\":\"水电\"}]}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.signIn();
    }

    private void opensAndAsks(Class<? extends Activity> screen, Intent intent, final String path) throws Exception {
        // Counting first stops an identical request from an earlier screen from satisfying the
        // wait.
        final int before = server.requests().size();
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The content view exists, so setup got through creating the screen.
        assertTrue(activity.findViewById(android.R.id.content) != null);
        try {
            await(() -> {
                List<String> log = server.requests();
                // The new part of the log is joined into one string, so the path may match
                // anywhere in a request line.
                return log.subList(before, log.size()).toString().contains(path);
            });
        } catch (AssertionError e) {
            // Replaces await's bare timeout with a message naming the path and the whole log.
            throw new AssertionError(path + " not in " + server.requests());
        }
    }

    @Test
    public void signPanelMembersAndMattersScreensLoadTheirData() throws Exception {
        // With isSign false the sign screen asks for the existing signature, as SignActivityTest
        // also shows.
        opensAndAsks(SignActivity.class, new Intent().putExtra("MESSAGEID", 501).putExtra("isSign", false), "adults/GetSignInfo");
        opensAndAsks(SendPanelActivity.class, new Intent().putExtra("EXTRA_PANEL_TYPE", 1)
                .putExtra("EXTRA_JJNAME", "阳光小区").putExtra("EXTRA_JJID", 11), "AdultsClass.aspx");
        opensAndAsks(GroupMemberActivity.class, new Intent().putExtra("EXTRA_JJ_ID", 11).putExtra("EXTRA_IS_EJUBAO", false), "jjuser/jjabout.aspx");
        opensAndAsks(MattersNeedingAttentionActivity.class, new Intent().putExtra("jjName", "阳光小区 3-201").putExtra("jjID", 11),
                "JJAnnouncement/GetJJAnnouncementList");
    }

    @Test
    public void mattersOfASiteWithoutAnyStartWithOneEntryAndTheAddButtonAppends() throws Exception {
        // With datas null the site has no saved matters, and the screen still starts with one
        // entry.
        reply(replies, "JJAnnouncement/GetJJAnnouncementList.json", "{\"status\":1,\"msg\":\"\",\"datas\":null}");
        MattersNeedingAttentionActivity screen = Robolectric.buildActivity(MattersNeedingAttentionActivity.class,
                new Intent().putExtra("jjName", "阳光小区 3-201").putExtra("jjID", 11)).setup().get();
        final RecyclerView entries = screen.findViewById(R.id.rv_mna);
        await(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 1);
        // The add button appends a row at once, with no wait.
        screen.findViewById(R.id.id_add_btn).performClick();
        assertEquals(2, entries.getAdapter().getItemCount());
    }

    @Test
    public void savedMattersAreSentAsTheyWereAfterScrollingThroughThem() throws Exception {
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            // Builds eight entries with Id 1 to 8, each Intro ending in its own number; the same
            // text is what the saved result must equal.
            items.append(i > 1 ? "," : "").append("{\"Id\":").append(i).append(",\"Intro\":\"事项").append(i).append("\"}");
        }
        reply(replies, "JJAnnouncement/GetJJAnnouncementList.json",
                "{\"status\":1,\"msg\":\"\",\"datas\":{\"IsOpen\":1,\"IsUpdate\":1,\"Item\":[" + items + "]}}");
        MattersNeedingAttentionActivity screen = Robolectric.buildActivity(MattersNeedingAttentionActivity.class,
                new Intent().putExtra("jjName", "阳光小区 3-201").putExtra("jjID", 11)).setup().get();
        final RecyclerView entries = screen.findViewById(R.id.rv_mna);
        // Waits until rows are laid out, not just until the adapter is set, so the scrolling below
        // works on a real layout.
        await(() -> entries.getAdapter() != null && entries.getChildCount() > 0);
        // a row fills the list, so scrolling to the top rebinds recycled rows
        for (int i = 6; i >= 0; i--) {
            // Scrolls from 6 back to 0 one step at a time, idling after each so every step lays
            // out and binds rows.
            entries.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Sending asks for confirmation; the positive button of the latest dialog confirms it.
        screen.findViewById(R.id.ib_send).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so that work posted by the confirm click runs before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        String desc = shadowOf(screen).getResultIntent().getBundleExtra("EXTRA_PANEL_RESULT").getString("desc");
        // desc must equal the array the server sent, field by field and in order, so no rebound
        // row changed an entry.
        assertEquals("[" + items + "]", desc);
    }

    @Test
    public void evaluationScreensLoadTheirData() throws Exception {
        opensAndAsks(AllEvaluationActivity.class, new Intent().putExtra("EXTRA_JJID", 11).putExtra("EXTRA_USERID", 7)
                .putExtra("EXTRA_IS_OWNER", false), "pinglun/pinglunAdd.aspx");
        InternalEvaluationActivity internal = Robolectric.buildActivity(InternalEvaluationActivity.class, new Intent()
                .putExtra("EXTRA_JJID", 11).putExtra("EXTRA_PHOTOS_FOLDERID", 3).putExtra("EXTRA_IS_SHOW_BUTTON", true)
                .putExtra("EXTRA_EVALUATION_USER_ID", 8)).setup().get();
        // No reply is needed to open the internal evaluation screen; the check is only that it did
        // not finish itself with these extras.
        assertEquals(false, internal.isFinishing());
    }

    @Test
    public void aFailedLoadMoreKeepsTheEvaluationsShown() throws Exception {
        // Two evaluations are shown first; the reply file is deleted once they appear, so
        // load-more gets no reply.
        reply(replies, "newapi/pinglun/pinglunAdd.aspx.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"zcpj\":2,\"pjnr\":["
                + "{\"userid\":\"8\",\"username\":\"李四\",\"Content\":\"很好\",\"fs\":\"50\"},"
                + "{\"userid\":\"9\",\"username\":\"王五\",\"Content\":\"不错\",\"fs\":\"40\"}]}}");
        AllEvaluationActivity screen = Robolectric.buildActivity(AllEvaluationActivity.class, new Intent()
                .putExtra("EXTRA_JJID", 11).putExtra("EXTRA_USERID", 7).putExtra("EXTRA_IS_OWNER", false)).setup().get();
        final ListView list = screen.findViewById(R.id.lv_evaluation);
        await(() -> list.getAdapter().getCount() == 2);

        new File(replies, "newapi/pinglun/pinglunAdd.aspx.json").delete();
        // The refresh listener is a private field of PullToRefreshLayout, so it is read by
        // reflection and its onLoadMore is called directly.
        Field listener = PullToRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        PullToRefreshLayout refresh = screen.findViewById(R.id.refresh_view);
        ((PullToRefreshLayout.OnRefreshListener) listener.get(refresh)).onLoadMore(refresh);
        // String.valueOf turns a missing toast into "null", so the wait does not fail before any
        // toast is shown.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("数据加载失败"));
        assertEquals(2, list.getAdapter().getCount());
        // The failed load keeps both rows and leaves the empty-data view hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty_data).getVisibility());
    }

    @Test
    public void evaluationManagerShowsItsTabs() {
        // An empty intent is enough for the manager screen to stay open.
        EvaluationManagerActivity screen = Robolectric.buildActivity(EvaluationManagerActivity.class, new Intent()).setup().get();
        assertEquals(false, screen.isFinishing());
        // the ranking tab's year, between its previous- and next-year buttons, has room to show
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the layout pass, so the year view has a measured width.
        assertTrue(screen.findViewById(R.id.tv_year).getWidth() > 0);
    }
}
