package com.daltavia.app.modules.communicate;

import static com.daltavia.app.AppTestSupport.await;
import static com.daltavia.app.AppTestSupport.awaitStarted;
import static com.daltavia.app.AppTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daltavia.app.AppTestSupport;
import com.daltavia.app.R;
import com.daltavia.app.modules.JumpAuxiliary.ECChatPicActivity;
import com.daltavia.app.modules.JumpAuxiliary.ECTuyaActivity;
import com.daltavia.app.modules.main.MainActivity;
import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.group.member.GroupMemberActivity;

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

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = AppTestSupport.shippedReplies(folder.newFolder());
        reply(replies, "api/JJJian/Worker/AdultsList.aspx.json", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"JJId\":3001,\"JJName\":\"阳光小区 3-101\",\"Intro\":\"水电已验收\",\"CreateDate\":\"2024-05-01 10:00:00\"}]}");
        StubServer.forTests(replies);
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void groupChatFromTab() throws Exception {
        AppTestSupport.signIn();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_main_communicate).performClick();
        ListView groups = chatTab(main).getView().findViewById(R.id.lv_list);
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        groups.performItemClick(null, 0, 0);
        Intent toChat = awaitStarted(main, ChatActivity.class);
        assertEquals(3001, toChat.getIntExtra("EXTRA_JJID", 0));

        ChatActivity chat = AppTestSupport.open(ChatActivity.class, toChat);
        ((ViewGroup) chat.mTopBar.findViewById(R.id.lly_top_right)).getChildAt(0).performClick();
        assertEquals(3001, awaitStarted(chat, GroupMemberActivity.class).getIntExtra("EXTRA_JJ_ID", 0));
    }

    /** A picture of the chat opens on its own; from there it is drawn on. */
    @Test
    public void chatPictureToDoodle() throws Exception {
        AppTestSupport.signIn();
        File picture = folder.newFile("pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatActivity chat = AppTestSupport.open(ChatActivity.class, new Intent().putExtra("EXTRA_JJID", 3001));
        MessageResponse.WscMessage message = new MessageResponse.WscMessage();
        message.groupId = 3001;
        message.PhotosFolderId = 12;
        message.imgBigList = Collections.singletonList(picture.getPath());
        message.Intro = "上传了照片\n施工阶段：水电\n施工标准：横平竖直";
        chat.onPreview(message, 0);
        Intent toPicture = awaitStarted(chat, ECChatPicActivity.class);
        assertEquals("水电", toPicture.getStringExtra("jjParticularsName"));

        ECChatPicActivity shown = Robolectric.buildActivity(ECChatPicActivity.class, toPicture).setup().get();
        await(() -> shown.bitmaps.get(0).bitmap != null);
        shown.findViewById(R.id.iv_click_tuya).performClick();
        Intent toDoodle = awaitStarted(shown, ECTuyaActivity.class);
        assertTrue(new File(toDoodle.getStringExtra("EXTRA_IMG_PATH")).isFile());
        Robolectric.buildActivity(ECTuyaActivity.class, toDoodle).setup();
    }

    private static GroupListFragment chatTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GroupListFragment) {
                return (GroupListFragment) fragment;
            }
        }
        throw new AssertionError("no chat tab");
    }
}
