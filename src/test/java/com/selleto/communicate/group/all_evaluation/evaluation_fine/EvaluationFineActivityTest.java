/*
 * Robolectric tests of the fine-evaluation screen, run against a stub server that answers from a
 * temporary folder of canned JSON replies. The class rule creates the folder before startServer
 * writes the one reply and starts the server, and setUp signs in before each test. One test
 * follows the penalty click from the evaluations screen into the fines list, then clicks a step
 * row and opens and closes the rules dialog. The other drives the pull-to-refresh layout with
 * synthetic touches and checks that neither a refresh nor a load is still running after the finger
 * lifts.
 */
package com.selleto.communicate.group.all_evaluation.evaluation_fine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.communicate.ChatTestSupport;
import com.selleto.communicate.R;
import com.selleto.communicate.group.all_evaluation.AllEvaluationActivity;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class EvaluationFineActivityTest {

    /**
     * Static, so the static startServer method can create the replies folder in it before any test
     * runs; as a class rule it is deleted after the whole class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        // the evaluations screen asks for its list: an empty one, so that no failure toast of it,
        // however late it comes, takes the place of the toast checked below (the app shares one toast)
        File replies = folder.newFolder("replies");
        // The reply has status 1, an empty pjnr array and all counts at zero.
        ChatTestSupport.reply(replies, "newapi/pinglun/pinglunAdd.aspx.json",
                "{\"status\":1,\"msg\":\"\",\"datas\":{\"zcpj\":0,\"cspj\":0,\"wpj\":0,\"fk\":0,\"pjnr\":[]}}");
        // Started once for the whole class and answers from the files written under replies.
        StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.signIn();
    }

    @Test
    public void finesOpenFromTheEvaluationsWithTheirStepsAndRules() {
        // setup() takes the evaluations screen for site 11 and user 7 through its lifecycle up to
        // resume, so its views exist before the click.
        AllEvaluationActivity evaluations = Robolectric.buildActivity(AllEvaluationActivity.class, new Intent()
                .putExtra(AllEvaluationActivity.EXTRA_JJID, 11).putExtra(AllEvaluationActivity.EXTRA_USERID, 7)).setup().get();
        // Robolectric only records an activity start, so the intent is read from the shadow and
        // checked by class name rather than launched.
        evaluations.findViewById(R.id.ll_penalty).performClick();
        Intent intent = shadowOf(evaluations).getNextStartedActivity();
        assertEquals(EvaluationFineActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent builds the fines screen, so whatever extras the evaluations screen
        // put on it arrive unchanged.
        EvaluationFineActivity fines = Robolectric.buildActivity(EvaluationFineActivity.class, intent).setup().get();
        ListView list = (ListView) fines.findViewById(R.id.lv_evaluation);
        // Counts are read from the adapters directly, since the lists are never laid out and have
        // no visible children to count.
        assertEquals(5, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh first row, whose nested step list is
        // checked and clicked without the row being attached.
        ListView steps = (ListView) list.getAdapter().getView(0, null, list).findViewById(R.id.lv_item_step);
        assertEquals(3, steps.getAdapter().getCount());
        steps.performItemClick(steps.getAdapter().getView(0, null, steps), 0, 0);
        // Runs the main looper's pending work before the toast is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("跳转至该工艺内部评价界面"));

        // The top bar's right-hand text opens the rules dialog, which getLatestDialog then returns
        // as the last dialog shown.
        fines.mTopBar.findViewById(com.selleto.lib.common.R.id.lly_right_text).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertEquals("10", ((TextView) rules.findViewById(R.id.tv_overtime)).getText().toString());
        assertEquals("10", ((TextView) rules.findViewById(R.id.tv_not_evaluated)).getText().toString());
        // The commit button dismisses the dialog.
        rules.findViewById(R.id.tv_commit).performClick();
        assertFalse(rules.isShowing());
    }

    /**
     * Fakes a one-finger drag: down at (100, 300), one move to y 300 + dy, then up there, all with
     * the same timestamp. A positive dy drags down and a negative one drags up; dy 600 ends at y
     * 900, dy -600 at y -300.
     */
    private static void pull(PullToRefreshLayout layout, float dy) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    @Test
    public void aPullDownOrUpEndsItsRefresh() {
        // Built without an intent, so the screen runs with no extras at all.
        EvaluationFineActivity fines = Robolectric.buildActivity(EvaluationFineActivity.class).setup().get();
        PullToRefreshLayout refresh = (PullToRefreshLayout) fines.findViewById(R.id.refresh_view);
        pull(refresh, 600);
        // Read right after the up event, the state must not still be REFRESHING.
        assertNotEquals(PullToRefreshLayout.REFRESHING, refresh.getState());
        // at the list's end a pull up loads more
        ((ListView) fines.findViewById(R.id.lv_evaluation)).setSelection(4);
        // Advances two seconds of virtual time so the delayed work left by the first pull and by
        // the selection has run before the second pull starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pull(refresh, -600);
        // The pull up must not leave the layout in LOADING either.
        assertNotEquals(PullToRefreshLayout.LOADING, refresh.getState());
    }
}
