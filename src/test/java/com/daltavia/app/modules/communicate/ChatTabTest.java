/*
 * Exercises the main screen's chat tab and the group chat screen against a stub server seeded from
 * the app's shipped replies plus a group list of two sites, 3001 and 3002. Each test signs in,
 * opens a screen, clicks through it and uses awaitStarted to capture the next activity's intent
 * and check its extras, and every screen is closed after each test. Group rows, the type tabs, the
 * more panel, the path from a chat picture to the doodle screen and a picture with an empty stage
 * are covered. Two helpers count complaint-type list requests and find the chat tab's fragment.
 */
package com.daltavia.app.modules.communicate;

import static com.daltavia.app.AppTestSupport.await;
import static com.daltavia.app.AppTestSupport.awaitStarted;
import static com.daltavia.app.AppTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.app.AppTestSupport;
import com.daltavia.app.R;
import com.daltavia.app.modules.JumpAuxiliary.ECChatPicActivity;
import com.daltavia.app.modules.JumpAuxiliary.ECTuyaActivity;
import com.daltavia.app.modules.main.MainActivity;
import com.photoselector.mycamera.MyPhotoSelectorActivity;
import com.selleto.communicate.db.WscGroupSqlManager;
import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.group.member.GroupMemberActivity;
import com.selleto.communicate.group.panel.SendPanelActivity;
import com.selleto.lib.common.config.FileConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The chat tab of the main screen: a site group opens its group chat, whose members and pictures
 * are a tap away.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTabTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The shipped replies are copied first and the group list reply is then overwritten, so
        // row counts of 2 and the first row's id 3001 follow from this reply.
        File replies = AppTestSupport.shippedReplies(folder.newFolder());
        reply(replies, "api/JJJian/Worker/AdultsList.aspx.json", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"JJId\":3001,\"JJName\":\"阳光小区 3-101\",\"Intro\":\"水电已验收\",\"CreateDate\":\"2024-05-01 10:00:00\"},"
                + "{\"JJId\":3002,\"JJName\":\"绿地 5-1\",\"Intro\":\"明天进场\",\"CreateDate\":\"2024-04-30 09:00:00\"}]}");
        server = StubServer.forTests(replies);
    }

    /**
     * Runs after every test so screens opened by one test don't stay open into the next.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void groupChatFromTab() throws Exception {
        AppTestSupport.signIn();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_main_communicate).performClick();
        // The group list is taken from the chat tab fragment's own view, found through chatTab.
        ListView groups = chatTab(main).getView().findViewById(R.id.lv_list);
        // The adapter exists only once the group list reply is handled, so the test waits for it
        // and for both sites.
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        // Row 0 is site 3001, first in the reply, so the chat intent must carry that id.
        groups.performItemClick(null, 0, 0);
        Intent toChat = awaitStarted(main, ChatActivity.class);
        assertEquals(3001, toChat.getIntExtra("EXTRA_JJID", 0));

        // The captured intent is reused to open the chat, so the screen gets the same EXTRA_JJID.
        ChatActivity chat = AppTestSupport.open(ChatActivity.class, toChat);
        ((ViewGroup) chat.mTopBar.findViewById(R.id.lly_top_right)).getChildAt(0).performClick();
        // The member screen receives the site id under another key, EXTRA_JJ_ID, with 0 as the
        // fallback if it were missing.
        assertEquals(3001, awaitStarted(chat, GroupMemberActivity.class).getIntExtra("EXTRA_JJ_ID", 0));
    }

    /** Each group row shows its name and last message on one line beside its time and unread count. */
    @Test
    public void groupRowsShowTheirTexts() throws Exception {
        AppTestSupport.signIn();
        // A last message for site 3002 is stored before the tab opens, so that site's row has one
        // unread message.
        MessageResponse.WscMessage unread = new MessageResponse.WscMessage();
        unread.groupId = 3002;
        unread.Intro = "明天进场";
        WscGroupSqlManager.getInstance().addLastMsg(unread, -1);
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_main_communicate).performClick();
        ListView groups = chatTab(main).getView().findViewById(R.id.lv_list);
        // The wait is on laid-out child rows rather than the adapter count, since widths are only
        // set once rows are laid out.
        await(() -> groups.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = groups.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            // The failure message carries the name and its width, so a failing run shows which
            // row's name collapsed or wrapped.
            assertTrue(name.getText() + " " + name.getWidth(), name.getWidth() > 0 && name.getLineCount() == 1);
            assertTrue(row.findViewById(R.id.tv_last_msg).getWidth() > 0);
            assertTrue(row.findViewById(R.id.tv_time).getWidth() > 0);
        }
        // Child 1 is site 3002, second in the reply, which holds the stored message, so its count
        // must read "1".
        TextView count = groups.getChildAt(1).findViewById(R.id.tv_msg_num);
        assertEquals("1", count.getText().toString());
        assertTrue(count.isShown() && count.getWidth() > 0);
    }

    /** The type tabs show beside the bell; another type asks the server for its groups. */
    @Test
    public void typeTabsShowAndSwitchTheList() throws Exception {
        AppTestSupport.signIn();
        // Baseline taken before the screen opens, so requests sent when the tab shows can be told
        // apart.
        long asked = complaintRequests();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_main_communicate).performClick();
        ViewGroup tabs = chatTab(main).getView().findViewById(R.id.ll_tab);
        View complaints = tabs.getChildAt(1);
        await(() -> complaints.getWidth() > 0);
        // The strip's parent must reach at least the complaints tab's right edge, so that tab is
        // not cut off.
        assertTrue(((View) tabs.getParent()).getWidth() >= complaints.getRight());
        assertTrue(tabs.getChildAt(0).isSelected());
        await(() -> complaintRequests() > asked); // every type is brought up to date when the tab shows
        // A second baseline after the refresh on showing, so the next wait only passes on a
        // request caused by the click.
        long before = complaintRequests();
        complaints.performClick();
        assertTrue(complaints.isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        await(() -> complaintRequests() > before);
    }

    /** 更多 opens the panel; its entries open the picture picker and the panels. */
    @Test
    public void morePanelEntries() throws Exception {
        AppTestSupport.signIn();
        ChatActivity chat = AppTestSupport.open(ChatActivity.class,
                new Intent().putExtra("EXTRA_JJID", 3001).putExtra("jjname", "阳光小区 3-101"));
        chat.findViewById(R.id.btn_more).performClick();
        View pictures = chat.findViewById(R.id.gv_pics);
        // The pictures grid must hold one child once the panel opens, with a width, before the
        // entries are tried.
        await(() -> ((ViewGroup) pictures).getChildCount() == 1);
        assertTrue(((ViewGroup) pictures).getChildAt(0).getWidth() > 0);
        TextView send = chat.findViewById(R.id.btn_1);
        assertTrue(send.isShown() && send.getWidth() > 0);
        send.performClick();
        awaitStarted(chat, MyPhotoSelectorActivity.class);
        chat.findViewById(R.id.btn_2).performClick();
        // The second entry opens the send panel, whose type extra must be 53; 0 is only the
        // fallback when the extra is missing.
        assertEquals(53, awaitStarted(chat, SendPanelActivity.class).getIntExtra(SendPanelActivity.EXTRA_PANEL_TYPE, 0));
    }

    /** A picture of the chat opens on its own; from there it is drawn on, saved in its site's step folder. */
    @Test
    public void chatPictureToDoodle() throws Exception {
        AppTestSupport.signIn();
        // A real 8 by 8 PNG is written so the picture screen can decode a bitmap from the path.
        File picture = folder.newFile("pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatActivity chat = AppTestSupport.open(ChatActivity.class, new Intent().putExtra("EXTRA_JJID", 3001));
        MessageResponse.WscMessage message = new MessageResponse.WscMessage();
        message.groupId = 3001;
        // Group 3001 and folder 12 decide where the doodle is saved, the 3001/12 folder under the
        // quality check base path.
        message.PhotosFolderId = 12;
        message.imgBigList = Collections.singletonList(picture.getPath());
        // The stage follows the label on the second line; the preview passes it on as
        // jjParticularsName, here the text between the label and the line break.
        message.Intro = "上传了照片\n施工阶段：水电\n施工标准：横平竖直";
        chat.onPreview(message, 0);
        Intent toPicture = awaitStarted(chat, ECChatPicActivity.class);
        assertEquals("水电", toPicture.getStringExtra("jjParticularsName"));

        // The picture screen is built from the captured intent so it sees the same extras the chat
        // screen sent.
        ECChatPicActivity shown = Robolectric.buildActivity(ECChatPicActivity.class, toPicture).setup().get();
        // Doodling is tried only once the first picture's bitmap has been loaded.
        await(() -> shown.bitmaps.get(0).bitmap != null);
        shown.findViewById(R.id.iv_click_tuya).performClick();
        Intent toDoodle = awaitStarted(shown, ECTuyaActivity.class);
        assertTrue(new File(toDoodle.getStringExtra("EXTRA_IMG_PATH")).isFile());
        // saved in the folder of the site and step the picture belongs to
        assertEquals(new File(FileConfig.getQualityCheckBasePath() + "/3001/12"),
                new File(toDoodle.getStringExtra("EXTRA_IMG_PATH")).getParentFile());
        // Setting up the doodle screen with that intent checks that it opens with the path it was
        // given.
        Robolectric.buildActivity(ECTuyaActivity.class, toDoodle).setup();
    }

    /** A picture whose text ends at the stage label opens with an empty stage name. */
    @Test
    public void pictureWithEmptyStageOpens() throws Exception {
        AppTestSupport.signIn();
        ChatActivity chat = AppTestSupport.open(ChatActivity.class, new Intent().putExtra("EXTRA_JJID", 3001));
        MessageResponse.WscMessage message = new MessageResponse.WscMessage();
        message.groupId = 3001;
        // The file need not exist; only the stage text is under test here.
        message.imgBigList = Collections.singletonList("pic.png");
        // The text ends right after the stage label, so the parsed stage must be an empty string,
        // not null.
        message.Intro = "上传了照片\n施工阶段：";
        chat.onPreview(message, 0);
        assertEquals("", awaitStarted(chat, ECChatPicActivity.class).getStringExtra("jjParticularsName"));
    }

    private static long complaintRequests() throws Exception {
        // Complaint-type requests are those with classId "1"; the tab test compares counts, so
        // requests from earlier tests don't matter.
        return server.requests().stream()
                .filter(r -> r.contains("/Worker/AdultsList.aspx") && r.contains("\"classId\":\"1\"")).count();
    }

    private static GroupListFragment chatTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GroupListFragment) {
                return (GroupListFragment) fragment;
            }
        }
        // Fails the test with a clear message instead of returning null when no group list
        // fragment is attached.
        throw new AssertionError("no chat tab");
    }
}
