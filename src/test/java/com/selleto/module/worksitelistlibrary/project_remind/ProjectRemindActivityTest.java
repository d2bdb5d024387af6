/*
 * Tests a site's daily remind screen: steps to shoot, problems to fix, and the switch that marks a
 * step finished. Replies come from a stub server started once for the class, which reads files
 * from a temporary folder. setUp writes the default replies before each test, and a test can
 * overwrite one before building the activity, as the second test does for GetTodayRemind. The
 * activity asks for reminds as soon as it is set up, so every reply must be in place before
 * buildActivity.
 */
package com.selleto.module.worksitelistlibrary.project_remind;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
public class ProjectRemindActivityTest {
    /**
     * A class rule, so the folder exists before startServer and is removed after the class; it
     * must be public and static.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        WslTestSupport.signIn();
        // Two steps, one unfinished (isFinish 0) and one finished, plus one problem. The two steps
        // have different UserId values.
        reply(replies, "Remind/GetTodayRemind", "{'status':1,'datas':{"
                + "'remind':[{'shootType':'工艺拍摄','photosName':'水电','photosFolderId':5,'JJId':9,'UserId':'7','isFinish':0,'standard':[]},"
                + "{'shootType':'工艺拍摄','photosName':'木工','photosFolderId':6,'JJId':9,'UserId':'3','isFinish':1,'standard':[]}],"
                + "'ProblemRemind':[{'PhotosName':'墙面','Status':'未整改','JJName':'花园'}],'MaterialRemind':[]}}");
        // status 0 with a message makes every finish request fail, which lets the test see the
        // switch reset.
        reply(replies, "Remind/Finish", "{'status':0,'msg':'请先拍摄'}");
    }

    @Test
    public void aSitesRemindsCountTheOpenOnesAndAFinishTheServerRefusesIsUndone() throws Exception {
        // EXTRA_IS_OWNER false opens the screen as a non-owner of site 9.
        Intent intent = new Intent().putExtra(ProjectRemindActivity.EXTRA_JJID, 9).putExtra(ProjectRemindActivity.EXTRA_IS_OWNER, false);
        ProjectRemindActivity activity = Robolectric.buildActivity(ProjectRemindActivity.class, intent).setup().get();
        ListView steps = activity.findViewById(R.id.lv_list1);
        // The adapter is null until the reply is handled, so the null check must come before the
        // count.
        await(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 2);
        assertEquals("9", request(server.requests(), "/Remind/GetTodayRemind").getAsJsonObject("query").get("jjid").getAsString());
        // one open step and one problem
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_communicate_num)).getText().toString());
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_list2)).getAdapter().getCount());

        View row = steps.getAdapter().getView(0, null, steps);
        SwitchButton finish = row.findViewById(R.id.sb_pass);
        // Turning the switch on in code sends the finish request, as a tap would.
        finish.setChecked(true);
        // Waits both for the request and for the switch to fall back off after the refused reply.
        await(() -> request(server.requests(), "/Remind/Finish") != null && !finish.isChecked());
        // The folder id is 5, that of the first step, whose row switch was turned on.
        assertEquals("5", request(server.requests(), "/Remind/Finish").getAsJsonObject("form").get("photosFolderId").getAsString());
        // the owner of the second step is someone else: no delay for this user there
        View other = steps.getAdapter().getView(1, null, steps);
        // The view is INVISIBLE rather than GONE, so it still holds its place in the row.
        assertEquals(View.INVISIBLE, other.findViewById(R.id.tv_delay).getVisibility());
    }

    @Test
    public void aDayWithoutMaterialRemindsStillShowsItsSteps() throws Exception {
        // This reply has no MaterialRemind key at all and an empty problem list; the screen must
        // still show the one step.
        reply(replies, "Remind/GetTodayRemind", "{'status':1,'datas':{"
                + "'remind':[{'shootType':'工艺拍摄','photosName':'水电','photosFolderId':5,'JJId':9,'UserId':'7','isFinish':0,'standard':[]}],"
                + "'ProblemRemind':[]}}");
        Intent intent = new Intent().putExtra(ProjectRemindActivity.EXTRA_JJID, 9).putExtra(ProjectRemindActivity.EXTRA_IS_OWNER, false);
        ProjectRemindActivity activity = Robolectric.buildActivity(ProjectRemindActivity.class, intent).setup().get();
        ListView steps = activity.findViewById(R.id.lv_list1);
        await(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 1);
        // One unfinished step and no problems give a count of 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_communicate_num)).getText().toString());
    }
}
