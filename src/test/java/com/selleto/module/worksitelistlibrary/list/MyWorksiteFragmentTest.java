/*
 * Hosts a MyWorksiteFragment subclass in a plain FragmentActivity and walks it through search, the
 * completion switch and its confirmation popup against the StubServer. setUp signs in and writes
 * replies for the worksite list, the completion history and the completion update. The test then
 * checks the parameters logged by the server, the row texts bound by the adapters, and the switch
 * state before and after the update reply.
 */
package com.selleto.module.worksitelistlibrary.list;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.WslTestSupport;

import org.junit.Before;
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
public class MyWorksiteFragmentTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    /** The app's worksite tab, as its own subclass sets it up. */
    public static class Worksites extends MyWorksiteFragment {
        @Override
        protected AdapterView.OnItemClickListener getItemClickListener() {
            return null;
        }

        @Override
        protected boolean isShowTab() {
            return true;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        WslTestSupport.signIn();
        // One worksite, jjid 21, whose Poornum of 2 is expected in the row's bad-comment count.
        reply(replies, "BudPhotosFolder/listdet", "{'status':1,'datas':[{'JJId':'21','ListingsName':'花园','RoomNumber':'1-101','IsEnd':0,'Duration':30,'Poornum':2}]}");
        reply(replies, "JJCompletion/list/index", "{'status':1,'datas':[{'completionType':'已竣工','addtime':'2024-05-01','userNickName':'王五'}]}");
        reply(replies, "JJCompletion/update/index", "{'status':1}");
    }

    @Test
    public void searchListsTheWorksitesAndTheSwitchShowsTheHistoryAndSetsCompletion() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Worksites fragment = new Worksites();
        // commitNow with no container attaches the fragment synchronously, so getView is ready;
        // the root is then made the activity's content so it sits in the activity's window.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        View root = fragment.getView();
        activity.setContentView(root);

        // The search term is expected back as ListingsNames and the signed-in user as UserId.
        fragment.searchDatas("花园");
        ListView list = root.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 1);
        JsonObject query = request(server.requests(), "/BudPhotosFolder/listdet").getAsJsonObject("query");
        assertEquals("花园", query.get("ListingsNames").getAsString());
        assertEquals(String.valueOf(WslTestSupport.USER_ID), query.get("UserId").getAsString());
        View row = list.getAdapter().getView(0, null, list);
        // ListingsName and RoomNumber are joined by a single space into the house name.
        assertEquals("花园 1-101", ((TextView) row.findViewById(R.id.tv_house_name)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_badcomment_num)).getText().toString());

        // turning the switch asks first, with the worksite's operate history
        SwitchButton sb = row.findViewById(R.id.sb_pass);
        // Checking the switch does not stick: it reverts at once and the history request for jjid
        // 21 goes out and opens a popup.
        sb.setChecked(true);
        assertTrue(!sb.isChecked());
        // The log is searched for /JJCompletion/list/ with a trailing slash, while the reply file
        // was written for JJCompletion/list/index.
        await(() -> request(server.requests(), "/JJCompletion/list/") != null);
        assertEquals("21", request(server.requests(), "/JJCompletion/list/").getAsJsonObject("query").get("jjid").getAsString());
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        ListView history = popup.findViewById(R.id.lv_history);
        await(() -> history.getAdapter().getCount() == 1);
        View entry = history.getAdapter().getView(0, null, history);
        // The history entry shows completionType followed by the user's nickname in parentheses.
        assertEquals("已竣工(王五)", ((TextView) entry.findViewById(R.id.tv_status)).getText().toString());

        // confirming sets the completion, and the switch follows the server
        withText(popup, "确认").performClick();
        // The switch is expected to turn on once the update reply is handled, so the test waits
        // before reading the form; jjid goes in the form, not the query.
        await(() -> sb.isChecked());
        JsonObject form = request(server.requests(), "/JJCompletion/update/").getAsJsonObject("form");
        assertEquals("21", form.get("jjid").getAsString());
    }
}
