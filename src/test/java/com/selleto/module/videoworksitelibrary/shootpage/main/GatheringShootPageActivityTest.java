/*
 * Opens the gathering shoot page under Robolectric with user 14 signed in, against a StubServer
 * whose reply folder stays empty. The first test checks the two pages of the view pager, the
 * requests for the step's photos and receivables, and the switch to the video page. The second
 * test writes four files (a and b, each as .mp4 and .jpg) into the user's video folder for job 12
 * and step 35, and saves a step row in the local database. It then repeats returns from the
 * recorder, changing the standard each time, and checks that the list keeps one header and two
 * video rows with no insert reported.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoFragment;

import java.io.File;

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
    /**
     * One server serves both tests, so requests from the first test stay in the log the second
     * test sees.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // No reply files are written, so these tests check only the requests made, the local files
        // and the database rows.
        server = StubServer.forTests(folder.newFolder("replies"));
    }

    /**
     * A gathering step opens on its photos, which it asks for with the receivables, and the
     * bottom tabs switch to its videos.
     */
    @Test
    public void showsPhotosAndVideosOfGatheringStep() throws Exception {
        VwlTestSupport.signIn(14);
        ShootPageBundle bundle = new ShootPageBundle();
        bundle.JJId = "12";
        bundle.stepId = "34";
        bundle.JJParticularsName = "收款";
        bundle.shootType = 2;
        GatheringShootPageActivity activity = Robolectric.buildActivity(GatheringShootPageActivity.class,
                new Intent().putExtra("ShootPageBundle", bundle)).setup().get();
        ViewPager pages = activity.findViewById(R.id.vp_content);
        // Two pages: photos at index 0 and videos at index 1, which the tab check below relies on.
        assertEquals(2, pages.getAdapter().getCount());
        // Matched against the printed log: the photo list is requested by its path with stepId 34
        // as its only query field, and the receivables page by its name alone.
        await(() -> server.requests().toString().contains("\"path\":\"/newapi/JJImgLists.aspx\",\"query\":{\"stepId\":\"34\"}")
                && server.requests().toString().contains("GetReceivables.aspx"));

        activity.findViewById(R.id.rb_video).performClick();
        // The video tab moves the pager straight to page 1.
        assertEquals(1, pages.getCurrentItem());
    }

    /**
     * Each return from the recorder shows the step's shooting standard again: it stays one
     * header row above the recorded videos, reported as no new row, and shows the standard as it
     * now is.
     */
    @Test
    public void aReloadedStandardStaysOneHeaderRow() throws Exception {
        VwlTestSupport.signIn(14);
        ShootPageBundle bundle = new ShootPageBundle();
        bundle.JJId = "12";
        bundle.stepId = "35";
        bundle.shootType = 2;
        // Base path, then the signed-in user id, then job 12, then step 35; this matches the
        // bundle, so the fragment finds these files.
        File folder = new File(FileConfig.getVideoBasePath() + VwlTestSupport.USER_ID + "/12/35");
        folder.mkdirs();
        for (String name : new String[] {"a.mp4", "a.jpg", "b.mp4", "b.jpg"}) {
            new File(folder, name).createNewFile();
        }
        WorkSiteResponse.JJListBean.CraftStepBean step = new WorkSiteResponse.JJListBean.CraftStepBean();
        step.stepId = "35";
        step.JJId = "12";
        step.videoShootStandard = "全景";
        // Saved before the activity opens, so the header has a standard from the first load.
        DBHelper.db.saveOrUpdate(step);
        GatheringShootPageActivity activity = Robolectric.buildActivity(GatheringShootPageActivity.class,
                new Intent().putExtra("ShootPageBundle", bundle)).setup().get();
        activity.findViewById(R.id.rb_video).performClick();
        // The video fragment is picked out by type; if there were several, the loop keeps the last
        // one.
        WorkSiteVideoFragment videos = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkSiteVideoFragment) {
                videos = (WorkSiteVideoFragment) f;
            }
        }
        RecyclerView list = videos.getView().findViewById(R.id.rv_video);
        // A one-element array lets the anonymous observer add to a counter held by the method.
        final int[] inserted = {0};
        // Registered after the first load, so only changes made by the reloads below are counted.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        for (String standard : new String[] {"近景", "细节"}) {
            step.videoShootStandard = standard;
            DBHelper.db.saveOrUpdate(step);
            // Called directly with the record request code, RESULT_OK and a null Intent, as a
            // return from the recorder would be.
            videos.onActivityResult(WorkSiteVideoFragment.REQUEST_RECORD, Activity.RESULT_OK, null);
            // A RecyclerView creates children only after measure and layout; 480 by 2000 exact
            // pixels leaves room for every row, and idling the main looper runs posted updates
            // before the count.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            shadowOf(Looper.getMainLooper()).idle();
            // 3 children = 1 standard header + 2 videos; a second header would make 4.
            assertEquals(3, list.getChildCount());
            // Row 0 shows the label followed by the standard saved in this round, so the header
            // reads the database again on each return.
            assertEquals("拍摄标准：" + standard, ((TextView) list.getChildAt(0).findViewById(R.id.tv_standard)).getText().toString());
        }
        // Neither reload reported an insert, so the header was refreshed in place.
        assertEquals(0, inserted[0]);
    }
}
