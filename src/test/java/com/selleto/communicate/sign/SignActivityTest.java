/*
 * Drives the signature screen with synthetic touch strokes and checks what it uploads and reports.
 * The test instance subscribes to the default EventBus for each test, after sign-in, and
 * unsubscribes afterwards, so it can catch the SignEvent the screen posts after a successful
 * upload. The server answers both the upload and the fetch of an existing signature. open() builds
 * the screen as it is opened for a message still to be signed; the last test opens it for a
 * message already signed.
 */
package com.selleto.communicate.sign;

import static com.selleto.communicate.ChatTestSupport.await;
import static com.selleto.communicate.ChatTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selleto.communicate.ChatTestSupport;
import com.selleto.communicate.R;
import com.selleto.lib.common.component.TestApp;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SignActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        reply(replies, "Adults/ConfirmSign.json", "{\"status\":1,\"msg\":\"\"}");
        reply(replies, "adults/GetSignInfo.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"ImgUrl\":\"http://img/sign.png\"}}");
        server = StubServer.forTests(replies);
    }

    /**
     * JUnit makes a new instance per test, so this starts null each time and is set only by a
     * posted SignEvent.
     */
    SignEvent signed;

    @Subscribe
    public void onSigned(SignEvent event) {
        signed = event;
    }

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.signIn();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from receiving events from later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * As the chat opens it for a message to handle.
     */
    private SignActivity open() {
        // Message id 501 must come back both in the upload and in the event.
        return Robolectric.buildActivity(SignActivity.class, new Intent().putExtra("MESSAGEID", 501).putExtra("isSign", true))
                .setup().get();
    }

    private void stroke(View pad) {
        // One time base for the whole gesture; the move and up events follow at 10 ms steps.
        long t = SystemClock.uptimeMillis();
        // Down at (10,10), move to (60,40), up at (90,50), sent straight to the pad view as one
        // stroke with no meta state.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
    }

    @Test
    public void aSignatureIsUploadedForItsMessageAndReported() throws Exception {
        final SignActivity screen = open();
        View upload = screen.findViewById(R.id.upload_tv);
        // Upload is not clickable before anything is drawn; the stroke below enables it.
        assertFalse(upload.isClickable());

        stroke(screen.findViewById(R.id.signatureview));
        assertTrue(upload.isClickable());
        upload.performClick();
        // The upload is asynchronous, and both the event and the finish follow the server's reply.
        await(() -> signed != null && screen.isFinishing());

        assertEquals(501, signed.id);
        String sent = server.requests().get(server.requests().size() - 1);
        // imgFile only has to be present as a string field; its content is not checked.
        assertTrue(sent, sent.contains("ConfirmSign") && sent.contains("\"userId\":\"7\"")
                && sent.contains("\"adultsId\":\"501\"") && sent.contains("\"imgFile\":\""));
    }

    @Test
    public void aClearedPadCannotBeSubmitted() throws Exception {
        SignActivity screen = open();
        stroke(screen.findViewById(R.id.signatureview));
        // Clearing disables upload again and hides the clear button itself.
        screen.findViewById(R.id.clear_tv).performClick();
        assertFalse(screen.findViewById(R.id.upload_tv).isClickable());
        assertEquals(View.GONE, screen.findViewById(R.id.clear_tv).getVisibility());

        int asked = server.requests().size();
        // Clicking anyway only shows the toast asking for a signature first, and the unchanged
        // request count shows nothing was sent.
        screen.findViewById(R.id.upload_tv).performClick();
        assertEquals("请签字后再提交", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void aSignedMessageShowsItsSignature() throws Exception {
        final SignActivity screen = Robolectric.buildActivity(SignActivity.class,
                new Intent().putExtra("MESSAGEID", 501).putExtra("isSign", false)).setup().get();
        // The GetSignInfo reply gives the stored image; the test waits until the image view is
        // visible.
        await(() -> screen.findViewById(R.id.content_iv).getVisibility() == View.VISIBLE);
        assertTrue(screen.findViewById(R.id.content_iv).isShown());
        assertEquals("已签名确认", ((android.widget.TextView) screen.findViewById(R.id.upload_tv)).getText().toString());
    }
}
