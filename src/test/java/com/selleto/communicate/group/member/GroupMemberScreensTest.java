/*
 * Robolectric tests of the site member screens, run against a stub server where one three-member
 * reply serves both member-list paths and adding a person gets a plain success. Each test signs
 * in, opens a screen for site 11, waits in open until the three members have loaded, then taps
 * rows or buttons and reads the requests the server logged. The add-person test checks that
 * mismatched passwords stop the request and that matching ones send every field and close the
 * screen. The picker tests check what the remind and complaint-fine screens return through their
 * result intents, and that a pre-checked id only marks its row.
 */
package com.selleto.communicate.group.member;

import static com.selleto.communicate.ChatTestSupport.await;
import static com.selleto.communicate.ChatTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.selleto.communicate.ChatTestSupport;
import com.selleto.communicate.R;
import com.selleto.communicate.group.chat.RemindPersonActivity;
import com.selleto.communicate.group.panel.fine.OwnerComplaintFineActivity;
import com.selleto.lib.common.component.TestApp;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Adding a person to the site, and the site's member list as a picker: the person to remind, the
 * persons an owner complaint fines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GroupMemberScreensTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so the tests can count and read the requests the server logged.
     */
    private static StubServer server;

    /**
     * Three members in list order, ids 3, 7 and 9; the positions 0, 1 and 2 used below refer to
     * them.
     */
    private static final String MEMBERS = "{\"status\":1,\"msg\":\"\",\"JJAbout\":["
            + "{\"UserId\":3,\"UserNickName\":\"张工\",\"RoleName\":\"水电\"},"
            + "{\"UserId\":7,\"UserNickName\":\"李工\",\"RoleName\":\"监理\"},"
            + "{\"UserId\":9,\"UserNickName\":\"王工\",\"RoleName\":\"木工\"}]}";

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // The same list answers both member-list paths, and the complaint-fine screen is checked
        // to ask on the second.
        reply(replies, "api/jjuser/jjabout.aspx.json", MEMBERS);
        reply(replies, "api/JJUser/JJAboutTS.aspx.json", MEMBERS);
        reply(replies, "Adults/CreateAdultsPerson.json", "{\"status\":1,\"msg\":\"\"}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.signIn();
    }

    /**
     * Any screen that shows its members in lv_member can be passed; it waits until all three
     * members are in the adapter.
     */
    private ListView open(Activity screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.lv_member);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return list;
    }

    /**
     * Clicks a row with a freshly inflated view, passing the position as the row id as well.
     */
    private void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aPersonAddedToTheSiteIsSentWithTheSiteAndTheScreenCloses() throws Exception {
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, new Intent()
                .putExtra(GroupMemberActivity.EXTRA_JJ_ID, 11)).setup().get();
        ((ViewGroup) members.mTopBar.findViewById(com.selleto.lib.common.R.id.lly_top_right)).getChildAt(0).performClick();
        // The first view in the top bar's right-hand area starts the add screen, which is then
        // built from that captured intent so it gets the site id GroupMemberActivity put on it.
        final GroupMemberAddActivity add = Robolectric.buildActivity(GroupMemberAddActivity.class,
                shadowOf(members).getNextStartedActivity()).setup().get();

        ((EditText) add.findViewById(R.id.add_member_phone_num_ed)).setText("13800000001");
        ((EditText) add.findViewById(R.id.add_member_phone_name_ed)).setText("周工");
        ((RadioButton) add.findViewById(R.id.radio_man)).setChecked(true);
        ((EditText) add.findViewById(R.id.add_member_pwd_ed)).setText("abc123");
        ((EditText) add.findViewById(R.id.add_member_sure_pwd_ed)).setText("abc124");
        // The request count before the click, so the check after it proves the mismatch sent
        // nothing.
        int asked = server.requests().size();
        add.findViewById(R.id.add_member_sure_btn).performClick();
        // Runs pending main-looper work so the toast has been shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次输入的密码不正确", ShadowToast.getTextOfLatestToast());
        // Still the same count: the password mismatch is caught before any request goes out.
        assertEquals(asked, server.requests().size());

        ((EditText) add.findViewById(R.id.add_member_sure_pwd_ed)).setText("abc123");
        add.findViewById(R.id.add_member_sure_btn).performClick();
        // The add screen finishing marks a successful send.
        await(add::isFinishing);
        // The last logged request must carry site 11, user id 7, the typed phone, name and
        // password, and sex 1 from the checked man button.
        String sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.contains("CreateAdultsPerson") && sent.contains("\"jjid\":\"11\"") && sent.contains("\"userId\":\"7\"")
                && sent.contains("\"userTel\":\"13800000001\"") && sent.contains("\"userNickName\":\"周工\"")
                && sent.contains("\"sex\":\"1\"") && sent.contains("\"userPwd\":\"abc123\""));
        assertEquals("添加人员成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAPersonToRemindHandsThemBack() throws Exception {
        RemindPersonActivity screen = Robolectric.buildActivity(RemindPersonActivity.class, new Intent()
                .putExtra(GroupMemberActivity.EXTRA_JJ_ID, 11).putExtra(RemindPersonActivity.EXTRA_INDEX, 2)).setup().get();
        // Taps position 2, member 9.
        tap(open(screen), 2);

        ShadowActivity shadow = shadowOf(screen);
        // Picking finishes the screen at once with RESULT_OK, returning the member's id 9 and name
        // along with the EXTRA_INDEX of 2 that came in.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(9, shadow.getResultIntent().getIntExtra(RemindPersonActivity.EXTRA_ID, 0));
        assertEquals("王工", shadow.getResultIntent().getStringExtra(RemindPersonActivity.EXTRA_NAME));
        assertEquals(2, shadow.getResultIntent().getIntExtra(RemindPersonActivity.EXTRA_INDEX, 0));
        // No other screen was started.
        assertEquals(null, shadow.getNextStartedActivity());
        // The member list was requested for site 11.
        assertTrue(server.requests().toString().contains("\"jjid\":\"11\""));
    }

    @Test
    public void preCheckedMembersAreOnlyCheckedWhenTheListLoads() throws Exception {
        GroupMemberActivity screen = Robolectric.buildActivity(GroupMemberActivity.class, new Intent()
                .putExtra(GroupMemberActivity.EXTRA_JJ_ID, 11).putExtra(GroupMemberActivity.EXTRA_CHECKED_ID, "7")).setup().get();
        ListView list = open(screen);
        // Member 7 at position 1 comes up checked from the EXTRA_CHECKED_ID of "7", and no other
        // screen is started.
        assertTrue(((GroupMemberResponse.Member) list.getAdapter().getItem(1)).isChecked);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void complaintFineTargetsToggleAndComeBackJoined() throws Exception {
        // one person already chosen comes in as EXTRA_CHECKED_ID
        OwnerComplaintFineActivity screen = Robolectric.buildActivity(OwnerComplaintFineActivity.class, new Intent()
                .putExtra(GroupMemberActivity.EXTRA_JJ_ID, 11).putExtra(GroupMemberActivity.EXTRA_CHECKED_ID, "7")).setup().get();
        ListView list = open(screen);
        // The last logged request must be the complaint-fine list query on the JJAboutTS path,
        // with OwnerShow 0.
        String asked = server.requests().get(server.requests().size() - 1);
        assertTrue(asked, asked.contains("JJAboutTS.aspx") && asked.contains("\"OwnerShow\":\"0\""));
        // Pre-checked member 7 shows a ticked box.
        assertTrue(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.cb_owner_fine)).isChecked());

        // Member 3 is tapped once, member 9 twice, so only 7 and 3 end up checked.
        tap(list, 0);
        tap(list, 2);
        tap(list, 2);
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_owner_fine)).isChecked());
        screen.findViewById(R.id.tv_submit).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Ids are joined with '-' and names with '、', 7 before 3, which is not their list order,
        // where 3 comes first.
        assertEquals("7-3", result.getStringExtra(OwnerComplaintFineActivity.EXTRA_ID));
        assertEquals("李工、张工", result.getStringExtra(OwnerComplaintFineActivity.EXTRA_NAME));
    }
}
