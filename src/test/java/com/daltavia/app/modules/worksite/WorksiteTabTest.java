/*
 * Runs the worksite tab inside the main screen under Robolectric, following a worksite from its
 * circle menu dialog to its craft steps and a step's shoot page. Other tests open web pages from
 * the menu, the craft steps and today's reminders and check that the stored encoded name and
 * password arrive intact as k1 and k2. Replies start from the shipped set with the worksite list
 * and today's reminders overridden, and closeScreens runs after each test. worksiteTab finds the
 * tab's fragment among the main screen's fragments.
 */
package com.daltavia.app.modules.worksite;

import static com.daltavia.app.AppTestSupport.await;
import static com.daltavia.app.AppTestSupport.awaitStarted;
import static com.daltavia.app.AppTestSupport.reply;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.daltavia.app.AppTestSupport;
import com.daltavia.app.R;
import com.daltavia.app.modules.main.MainActivity;
import com.daltavia.app.modules.worksite.edit_worksite.EditWorkAreaActivity;
import com.selleto.lib.circlemenu.CircleMenuView;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.utils.CryptoTools;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

import java.io.File;

import org.junit.After;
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
 * The worksite tab: a worksite's circle menu, its craft steps and a step's shoot page.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksiteTabTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = AppTestSupport.shippedReplies(folder.newFolder());
        // One worksite, 3001, with one craft step, 12, which the tests follow down to the shoot
        // page.
        reply(replies, "newapi/JianliJJLists.aspx.json", "{\"status\":1,\"msg\":\"\",\"JJList\":[{\"JJId\":\"3001\",\"JJName\":\"阳光小区 3-101\",\"ListingsName\":\"阳光小区\",\"RoomNumber\":\"3-101\","
                + "\"craftSteps\":[{\"stepId\":\"12\",\"JJId\":\"3001\",\"JJParticularsName\":\"水电\",\"ShootType\":1,\"standards\":[]}],\"person\":[]}]}");
        // One reminder project with key "wap-ToBePaid"; the reminder test taps its row.
        reply(replies, "Remind/GetTodayRemind.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"remind\":[],\"AbnormalRemind\":[],\"RemindProject\":[{\"Key\":\"wap-ToBePaid\",\"Title\":\"待付款\",\"Value\":2}]}}");
        // The returned server is not kept, since no test here reads recorded requests.
        StubServer.forTests(replies);
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void worksiteMenuCraftStepAndShootPage() throws Exception {
        AppTestSupport.signIn();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        ListView worksites = worksiteTab(main).getView().findViewById(R.id.lv_list);
        // A count above the header count means at least one worksite row has loaded.
        await(() -> worksites.getAdapter() != null && worksites.getAdapter().getCount() > worksites.getHeaderViewsCount());

        // The first data row follows the headers; tapping it opens the circle menu dialog.
        worksites.performItemClick(null, worksites.getHeaderViewsCount(), 0);
        CircleMenuView menu = ShadowDialog.getLatestDialog().findViewById(R.id.CircleMenuView);
        // the circle, then one child per item: item 6 manages the worksite's data
        menu.getChildAt(7).findViewById(R.id.id_circle_menu_item_image).performClick();
        // awaitStarted returns the intent once that screen has been started; it must carry the
        // worksite id.
        assertEquals("3001", awaitStarted(main, EditWorkAreaActivity.class).getStringExtra("workId"));

        worksites.performItemClick(null, worksites.getHeaderViewsCount(), 0);
        // The centre button opens the craft steps for the tapped worksite.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_circle_menu_center_btn).performClick();
        Intent toSteps = awaitStarted(main, ECCraftStepActivity.class);

        // Built from the started intent, so the worksite id it carries reaches the steps screen.
        ECCraftStepActivity steps = Robolectric.buildActivity(ECCraftStepActivity.class, toSteps).setup().get();
        ListView list = steps.findViewById(R.id.lv_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent toShoot = awaitStarted(steps, ECShootPageActivity.class);
        ShootPageBundle bundle = toShoot.getParcelableExtra("ShootPageBundle");
        // The bundle must carry step 12 from the stubbed list.
        assertEquals("12", bundle.stepId);
        // Set up only to check that the shoot page starts with that bundle.
        Robolectric.buildActivity(ECShootPageActivity.class, toShoot).setup();
    }

    @Test
    public void worksiteDetailGetsEncodedLogin() throws Exception {
        signInWithEncodedLogin();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        ListView worksites = worksiteTab(main).getView().findViewById(R.id.lv_list);
        await(() -> worksites.getAdapter() != null && worksites.getAdapter().getCount() > worksites.getHeaderViewsCount());

        worksites.performItemClick(null, worksites.getHeaderViewsCount(), 0);
        CircleMenuView menu = ShadowDialog.getLatestDialog().findViewById(R.id.CircleMenuView);
        // item 4 opens the worksite's details page
        menu.getChildAt(5).findViewById(R.id.id_circle_menu_item_image).performClick();
        // The details page opens in the sharing web view, with its URL inside the "extraInfo"
        // bundle.
        WebViewActivity.WebViewBundle page = awaitStarted(main, ShareWebViewActivity.class).getParcelableExtra("extraInfo");
        Uri url = Uri.parse(page.url);
        // Getting back the stored encoded values after decoding shows the URL escaped them
        // correctly.
        assertEquals(UserHelper.getUser().userName, url.getQueryParameter("k1"));
        assertEquals(UserHelper.getUser().pwd, url.getQueryParameter("k2"));
    }

    @Test
    public void returnGoodsGetsEncodedLogin() throws Exception {
        signInWithEncodedLogin();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        ListView worksites = worksiteTab(main).getView().findViewById(R.id.lv_list);
        await(() -> worksites.getAdapter() != null && worksites.getAdapter().getCount() > worksites.getHeaderViewsCount());
        worksites.performItemClick(null, worksites.getHeaderViewsCount(), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_circle_menu_center_btn).performClick();
        // AppTestSupport.open builds the steps screen from the intent the main screen started.
        ECCraftStepActivity steps = AppTestSupport.open(ECCraftStepActivity.class, awaitStarted(main, ECCraftStepActivity.class));

        steps.findViewById(R.id.btn_return_goods).performClick();
        WebViewActivity.WebViewBundle page = awaitStarted(steps, WebViewActivity.class).getParcelableExtra("extraInfo");
        // The login is in the route after the '#', so it has to be parsed out of the fragment.
        Uri query = pageQuery(page.url);
        assertEquals(UserHelper.getUser().userName, query.getQueryParameter("k1"));
        assertEquals(UserHelper.getUser().pwd, query.getQueryParameter("k2"));
    }

    @Test
    public void toBePaidReminderGetsEncodedLogin() throws Exception {
        signInWithEncodedLogin();
        ECTodayRemindActivity remind = AppTestSupport.open(ECTodayRemindActivity.class, null);
        RecyclerView list = remind.findViewById(R.id.content_rv);
        // Rows exist only once the list has bound and laid out its reply.
        await(() -> list.getChildCount() > 0);

        // Tapping the row's nl_list view opens that reminder's web page.
        list.getChildAt(0).findViewById(R.id.nl_list).performClick();
        WebViewActivity.WebViewBundle page = awaitStarted(remind, WebViewActivity.class).getParcelableExtra("extraInfo");
        Uri query = pageQuery(page.url);
        assertEquals(UserHelper.getUser().userName, query.getQueryParameter("k1"));
        assertEquals(UserHelper.getUser().pwd, query.getQueryParameter("k2"));
    }

    /** Signs in with the name and password stored as a login stores them: their Base64 holds '+'. */
    private static void signInWithEncodedLogin() throws Exception {
        AppTestSupport.signIn();
        UserHelper.getUser().userName = new CryptoTools().encode("zhangsan");
        // Both values are stored already encoded, as after a real login, so the pages must pass
        // them through unchanged.
        UserHelper.getUser().pwd = new CryptoTools().encode("abc123");
    }

    /** The query of a page whose route follows the '#', as the single-page web views have it. */
    private static Uri pageQuery(String url) {
        // The fragment is taken still escaped so the second parse decodes it exactly once: for
        // "…#/pay?k1=a%2Bb" the fragment is "/pay?k1=a%2Bb" and k1 reads "a+b".
        return Uri.parse(Uri.parse(url).getEncodedFragment());
    }

    private static ECWorksiteFragment worksiteTab(MainActivity main) {
        // Scans the main screen's fragments for the worksite tab; failing with an AssertionError
        // names the problem instead of a later null pointer.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ECWorksiteFragment) {
                return (ECWorksiteFragment) fragment;
            }
        }
        throw new AssertionError("no worksite tab");
    }
}
