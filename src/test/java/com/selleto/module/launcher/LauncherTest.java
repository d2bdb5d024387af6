/*
 * Tests the splash and guide flow with two subclasses that record navigation instead of opening
 * screens. Splash adds a tag to a list for each route, so every test can check that exactly one
 * route was chosen: the guide on first run, login when auto-login is off, and an offline logged-in
 * entry for a saved user with no network. Guide gives two pictures and sets a flag in
 * playFinished. Reaching its last page ends the guide after a delay, and leaving early must stop
 * that from happening. The first-run preference picks the route, and time is moved forward by
 * idling the main looper.
 */
package com.selleto.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.launcher.guide.GuideBaseActivity;
import com.selleto.module.launcher.wellcome.LauncherActivity;
import com.selleto.module.launcher.wellcome.LauncherPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class LauncherTest {

    public static class Splash extends LauncherActivity {
        /**
         * Tests compare this against one-element lists, so a second or repeated route call makes
         * them fail.
         */
        final List<String> opened = new ArrayList<>();

        @Override
        public int getBackgroundRes() {
            // Any drawable from the module does as the background.
            return R.mipmap.icon_addpic_focused;
        }

        @Override
        public void openLogin() {
            opened.add("login");
        }

        @Override
        public void openMain() {
            opened.add("main");
        }

        @Override
        public void openGuide() {
            opened.add("guide");
        }

        @Override
        public void onLoginSuccess() {
            opened.add("loggedIn");
        }

        @Override
        public String getUmToken() {
            return "token";
        }

        @Override
        public void showToast(String msg) {
        }
    }

    public static class Guide extends GuideBaseActivity {
        boolean finished;

        @Override
        protected List<Integer> getPictures() {
            // Two pages, so the guide shows two dots.
            return Arrays.asList(R.mipmap.icon_addpic_focused, R.mipmap.icon_addpic_focused);
        }

        @Override
        protected void playFinished() {
            finished = true;
        }
    }

    /**
     * Moves the main looper clock forward by the given seconds and runs every task that falls due
     * in that time.
     */
    private static void idle(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstRunShowsTheGuideAndItsLastPageEndsIt() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(((TextView) splash.findViewById(R.id.tv_version_name)).getText().toString().startsWith("v"));
        // Four seconds is long enough for the splash to choose a route; with no first-run flag
        // stored, it picks the guide.
        idle(4);
        assertEquals(Arrays.asList("guide"), splash.opened);

        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        assertEquals(2, ((LinearLayout) guide.findViewById(R.id.lly_dots)).getChildCount());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(1);
        // Two seconds after reaching page index 1, the last page, the guide must have called
        // playFinished and be finishing.
        idle(2);
        assertTrue(guide.finished);
        assertTrue(guide.isFinishing());
        // The default passed to get is true, so reading false proves the guide stored the
        // first-run flag.
        assertFalse((boolean) SPUtils.get(BaseAPP.app, LauncherPresenter.SP_FIRST_RUN, true));
    }

    /** Leaving the guide from its last page before the delay ends opens nothing afterwards. */
    @Test
    public void leavingTheGuideBeforeItsDelayOpensNothing() {
        // The controller is kept so the guide can be taken through pause, stop and destroy by
        // hand.
        ActivityController<Guide> controller = Robolectric.buildActivity(Guide.class).setup();
        Guide guide = controller.get();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(1);
        // Only one second passes on the last page, which is shorter than the two seconds that end
        // the guide in the first test.
        idle(1);
        guide.onBackPressed();
        controller.pause().stop().destroy();
        // After back and destroy, two more seconds must not call playFinished.
        idle(2);
        assertFalse(guide.finished);
    }

    @Test
    public void withoutAutoLoginTheLoginOpens() {
        // First run already done and auto-login never turned on, so login is expected and the
        // splash finishes.
        SPUtils.put(BaseAPP.app, LauncherPresenter.SP_FIRST_RUN, false);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(4);
        assertEquals(Arrays.asList("login"), splash.opened);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedUserWithoutNetworkEntersOffline() {
        SPUtils.put(BaseAPP.app, LauncherPresenter.SP_FIRST_RUN, false);
        UserHelper.setAutoLogin(true);
        // The stored last-login id 9 matches user.id below, so the saved user counts as the last
        // one who logged in.
        SPUtils.put(BaseAPP.app, UserHelper.SP_LAST_LOGIN_USER_ID, 9);
        UserResponse.UserInfoBean user = new UserResponse.UserInfoBean();
        user.id = 9;
        user.userName = "u";
        user.pwd = "p";
        user.imgupUrl = "http://img/up.aspx";
        UserHelper.user = user;
        ConnectivityManager cm = (ConnectivityManager) BaseAPP.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as no connection.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        // onLoginSuccess already runs during setup, so no looper idling is needed before checking.
        assertEquals(Arrays.asList("loggedIn"), splash.opened);
        assertEquals("当前无网络连接，已进入离线模式", ShadowToast.getTextOfLatestToast());
    }
}
