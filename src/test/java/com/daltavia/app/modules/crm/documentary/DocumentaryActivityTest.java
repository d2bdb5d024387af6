/*
 * Checks the customer follow-up screen against a stub server whose detail reply holds one
 * customer, two chat entries (one with text and two pictures, one voice clip), one person and two
 * status values, and whose send reply reports success. Each test signs in, builds the screen with
 * DocumentaryId 501 and waits until the list header shows the customer's name before acting. The
 * first test checks the request fields, the header, a left and a right chat row and a send round
 * trip. The others check that a tap on the header starts nothing, and that the user info page gets
 * the stored name and password unchanged in its query.
 */
package com.daltavia.app.modules.crm.documentary;

import static com.daltavia.app.modules.crm.CrmTestSupport.await;
import static com.daltavia.app.modules.crm.CrmTestSupport.awaitRequest;
import static com.daltavia.app.modules.crm.CrmTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.crm.CrmTestSupport;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.utils.CryptoTools;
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
public class DocumentaryActivityTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // The first chat entry has text and two thumbnails, the second no text and a 5 second
        // clip; the test expects them as a left and a right row.
        reply(replies, "api/ComClerk/DocumentaryAsk.aspx", "{\"status\":1,\"msg\":\"\","
                + "\"documentaryInfo\":[{\"CustomerId\":\"88\",\"Name\":\"王先生\",\"Tel\":\"13800000000\","
                + "\"Address\":\"阳光小区\",\"CustomerSource\":\"自然进店\",\"HousingDate\":\"2024-01-01\",\"CustomerPurpose\":\"态度好\"}],"
                + "\"documentaryChat\":[{\"Status\":0,\"TypeId\":0,\"UserNickName\":\"李设计\",\"RoleName\":\"设计师\","
                + "\"SendContent\":\"已量房\",\"ImgList\":[\"http://img/s1.jpg\",\"http://img/s2.jpg\"],\"imgBigList\":[]},"
                + "{\"Status\":1,\"TypeId\":0,\"UserNickName\":\"张工\",\"RoleName\":\"店长\",\"SendContent\":\"\","
                + "\"Mp3Url\":\"http://img/a.mp3\",\"Mp3time\":\"5\",\"ImgList\":[],\"imgBigList\":[]}],"
                + "\"documentaryPerson\":[{\"UserID\":\"9\",\"UserNickName\":\"李设计\",\"RoleName\":\"设计师\"}],"
                + "\"documentaryStatus\":[{\"Status\":0,\"Value\":\"2024-04-01\"},{\"Status\":1,\"Value\":\"2024-04-08\"}]}");
        // The send reply uses a capital Status key, unlike the detail reply.
        reply(replies, "api/ComClerk/SingleAdd.aspx", "{\"Status\":1}");
        server = StubServer.forTests(replies);
    }

    /** Opened as the reminder page opens it: the customer, the chat rows left and right, and sending. */
    @Test
    public void showsCustomerChatAndSends() throws Exception {
        // The requests below must carry 1001 as the signed-in user's id.
        CrmTestSupport.signIn();
        Intent intent = new Intent().putExtra("DocumentaryId", "501");
        DocumentaryActivity activity = Robolectric.buildActivity(DocumentaryActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lst_cus);
        // The header sits inside the list, so its name view is looked up through the list.
        TextView name = list.findViewById(R.id.cus_hea_name);
        await(() -> "王先生".equals(name.getText().toString()));
        // The detail request spells the user key userid in lowercase; the send request below
        // spells it UserId.
        awaitRequest(server, "api/ComClerk/DocumentaryAsk.aspx", "\"DocumentaryId\":\"501\"", "\"userid\":\"1001\"");
        assertEquals("态度好", ((TextView) list.findViewById(R.id.txt_khyx)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) list.findViewById(R.id.cus_ll)).getChildCount());

        // header plus one row from the others (left) and one voice row of the user (right)
        assertEquals(3, list.getAdapter().getCount());
        // Position 0 is the header, so the chat entries start at 1.
        View left = list.getAdapter().getView(1, null, list);
        assertEquals("已量房", ((TextView) left.findViewById(R.id.txt_content_item_left)).getText().toString());
        // With two pictures in the entry, left_img2 is shown and left_img3 is gone.
        assertEquals(View.VISIBLE, left.findViewById(R.id.left_img2).getVisibility());
        assertEquals(View.GONE, left.findViewById(R.id.left_img3).getVisibility());
        View right = list.getAdapter().getView(2, null, list);
        // The clip length "5" is shown with an "s" suffix; the text view of a row with no text is
        // INVISIBLE, not GONE.
        assertEquals("5s", ((TextView) right.findViewById(R.id.right_time)).getText().toString());
        assertEquals(View.INVISIBLE, right.findViewById(R.id.txt_content_item_right).getVisibility());

        EditText input = activity.findViewById(R.id.et_doc_send);
        input.setText("明天上门");
        activity.findViewById(R.id.btn_doc_send).performClick();
        awaitRequest(server, "api/ComClerk/SingleAdd.aspx", "\"DocumentaryId\":\"501\"", "\"UserId\":\"1001\"");
        // The cleared input marks the send as finished; the button must be enabled at that point.
        await(() -> input.getText().length() == 0);
        assertTrue(activity.findViewById(R.id.btn_doc_send).isEnabled());
    }

    /** A tap on the header above the chat rows (list position 0) opens nothing. */
    @Test
    public void tapOnHeaderOpensNothing() throws Exception {
        CrmTestSupport.signIn();
        Intent intent = new Intent().putExtra("DocumentaryId", "501");
        DocumentaryActivity activity = Robolectric.buildActivity(DocumentaryActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lst_cus);
        TextView name = list.findViewById(R.id.cus_hea_name);
        await(() -> "王先生".equals(name.getText().toString()));
        // The header view at position 0 is clicked through the list, and its listener must ignore
        // it rather than open a chat row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A tap on the customer's info opens its page with the stored name and password intact. */
    @Test
    public void userInfoPageGetsTheNameAndPasswordIntact() throws Exception {
        CrmTestSupport.signIn();
        // as a login stores them: both hold '+', which a query reads as a space
        UserHelper.getUser().userName = new CryptoTools().encode("zhangsan");
        // Both values are set before the screen opens, so the page url is built from them.
        UserHelper.getUser().pwd = new CryptoTools().encode("abc123");
        Intent intent = new Intent().putExtra("DocumentaryId", "501");
        DocumentaryActivity activity = Robolectric.buildActivity(DocumentaryActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lst_cus);
        TextView name = list.findViewById(R.id.cus_hea_name);
        await(() -> "王先生".equals(name.getText().toString()));
        list.findViewById(R.id.ly_user_info).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity.WebViewBundle page = started.getParcelableExtra("extraInfo");
        // getQueryParameter turns a raw '+' into a space, so the equalities below hold only when
        // each '+' is escaped in the url.
        Uri url = Uri.parse(page.url);
        assertEquals(UserHelper.getUser().userName, url.getQueryParameter("username"));
        assertEquals(UserHelper.getUser().pwd, url.getQueryParameter("UserPwd"));
    }
}
