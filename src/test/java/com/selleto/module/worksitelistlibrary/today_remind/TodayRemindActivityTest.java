/*
 * Checks the today-reminder screen, the contacts screen it opens, the web page opened for an
 * arrived material, and the app-icon badge count. The test instance subscribes to EventBus to
 * collect the badge events the screen posts. It registers only inside the case that needs them and
 * unregisters in a finally block, so a failed assertion cannot leave it registered for later
 * cases. setUp rewrites the replies before each case, and one case replaces the reminder reply
 * again. The stub server records each request so the cases can check the query and form values the
 * screens sent.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.utils.CryptoTools;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.WslTestSupport;
import com.selleto.module.worksitelistlibrary.today_remind.utils.BardgUtils;
import com.selleto.module.worksitelistlibrary.today_remind.utils.BargeEvent;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class TodayRemindActivityTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    /**
     * JUnit makes a new test instance for each case, so this list starts empty every time.
     */
    private final List<BargeEvent> badges = new ArrayList<>();

    /**
     * Called by EventBus only while register(this) is in effect.
     */
    @Subscribe
    public void onBadge(BargeEvent event) {
        badges.add(event);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        WslTestSupport.signIn();
        // two photo reminders (one already finished) and the log reminder
        reply(replies, "Remind/GetTodayRemind", "{'status':1,'datas':{"
                + "'remind':[{'Key':'Remind','photosName':'水电验收','photosFolderId':5,'JJId':9,'listingsName':'花园','roomNumber':'1-101','standard':['线管横平竖直']},"
                + "{'Key':'Remind','photosName':'瓷砖','photosFolderId':6,'JJId':9,'isFinish':1}],"
                + "'AbnormalRemind':[],'LogRemind':[{'Key':'LogRemind','Date':'2024-05-06','Total':3}]}}");
        // The contact whose UserTel the dial intent must carry.
        reply(replies, "JJ/GetJJUserInfo", "{'status':1,'datas':[{'UserId':3,'UserNickName':'李四','UserTel':'13800000000','RoleName':'监理','RoleId':2}]}");
    }

    @Test
    public void todayRemindsShowWithTheirCountAndBadgeAndOpenTheSiteContacts() throws Exception {
        EventBus.getDefault().register(this);
        try {
            TodayRemindActivity activity = Robolectric.buildActivity(TodayRemindActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.content_rv);
            // 3 rows, one for each reminder in the reply, the finished one included.
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
            // The expected date is today's, formatted yyyy-MM-dd, read from the same DateUtils
            // call a screen would use.
            assertEquals(DateUtils.getCurrentDate("yyyy-MM-dd"),
                    request(server.requests(), "/Remind/GetTodayRemind").getAsJsonObject("query").get("dateTime").getAsString());
            // the finished reminder does not count
            assertEquals("2", ((TextView) activity.findViewById(R.id.tv_communicate_num)).getText().toString());
            // More than one badge event may be posted, so the checks take the latest.
            await(() -> !badges.isEmpty());
            // The latest event's num must equal the on-screen count of 2.
            assertEquals(1, badges.get(badges.size() - 1).from);
            assertEquals(2, badges.get(badges.size() - 1).num);

            // the phone of the first photo reminder asks for the site's contacts and shows them
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            // Position 1 is the first photo reminder, whose photosFolderId of 5 should reach
            // JJ/GetJJUserInfo.
            View row = list.findViewHolderForAdapterPosition(1).itemView;
            row.findViewById(R.id.iv_phone).performClick();
            // The contacts screen does not start at once on the press, so the test waits for the
            // started intent before taking it.
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent phone = shadowOf(activity).getNextStartedActivity();
            assertEquals(TodayRemindPhoneActivity.class.getName(), phone.getComponent().getClassName());
            // The folder id is sent in the form body, not the query.
            assertEquals("5", request(server.requests(), "/JJ/GetJJUserInfo").getAsJsonObject("form").get("photosFolderId").getAsString());

            TodayRemindPhoneActivity contacts = Robolectric.buildActivity(TodayRemindPhoneActivity.class, phone).setup().get();
            RecyclerView people = contacts.findViewById(R.id.content_rv);
            // Laid out by hand so the first contact's holder exists.
            people.measure(0, 0);
            people.layout(0, 0, 1000, 2000);
            View person = people.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("李四", ((TextView) person.findViewById(R.id.tv_name)).getText().toString());
            person.findViewById(R.id.iv_phone).performClick();
            Intent dial = shadowOf(contacts).getNextStartedActivity();
            assertNotNull(dial);
            // The dial intent's data is the contact's UserTel with a tel: scheme.
            assertEquals("tel:13800000000", dial.getData().toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A material's arrival reminder opens its page with the stored (Base64) name and password encoded. */
    @Test
    public void anArrivedMaterialHandsTheEncodedNameAndPasswordToItsPage() throws Exception {
        // The stored values are already encoded, so the page's parameters must equal them exactly
        // as stored.
        UserHelper.getUser().userName = new CryptoTools().encode("zhangsan");
        UserHelper.getUser().pwd = new CryptoTools().encode("abc123");
        // Only the material reminder, so its row is the last one in the list.
        reply(replies, "Remind/GetTodayRemind", "{'status':1,'datas':{'remind':[],'AbnormalRemind':[],"
                + "'MaterialConfirmRemind':[{'Key':'MaterialConfirmRemind','PhotosName':'瓷砖','photosFolderId':5,'JJId':9}]}}");
        // Reply for the material lookup by photosFolderId 5.
        reply(replies, "Material/GetMaterialByPhotosFolderId", "{'status':1,'datas':{'MaterialName':'瓷砖到货'}}");
        TodayRemindActivity activity = Robolectric.buildActivity(TodayRemindActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // The last row's nl_list view is what opens the material page.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.nl_list).performClick();

        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The page settings arrive as a parcelable under extraInfo.
        WebViewActivity.WebViewBundle page = shadowOf(activity).getNextStartedActivity().getParcelableExtra("extraInfo");
        // the page's query stands after its '#'
        Uri url = Uri.parse(Uri.parse(page.url).getEncodedFragment());
        // k1 carries the stored user name and k2 the stored password.
        assertEquals(UserHelper.getUser().userName, url.getQueryParameter("k1"));
        assertEquals(UserHelper.getUser().pwd, url.getQueryParameter("k2"));
    }

    @Test
    public void theIconBadgeCarriesTheCountOnlyWhileTheRemindersAreNotInFront() throws Exception {
        // setup() leaves the screen resumed.
        ActivityController<TodayRemindActivity> controller = Robolectric.buildActivity(TodayRemindActivity.class).setup();
        NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Setting a count while the screen is in front posts no notification.
        BardgUtils.setBadgeCount(controller.get(), 4, R.mipmap.log_red_tips);
        assertEquals(0, shadowOf(manager).size());

        // Pausing posts the held count of 4 as the notification's number.
        controller.pause();
        assertEquals(1, shadowOf(manager).size());
        assertEquals(4, shadowOf(manager).getAllNotifications().get(0).number);

        // Resuming removes the notification.
        controller.resume();
        assertEquals(0, shadowOf(manager).size());
        controller.pause();
        // A count of 0 set while paused posts nothing, so no badge remains.
        BardgUtils.setBadgeCount(controller.get(), 0, R.mipmap.log_red_tips);
        assertEquals(0, shadowOf(manager).size());
    }
}
