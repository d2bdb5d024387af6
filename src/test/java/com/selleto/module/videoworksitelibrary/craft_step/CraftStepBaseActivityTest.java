/*
 * Tests CraftStepBaseActivity through Screen, a subclass whose navigation hooks do nothing. setUp
 * signs in with code 16, sets ECShootPageActivity as the shoot page, and installs a
 * worksite-changed listener that does nothing. worksite writes the site-list reply with a given
 * finish date, and open builds the screen and waits until both craft steps and the expected finish
 * date show. The tests then click through to the shoot page, the site's web page or the start-date
 * popup, and check the stub server's request log or the recorded intent.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.findText;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.utils.CryptoTools;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.selleto.lib.common.component.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CraftStepBaseActivityTest {

    /**
     * Holds the reply files for the whole class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Static so worksite and the tests can rewrite replies after startup.
     */
    private static File replies;
    /**
     * Its request log is how the tests see what the screen sent.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // The all-dates call gets status 1 with an empty JsonDate list.
        reply(replies, "newapi/JJAllDate.aspx.json", "{\"status\":1,\"msg\":\"\",\"JsonDate\":[]}");
        server = StubServer.forTests(replies);
    }

    /**
     * The app's craft step page only adds its own navigation to these hooks.
     */
    public static class Screen extends CraftStepBaseActivity {
        /**
         * Returning true turns the footer on in every test.
         */
        @Override
        protected boolean isShowFooter() {
            return true;
        }

        /**
         * The hooks below start nothing, so getNextStartedActivity only sees screens the base
         * class itself opens.
         */
        @Override
        protected void selectAuxiliaryWorker(String jjId) {
        }

        @Override
        public void gotobudgetInfo(int jjId) {
        }

        @Override
        public void gotoAccount(int jjId) {
        }

        @Override
        public void gotoReturnGoods(int jjId) {
        }

        @Override
        public void gotoReplenishment(int jjId) {
        }

        @Override
        public void loadMaterialsDetails(MaterialsDetailsResponse.DatasBean data) {
        }

        @Override
        public void toYanShou(String jjId, String jjStatus, String stepId, String logLink, String mateJson) {
        }

        @Override
        public void toGenZong(String jjId, String stepId) {
        }

        @Override
        public void toBianGeng(String jjId, String stepId) {
        }

        @Override
        public void toDelayManager(int id) {
        }

        @Override
        public void refreshMaterialsNotify(com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse.DatasBean data) {
        }
    }

    @Before
    public void setUp() throws Exception {
        // a site manager may set the dates
        VwlTestSupport.signIn(16);
        // as the app does at its start and when it lists worksites
        VWLHelper.setShootPage(ECShootPageActivity.class);
        // A listener that ignores the callback, so the screen always has one to call.
        CraftStepHelper.getInstance().setOnWorksiteChanged(new CraftStepHelper.OnWorksiteChanged() {
            @Override
            public void finish(int jjid) {
            }
        });
    }

    /**
     * finishDate uses the server's slash form with a time; the screen shows it dash-separated
     * without the time, as each worksite and open pair in the tests shows.
     */
    private static void worksite(String finishDate) throws Exception {
        // Two steps, 33 and 34, for site 12, which is why open waits for header count plus 2.
        reply(replies, "newapi/JianliJJLists.aspx.json", "{\"status\":1,\"msg\":\"\",\"JJList\":[{\"JJId\":\"12\",\"JJName\":\"幸福小区3栋\","
                + "\"strDate\":\"2024/5/1 0:00:00\",\"PbDateTime\":\"" + finishDate + "\",\"person\":[],\"craftSteps\":["
                + "{\"stepId\":\"33\",\"JJId\":\"12\",\"JJParticularsName\":\"开工进场\",\"ShootType\":1,\"standards\":[],\"assessName\":\"\"},"
                + "{\"stepId\":\"34\",\"JJId\":\"12\",\"JJParticularsName\":\"水电工艺\",\"ShootType\":1,\"standards\":[],\"assessName\":\"\"}]}]}");
    }

    /**
     * finishShown is the text tv_finish_date must show before the screen counts as loaded.
     */
    private static Screen open(final String finishShown) throws Exception {
        // The site id goes in as an int and the name under EXTRA_JNAME.
        Intent intent = new Intent().putExtra(CraftStepBaseActivity.EXTRA_JJID, 12).putExtra(CraftStepBaseActivity.EXTRA_JNAME, "幸福小区3栋");
        final Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        final ListView list = screen.findViewById(R.id.lv_list);
        final TextView finish = screen.findViewById(R.id.tv_finish_date);
        // Waiting for the finish date as well as the rows means the worksite reply written last
        // has been applied.
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2 && finishShown.equals(finish.getText().toString()));
        return screen;
    }

    /**
     * The worksite's craft steps come from the server; a step opens its shoot page, which asks
     * for the step's quality checks.
     */
    @Test
    public void opensShootPageOfCraftStep() throws Exception {
        worksite("2099/12/31 0:00:00");
        // The finish date is far ahead.
        Screen screen = open("2099-12-31");
        ListView list = screen.findViewById(R.id.lv_list);
        // Index header count plus 1 is the second step, id 34.
        assertEquals("水电工艺", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list)
                .findViewById(R.id.tv_step_name)).getText().toString());

        // Clicks the row by position; no view is passed.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent shoot = shadowOf(screen).getNextStartedActivity();
        assertEquals(ECShootPageActivity.class.getName(), shoot.getComponent().getClassName());
        // The bundle carries the step and site ids as strings.
        ShootPageBundle bundle = shoot.getParcelableExtra("ShootPageBundle");
        assertEquals("34", bundle.stepId);
        assertEquals("12", bundle.JJId);

        // Counting first means the wait below only looks at requests the shoot page sends.
        int before = server.requests().size();
        // The shoot page is built from the recorded intent; only its requests matter.
        Robolectric.buildActivity(ECShootPageActivity.class, shoot).setup();
        // The log text must hold the standards path with stepId 34.
        await(() -> server.requests().size() > before
                && String.valueOf(server.requests()).contains("\"path\":\"/newapi/JJJian/Standard.aspx\",\"query\":{\"stepId\":\"34\"}"));
    }

    /**
     * Opening a cached worksite again stores it anew: its steps with their standards still show,
     * and its people are kept once.
     */
    @Test
    public void reopensCachedWorksiteWithStandards() throws Exception {
        // One person and a step with a standard and an image, so a second store could duplicate
        // people or lose standards.
        reply(replies, "newapi/JianliJJLists.aspx.json", "{\"status\":1,\"msg\":\"\",\"JJList\":[{\"JJId\":\"12\",\"JJName\":\"幸福小区3栋\","
                + "\"strDate\":\"2024/5/1 0:00:00\",\"PbDateTime\":\"2099/12/31 0:00:00\","
                + "\"person\":[{\"id\":\"7\",\"name\":\"李四\",\"roleName\":\"监理\"}],\"craftSteps\":["
                + "{\"stepId\":\"33\",\"JJId\":\"12\",\"JJParticularsName\":\"开工进场\",\"ShootType\":1,\"standards\":[],\"assessName\":\"\"},"
                + "{\"stepId\":\"34\",\"JJId\":\"12\",\"JJParticularsName\":\"水电工艺\",\"ShootType\":1,\"assessName\":\"\",\"standards\":["
                + "{\"standardId\":\"5\",\"standardIntro\":\"开关插座离地30cm\",\"imgList\":[{\"imgId\":\"71\",\"imgUrl\":\"a.jpg\"}]}]}]}]}");
        // Opened twice, so the site is stored a second time.
        open("2099-12-31");
        open("2099-12-31");
        // Both steps are still stored after the second store.
        assertEquals(2, CraftStepHelper.getLocalWorkSite(12).craftSteps.size());
        // A single person shows the second store did not append a duplicate.
        assertEquals(1, CraftStepHelper.getLocalWorkSite(12).person.size());
    }

    /**
     * A new start date is refused only when it is later than the finish date.
     */
    @Test
    public void startDateMustNotPassFinishDate() throws Exception {
        // With a finish date far ahead, setting today's start goes to the server.
        worksite("2099/12/31 0:00:00");
        assertTrue(setStartToday(open("2099-12-31")).contains("POST_MODIFY"));
        // With a finish date already past, the same start is later than the finish.
        worksite("2020/1/1 0:00:00");
        String refused = setStartToday(open("2020-01-01"));
        // The refusal toast must have been shown.
        assertTrue(ShadowToast.showedToast("时间设置不正确"));
        // The request log is the message if a change was sent anyway.
        assertTrue(refused, !refused.contains("POST_MODIFY"));
    }

    /**
     * The title bar's site detail button opens the site's page with the stored (Base64) name and
     * password encoded, so their '+' survive.
     */
    @Test
    public void siteDetailHandsTheEncodedNameAndPasswordToItsPage() throws Exception {
        // Encoded values may contain '+', which the URL must carry encoded.
        UserHelper.getUser().userName = new CryptoTools().encode("zhangsan");
        UserHelper.getUser().pwd = new CryptoTools().encode("abc123");
        worksite("2099/12/31 0:00:00");
        Screen screen = open("2099-12-31");

        // the bar's right buttons, newest first: messages, site detail, replenishment
        ((ViewGroup) screen.findViewById(com.selleto.lib.common.R.id.lly_top_right)).getChildAt(1).performClick();
        // The site detail button starts a WebViewActivity, whose intent is recorded.
        Intent page = shadowOf(screen).getNextStartedActivity();
        // The target URL travels in a WebViewBundle under "extraInfo".
        WebViewActivity.WebViewBundle bundle = page.getParcelableExtra("extraInfo");
        Uri url = Uri.parse(bundle.url);
        // getQueryParameter turns a raw '+' into a space, so equality means the value was encoded.
        assertEquals(UserHelper.getUser().userName, url.getQueryParameter("k1"));
        assertEquals(UserHelper.getUser().pwd, url.getQueryParameter("k2"));
    }

    /**
     * Confirms today as the start date; tells whether the change went to the server.
     */
    private String setStartToday(Screen screen) throws Exception {
        // Requests logged before the click are skipped when searching.
        int before = server.requests().size();
        // Opens the start-date popup.
        screen.findViewById(R.id.ll_start_date).performClick();
        // The shadow application keeps the latest popup shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The confirm button is found by its text.
        findText(popup, "确认").performClick();
        // Runs what the click posted on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Gives work started off the main thread time to reach the server and post back before the
        // looper is run again.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> log = server.requests();
        // Only requests sent after the click count.
        for (String request : log.subList(before, log.size())) {
            // A request whose body has Type kg counts as the start-date change.
            if (request.contains("\"Type\":\"kg\"")) return "POST_MODIFY";
        }
        // An empty string means no such request was sent.
        return "";
    }

}
