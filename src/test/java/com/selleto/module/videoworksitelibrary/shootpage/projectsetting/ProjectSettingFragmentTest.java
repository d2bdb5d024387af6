/*
 * Shows ProjectSettingFragment, which lists a step's next steps and runs a countdown when the
 * reply carries remind info. Each test writes its own GetNextPhotosFolder reply into the shared
 * folder before the fragment is shown, replacing the other test's reply, so each test sees the
 * reply file as it stands when the request is made. show() hosts the fragment in a bare
 * FragmentActivity and marks it visible. The second test removes the fragment and advances the
 * main looper to check that the countdown text no longer changes.
 */
package com.selleto.module.videoworksitelibrary.shootpage.projectsetting;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.io.File;
import java.time.Duration;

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
public class ProjectSettingFragmentTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;
    /**
     * Kept static so each test can write its own reply after the server has started.
     */
    private static File replies;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    /**
     * The next steps of a step are listed when the server sends them without remind info.
     */
    @Test
    public void listsNextStepsWithoutRemindInfo() throws Exception {
        // No Info object: the reply holds only datas with one next step.
        reply(replies, "PhotosFolder/GetNextPhotosFolder.json",
                "{\"status\":1,\"msg\":\"\",\"datas\":[{\"PhotosFolderId\":35,\"PhotosName\":\"水电验收\",\"TypeName\":\"拍照\"}]}");
        VwlTestSupport.signIn(14);
        ShootPageBundle bundle = new ShootPageBundle();
        bundle.JJId = "12";
        bundle.stepId = "34";
        ProjectSettingFragment fragment = show(bundle);
        final ListView list = fragment.getView().findViewById(R.id.lvRemind);
        // Passes once the adapter holds the single step from the reply.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    /**
     * The countdown of a step's reminder stops ticking once the screen is gone.
     */
    @Test
    public void theCountdownStopsWhenTheFragmentIsDestroyed() throws Exception {
        // An Info block with CountDown 01:00:00 gives the fragment a timer to run.
        reply(replies, "PhotosFolder/GetNextPhotosFolder.json", "{\"status\":1,\"msg\":\"\",\"Info\":{\"TypeId\":1,\"CountDown\":\"01:00:00\"},"
                + "\"datas\":[{\"PhotosFolderId\":35,\"PhotosName\":\"水电验收\",\"TypeName\":\"拍照\"}]}");
        VwlTestSupport.signIn(14);
        ShootPageBundle bundle = new ShootPageBundle();
        // Unlike the first test, no JJId is set.
        bundle.stepId = "34";
        ProjectSettingFragment fragment = show(bundle);
        final TextView countDown = fragment.getView().findViewById(R.id.CountDown);
        // The label followed by 00:59 proves the timer has ticked at least once down from
        // 01:00:00.
        await(() -> countDown.getText().toString().startsWith("[操作倒计时：00:59"));

        // commitNow removes the fragment at once; it is on no back stack, so its destroy steps run
        // before the text is read.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        String shown = countDown.getText().toString();
        // Advances the main looper's clock by three seconds; a timer still ticking by the second
        // would have changed the text in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, countDown.getText().toString());
    }

    /** Shows the fragment for the step in a host screen, as visible. */
    private static ProjectSettingFragment show(ShootPageBundle bundle) {
        Bundle args = new Bundle();
        args.putParcelable("ShootPageBundle", bundle);
        ProjectSettingFragment fragment = new ProjectSettingFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Added with no container view, so the fragment builds its view without attaching it to a
        // parent.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        // Marks the fragment as the page shown to the user, as a pager does for its current page.
        fragment.setUserVisibleHint(true);
        return fragment;
    }
}
