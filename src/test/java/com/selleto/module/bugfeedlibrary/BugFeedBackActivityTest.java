/*
 * Runs BugFeedBackActivity against a stub server that answers api/bugadd.aspx with status 1 and a
 * message. One test fills in feedback as a user would, with photos returned from the picker, a
 * voice file from the record button's finish listener and typed text. It then checks the toast and
 * the request that was sent. The other test checks that an empty message is refused before any
 * request. open() sets user 8 with BugFeedHelper.init before building the activity, and that id
 * comes back as UserId in the request.
 */
package com.selleto.module.bugfeedlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.photoselector.model.PhotoModel;
import com.selleto.SmallLibsTestApp;
import com.selleto.lib.mp3recorder.view.AudioRecorderButton;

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

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class BugFeedBackActivityTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        File replies = tmp.newFolder();
        server = StubServer.forTests(replies);
        SmallLibsTestApp.reply(replies, "api/bugadd.aspx", "{\"status\":1,\"msg\":\"感谢反馈\"}");
    }

    /** Opened as the settings page does, once the user is known. */
    private BugFeedBackActivity open() {
        BugFeedHelper.init(8);
        return Robolectric.buildActivity(BugFeedBackActivity.class).setup().get();
    }

    @Test
    public void feedbackWithPicturesAndVoiceIsSent() throws Exception {
        BugFeedBackActivity activity = open();
        EditText message = activity.findViewById(R.id.edt_message);
        // The message starts prefilled with a fixed label, so the feedback text is appended to it
        // later rather than set.
        assertTrue(message.getText().toString().startsWith("手机品牌："));

        // the picture selector hands back two photos
        GridView grid = activity.findViewById(R.id.gv_showimg);
        // Tapping the first cell starts the picker; the two photos returned make the grid count 3,
        // one more than the photos.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_item).performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivity();
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(tmp.newFile("crack.jpg").getPath()));
        photos.add(new PhotoModel(tmp.newFile("leak.jpg").getPath()));
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("photos", photos));
        assertEquals(3, grid.getAdapter().getCount());

        // what the record button does when a recording ends
        AudioRecorderButton recorder = activity.findViewById(R.id.add_txt_recording);
        // The listener field is private, so it is read by reflection and then called the way the
        // button does when a recording ends, with 3 and the file path.
        Field listener = AudioRecorderButton.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((AudioRecorderButton.OnRecordFinishListener) listener.get(recorder)).onRecordFinish(3, tmp.newFile("voice.mp3").getPath());

        message.append("拍照后闪退");
        activity.findViewById(R.id.tv_submit).performClick();
        SmallLibsTestApp.waitFor(activity::isFinishing);

        assertEquals("感谢反馈", ShadowToast.getTextOfLatestToast());
        // reduce keeps the last matching request, so requests sent by earlier tests in the class
        // do not count.
        String sent = server.requests().stream().filter(r -> r.contains("\"path\":\"/api/bugadd.aspx\"")).reduce((a, b) -> b).get();
        // Only the voice file is expected under files; the photos are not checked in the request.
        assertTrue(sent, sent.contains("\"path\":\"/api/bugadd.aspx\"") && sent.contains("\"UserId\":\"8\"")
                && sent.contains("拍照后闪退") && sent.contains("\"files\":{\"file\":\"voice.mp3\"}"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        BugFeedBackActivity activity = open();
        // The server is shared by the whole class, so the request count before the tap is compared
        // with the count after it.
        int sent = server.requests().size();

        ((EditText) activity.findViewById(R.id.edt_message)).setText("");
        activity.findViewById(R.id.tv_submit).performClick();
        // Idling the main looper runs anything the tap posted before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请填写必要的内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        assertFalse(activity.isFinishing());
    }
}
