/*
 * Drives the group-member screens in Robolectric against a StubServer that answers the contacts
 * request from a reply file written once for the class. Each test signs in, then builds an
 * activity from the intent a group chat passes: session 31 and two members. Rows are read by
 * asking the list adapters for fresh views, so nothing has to be laid out. The first test follows
 * the add button into the contact picker and checks the request it sent, the sort order, search
 * and the row toggle; the second checks that the RecyclerView member list binds the same members.
 */
package com.selleto.communicate.group.chat_new.personnel;

import static com.selleto.communicate.ChatTestSupport.await;
import static com.selleto.communicate.ChatTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selleto.communicate.ChatTestSupport;
import com.selleto.communicate.R;
import com.selleto.communicate.group.chat_new.chat_list.ConversationListResponse.DatasBean.UserListBean;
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
public class PersonnelScreensTest {

    /**
     * As a class rule, the folder and its reply files last through every test of the class and are
     * removed after the last one.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // The reply gives four people with ids 10, 11, 8 and 9, in an order other than the one the
        // picker shows, so the sort assertions test the screen's own ordering.
        reply(replies, "api/ComClerk/LinkMan.aspx.json", "{\"Status\":1,\"Msg\":\"\",\"androidLinkManInfo\":["
                + "{\"DFUserId\":10,\"UserNickName\":\"张三\"},{\"DFUserId\":11,\"UserNickName\":\"3号工人\"},"
                + "{\"DFUserId\":8,\"UserNickName\":\"王五\"},{\"DFUserId\":9,\"UserNickName\":\"李四\"}]}");
        // Started once, its request log keeps growing across tests, which is why the test reads
        // the last entry rather than a fixed index.
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        // Every screen reads the signed-in user, so sign-in must come before any activity is
        // built.
        ChatTestSupport.signIn();
    }

    /**
     * The members a group chat hands on with its member button.
     */
    private Intent members() {
        ArrayList<UserListBean> users = new ArrayList<>();
        for (String name : new String[]{"李四", "王五"}) {
            UserListBean user = new UserListBean();
            // The id is the list size plus 8, so the first member gets 8 and the second 9; the
            // second is the one expected at position 1.
            user.UserId = users.size() + 8;
            user.UserNickName = name;
            users.add(user);
        }
        return new Intent().putExtra("chatSessionId", 31).putParcelableArrayListExtra("userList", users);
    }

    private String name(ListView list, int position) {
        // Builds a new row for the position with no convert view and reads its title, which works
        // although the ListView is never laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theGroupsPersonsLeadToAddingContactsSortedSearchedAndPicked() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // intent's members are rows before the first assertion.
        PersonsActivity persons = Robolectric.buildActivity(PersonsActivity.class, members()).setup().get();
        ListView shown = (ListView) persons.findViewById(R.id.listView);
        assertEquals(2, shown.getAdapter().getCount());
        assertEquals("王五", ((TextView) shown.getAdapter().getView(1, null, shown).findViewById(R.id.userName)).getText().toString());
        // The add button sits in the shared top bar layout, hence the id from the common library's
        // R.
        persons.mTopBar.findViewById(com.selleto.lib.common.R.id.id_add_btn).performClick();
        // The click only records the started intent in the shadow; the next screen is built from
        // that intent by hand.
        Intent add = shadowOf(persons).getNextStartedActivity();

        GroupAddPersonActivity screen = Robolectric.buildActivity(GroupAddPersonActivity.class, add).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lv_list);
        // The contacts load is asynchronous, so await pumps the main looper until the adapter
        // exists and all four people are rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        String asked = server.requests().get(server.requests().size() - 1);
        // The user id is the signed-in user's 7, sent as a string, and type all asks for every
        // contact.
        assertTrue(asked, asked.contains("LinkMan.aspx") && asked.contains("\"UserId\":\"7\"") && asked.contains("\"type\":\"all\""));

        // by the initial of the name's spelling, names that spell no letter last
        assertEquals("李四", name(list, 0));
        assertEquals("王五", name(list, 1));
        assertEquals("张三", name(list, 2));
        assertEquals("3号工人", name(list, 3));
        View first = list.getAdapter().getView(0, null, list);
        // The catalog view shows the section letter; row 0 opens the L section.
        assertEquals("L", ((TextView) first.findViewById(R.id.catalog)).getText().toString());

        ((TextView) screen.findViewById(R.id.chat_edt_sousou)).setText("w");
        // The filter applies at once with no wait, and one spelling letter narrows four rows to
        // one, so search matches the names' spellings; the next step shows it also matches
        // characters.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("王五", name(list, 0));
        ((TextView) screen.findViewById(R.id.chat_edt_sousou)).setText("张");
        assertEquals("张三", name(list, 0));

        // Checked state is read back from newly built views, so the click has to store the choice
        // in the row data, not only in the clicked view.
        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        assertTrue(((RadioButton) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_select)).isChecked());
        // A second click on the same row clears the choice.
        row.performClick();
        assertEquals(false, ((RadioButton) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_select)).isChecked());
    }

    @Test
    public void personnelListHoldsTheMembersItIsGiven() {
        // Nothing is awaited here: the two rows come straight from the intent's list.
        PersonnelActivity screen = Robolectric.buildActivity(PersonnelActivity.class, members()).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Creating and binding a holder by hand (view type 0) yields the row for position 1
        // without laying the RecyclerView out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("王五", ((TextView) row.itemView.findViewById(R.id.userName)).getText().toString());
    }
}
