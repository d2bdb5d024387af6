/*
 * Drives WebViewActivity and ShareWebViewActivity under Robolectric against a StubServer whose
 * replies are JSON files written into a temporary folder. Each test opens a screen through open,
 * which sets the user id to 5 before building the activity. The test then reaches the fragment's
 * WebView through its Robolectric shadow to feed page titles and followed links into the installed
 * clients. Assertions read the URL last loaded, the top bar text, the latest toast and the request
 * log the StubServer keeps.
 */
package com.selleto.module.webviewlibrary.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.common.R;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.module.api.API;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class WebViewActivityTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File replies;
    static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // newFolder can only run once the rule has created its root, which is why the server is
        // started here and not in a field initializer.
        replies = tmp.newFolder();
        server = StubServer.forTests(replies);
    }

    /** Opens the page as the main page does: a bundle under "extraInfo" with no title. */
    private <T extends WebViewActivity> T open(Class<T> screen, String url) {
        // Set before the activity is built because the URLs and the share request the screen
        // produces are expected to carry userids=5.
        BaseAPP.userId = 5;
        Bundle bundle = new Bundle();
        // The title is null, so the top bar text checked in the first test is the one pushed in
        // through the chrome client.
        bundle.putParcelable("extraInfo", new WebViewActivity.WebViewBundle(null, url));
        // setup() runs the activity through create, start, resume and visible, so the fragment's
        // WebView exists and has loaded url before any test reads it.
        return Robolectric.buildActivity(screen, new Intent().putExtras(bundle)).setup().get();
    }

    private ShadowWebView web(WebViewActivity activity) {
        // Reads webViewFragment.webView directly, so it must only be called after open has built
        // the activity.
        return Shadows.shadowOf(activity.webViewFragment.webView);
    }

    @Test
    public void pageOpensTakesItsTitleAndItsShareIsRefused() throws Exception {
        // The Share.aspx reply must exist before the share button is clicked; even with status 1
        // the test expects the share-failure toast afterwards.
        SmallLibsTestApp.reply(replies, "api/JJUser/Share.aspx", "{\"status\":1,\"msg\":\"\","
                + "\"ShareInfo\":{\"Title\":\"工地直播\",\"ImgUrl\":\"http://img/s.jpg\",\"ShareCon\":\"看看我家\"}}");
        // The page URL is the share main URL with user id 5 appended, and the first assertion
        // expects the WebView to load it unchanged.
        String url = API.WEB_SHARE_MAIN_URL + "5";
        ShareWebViewActivity activity = open(ShareWebViewActivity.class, url);

        assertEquals(url, web(activity).getLastLoadedUrl());
        // Calls the chrome client by hand, as the WebView would once a page reports its title.
        web(activity).getWebChromeClient().onReceivedTitle(activity.webViewFragment.webView, "工地直播页");
        assertEquals("工地直播页", activity.mTopBar.getText());

        activity.findViewById(R.id.id_share_btn).performClick();
        // The toast comes after the Share.aspx call returns, so the test polls for it before
        // reading the log.
        SmallLibsTestApp.waitFor(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
        List<String> requests = server.requests();
        // The last logged request is taken because the log spans every test of the class; it must
        // be the share call and carry userids=5.
        String shared = requests.get(requests.size() - 1);
        assertTrue(shared, shared.contains("/api/JJUser/Share.aspx") && shared.contains("userids=5"));
    }

    @Test
    public void followedLinksCarryTheUser() {
        WebViewActivity activity = open(WebViewActivity.class, "http://h.example/a.aspx?id=1");
        WebView webView = activity.webViewFragment.webView;

        // A link with a query but no user parameter gets &userids=5 appended.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "http://h.example/b.aspx?id=2");
        assertEquals("http://h.example/b.aspx?id=2&userids=5", web(activity).getLastLoadedUrl());
        // Worked case: an existing empty UserIds parameter, matched whatever its case and
        // position, is filled in place with 5, keeping its own spelling and the following x=1,
        // instead of a second parameter being appended.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "http://h.example/C.aspx?UserIds=&x=1");
        assertEquals("http://h.example/C.aspx?UserIds=5&x=1", web(activity).getLastLoadedUrl());
    }

    /** Android 7 and later hand a followed link over as a request; it loads with the user. */
    @Test
    public void linksFollowedOnNewerAndroidLoad() {
        WebViewActivity activity = open(WebViewActivity.class, "http://h.example/a.aspx?id=1");
        WebView webView = activity.webViewFragment.webView;
        // Only getUrl matters for the link; the other methods give fixed answers for a main-frame
        // GET with a user gesture.
        WebResourceRequest link = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://hotel.example/b.aspx"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };

        // The request overload must return true, telling the WebView the client handles the load
        // itself; the link has no query, so the user is added with a leading question mark.
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals("http://hotel.example/b.aspx?userids=5", web(activity).getLastLoadedUrl());
    }
}
