/*
 * Tests BaseChatActivity through Screen, a minimal subclass whose navigation hooks do nothing and
 * whose bottom panel has a single album entry. The stub server replies with a two-message history,
 * a shield status, a send answer carrying id 900 and a fetched message, and every request is
 * logged. open() builds the chat for group 11 and waits until both history messages are listed,
 * and each test then drives the screen. Results are checked through the message database in
 * WscMsgSqlManager and through find, which reads the server's request log. That log builds up
 * across the whole class, so each test waits for text that only it sends.
 */
package com.selleto.communicate.group.chat;

import static com.selleto.communicate.ChatTestSupport.await;
import static com.selleto.communicate.ChatTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.communicate.ChatTestSupport;
import com.selleto.communicate.R;
import com.selleto.communicate.db.WscMsgSqlManager;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage;
import com.selleto.lib.common.component.TestApp;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BaseChatActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Static so that find can read the request log of the one server started for the class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Two history messages from user 8; the second one's Intro is only a face tag, and a later
        // test checks that its row shows it as an image.
        reply(replies, "api/JJJian/Worker/Adults.aspx.json", "{\"status\":1,\"msg\":\"\",\"Adults\":["
                + "{\"AdultsId\":301,\"Intro\":\"早上好\",\"UserId\":8,\"UserNickName\":\"李四\",\"CreateDate\":\"2024-05-01 08:00:00\"},"
                + "{\"AdultsId\":302,\"Intro\":\"#[face/png/f_static_001.png]#\",\"UserId\":8,\"UserNickName\":\"李四\",\"CreateDate\":\"2024-05-01 08:10:00\"}]}");
        reply(replies, "Adults/GetAdultsShieldByUser.json", "{\"status\":1,\"msg\":\"\",\"datas\":\"0\"}");
        // The send reply assigns id 900, which the first test expects the stored copy of the sent
        // message to take.
        reply(replies, "api/JJJian/Worker/AdultsAdd.aspx.json", "{\"status\":1,\"msg\":\"\",\"adultsId\":900}");
        reply(replies, "adults/GetMessage.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"AdultsId\":900,"
                + "\"Intro\":\"收到\",\"UserId\":7,\"UserNickName\":\"张三\",\"CreateDate\":\"2024-05-01 09:00:00\"}}");
        server = StubServer.forTests(replies);
    }

    /**
     * The app's chat screen only adds its own navigation to these hooks.
     */
    public static class Screen extends BaseChatActivity {
        @Override
        protected void jumpAllEvaluationActivity(WscMessage message) {
        }

        @Override
        protected void jumpInternalEvaluationActivity(WscMessage message) {
        }

        @Override
        protected void gotoInternalEvaluationActivity(WscMessage message) {
        }

        @Override
        protected void jumpAllEvaluationActivity(int dataType) {
        }

        @Override
        protected void startAfterSaleActivity(WscMessage message, int type) {
        }

        @Override
        protected void startPreviewCraftStep(WscMessage message, String jjName, int jjID) {
        }

        @Override
        protected void startPreviewMaterisl(WscMessage message, String jjName) {
        }

        @Override
        protected void startPreviewProblemList(WscMessage message) {
        }

        /**
         * The panel index is ignored: the only entry, given by the two one-element arrays below,
         * opens picture selection.
         */
        @Override
        protected void onChatPanelClick(int index) {
            showSelectPicture();
        }

        @Override
        protected int[] getChatBottomResId() {
            // Icons and titles pair by index, so both arrays must keep the same length.
            return new int[]{R.mipmap.album};
        }

        @Override
        protected String[] getChatBottomTitleStr() {
            return new String[]{"相册"};
        }

        @Override
        protected void showProjectActivity() {
        }
    }

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.signIn();
    }

    private Screen open() throws Exception {
        // The group id, chat class 0 and the group name that the screen exposes as jjName.
        Intent intent = new Intent().putExtra("EXTRA_JJID", 11).putExtra("EXTRA_CHAT_CLASS", 0).putExtra("jjname", "阳光小区 3-201");
        final Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lst_cus);
        // await polls until the history reply has filled the list; the tests count on exactly
        // these two rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return screen;
    }

    @Test
    public void loadsHistoryKeepsItAndSendsText() throws Exception {
        final Screen screen = open();
        assertEquals("阳光小区 3-201", screen.jjName);
        // The loaded history is also stored in the message database for group 11.
        assertEquals(2, WscMsgSqlManager.getInstance().getMessagesByGroupId(11).size());

        ((EditText) screen.findViewById(R.id.et_doc_send)).setText("收到");
        screen.findViewById(R.id.btn_doc_send).performClick();
        final ListView list = (ListView) screen.findViewById(R.id.lst_cus);
        // The sent text appears as a third row at once, before the server answers.
        assertEquals(3, list.getAdapter().getCount());
        // The newest stored message of group 11 takes id 900 from the send reply only after the
        // send completes, so this waits for that round trip.
        await(() -> WscMsgSqlManager.getInstance().getMessageByGroupId(11, false, 0).msgId == 900);

        // The add request carries its fields as strings, here the text and JJId "11".
        String sent = find("AdultsAdd.aspx");
        assertTrue(sent, sent.contains("\"Intro\":\"收到\"") && sent.contains("\"JJId\":\"11\""));
        // Still three stored: updating the sent message with its server id did not add another
        // row.
        assertEquals(3, WscMsgSqlManager.getInstance().getMessagesByGroupId(11).size());
    }

    @Test
    public void sendsEachPictureAsItsOwnMessageAndVoiceWithItsWords() throws Exception {
        Screen screen = open();
        // btn_1 is the panel's album entry; its click starts a picker whose intent is captured as
        // the next started activity.
        screen.findViewById(R.id.btn_1).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        File photo = folder.newFile("p1.jpg");
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        // The picker result is delivered with a "photos" list of one path, and the upload request
        // then names that file and AdultsClassId 5.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photos", photos));
        await(() -> find("AdultsAdd.aspx").contains("p1.jpg"));
        assertTrue(find("AdultsAdd.aspx").contains("\"AdultsClassId\":\"5\""));

        File mp3 = folder.newFile("v.mp3");
        // A voice message is sent directly with its file path, a duration of "7" and its
        // recognized words, all of which must appear in the request.
        screen.sendVoiceMsg(mp3.getPath(), "7", "明天到场");
        await(() -> find("AdultsAdd.aspx").contains("明天到场"));
        assertTrue(find("AdultsAdd.aspx").contains("\"Duration\":\"7\""));
    }

    @Test
    public void aFacePickedFromThePanelIsSentAsItsTagAndDeletedAsOne() throws Exception {
        Screen screen = open();
        final EditText text = (EditText) screen.findViewById(R.id.et_doc_send);
        screen.findViewById(R.id.btn_face).performClick();
        final ViewPager pages = (ViewPager) screen.findViewById(R.id.face_viewpager);
        // The face pager fills its pages after the click, so the test waits for the first
        // GridView.
        await(() -> pages.getChildCount() > 0);
        GridView faces = (GridView) pages.getChildAt(0);
        // The last cell of a face page is the delete key, and item 1 is a face file name from
        // which the expected tag is built.
        int del = faces.getAdapter().getCount() - 1;
        final String face = "#[face/png/" + faces.getAdapter().getItem(1) + "]#";

        text.setText("好");
        // The cursor is put after the existing character, so the face goes in at the end.
        text.setSelection(1);
        faces.performItemClick(faces.getAdapter().getView(1, null, faces), 1, 1);
        assertEquals("好" + face, text.getText().toString());
        // The field holds the tag's full text, but a single ImageSpan shows it as one picture.
        assertEquals(1, text.getText().getSpans(0, text.length(), ImageSpan.class).length);
        // One click on delete removes the whole tag, not just its last character.
        faces.performItemClick(faces.getAdapter().getView(del, null, faces), del, del);
        assertEquals("好", text.getText().toString());

        faces.performItemClick(faces.getAdapter().getView(1, null, faces), 1, 1);
        screen.findViewById(R.id.btn_doc_send).performClick();
        // The request sends the tag as raw text inside Intro.
        await(() -> find("AdultsAdd.aspx").contains("\"Intro\":\"好" + face + "\""));

        // a face in a received message shows as its picture
        ListView list = (ListView) screen.findViewById(R.id.lst_cus);
        // Row 1 is the second history message, whose Intro is only a face tag.
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_text);
        assertEquals(1, ((Spanned) row.getText()).getSpans(0, row.length(), ImageSpan.class).length);
    }

    @Test
    public void holdingAnAvatarRemindsThatPersonInTheNextMessageOnly() throws Exception {
        Screen screen = open();
        ListView list = (ListView) screen.findViewById(R.id.lst_cus);
        // Long-clicking the avatar of the first history row fills the field with a mention of its
        // sender.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_user).performLongClick();
        EditText text = (EditText) screen.findViewById(R.id.et_doc_send);
        assertEquals("@李四 ", text.getText().toString());

        text.append("请到场");
        screen.findViewById(R.id.btn_doc_send).performClick();
        await(() -> find("AdultsAdd.aspx").contains("请到场"));
        // The mention travels as AboutUserId "8" with the next message.
        assertTrue(find("AdultsAdd.aspx").contains("\"AboutUserId\":\"8\""));

        text.setText("谢谢");
        screen.findViewById(R.id.btn_doc_send).performClick();
        await(() -> find("AdultsAdd.aspx").contains("谢谢"));
        // The following message has no AboutUserId at all: the mention is cleared after one send.
        assertTrue(!find("AdultsAdd.aspx").contains("AboutUserId"));
    }

    @Test
    public void aPanelPageOfAGroupNamedWithoutASpaceGetsTheWholeName() throws Exception {
        Intent intent = new Intent().putExtra("EXTRA_JJID", 12).putExtra("EXTRA_CHAT_CLASS", 0).putExtra("jjname", "阳光小区");
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lst_cus);
        // The history reply does not depend on the group, so group 12 also lists two messages.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The panel page is opened directly by its request code; the started intent must carry the
        // group's whole name and its id.
        screen.openPanelPushPage(BaseChatActivity.REQUEST_SUGGEST_PHOTO);
        Intent panel = shadowOf(screen).getNextStartedActivity();
        assertEquals("阳光小区", panel.getStringExtra("EXTRA_JJNAME"));
        assertEquals(12, panel.getIntExtra("EXTRA_JJID", 0));
    }

    /**
     * The last request to the path, or "".
     */
    private String find(String path) throws Exception {
        // The loop never stops early, so a later match overwrites an earlier one, and requests
        // from earlier tests in the class are searched too.
        String found = "";
        for (String line : server.requests()) {
            if (line.contains(path)) {
                found = line;
            }
        }
        return found;
    }
}
