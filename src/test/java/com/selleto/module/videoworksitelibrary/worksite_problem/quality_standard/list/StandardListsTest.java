/*
 * Tests the quality standard manager, the supervision standard list and the quality standard
 * picker under Robolectric, with user 17 signed in before each test. One StubServer answers with
 * two quality standards owned by UserId 7 (ids 5 and 6, fines 10 and 20), one supervision fine of
 * 30, and a bare success for the add, update and set calls. loaded() finds a screen's standard
 * list and waits for a given row count. Requests are found in the log by endpoint name. Fine lists
 * travel as JSON text inside a request field, so their quotes appear escaped in the expected
 * strings.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.findText;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.last;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;
import com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set.QualityStandardManagerActivity;
import com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set.QualityStandardResponse;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The quality problem standards and the supervision standards, as the permission settings open
 * them, and the quality standard picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StandardListsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Shared by all tests, whose requests pile up in its log; checks take the last request that
     * matches.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Both standards have TypeId 0; the fine and edit tests check against ids 5 and 6 and
        // fines 10 and 20.
        reply(replies, "ProblemStandard/GetProblemStandard.json", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"Id\":5,\"UserId\":7,\"Intro\":\"插座松动\",\"Fine\":10,\"TypeId\":0},"
                + "{\"Id\":6,\"UserId\":7,\"Intro\":\"墙面空鼓\",\"Fine\":20,\"TypeId\":0}]}");
        reply(replies, "ProblemStandard/AddProblemStandard.json", "{\"status\":1,\"msg\":\"\"}");
        reply(replies, "ProblemStandard/UpdateProblemStandardFines.json", "{\"status\":1,\"msg\":\"\"}");
        reply(replies, "ProblemStandard/UpdateProblemStandard.json", "{\"status\":1,\"msg\":\"\"}");
        // One supervision row, id 8, with its note and an amount of 30 held as a String.
        reply(replies, "Fine/GetSupervisionFine.json", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"Id\":8,\"Title\":\"未按时巡检\",\"Intro\":\"每次\",\"Value\":\"30\"}]}");
        reply(replies, "Fine/SetFine.json", "{\"status\":1,\"msg\":\"\"}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void signIn() throws Exception {
        VwlTestSupport.signIn(17);
    }

    /**
     * Returns the lvStandard list of any of the three screens once it holds exactly the given
     * number of rows; the adapter must already be set, because it is read with no null check.
     */
    private static ListView loaded(Activity activity, final int rows) throws Exception {
        final ListView list = activity.findViewById(R.id.lvStandard);
        await(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * A new standard is added through the input popup; a raised fine is sent with the others.
     */
    @Test
    public void addsStandardAndSendsFines() throws Exception {
        QualityStandardManagerActivity activity = Robolectric.buildActivity(QualityStandardManagerActivity.class).setup().get();
        ListView list = loaded(activity, 2);
        // Row 0 shows the first standard of the reply.
        assertEquals("插座松动", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvStandardDesc)).getText().toString());

        ((ViewGroup) activity.findViewById(com.selleto.lib.common.R.id.lly_top_right)).getChildAt(0).performClick();
        // The application's latest popup window is the input popup that just opened.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.etInput)).setText("地漏反坡");
        popup.findViewById(R.id.tvConfirm).performClick();
        await(() -> String.valueOf(server.requests()).contains("AddProblemStandard"));
        String added = last(server.requests(), "AddProblemStandard");
        // The new standard is sent with TypeId 0 and userId 7, the owner of the loaded standards.
        assertTrue(added, added.contains("\"Intro\":\"地漏反坡\"") && added.contains("\"TypeId\":\"0\"") && added.contains("\"userId\":\"7\""));

        // Clicks ib_add on row 1 to raise the fine of the second standard (id 6) by one from 20.
        list.getAdapter().getView(1, null, list).findViewById(com.selleto.chezi008.cz_style_lib.R.id.ib_add).performClick();
        activity.findViewById(R.id.tvCommit).performClick();
        await(() -> String.valueOf(server.requests()).contains("UpdateProblemStandardFines"));
        String fines = last(server.requests(), "UpdateProblemStandardFines");
        // Fines go as one JSON string, hence the escaped quotes; row 6 must read Fine 21 (20 + 1),
        // and row 5 only has to be present.
        assertTrue(fines, fines.contains("\\\"Id\\\":5,") && fines.contains("\\\"Id\\\":6,\\\"UserId\\\":7,\\\"Intro\\\":\\\"墙面空鼓\\\",\\\"Fine\\\":21"));
    }

    /**
     * A standard whose text is edited keeps its fine: the update sends the row's fine with the text.
     */
    @Test
    public void anEditedStandardKeepsItsFine() throws Exception {
        QualityStandardManagerActivity activity = Robolectric.buildActivity(QualityStandardManagerActivity.class).setup().get();
        ListView list = loaded(activity, 2);
        // Clicking a row's description opens the same input popup, this time to edit that row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.llyDesc).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.etInput)).setText("插座松动或脱落");
        popup.findViewById(R.id.tvConfirm).performClick();
        // The escaped quote after the name stops UpdateProblemStandardFines from matching as this
        // request.
        await(() -> String.valueOf(server.requests()).contains("UpdateProblemStandard\""));
        String sent = last(server.requests(), "UpdateProblemStandard\"");
        // The edit of id 5 carries its unchanged fine of 10 along with the new text.
        assertTrue(sent, sent.contains("\"id\":\"5\"") && sent.contains("\"Intro\":\"插座松动或脱落\"") && sent.contains("\"Fine\":\"10\""));
    }

    /**
     * A supervision standard shows its note; its raised amount is sent by id.
     */
    @Test
    public void sendsChangedSupervisionAmount() throws Exception {
        SupervisionStandardListActivity activity = Robolectric.buildActivity(SupervisionStandardListActivity.class).setup().get();
        ListView list = loaded(activity, 1);
        View row = list.getAdapter().getView(0, null, list);
        // The supervision row shows its Intro as its note.
        assertEquals("每次", ((TextView) row.findViewById(R.id.instro)).getText().toString());
        // Raises the amount of row id 8 by one, from 30 to 31.
        row.findViewById(com.selleto.chezi008.cz_style_lib.R.id.ib_add).performClick();
        // The confirm action is found in the top bar by its text.
        findText(activity.mTopBar, "确认").performClick();
        await(() -> String.valueOf(server.requests()).contains("Fine/SetFine"));
        // strJson holds only the id and the new Value 31 as a String; Title and Intro are left
        // out.
        assertTrue(last(server.requests(), "Fine/SetFine").contains("\"strJson\":\"[{\\\"Id\\\":8,\\\"Value\\\":\\\"31\\\"}]\""));
    }

    /**
     * The picker shows the caller's earlier choice checked and hands back what is checked.
     */
    @Test
    public void pickerKeepsEarlierChoice() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // One earlier choice with only Id 6 set, matching the second standard of the reply.
        ArrayList<QualityStandardResponse.DatasBean> chosen = new ArrayList<>();
        chosen.add(new QualityStandardResponse.DatasBean());
        chosen.get(0).Id = 6;
        // launch starts the picker for a result from the caller; the test takes the Intent that
        // was started and builds the picker from it.
        QualityStandardListActivity.launch(caller, chosen, 3);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        QualityStandardListActivity activity = Robolectric.buildActivity(QualityStandardListActivity.class, intent).setup().get();
        ListView list = loaded(activity, 2);
        // Waits until row 1 (id 6) is checked, which shows the earlier choice was matched by id
        // alone.
        await(() -> ((QualityStandardResponse.DatasBean) list.getAdapter().getItem(1)).check);

        // Clicking row 0 checks the first standard as well, so two rows are checked.
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.tvCommit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Both checked rows come back under selectedDatas, with row 0 first.
        ArrayList<QualityStandardResponse.DatasBean> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("selectedDatas");
        assertEquals(2, picked.size());
        assertEquals("插座松动", picked.get(0).Intro);
    }
}
