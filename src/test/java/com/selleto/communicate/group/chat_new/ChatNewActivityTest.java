/*
 * Robolectric tests of the one-to-one chat screen against a stub server whose canned replies give
 * one history message from user 8, a send result of id 502 and the other user's phone number. Each
 * test signs in and clears the locally kept messages of user 8, then opens the screen for that
 * user and watches both the request lines the server logged and the local message store. The tests
 * cover loading history and sending to the right user, the width of an own message row, sending
 * from a chat brought back to the front after a second chat ran, and keeping a message whose send
 * failed.
 */
package com.selleto.communicate.group.chat_new;

import static com.selleto.communicate.ChatTestSupport.await;
import static com.selleto.communicate.ChatTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.selleto.communicate.ChatTestSupport;
import com.selleto.communicate.R;
import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.view.RightRowText;
import com.selleto.lib.common.component.TestApp;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatNewActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so tests can read back the request lines the server logged.
     */
    private static StubServer server;
    /**
     * Kept so a test can overwrite a reply file and write the good one back afterwards.
     */
    private static File replies;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        reply(replies, "chat/GetChatInfo.json", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"ChatId\":501,\"ChatSessionsId\":40,"
                + "\"UserId\":8,\"UserNickName\":\"李四\",\"Content\":\"你好\",\"StrCreateDate\":\"2024-05-01 08:00:00\"}]}");
        reply(replies, "chat/SendChat.json", "{\"status\":1,\"msg\":\"\",\"datas\":502}");
        reply(replies, "User/UserInfoByUserId.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"UserTel\":\"13800000000\"}}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.signIn();
        // Clears the stored messages of chat 8, so the store starts each test empty and only the
        // history message plus what the test sends end up in it.
        BaseChatSqlManager.deleteMessageInfo(RuntimeEnvironment.getApplication(), 8);
    }

    /**
     * Scans every logged request and returns the last line that contains path, or an empty string
     * when none does, so a contains check on the result fails instead of throwing; with two
     * SendChat requests logged, the later one is returned.
     */
    private String find(String path) throws Exception {
        String found = "";
        for (String line : server.requests()) {
            if (line.contains(path)) {
                found = line;
            }
        }
        return found;
    }

    private ChatNewActivity open() throws Exception {
        // as GroupMemberActivity and the contacts start it: the member's id as ChatId, from 2
        Intent intent = new Intent().putExtra("from", 2).putExtra("ChatId", 8).putExtra("ChatTitle", "李四");
        ChatNewActivity chat = Robolectric.buildActivity(ChatNewActivity.class, intent).setup().get();
        final ListView list = (ListView) chat.findViewById(R.id.lst_cus);
        // Waits until the history reply has put its single message in the list, so later counts in
        // each test start from 1.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return chat;
    }

    /**
     * Types the text and clicks send; the tests rely on the new row being in the adapter right
     * after the click, before the server answers.
     */
    private void send(ChatNewActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_doc_send)).setText(text);
        chat.findViewById(R.id.btn_doc_send).performClick();
    }

    @Test
    public void newChatWithAMemberLoadsHistoryAndSendsToThatUser() throws Exception {
        final ChatNewActivity chat = open();
        ListView list = (ListView) chat.findViewById(R.id.lst_cus);
        // The first argument is the failure message, so a failing check prints the request line
        // that was found.
        assertTrue(find("GetChatInfo"), find("GetChatInfo").contains("\"targetUserId\":\"8\""));
        // The screen also asks for user 8's details.
        assertTrue(find("UserInfoByUserId").contains("\"UserId\":\"8\""));

        send(chat, "明天见");
        // The sent message is already the second row, with the send itself still in flight.
        assertEquals(2, list.getAdapter().getCount());
        // The request goes out asynchronously, so it is awaited rather than read straight away.
        await(() -> find("SendChat").contains("明天见"));
        String sent = find("SendChat");
        // The send must name user 8 as the target and 7 as the sending userId.
        assertTrue(sent, sent.contains("\"targetUserId\":\"8\"") && sent.contains("\"userId\":\"7\""));

        // the kept copy takes the server's id and the sent state
        await(() -> {
            List<MessageResponse.DatasBean> kept = BaseChatSqlManager.getMessageInfoList(chat, 8);
            // Index 0 is the history message and index 1 the one just sent, which must hold the id
            // 502 from the SendChat reply and the SUCCESS state.
            return kept.size() == 2 && kept.get(1).ChatId == 502 && kept.get(1).sendStatus == MsgState.SUCCESS;
        });
        assertEquals("你好", BaseChatSqlManager.getMessageInfoList(chat, 8).get(0).Content);
    }

    @Test
    public void ownMessagesFillTheRowWidth() throws Exception {
        ChatNewActivity chat = open();
        ListView list = (ListView) chat.findViewById(R.id.lst_cus);
        send(chat, "好的");
        ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
        assertTrue(row instanceof RightRowText);
        // Measured at an exact width of 480 with unbounded height, the row's first child must take
        // all 480.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(480, row.getChildAt(0).getMeasuredWidth());
    }

    @Test
    public void aChatBackInFrontSendsToItsOwnUserAfterAnotherChatWasOpened() throws Exception {
        // The controllers are kept, not just the activities, so the test can pause, resume and
        // destroy each screen in its own order.
        ActivityController<ChatNewActivity> first = Robolectric.buildActivity(ChatNewActivity.class,
                new Intent().putExtra("from", 2).putExtra("ChatId", 8).putExtra("ChatTitle", "李四")).setup();
        // its newer messages are in
        await(() -> WscHelper.currentChatGroupId == 8);
        // The first chat is paused before the second opens; the shared
        // WscHelper.currentChatGroupId then moves from 8 to 9.
        first.pause();
        ActivityController<ChatNewActivity> other = Robolectric.buildActivity(ChatNewActivity.class,
                new Intent().putExtra("from", 2).putExtra("ChatId", 9).putExtra("ChatTitle", "王五")).setup();
        await(() -> WscHelper.currentChatGroupId == 9);
        // The second chat is torn down completely, leaving only the first to come back.
        other.pause().stop().destroy();

        // After resume the send must still target user 8, even though the shared current chat id
        // last held 9.
        first.resume();
        send(first.get(), "回到这里");
        await(() -> find("SendChat").contains("回到这里"));
        assertTrue(find("SendChat"), find("SendChat").contains("\"targetUserId\":\"8\""));
    }

    @Test
    public void aFailedSendIsMarkedForResending() throws Exception {
        final ChatNewActivity chat = open();
        // An empty SendChat reply makes the send fail; the finally block writes the good reply
        // back so the other tests still get id 502, whatever happens here.
        reply(replies, "chat/SendChat.json", "");
        try {
            send(chat, "收到");
            await(() -> {
                List<MessageResponse.DatasBean> kept = BaseChatSqlManager.getMessageInfoList(chat, 8);
                // The failed message is still stored as the second entry, in the FAILED state.
                return kept.size() == 2 && kept.get(1).sendStatus == MsgState.FAILED;
            });
        } finally {
            reply(replies, "chat/SendChat.json", "{\"status\":1,\"msg\":\"\",\"datas\":502}");
        }
        ListView list = (ListView) chat.findViewById(R.id.lst_cus);
        // The list row shows the same FAILED state as the store.
        assertEquals(MsgState.FAILED, ((MessageResponse.DatasBean) list.getAdapter().getItem(1)).sendStatus);
    }
}
