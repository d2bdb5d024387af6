/*
 * Robolectric tests drive the signed-in user's personal-center screens against a stub server whose
 * canned replies are written into a temporary folder. The class rule creates that folder,
 * startServer builds one server over it for the whole class, and close runs after every test to
 * shut the screens the test opened. Each test signs in first, opens a screen with an intent, taps
 * views, and then checks the intent it started, the toasts shown, the stored preferences, or the
 * requests the server received. The last four tests share signInAsALoginStores, bundleUrl and
 * assertSignsIn, which check that web pages are handed the stored name and password as query
 * parameters.
 */
package com.daltavia.app.modules.found;

import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.click;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static com.daltavia.app.modules.found.FoundBTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.me.PrivacyPolicyActivity;
import com.daltavia.app.modules.found.permission.PermissionSettingActivity;
import com.daltavia.app.modules.found.red_packet.RedWebViewActivity;
import com.daltavia.app.modules.found.set_user_icon.SetUserIconActivity;
import com.daltavia.app.modules.found.setting.MeSettingActivity;
import com.daltavia.app.modules.found.update_pwd.EcUpdatePwdActivity;
import com.daltavia.app.modules.login.ECLoginActivity;
import com.daltavia.app.modules.found.vip.PayRecordWebViewActivity;
import com.daltavia.app.modules.found.vip.VipWebViewActivity;
import com.daltavia.app.modules.found.worksite_data.WorkDataNewActivity;
import com.google.gson.JsonObject;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.common.utils.SettingItem;
import com.selleto.lib.common.view.NoScrollViewPager;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.authentic.login.utils.CryptoTools;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewFragment;
import com.soundcloud.android.crop.Crop;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FoundMeTabTest {
    /**
     * JUnit creates the folder before startServer runs and deletes it after the last test, so the
     * replies and the server are shared by every test in the class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Tests register a canned answer by passing this folder and an endpoint to reply, before the
     * screen that calls that endpoint is opened.
     */
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // One server serves the whole class, so requests from earlier tests can still be there;
        // tests read them with awaitRequest after the action that sends them.
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        // Runs after each test so that screens opened by one test are closed before the next test
        // begins.
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void foundOpensOnTheMeTabWithTheUsersToolsAndAsksFirstForRoleSettings() {
        signIn(14);
        FoundActivity found = FoundBTestSupport.open(FoundActivity.class, new Intent());
        NoScrollViewPager pager = found.findViewById(R.id.vp_found);
        // The activity is opened with an empty intent yet lands on pager item 3, the Me tab, with
        // its title and tab marked selected.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("个人中心", found.mTopBar.getText());
        assertTrue(found.findViewById(R.id.tv_tab_me).isSelected());
        assertEquals("张三", ((TextView) found.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("监理", ((TextView) found.findViewById(R.id.tv_role_name)).getText().toString());

        // Each tool row starts its own activity, and the test checks only the class name of the
        // intent that started.
        click(found.findViewById(R.id.ll_site_data));
        assertEquals(WorkDataNewActivity.class.getName(), started(found).getComponent().getClassName());
        click(found.findViewById(R.id.tvPrivacyPolicy));
        assertEquals(PrivacyPolicyActivity.class.getName(), started(found).getComponent().getClassName());

        // only the company account sets permissions
        click(found.findViewById(R.id.ll_role_setting));
        // For a user without the company duty, the tap starts nothing and only shows the
        // no-permission toast.
        assertNull(started(found));
        assertTrue(ShadowToast.showedToast("您没有权限设置"));
        // The test changes the duty on the object UserHelper.getUser returns, so the same tap on
        // the same screen is then allowed without signing in again.
        UserHelper.getUser().userDuty = Role.COMPANY.getCode();
        click(found.findViewById(R.id.ll_role_setting));
        assertEquals(PermissionSettingActivity.class.getName(), started(found).getComponent().getClassName());
    }

    @Test
    public void theNewMessageSoundSwitchIsStoredAndShownAgain() {
        signIn(14);
        MeSettingActivity settings = FoundBTestSupport.open(MeSettingActivity.class, new Intent());
        SettingItem sound = settings.findViewById(R.id.settings_new_msg_sound);
        // The switch starts off because nothing has been stored under its key yet.
        assertFalse(sound.getCheckedTextView().isChecked());
        click(sound.getCheckedTextView());
        // The tap writes true to shared preferences under this key, read here with false as the
        // default.
        assertTrue((Boolean) SPUtils.get(BaseAPP.app, "SETTINGS_NEW_MSG_SOUND", false));

        // A freshly opened settings screen reads the stored flag back and shows the sound switch
        // on, while the untouched shake switch stays off.
        MeSettingActivity again = FoundBTestSupport.open(MeSettingActivity.class, new Intent());
        assertTrue(((SettingItem) again.findViewById(R.id.settings_new_msg_sound)).getCheckedTextView().isChecked());
        assertFalse(((SettingItem) again.findViewById(R.id.settings_new_msg_shake)).getCheckedTextView().isChecked());
    }

    @Test
    public void aChangedPasswordSignsTheUserOutToTheLogin() throws Exception {
        signIn(14);
        // isLogin is set by hand so that the later wait for it to become false shows the reply
        // signed the user out.
        UserHelper.isLogin = true;
        reply(replies, API.POST_UPDATE_PWD, "{'status':1,'msg':'修改成功'}");
        MeSettingActivity settings = FoundBTestSupport.open(MeSettingActivity.class, new Intent());
        click(settings.findViewById(R.id.settings_update_pwd));
        Intent change = started(settings);
        assertEquals(EcUpdatePwdActivity.class.getName(), change.getComponent().getClassName());

        // The intent the settings screen started is reused to open the password screen, so it gets
        // the same extras it would in the app.
        EcUpdatePwdActivity activity = FoundBTestSupport.open(EcUpdatePwdActivity.class, change);
        ((EditText) activity.findViewById(com.selleto.module.authentic.R.id.et_old_pwd)).setText("old123");
        ((EditText) activity.findViewById(com.selleto.module.authentic.R.id.et_new_pwd)).setText("new456");
        ((EditText) activity.findViewById(com.selleto.module.authentic.R.id.et_confirm_pwd)).setText("new456");
        click(activity.findViewById(com.selleto.module.authentic.R.id.btn_submit));
        // awaitRequest waits until the server has the password request; the tests expect the
        // signed-in user's id to be 7, and the new password goes as nPwd.
        JsonObject sent = awaitRequest(server, API.POST_UPDATE_PWD);
        assertEquals("7", param(sent, "UserId"));
        assertEquals("new456", param(sent, "nPwd"));
        // The reply is handled asynchronously, so the test waits for isLogin to drop before
        // checking that the login screen was started.
        FoundBTestSupport.await(() -> !UserHelper.isLogin);
        assertEquals(ECLoginActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void loggingOutFromSettingsEndsTheLoginAndOpensTheLoginScreen() {
        signIn(14);
        UserHelper.isLogin = true;
        UserHelper.setAutoLogin(true);
        MeSettingActivity settings = FoundBTestSupport.open(MeSettingActivity.class, new Intent());
        click(settings.findViewById(R.id.tv_logout));
        // Logout first shows a confirmation dialog, and only the tap on its confirm button clears
        // the login.
        click(FoundBTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // After confirmation the login and auto-login flags are both false, the login screen is
        // started and the settings screen is finishing.
        assertFalse(UserHelper.isLogin);
        assertFalse(UserHelper.isAutoLogin());
        assertEquals(ECLoginActivity.class.getName(), started(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theCroppedAvatarIsUploadedAndBecomesTheUsersPicture() throws Exception {
        signIn(14);
        reply(replies, API.UPDATE_ICON, "{'status':1,'msg':'修改成功','userImg':'http://img.example/7.jpg'}");
        SetUserIconActivity activity = FoundBTestSupport.open(SetUserIconActivity.class, new Intent());
        // The picture must exist at the fixed save path before the result arrives, since the
        // intent passed in the result carries no data.
        File icon = new File(SetUserIconActivity.FILE_SAVE_PATH);
        icon.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(icon)) {
            // A 20 by 20 bitmap compressed as PNG gives a small but valid image file.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the crop screen hands back the square picture it wrote to the save path
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        // onActivityResult is protected on Activity, so it is looked up there and made accessible;
        // invoke still dispatches to the screen's own override.
        onResult.setAccessible(true);
        onResult.invoke(activity, Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent());
        JsonObject request = awaitRequest(server, API.UPDATE_ICON);
        assertEquals("7", param(request, "UserId"));
        // A non-empty PicStream shows the picture's content was sent along with the user id.
        assertFalse(param(request, "PicStream").isEmpty());
        // The image url from the reply ends up on the shared user object; the test polls until it
        // does.
        FoundBTestSupport.await(() -> "http://img.example/7.jpg".equals(UserHelper.getUser().userImg));
    }

    @Test
    public void onlyTheCompanySeesThePaymentRecordsOfTheVipAgreement() {
        signIn(14);
        Intent intent = new Intent();
        intent.putExtra("extraInfo", new WebViewActivity.WebViewBundle("口碑协议", "http://web.example/vip"));
        VipWebViewActivity vip = FoundBTestSupport.open(VipWebViewActivity.class, intent);
        // the top bar's right-hand text and its frame take the tap
        View payRecords = (View) FoundBTestSupport.withText(vip.mTopBar, "付款记录").getParent();
        click(payRecords);
        // Without the company duty the tap starts nothing and shows the refusal toast.
        assertNull(started(vip));
        assertTrue(ShadowToast.showedToast("对不起，您没有权限查看。"));

        // Changing the duty in place lets the same view, found once, be tapped again with the new
        // rights.
        UserHelper.getUser().userDuty = Role.COMPANY.getCode();
        click(payRecords);
        Intent next = started(vip);
        assertEquals(PayRecordWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The pay-record page gets its url in a WebViewBundle under the same extraInfo key the vip
        // page was given.
        WebViewActivity.WebViewBundle bundle = next.getParcelableExtra("extraInfo");
        assertTrue(bundle.url.contains("zhangsan"));
    }

    @Test
    public void theMeTabsWebPagesGetTheStoredNameAndPasswordIntact() throws Exception {
        // The company user with encoded credentials must be set up before the activity opens,
        // since the page urls are checked against these fields.
        signInAsALoginStores();
        FoundActivity found = FoundBTestSupport.open(FoundActivity.class, new Intent());
        click(found.findViewById(R.id.ll_my_experience));
        // Each row starts a web page, and its url must match the page constant and carry the
        // stored name and password.
        assertSignsIn(API.WEB_EXPERIENCE_USER_LIST, bundleUrl(started(found)));
        click(found.findViewById(R.id.ll_red_packeticon));
        assertSignsIn(API.WEB_RED_PACKET, bundleUrl(started(found)));
        click(found.findViewById(R.id.ll_vip));
        assertSignsIn(API.WEB_VIP_AGREEMENT, bundleUrl(started(found)));
    }

    @Test
    public void thePaymentRecordsGetTheStoredNameAndPasswordIntact() throws Exception {
        signInAsALoginStores();
        Intent intent = new Intent().putExtra("extraInfo", new WebViewActivity.WebViewBundle("口碑协议", "http://web.example/vip"));
        VipWebViewActivity vip = FoundBTestSupport.open(VipWebViewActivity.class, intent);
        // The same top-bar text used in the rights test opens the pay-record page, here for a
        // company user.
        click((View) FoundBTestSupport.withText(vip.mTopBar, "付款记录").getParent());
        assertSignsIn(API.WEB_VIP_PAY_RECORD, bundleUrl(started(vip)));
    }

    @Test
    public void thePaymentSettingGetsTheStoredNameAndPasswordIntact() throws Exception {
        signInAsALoginStores();
        Intent intent = new Intent().putExtra("extraInfo", new WebViewActivity.WebViewBundle("付款记录", "http://web.example/pay"));
        PayRecordWebViewActivity records = FoundBTestSupport.open(PayRecordWebViewActivity.class, intent);
        // The pay-record screen's right-hand text opens the amount setting page through the same
        // extraInfo bundle.
        click((View) FoundBTestSupport.withText(records.mTopBar, "付款金额设置").getParent());
        assertSignsIn(API.WEB_VIP_PAY_SET, bundleUrl(started(records)));
    }

    @Test
    public void aRedPacketSearchLoadsThePageWithTheStoredNameAndPasswordIntact() throws Exception {
        signInAsALoginStores();
        Intent intent = new Intent().putExtra("extraInfo", new WebViewActivity.WebViewBundle("拍摄红包统计", "http://web.example/red"));
        RedWebViewActivity red = FoundBTestSupport.open(RedWebViewActivity.class, intent);
        EditText search = red.mTopBar.findViewById(R.id.et_inner_search);
        search.setText("王");
        // Calling onEditorAction with the search action runs the field's editor-action handling as
        // the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This page loads into its fragment's WebView, not a new activity, so the fragment is read
        // by field name and the url taken from the shadow's last loaded url.
        WebView page = ReflectionHelpers.<WebViewFragment>getField(red, "webViewFragment").webView;
        assertSignsIn(API.WEB_RED_PACKET, shadowOf(page).getLastLoadedUrl());
    }

    /** A company user whose name and password are stored as a login leaves them: DES in Base64. */
    private static void signInAsALoginStores() throws Exception {
        // signIn returns the user object, and its name and password are then replaced with
        // CryptoTools encodings, so assertSignsIn compares against these encoded strings.
        UserResponse.UserInfoBean user = signIn(Role.COMPANY.getCode());
        user.userName = new CryptoTools().encode("zhangsan");
        user.pwd = new CryptoTools().encode("abc123");
    }

    /**
     * Reads the url from the WebViewBundle under extraInfo; an intent without that extra makes the
     * cast give null and the field read throw NullPointerException.
     */
    private static String bundleUrl(Intent intent) {
        return ((WebViewActivity.WebViewBundle) intent.getParcelableExtra("extraInfo")).url;
    }

    /** The url is the page's, and hands it the stored name and password unchanged as k1 and k2. */
    private static void assertSignsIn(String page, String url) {
        // Page constants may carry their own query, so only the part before the first question
        // mark must be the prefix; the url is the failure message.
        assertTrue(url, url.startsWith(page.split("\\?")[0]));
        // getQueryParameter returns the decoded value, so it must equal the stored string exactly
        // for the name and password to arrive unchanged.
        assertEquals(UserHelper.getUser().userName, Uri.parse(url).getQueryParameter("k1"));
        assertEquals(UserHelper.getUser().pwd, Uri.parse(url).getQueryParameter("k2"));
    }
}
