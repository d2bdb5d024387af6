/*
 * Exercises the satisfaction dialog against a stub attitude list with one label of UserId 0 and
 * one of UserId 7. The test inflates and sets the dialog's layout before show, then waits for the
 * select request. It checks that the label matching the constructor's current value is selected,
 * and that the UserId 0 label refuses deletion with a toast and sends no request. It then checks
 * that the other label sends a delete, and that commit hands the picked label and a trimmed
 * description to the listener.
 */
package com.selleto.customer.fragment;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.R;
import com.selleto.lib.common.component.TestApp;

import java.io.File;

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

/**
 * The satisfaction (attitude) setting of a customer: the labels with the current one checked, a
 * default label that can't be deleted, deleting an own label, and committing a choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DialogSettingSatisfactionTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // The label with UserId 0 is the one treated as default below, and only the UserId 7 label
        // gets a delete request.
        reply(replies, "CRM/CRMAttitude.aspx", "{\"Code\":0,\"Data\":[{\"Id\":1,\"UserId\":0,\"Attitude\":\"满意\"},"
                + "{\"Id\":2,\"UserId\":7,\"Attitude\":\"再考虑\"}]}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    @Test
    public void picksDeletesAndCommitsLabels() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is the current label; it equals the first reply entry, which is why
        // position 0 is expected to be selected.
        DialogSettingSatisfaction dialog = new DialogSettingSatisfaction(host, "满意");
        View view = View.inflate(host, R.layout.dialog_setting_satisfaction, null);
        dialog.setView(view);
        dialog.show();
        // The listener is set after show but before commit is clicked; the two-slot array lets the
        // lambda hand both values back to the test.
        final String[] committed = new String[2];
        dialog.setOnCommitListener((name, intro) -> {
            committed[0] = name;
            committed[1] = intro;
        });
        // The select request carries the signed-in user as userId, and the adapter fills from its
        // reply only after it returns.
        awaitRequest(server, "/CRM/CRMAttitude.aspx", "\"method\":\"select\"", "\"userId\":\"7\"");
        final GridView labels = view.findViewById(R.id.gridview);
        await(() -> labels.getAdapter().getCount() == 2);
        // getView builds a fresh row for position 0, so isSelected reflects how the adapter binds
        // the current label, not an earlier click.
        assertTrue(labels.getAdapter().getView(0, null, labels).findViewById(R.id.tv_name).isSelected());

        // a default label is kept
        labels.getAdapter().getView(0, null, labels).findViewById(R.id.iv_close).performClick();
        // Idling the main looper lets the toast post so ShadowToast can read it; the delete check
        // scans the text of every recorded request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("默认态度不能删除", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().toString().contains("\"method\":\"delete\""));
        // an own label is deleted
        labels.getAdapter().getView(1, null, labels).findViewById(R.id.iv_close).performClick();
        // Deleting the own label must send method delete with its Id 2.
        awaitRequest(server, "/CRM/CRMAttitude.aspx", "\"method\":\"delete\"", "\"Id\":\"2\"");

        // The commit below expects the second label's name, so position 1 must still resolve to
        // that label after its delete request.
        labels.performItemClick(labels.getAdapter().getView(1, null, labels), 1, 0);
        ((EditText) view.findViewById(R.id.et_desc)).setText(" 下周再联系 ");
        view.findViewById(R.id.tv_commit).performClick();
        assertEquals("再考虑", committed[0]);
        assertEquals("下周再联系", committed[1]);
    }
}
