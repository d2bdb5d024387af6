/*
 * Robolectric tests of ContactsFragment, the contact list backed by a ListView. In the first test
 * the contacts are stored through ContactsService; in the second they arrive in the fragment's
 * arguments. The helpers build contacts with only an id and a nickname, attach the fragment to a
 * bare FragmentActivity and read a row's title by building that row's view from the adapter. The
 * first test checks the ordering, the search filter and the chat intent a row starts. The second
 * checks that in select mode, members named as already chosen cannot be toggled.
 */
package com.daltavia.app.modules.found.contacts;

import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.contacts.service.ContactsService;
import com.selleto.lib.common.component.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ContactsFragmentTest {

    /**
     * Only DFUserId and UserNickName are set, because the list rows and the chat intent read
     * nothing else in these tests.
     */
    private static LinkmanResponse.LinkmanInfo contact(int id, String name) {
        LinkmanResponse.LinkmanInfo info = new LinkmanResponse.LinkmanInfo();
        info.DFUserId = id;
        info.UserNickName = name;
        return info;
    }

    /**
     * commitNow attaches the fragment synchronously, so getView is non-null once the transaction
     * returns.
     */
    private static ListView show(ContactsFragment fragment, FragmentActivity host) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // shown as the found tab's pager shows its page
        fragment.setUserVisibleHint(true);
        // Runs the work queued on the main looper by the visible hint, so the adapter is filled
        // before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView().findViewById(R.id.lv_list);
    }

    /**
     * Asks the adapter for a fresh row view instead of a laid-out child, so this works even though
     * the list is never measured.
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theKeptContactsAreSortedByInitialSearchedAndOpenAChat() {
        signIn(14);
        // The contacts are stored out of order on purpose; the assertions below expect them
        // reordered by initial.
        ContactsService.refreshAndroidLinkManInfo(new ArrayList<>(Arrays.asList(contact(9, "王五"), contact(8, "李四"), contact(6, "阿强"))));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactsFragment fragment = new ContactsFragment();
        ListView list = show(fragment, host);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("阿强", name(list, 0));
        assertEquals("李四", name(list, 1));
        assertEquals("王五", name(list, 2));
        // Row 1 shows its catalog letter "L", which confirms that the section header comes from
        // the sorted initial.
        assertEquals("L", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.catalog)).getText().toString());

        ((TextView) fragment.getView().findViewById(R.id.chat_edt_sousou)).setText("李");
        assertEquals(1, list.getAdapter().getCount());
        // A click on the filtered row starts the chat screen, with ChatId taken from DFUserId 8
        // and ChatTitle from the nickname.
        list.getAdapter().getView(0, null, list).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(8, chat.getIntExtra("ChatId", 0));
        assertEquals("李四", chat.getStringExtra("ChatTitle"));
    }

    @Test
    public void inSelectModeTheMembersAlreadyInTheGroupStayOutOfTheChoice() {
        signIn(14);
        Bundle args = new Bundle();
        args.putBoolean(ContactsFragment.SELECT_MODE, true);
        // Id "9" is given as a string, matching how the presenter reports its selected ids.
        args.putStringArray(ContactsFragment.AUTO_SELECT_IDS, new String[]{"9"});
        args.putParcelableArrayList(ContactsFragment.ALL_CONTACTS, new ArrayList<>(Arrays.asList(contact(9, "王五"), contact(8, "李四"))));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        ListView list = show(fragment, host);
        // Confirms the pre-chosen contact sits at position 1 before it is clicked.
        assertEquals("王五", name(list, 1));
        // Clicking the pre-chosen member changes nothing; clicking position 0 adds "8". The result
        // is one selected id, a group name made from that one nickname, and no activity started.
        list.getAdapter().getView(1, null, list).performClick();
        list.getAdapter().getView(0, null, list).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(Arrays.asList("8"), fragment.presenter.getSelectedIds());
        assertEquals("李四", fragment.presenter.getGroupName());
    }
}
