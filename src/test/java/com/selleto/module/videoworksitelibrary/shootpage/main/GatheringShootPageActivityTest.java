/*
 * Runs GatheringShootPageActivity under Robolectric against a StubServer whose reply folder holds
 * no canned files, so it checks only which requests the page makes, not how it uses any answers.
 * It checks that the page builds a two-page ViewPager, asks for the step's photo list and the
 * receivables, and lets the video tab move the pager. The server is shared by the class and
 * started once before any test runs.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import stubs.server.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.selleto.lib.common.component.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GatheringShootPageActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.forTests(folder.newFolder("replies"));
    }

    /**
     * A gathering step opens on its photos, which it asks for with the receivables, and the
     * bottom tabs switch to its videos.
     */
    @Test
    public void showsPhotosAndVideosOfGatheringStep() throws Exception {
        // Sign-in happens through VwlTestSupport before the activity is built, so the session is
        // in place when setup() runs the lifecycle.
        VwlTestSupport.signIn(14);
        ShootPageBundle bundle = new ShootPageBundle();
        bundle.JJId = "12";
        bundle.stepId = "34";
        bundle.JJParticularsName = "收款";
        bundle.shootType = 2;
        GatheringShootPageActivity activity = Robolectric.buildActivity(GatheringShootPageActivity.class,
                new Intent().putExtra("ShootPageBundle", bundle)).setup().get();
        ViewPager pages = activity.findViewById(R.id.vp_content);
        assertEquals(2, pages.getAdapter().getCount());
        // The photo-list request must carry stepId 34, taken from the bundle, as its only query
        // field, matched against the literal JSON text StubServer logs; await polls until both
        // requests have appeared.
        await(() -> server.requests().toString().contains("\"path\":\"/newapi/JJImgLists.aspx\",\"query\":{\"stepId\":\"34\"}")
                && server.requests().toString().contains("GetReceivables.aspx"));

        // Clicking the video radio button must select index 1, the second of the two pages counted
        // above.
        activity.findViewById(R.id.rb_video).performClick();
        assertEquals(1, pages.getCurrentItem());
    }
}
