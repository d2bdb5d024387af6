/*
 * Tests the main screen under Robolectric against a stub server seeded with the shipped replies
 * plus two overridden reminder endpoints. One test checks the tab pages, the unread count as
 * EventBus events arrive and the launcher badge taken from sent broadcasts; the other checks the
 * login values written into the URLs of the first two pager pages. closeScreens runs after each
 * test so screens left open do not leak into the next one.
 */
package com.daltavia.app.modules.main;

import static com.daltavia.app.AppTestSupport.await;
import static com.daltavia.app.AppTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.daltavia.app.AppTestSupport;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.FoundActivity;
import com.selleto.communicate.push.EventNewMsgArrived;
import com.selleto.communicate.push.EventReadMsg;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.utils.CryptoTools;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts from AppTestSupport's shipped reply set in a fresh folder; the next two lines
        // override single endpoints on top of it.
        File replies = AppTestSupport.shippedReplies(folder.newFolder());
        // Two reminder entries with values 1 and 2; the badge the test waits for is 3, their sum.
        reply(replies, "Remind/GetTodayRemind.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"remind\":[{\"Key\":\"Remind\",\"Value\":1},{\"Key\":\"Remind\",\"Value\":2}],\"ProblemRemind\":[],\"MaterialRemind\":[]}}");
        reply(replies, "CRM/RemindNew.aspx.json", "{\"Code\":0,\"Message\":\"\",\"Data\":[{\"id\":501}]}");
        server = StubServer.forTests(replies);
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /** The main screen's tabs, its unread count and the icon badge of today's reminders. */
    @Test
    public void tabsAndBadges() throws Exception {
        AppTestSupport.signIn();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        // the tab's own count (the worksite tab has a view of the same id)
        TextView unread = ((View) main.findViewById(R.id.tv_tab_main_communicate).getParent()).findViewById(R.id.tv_communicate_num);
        // The count and the badge come from separate asynchronous loads, so both are polled until
        // they hold together.
        await(() -> "2".equals(unread.getText().toString()) && badge() == 3);
        assertEquals(View.VISIBLE, unread.getVisibility());
        String requests = server.requests().toString();
        // The requests must carry the user id that AppTestSupport.signIn set up.
        assertTrue(requests.contains("\"userid\":\"1001\""));

        EventBus.getDefault().post(new EventNewMsgArrived(null));
        // Checked straight after posting, so the count must be updated on the posting thread: 2
        // plus the new message gives 3.
        assertEquals("3", unread.getText().toString());
        EventBus.getDefault().post(new EventReadMsg(3001, 3));
        // Once the three messages are read the count view turns INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, unread.getVisibility());

        ViewPager pager = main.findViewById(R.id.main_pager);
        main.findViewById(R.id.tv_tab_customer).performClick();
        // The customer tab maps to page 1 and the message tab to page 3, while the found tab
        // starts FoundActivity instead of switching page.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_tab_customer).isSelected());
        main.findViewById(R.id.tv_tab_main_communicate).performClick();
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.tv_tab_main_found).performClick();
        assertEquals(FoundActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The main page gets the stored (encoded) name and password, the customer tab the plain ones, both intact. */
    @Test
    public void pagesGetTheNameAndPasswordIntact() throws Exception {
        AppTestSupport.signIn();
        // as a login stores them: both hold '+', which a query reads as a space
        UserHelper.getUser().userName = new CryptoTools().encode("zhangsan");
        UserHelper.getUser().pwd = new CryptoTools().encode("abc+123");
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        MainActivity.MainPagerAdapter pages = (MainActivity.MainPagerAdapter) ((ViewPager) main.findViewById(R.id.main_pager)).getAdapter();

        // getQueryParameter decodes the value, so getting back the exact stored string shows the
        // URL percent-escaped the '+' rather than leaving it to be read as a space.
        Uri mainPage = Uri.parse(pages.getItem(0).getArguments().getString("url"));
        assertEquals(UserHelper.getUser().userName, mainPage.getQueryParameter("k1"));
        assertEquals(UserHelper.getUser().pwd, mainPage.getQueryParameter("k2"));
        Uri customers = Uri.parse(pages.getItem(1).getArguments().getString("url"));
        // The customer page gets the plain name and password, still intact after decoding.
        assertEquals("zhangsan", customers.getQueryParameter("username"));
        assertEquals("abc+123", customers.getQueryParameter("UserPwd"));
    }

    /** The last icon badge count sent, or -1. */
    private static int badge() {
        // Broadcasts are kept in send order, so scanning from the end finds the latest badge
        // update first.
        List<Intent> sent = shadowOf(BaseAPP.app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        // -1 when no badge was sent yet, which keeps the await polling.
        return -1;
    }
}
