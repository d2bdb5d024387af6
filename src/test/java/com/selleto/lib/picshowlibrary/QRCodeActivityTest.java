/*
 * Opens QRCodeActivity with the extras the picture viewer passes: worksite id, step id, image path
 * and step name. It checks that the activity fetches the worksite info, fills its labels and
 * copies a share text. A StubServer started once per class answers from reply files in a temporary
 * folder and logs each request.
 */
package com.selleto.lib.picshowlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selleto.SmallLibsTestApp;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class QRCodeActivityTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File replies;
    static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        replies = tmp.newFolder();
        server = StubServer.forTests(replies);
    }

    @Test
    public void theCardShowsTheWorksiteAndCopiesItsText() throws Exception {
        SmallLibsTestApp.reply(replies, "api/ComClerk/JJInfo.aspx", "{\"status\":1,\"JJList\":[{\"JJName\":\"绿园 3-201\","
                + "\"ActualArea\":\"90\",\"StyleName\":\"现代\",\"Style\":\"现代简约\",\"Proprietor\":\"李\"}]}");
        // Sets the signed-in user directly on the static field before building the activity. It
        // stays set for any later test in the same process.
        UserHelper.user = new UserResponse.UserInfoBean();
        UserHelper.user.id = 7;
        // as the picture viewer opens it
        Intent intent = new Intent().putExtra("jjid", "88").putExtra("stepid", "5")
                .putExtra("imgurl", tmp.newFile("p.jpg").getPath()).putExtra("jjParticularsName", "水电验收");
        final QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        final TextView position = activity.findViewById(R.id.tv_position);
        // The info request is answered asynchronously, so the test polls. The position label shows
        // the part of JJName after the space: "绿园 3-201" gives "楼盘：3-201".
        SmallLibsTestApp.waitFor(() -> position.getText().toString().equals("楼盘：3-201"));
        assertEquals("面积：90", ((TextView) activity.findViewById(R.id.tv_acreage)).getText().toString());
        List<String> requests = server.requests();
        // The first logged request must carry the jjid taken from the intent, 88.
        assertTrue(requests.get(0), requests.get(0).contains("\"jjid\":\"88\""));

        activity.findViewById(R.id.iv_copytext).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text starts with the room part of JJName, then the Proprietor field, then the
        // step name passed in the intent.
        assertTrue(text, text.startsWith("3-201李家VIP视频工地水电验收啦"));
    }
}
