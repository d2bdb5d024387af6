/*
 * Checks the person picker that the worksite form opens for the signing clerk. The StubServer is
 * started once per class from a temporary replies folder and answers GetUserList with three roles
 * and two users. The test logs in, builds the activity with the clerk intent and polls until the
 * list has loaded. It then checks the role header and the query that was sent, taps a user the
 * screen refuses and then one it accepts, and submits. The accepted user's name and id must come
 * back as the activity result.
 */
package com.selleto.module.addworksite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CPersonListActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        TestApp.reply(replies, "api/selleto/GetUserList.aspx", "{\"status\":1,\"roleList\":["
                + "{\"roleId\":0,\"roleName\":\"全部\"},{\"roleId\":13,\"roleName\":\"设计师\"},{\"roleId\":99,\"roleName\":\"门店\"}],"
                + "\"userList\":[{\"userId\":71,\"userNickName\":\"签单丁\",\"roleId\":13,\"typeid\":0},"
                + "{\"userId\":72,\"userNickName\":\"签单戊\",\"roleId\":13,\"typeid\":1}]}");
        // The reply must be on disk before the server starts, so the replies folder is filled
        // first.
        server = StubServer.forTests(replies);
    }

    @Test
    public void theSigningClerkTappedIsHandedBack() throws Exception {
        TestApp.login(1);
        // The intent AddWorksiteActivity gives for the signing clerk.
        Intent intent = new Intent().putExtra("DocumentaryId", "").putExtra("userid", "7")
                .putExtra("type", 1).putExtra("selectPerson", new ArrayList<>());
        CPersonListActivity activity = Robolectric.buildActivity(CPersonListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.content_view);
        // Both conditions are needed: the request count alone can reach two before the reply is
        // bound. A ListView with a header counts that header in its adapter, so 3 means one header
        // plus the two users.
        TestApp.waitFor(() -> server.requests().stream().filter(r -> r.contains("/api/selleto/GetUserList.aspx")).count() == 2
                && list.getAdapter() != null && list.getAdapter().getCount() == 3);

        GridView roles = activity.headerHolder.gvButtons;
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(2, roles.getAdapter().getCount());
        // request() returns the last matching log entry, so this reads the latest of the two
        // GetUserList calls; userId "7" matches the intent's userid extra.
        JsonObject query = TestApp.request(server.requests(), "/api/selleto/GetUserList.aspx").getAsJsonObject("query");
        assertEquals("0", query.get("roleid").getAsString());
        assertEquals("7", query.get("userId").getAsString());

        // Position 0 is the header, so position 2 is the second user (id 72) and position 1 the
        // first (id 71).
        list.performItemClick(null, 2, 0);
        assertEquals("此账户是签单人员，不可取消", TestApp.toast());
        list.performItemClick(null, 1, 0);
        activity.findViewById(R.id.tv_submit).performClick();

        // RESULT_OK with name and id extras is the only way the pick reaches the caller; 71 traces
        // back to the first userList entry.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("签单丁", shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertEquals(71, shadowOf(activity).getResultIntent().getIntExtra("id", 0));
    }
}
