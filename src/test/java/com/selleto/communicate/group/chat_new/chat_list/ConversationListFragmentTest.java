/*
 * Tests ConversationListFragment hosted in a bare FragmentActivity. The fragment loads sessions
 * from GetChatList, shows their names and unread counts, and keeps them through
 * ConversationService. A row click opens ChatNewActivity, and EventNewConversation events update
 * the rows. open() attaches the fragment with the user id and list kind as arguments, and text()
 * reads a field from a freshly built row. The offline test checks that, with no active network,
 * each list kind shows only its own kept sessions and sends no request.
 */
package com.selleto.communicate.group.chat_new.chat_list;

import static com.selleto.communicate.ChatTestSupport.await;
import static com.selleto.communicate.ChatTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.communicate.ChatTestSupport;
import com.selleto.communicate.R;
import com.selleto.communicate.group.chat_new.ChatNewActivity;
import com.selleto.communicate.push.EventNewConversation;
import com.selleto.lib.common.component.TestApp;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ConversationListFragmentTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Two sessions: 31 with two unread and two users, and 32 with none unread and two users.
        reply(replies, "Chat/GetChatList.json", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"ChatSessionsId\":31,\"Title\":\"水电组\",\"LatestNews\":\"明天到场\",\"LatestNewsDate\":\"05-01 10:00\",\"NewsNumber\":2,"
                + "\"UserList\":[{\"UserId\":8,\"UserNickName\":\"李四\"},{\"UserId\":9,\"UserNickName\":\"王五\"}]},"
                + "{\"ChatSessionsId\":32,\"Title\":\"木工组\",\"LatestNews\":\"好的\",\"NewsNumber\":0,"
                + "\"UserList\":[{\"UserId\":8,\"UserNickName\":\"李四\"},{\"UserId\":10,\"UserNickName\":\"赵六\"}]}]}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.signIn();
    }

    /**
     * The list as FoundActivity shows it: userId and from (0 single chats, 1 group chats) as arguments.
     */
    private ListView open(FragmentActivity host, int from) {
        ConversationListFragment list = new ConversationListFragment();
        Bundle args = new Bundle();
        args.putInt("userId", ChatTestSupport.USER_ID);
        args.putInt("from", from);
        list.setArguments(args);
        // commitNow makes the fragment's view exist when it returns, so getView() is not null
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return (ListView) list.getView().findViewById(R.id.lv_list);
    }

    private String text(ListView list, int position, int id) {
        // Builds a new row view instead of reading the shown children, so it works before layout.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsSessionsWithUnreadCountsKeepsThemAndOpensTheChat() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ListView list = open(host, 1);
        await(() -> list.getAdapter().getCount() == 2);

        assertEquals("水电组", text(list, 0, R.id.tv_user_name));
        // a shown row leaves the session's name room beside its time and unread count
        await(() -> list.getChildCount() == 2);
        // A width exists only after layout, which is why the test first waits for two shown
        // children.
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_user_name).getWidth() > 0);
        assertEquals("2", text(list, 0, R.id.tv_msg_num));
        // A count of zero hides the unread badge.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_msg_num).getVisibility());
        String asked = server.requests().get(server.requests().size() - 1);
        // The list kind 1 is sent as Category "2" with the signed-in UserId.
        assertTrue(asked, asked.contains("GetChatList") && asked.contains("\"UserId\":\"7\"") && asked.contains("\"Category\":\"2\""));
        // Sessions are kept under category "2", and the two users of session 31 are kept with it.
        assertEquals(2, ConversationService.getConversationList("2").size());
        assertEquals(2, ConversationService.getConversationPersonList(31).size());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(31, chat.getIntExtra("ChatId", 0));
        assertEquals(1, chat.getIntExtra("from", -1));
        assertEquals("水电组", chat.getStringExtra("ChatTitle"));
        // The chat intent carries the session id as ChatId, the list kind, the title and the
        // session's users.
        assertEquals(2, chat.getParcelableArrayListExtra("userList").size());
        // Opening a session resets its kept unread count to zero.
        assertEquals(0, ConversationService.getConversationInfo(31).NewsNumber);

        // a pushed session replaces its row in place; an unknown one goes on top
        ConversationListResponse.DatasBean pushed = ConversationService.getConversationInfo(32);
        pushed.LatestNews = "已完工";
        EventBus.getDefault().post(new EventNewConversation(pushed));
        // The row is checked straight after post: the kept session 32, with new latest text,
        // replaces row 1 in place.
        assertEquals("已完工", text(list, 1, R.id.tv_last_msg));
        ConversationListResponse.DatasBean fresh = new ConversationListResponse.DatasBean();
        fresh.ChatSessionsId = 33;
        fresh.Title = "油漆组";
        EventBus.getDefault().post(new EventNewConversation(fresh));
        // Session 33 is unknown, so it is added as a third row at position 0.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("油漆组", text(list, 0, R.id.tv_user_name));
    }

    @Test
    public void offlineEachListShowsOnlyItsOwnKeptSessions() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ListView online = open(host, 1);
        await(() -> online.getAdapter().getCount() == 2);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline for the fragment.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The request count before going offline; it must not change afterwards.
        int asked = server.requests().size();
        FragmentActivity offlineHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(2, open(offlineHost, 1).getAdapter().getCount());
        // Kind 1 shows the two sessions kept under category "2"; kind 0 shows none, because
        // nothing was kept for its category.
        assertEquals(0, open(offlineHost, 0).getAdapter().getCount());
        assertEquals(asked, server.requests().size());
    }
}
