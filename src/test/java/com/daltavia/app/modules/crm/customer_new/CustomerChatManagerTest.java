/*
 * Checks CustomerChatManager.getNewMsg end to end. A pushed chat id leads to a select request. The
 * reply's messages, with their image and voice parts, are written to the user's database under the
 * customer id, and a ChatMessageEvent is posted on the EventBus. This test instance subscribes to
 * count those events. The same fetch is run twice to show that rows are replaced and not
 * duplicated.
 */
package com.daltavia.app.modules.crm.customer_new;

import static com.daltavia.app.modules.crm.CrmTestSupport.await;
import static com.daltavia.app.modules.crm.CrmTestSupport.awaitRequest;
import static org.junit.Assert.assertEquals;

import com.daltavia.app.modules.crm.CrmTestSupport;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessageImgListBean;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessageMp3InfoBean;
import com.selleto.customer.bean.ChatMessageEvent;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.db.DBHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xutils.db.sqlite.WhereBuilder;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerChatManagerTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;
    /**
     * Counts the ChatMessageEvents that onChat receives while this test is registered.
     */
    private int events;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Chat 31 comes from UserId 1001, the signed-in user, and has one image. Chat 32 comes
        // from user 9 and has one voice clip.
        CrmTestSupport.reply(replies, "CRM/Chat.aspx", "{\"Code\":0,\"Data\":["
                + "{\"ChatId\":31,\"ClassId\":1,\"Contents\":\"明天量房\",\"UserId\":1001,"
                + "\"ImgList\":[{\"ImgId\":\"1\",\"SmallImg\":\"s.jpg\",\"ImgUrl\":\"b.jpg\"}]},"
                + "{\"ChatId\":32,\"ClassId\":8,\"UserId\":9,\"Mp3Info\":{\"Mp3Url\":\"a.mp3\",\"Mp3Duration\":\"6\"}}]}");
        server = StubServer.forTests(replies);
    }

    /**
     * EventBus registration finds this method through the annotation; each event posted while this
     * instance is registered adds one to events.
     */
    @Subscribe
    public void onChat(ChatMessageEvent event) {
        events++;
    }

    /** A pushed chat id is fetched, stored under the customer (own rows marked) and announced once per fetch. */
    @Test
    public void newMessagesAreStoredOnceAndAnnounced() throws Exception {
        CrmTestSupport.signIn();
        // Unregistering in finally keeps a failed await from leaving this instance subscribed for
        // later tests.
        EventBus.getDefault().register(this);
        try {
            // Asks for the new messages of customer 501 starting from chat id 31.
            CustomerChatManager.getInstance().getNewMsg(501, 31);
            awaitRequest(server, "CRM/Chat.aspx", "\"customer_id\":\"501\"", "\"ChatId\":\"31\"", "\"method\":\"select\"");
            await(() -> events == 1);
            // a second push of the same messages replaces the rows instead of adding to them
            CustomerChatManager.getInstance().getNewMsg(501, 31);
            // The second fetch posts a second event even though it stores no new rows.
            await(() -> events == 2);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Sorting by ChatId puts chat 31 at index 0 and chat 32 at index 1.
        List<ChatMessage> rows = DBHelper.db.selector(ChatMessage.class).orderBy("ChatId").findAll();
        // Two rows after two fetches: the repeated ChatIds replaced the first rows instead of
        // adding to them.
        assertEquals(2, rows.size());
        assertEquals("501", rows.get(0).fatherID);
        // Chat 31 has UserId 1001, which equals USER_ID, so it is marked as the user's own; chat
        // 32 from user 9 is not.
        assertEquals(1, rows.get(0).isSelf);
        assertEquals(0, rows.get(1).isSelf);
        // Only one image row for chat 31 remains after both fetches.
        assertEquals(1, DBHelper.db.selector(ChatMessageImgListBean.class).where(WhereBuilder.b("ChatId", "=", 31)).count());
        assertEquals("a.mp3", DBHelper.db.selector(ChatMessageMp3InfoBean.class).where(WhereBuilder.b("ChatId", "=", 32)).findFirst().Mp3Url);
    }
}
