/*
 * Checks the two contact pickers built on SelectContactsActivity against a stub server that lists
 * two contacts, ids 1002 and 1003, and accepts group creation. The pick helper waits for both
 * contacts, taps one and confirms from the title bar. Creating a group then asks for a name in a
 * dialog and sends the title with the chosen id before the screen finishes; inviting finishes with
 * RESULT_OK and returns the picked id in the userIds list extra.
 */
package com.daltavia.app.modules.ec_im;

import static com.daltavia.app.AppTestSupport.await;
import static com.daltavia.app.AppTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.daltavia.app.AppTestSupport;
import com.daltavia.app.R;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Picking contacts: for a new group chat, and for inviting members to a group.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder();
        // HeadCount and the list both give two contacts, the count pick waits for; position 0 is
        // 1002 and position 1 is 1003.
        reply(replies, "api/ComClerk/LinkMan.aspx.json", "{\"Status\":1,\"Msg\":\"\",\"HeadCount\":2,\"androidLinkManInfo\":["
                + "{\"DFUserId\":1002,\"UserNickName\":\"李顾问\"},{\"DFUserId\":1003,\"UserNickName\":\"赵监理\"}]}");
        reply(replies, "chat/CreateGroupChat.json", "{\"status\":1,\"msg\":\"创建成功\"}");
        server = StubServer.forTests(replies);
    }

    @Test
    public void createGroupChat() throws Exception {
        AppTestSupport.signIn();
        CreateGroupChatActivity screen = Robolectric.buildActivity(CreateGroupChatActivity.class).setup().get();
        // The first contact, 1002, must come back as otherUserIds in the create request.
        pick(screen, 0);
        // Confirming the pick opens a dialog for the group's name, taken here as the latest
        // dialog.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.temp)).setText("阳光小区工地群");
        name.findViewById(R.id.btnCommit).performClick();
        // The screen finishing marks the creation as done; only then is the sent request searched.
        await(screen::isFinishing);
        String sent = server.requests().toString();
        assertTrue(sent.contains("\"title\":\"阳光小区工地群\"") && sent.contains("\"otherUserIds\":\"1002\""));
    }

    @Test
    public void inviteGroupMember() throws Exception {
        AppTestSupport.signIn();
        InviteGroupMemberActivity screen = Robolectric.buildActivity(InviteGroupMemberActivity.class).setup().get();
        // Position 1 is 1003; the finish and result are asserted right after the confirm, without
        // waiting.
        pick(screen, 1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void invitedMembersGoBackToTheCaller() throws Exception {
        AppTestSupport.signIn();
        InviteGroupMemberActivity screen = Robolectric.buildActivity(InviteGroupMemberActivity.class).setup().get();
        pick(screen, 1);
        // The ids come back as a string list, so the one picked id prints as "[1003]".
        assertEquals("[1003]", String.valueOf(shadowOf(screen).getResultIntent()
                .getStringArrayListExtra("userIds")));
    }

    /** Taps the contact at position once the list has come, then confirms in the title bar. */
    private static void pick(SelectContactsActivity screen, int position) throws Exception {
        ListView list = screen.findViewById(R.id.lv_list);
        // The contacts arrive from the server, so the tap waits for the adapter and both entries.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The tap goes to the row view from getView, not through the list's item click.
        list.getAdapter().getView(position, null, list).performClick();
        screen.findViewById(R.id.lly_right_text).performClick();
    }
}
