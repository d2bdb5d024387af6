/*
 * Robolectric test of claiming a red envelope for a step and then viewing its details. The open
 * screen sends the claim, finishes and starts the detail screen; the test rebuilds that detail
 * screen from the started intent, so data flows between the two through intent extras alone. The
 * detail screen then loads the amount and the take record from the stub server. Clicking the
 * record link starts another activity that carries a user id.
 */
package com.selleto.module.videoworksitelibrary.red_envelope;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;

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

/**
 * Runs on the Robolectric runner with TestApp as the application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RedEnvelopeTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // A bare success status lets the claim complete so the open screen moves on.
        reply(replies, "JJRedEnvelope/ReceiveRedEnvelope.json", "{\"status\":1,\"msg\":\"\"}");
        // The detail reply carries a won Money of 8.5 and one take record, which the test checks
        // on the detail screen.
        reply(replies, "JJRedEnvelope/GetJJRedEnvelope.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"RedEnvelopeMoney\":100,\"Money\":8.5,"
                + "\"RecordList\":[{\"Id\":\"1\",\"UserNickName\":\"张三\",\"StrCreateDate\":\"2024-05-01\",\"Money\":8.5}]}}");
        server = StubServer.forTests(replies);
    }

    /**
     * Opening a step's envelope claims it for the user and shows the share won, with the record
     * of who took what.
     */
    @Test
    public void opensEnvelopeAndShowsShare() throws Exception {
        // Signs in first, because the claim request includes the user id.
        VwlTestSupport.signIn(14);
        // The step's folder id is passed as the String "34", and it is sent to the server as that
        // same value.
        final OpenRedEnvelopeActivity open = Robolectric.buildActivity(OpenRedEnvelopeActivity.class,
                new Intent().putExtra("photosFolderId", "34")).setup().get();
        open.findViewById(R.id.ClickOpenEnvelope).performClick();
        // The open screen finishes once the claim has been sent, so waiting on finishing also
        // waits for the request.
        await(open::isFinishing);
        String sent = VwlTestSupport.last(server.requests(), "ReceiveRedEnvelope");
        assertTrue(sent, sent.contains("\"photosFolderId\":\"34\"") && sent.contains("\"userId\":\"7\""));
        // The detail screen is what the open screen starts next.
        Intent detail = shadowOf(open).getNextStartedActivity();
        assertEquals(EnvelopeDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Built from the started intent so that the detail screen receives exactly the extras the
        // open screen passed.
        EnvelopeDetailActivity activity = Robolectric.buildActivity(EnvelopeDetailActivity.class, detail).setup().get();
        final TextView number = activity.findViewById(R.id.TvEnvelopeNumber);
        // The amount loads asynchronously; Money 8.5 from the reply is shown as "8.5".
        await(() -> "8.5".equals(number.getText().toString()));
        assertEquals("您已获得红包", ((TextView) activity.findViewById(R.id.TvEnvelopeTypeName)).getText().toString());
        // One entry in RecordList gives one item in the take-record adapter.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recTakeRecord)).getAdapter().getItemCount());
        activity.findViewById(R.id.TvEnvelopeRecord).performClick();
        // The started activity receives the user id as a String extra, "7".
        assertEquals("7", shadowOf(activity).getNextStartedActivity().getStringExtra("TheUserId"));
    }
}
