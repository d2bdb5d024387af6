/*
 * Tests WscChatManager.getNewMsg, which handles a pushed message id for a group and a type. The
 * manager fetches the message from the stub server and stores it, raises the group's unread count
 * and posts EventNewMsgArrived on the default EventBus. The test instance subscribes in setUp and
 * records that event in arrived. In the first test the group is unknown, so it must be loaded with
 * GetGroup. In the second test the group is already stored under another type and must be copied
 * without asking the server.
 */
package com.selleto.communicate.group.chat;

import static com.selleto.communicate.ChatTestSupport.await;
import static com.selleto.communicate.ChatTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selleto.communicate.ChatTestSupport;
import com.selleto.communicate.db.WscGroupSqlManager;
import com.selleto.communicate.db.WscMsgSqlManager;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage;
import com.selleto.communicate.push.EventNewMsgArrived;
import com.selleto.lib.common.component.TestApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WscChatManagerTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Message 501 from user 8, with one small image and one big image list.
        reply(replies, "adults/GetMessage.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"AdultsId\":501,"
                + "\"Intro\":\"水电验收完成\",\"UserId\":8,\"UserNickName\":\"李四\",\"CreateDate\":\"2024-05-02 09:00:00\","
                + "\"imgList\":[\"http://img/s1.jpg\"],\"imgBigList\":[\"http://img/b1.jpg\"]}}");
        // The group list reply that names group 11.
        reply(replies, "adults/GetGroup.json", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"JJId\":11,\"JJName\":\"阳光小区 3-201\"}]}");
        server = StubServer.forTests(replies);
    }

    /**
     * JUnit makes a new instance for each test, so this starts out null and is set only by
     * onArrived.
     */
    EventNewMsgArrived arrived;

    @Subscribe
    public void onArrived(EventNewMsgArrived event) {
        arrived = event;
    }

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.signIn();
        // Registered in setUp and unregistered in tearDown, so no earlier instance keeps receiving
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void pushedMessageIsFetchedStoredCountedAndItsUnknownGroupLoaded() throws Exception {
        // Group 11, type 0, message id 501.
        WscChatManager.getInstance().getNewMsg(11, 0, 501);
        // The group may be stored after the event is posted, so the test waits for both.
        await(() -> arrived != null && WscGroupSqlManager.getInstance().getGroupsById(11).size() == 1);

        List<WscMessage> stored = WscMsgSqlManager.getInstance().getMessagesByGroupId(11);
        assertEquals(1, stored.size());
        assertEquals(501, stored.get(0).msgId);
        assertEquals("http://img/b1.jpg", stored.get(0).imgBigList.get(0));
        // The stored message keeps the big image list and is typed as a left-hand operate message.
        assertEquals(MessageResponse.TYPE_LEFT_OPERATE, stored.get(0).getType());
        assertEquals(1, WscGroupSqlManager.getInstance().getGroupNewMsgNum(11));
        assertEquals("阳光小区 3-201", WscGroupSqlManager.getInstance().getGroupName(11));
        // The fetch sends the message id as the string "501".
        assertTrue(server.requests().toString().contains("\"adultsId\":\"501\""));
    }

    @Test
    public void pushForAGroupKnownUnderAnotherTypeCopiesItWithoutAsking() throws Exception {
        com.selleto.communicate.group.list.WscGroupResponse.WscGroup group = new com.selleto.communicate.group.list.WscGroupResponse.WscGroup();
        group.groupId = 11;
        group.JJName = "阳光小区 3-201";
        group.classId = 0;
        // Group 11 is stored only under class 0, before a push arrives for type 178.
        WscGroupSqlManager.getInstance().saveGroup(group);

        // Only requests logged after this point are examined.
        int asked = server.requests().size();
        WscChatManager.getInstance().getNewMsg(11, 178, 501);
        await(() -> arrived != null);

        assertNotNull(WscGroupSqlManager.getInstance().getGroupsByIdAndType(11, 178));
        assertNotNull(WscGroupSqlManager.getInstance().getGroupsByIdAndType(11, 0));
        // only the message is asked for (a request of an earlier test may come late)
        List<String> chat = new ArrayList<>();
        List<String> log = server.requests();
        for (String request : log.subList(asked, log.size())) {
            // Only /adults/ paths count; a GetGroup among them would mean the group was fetched
            // instead of copied.
            if (request.contains("\"path\":\"/adults/")) {
                chat.add(request);
            }
        }
        assertEquals(chat.toString(), 1, chat.size());
        assertTrue(chat.get(0).contains("GetMessage"));
    }
}
