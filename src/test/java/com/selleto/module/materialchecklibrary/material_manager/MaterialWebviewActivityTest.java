/*
 * Tests MaterialWebviewActivity with a stub server that answers the budget-binding lookup with
 * ysId 12. Each test signs in, builds the activity from a MaterialWebviewActivityBundle that
 * carries the site id and title, and then checks either the URL loaded into the web view or the
 * "url" argument of the content fragment.
 */
package com.selleto.module.materialchecklibrary.material_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.utils.CryptoTools;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MaterialWebviewActivityTest {

    /**
     * Holds the reply files for the whole class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Static so startServer can fill it.
     */
    private static File replies;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // No request is checked here, so the server is not kept.
        StubServer.forTests(replies);
        // The ysId in this reply becomes the ysid at the end of the add-page URL.
        ToolsSupport.reply(replies, "/api/EJMaterial/IsBindMaterialBudget.aspx", "{\"status\":1,\"ysId\":12}");
    }

    /** The site's material page; "+" opens the add-material page of its budget. */
    @Test
    public void showsTheMaterialsPageAndTheAddPage() throws Exception {
        // The same sign-in the other screen tests use.
        ToolsSupport.login(Role.JIAN_LI.getCode());
        // The bundle travels as a single extra under EXTRA_BUNDLE.
        MaterialWebviewActivity.MaterialWebviewActivityBundle bundle = new MaterialWebviewActivity.MaterialWebviewActivityBundle();
        bundle.JJId = "9";
        bundle.title = "材料";
        Intent intent = new Intent().putExtra(MaterialWebviewActivity.EXTRA_BUNDLE, bundle);
        final MaterialWebviewActivity activity = Robolectric.buildActivity(MaterialWebviewActivity.class, intent).setup().get();
        final WebView webView = activity.findViewById(com.selleto.module.webviewlibrary.R.id.webView);
        // startsWith allows more query parameters after JJId=9.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(API.WEB_MATERIAL_LIST + "?JJId=9"));

        ((ViewGroup) activity.findViewById(com.selleto.lib.common.R.id.lly_top_right)).getChildAt(0).performClick();
        // The add page loads only after the budget lookup returns, so the test waits for it.
        ToolsSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl().startsWith(API.WEB_ADD_MATERIAL));
        // typeId=1 is appended before ysid, and 12 is the reply's ysId.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("&typeId=1&ysid=12"));
        // The title from the bundle stays after the add page loads.
        assertEquals("材料", activity.mTopBar.getText());
    }

    /** The page's URL carries the stored (Base64) name and password encoded, so their '+' survive. */
    @Test
    public void handsTheEncodedNameAndPasswordToThePage() throws Exception {
        ToolsSupport.login(Role.JIAN_LI.getCode());
        // Replaces the stored values with encoded ones, which may contain '+'.
        UserHelper.getUser().userName = new CryptoTools().encode("zhangsan");
        UserHelper.getUser().pwd = new CryptoTools().encode("abc123");
        MaterialWebviewActivity.MaterialWebviewActivityBundle bundle = new MaterialWebviewActivity.MaterialWebviewActivityBundle();
        bundle.JJId = "9";
        bundle.title = "材料";
        Intent intent = new Intent().putExtra(MaterialWebviewActivity.EXTRA_BUNDLE, bundle);
        // Built after the user fields are set, so the page URL is made from them.
        MaterialWebviewActivity activity = Robolectric.buildActivity(MaterialWebviewActivity.class, intent).setup().get();

        // The page is the fragment in contentFrame, and its URL is kept in its arguments.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(com.selleto.module.materialchecklibrary.R.id.contentFrame);
        Uri url = Uri.parse(page.getArguments().getString("url"));
        // getQueryParameter turns a raw '+' into a space, so only a value that was encoded in the
        // URL compares equal to the stored one.
        assertEquals(UserHelper.getUser().userName, url.getQueryParameter("k1"));
        // Same check for the stored password.
        assertEquals(UserHelper.getUser().pwd, url.getQueryParameter("k2"));
    }
}
