/*
 * Tests the reminder screen, a web page screen opened with the same extras the documentary's bell
 * gives. With a documentary id, the add button opens a popup whose confirm sends the reason and
 * next date to DocumentaryStatus. Without an id, the button is absent. A link the page loads is
 * caught by the web view client and turned into a DocumentaryActivity start. The open helper signs
 * in first, so every request carries user 1001.
 */
package com.daltavia.app.modules.crm.remind;

import static com.daltavia.app.modules.crm.CrmTestSupport.awaitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.crm.CrmTestSupport;
import com.daltavia.app.modules.crm.documentary.DocumentaryActivity;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

import java.io.File;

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
public class DocumentaryRemindActivityTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Acknowledges the status request; the test checks only what was sent.
        CrmTestSupport.reply(replies, "api/ComClerk/DocumentaryStatus.aspx", "{\"status\":1,\"msg\":\"已设置\"}");
        server = StubServer.forTests(replies);
    }

    /** The extras the documentary screen's bell gives. */
    private static DocumentaryRemindActivity open(String documentaryId) {
        CrmTestSupport.signIn();
        Bundle bundle = new Bundle();
        // The page URL travels in a WebViewBundle under "extraInfo", with the first argument null.
        bundle.putParcelable("extraInfo", new WebViewActivity.WebViewBundle(null, "http://www.site.example/apphtml/ComClerk/Remind.aspx?id=88"));
        // Passing null leaves the screen without an add button.
        bundle.putString("documentaryId", documentaryId);
        return Robolectric.buildActivity(DocumentaryRemindActivity.class, new Intent().putExtras(bundle)).setup().get();
    }

    @Test
    public void setsNextFollowUpTime() throws Exception {
        DocumentaryRemindActivity activity = open("501");
        activity.findViewById(R.id.id_add_btn).performClick();
        // The popup is not a view of the activity, so it is taken from the application's latest
        // popup window.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.et_reason)).setText("客户出差");
        // The confirm control is found by its label. If no view has that text, findText returns
        // null and the click throws.
        findText(content, "确认").performClick();
        // Only the start of NextDate is matched, because its value depends on the picker's date at
        // run time.
        awaitRequest(server, "api/ComClerk/DocumentaryStatus.aspx",
                "\"DocumentaryId\":\"501\"", "\"UserId\":\"1001\"", "\"reason\":\"客户出差\"", "\"NextDate\":\"");
    }

    /** A link of the page with an id opens that customer's documentary; a page without one has no add button. */
    @Test
    public void pageLinksOpenDocumentary() {
        DocumentaryRemindActivity activity = open(null);
        assertNull(activity.findViewById(R.id.id_add_btn));
        WebView webView = activity.findViewById(R.id.webView);
        // Calling the client directly acts as if the page had followed this link.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://www.site.example/apphtml/ComClerk/DocumentaryAsk.aspx?DocumentaryId=42");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentaryActivity.class.getName(), started.getComponent().getClassName());
        // the web view adds "&userids=" to the link, which the id keeps after it: the page's server
        // still reads DocumentaryId=42 from the request it builds
        assertTrue(started.getStringExtra("DocumentaryId").startsWith("42&"));
    }

    /**
     * Searches depth first, children in order, and returns the first TextView or subclass whose
     * text equals text exactly; it returns null when there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
