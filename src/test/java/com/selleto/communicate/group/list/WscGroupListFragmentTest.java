/*
 * Checks the site group list fragment against a StubServer returning two sites, together with the
 * unread counts kept by WscGroupSqlManager. The fragment is hosted in a bare FragmentActivity and
 * subclassed, so a row click records the group id and type instead of opening a chat. Around that
 * click the test registers itself on the default EventBus to catch the read event the fragment
 * posts. A second test stores messages directly in the manager to show which of them are not
 * counted as unread.
 */
package com.selleto.communicate.group.list;

import static com.selleto.communicate.ChatTestSupport.await;
import static com.selleto.communicate.ChatTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.communicate.ChatTestSupport;
import com.selleto.communicate.R;
import com.selleto.communicate.db.WscGroupSqlManager;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage;
import com.selleto.communicate.push.EventReadMsg;
import com.selleto.lib.common.component.TestApp;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
public class WscGroupListFragmentTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // The reply lists group 12 first and group 11 second, yet row 0 is expected to be group
        // 11, so the shown order is not the reply's order.
        reply(replies, "api/JJJian/Worker/AdultsList.aspx.json", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"JJId\":12,\"JJName\":\"绿地 5-1\",\"Intro\":\"\",\"CreateDate\":\"2024-04-30 09:00:00\"},"
                + "{\"JJId\":11,\"JJName\":\"阳光小区 3-201\",\"Intro\":\"水电已验收\",\"CreateDate\":\"2024-05-01 10:00:00\"}]}");
        server = StubServer.forTests(replies);
    }

    /**
     * Overriding onGroupClick keeps the click inside the test by storing what would have been
     * opened.
     */
    public static class Screen extends WscGroupListFragment {
        int openedId;
        /**
         * Starts at -1, so a later assertion of 0 proves the click reached the override.
         */
        int openedType = -1;

        @Override
        protected void onGroupClick(int Id, String name, int typeId) {
            openedId = Id;
            openedType = typeId;
        }
    }

    /**
     * Set by the subscriber below; stays null unless an EventReadMsg is posted while this instance
     * is registered.
     */
    EventReadMsg readMsg;

    @Subscribe
    public void onRead(EventReadMsg event) {
        readMsg = event;
    }

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.signIn();
    }

    @Test
    public void listsGroupsWithUnreadCountAndOpeningOneMarksItRead() throws Exception {
        // a message from someone else arrives for group 11 before the list is shown
        WscMessage msg = new WscMessage();
        msg.groupId = 11;
        msg.Intro = "到场了吗";
        // A message that is not the user's own, stored while no chat with group 11 is open, raises
        // group 11's unread count to 1; the -1 is passed through as given.
        WscGroupSqlManager.getInstance().addLastMsg(msg, -1);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Screen screen = new Screen();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        final ListView list = (ListView) screen.getView().findViewById(R.id.lv_list);
        // The sites arrive asynchronously; await pumps the main looper until both reply rows are
        // shown.
        await(() -> list.getAdapter().getCount() == 2);

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("阳光小区 3-201", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The stored message shows as count 1 on group 11's row, while group 12, with none, has
        // its badge hidden rather than showing 0.
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_msg_num)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_msg_num).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_msg_num).getVisibility());
        // The request is found by path rather than by taking the last one, so later requests
        // cannot displace it; it must carry classId 0 and the user id 7.
        String asked = server.requests().stream().filter(r -> r.contains("/Worker/AdultsList.aspx")).findFirst().get();
        assertTrue(asked, asked.contains("\"classId\":\"0\""));
        assertTrue(asked, asked.contains("\"UserId\":\"7\""));

        // Registering only around the click catches the event posted during it and nothing else.
        EventBus.getDefault().register(this);
        list.performItemClick(first, 0, 0);
        EventBus.getDefault().unregister(this);

        assertEquals(11, screen.openedId);
        // The site is opened with type 0.
        assertEquals(0, screen.openedType);
        // The read event carries the count just cleared, 1, and the stored count for group 11
        // drops to 0.
        assertEquals(1, readMsg.readNum);
        assertEquals(0, WscGroupSqlManager.getInstance().getGroupNewMsgNum(11));
    }

    @Test
    public void ownMessagesAndMessagesOfTheOpenChatAreNotCountedUnread() {
        WscMessage own = new WscMessage();
        own.groupId = 21;
        // setSelf marks the message as sent by the signed-in user, so it adds nothing to group
        // 21's count.
        own.setSelf(true);
        WscGroupSqlManager.getInstance().addLastMsg(own, -1);
        // While group 22 is set as the open chat, its new message is not counted; the static is
        // reset to 0 right afterwards so it does not carry into other tests.
        com.selleto.communicate.WscHelper.currentChatGroupId = 22;
        WscMessage inOpenChat = new WscMessage();
        inOpenChat.groupId = 22;
        WscGroupSqlManager.getInstance().addLastMsg(inOpenChat, -1);
        com.selleto.communicate.WscHelper.currentChatGroupId = 0;

        assertEquals(0, WscGroupSqlManager.getInstance().getGroupNewMsgNum(21));
        assertEquals(0, WscGroupSqlManager.getInstance().getGroupNewMsgNum(22));
    }
}
