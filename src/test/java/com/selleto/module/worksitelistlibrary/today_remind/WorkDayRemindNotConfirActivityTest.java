/*
 * Tests WorkDayRemindNotConfirActivity, which lists work days waiting to be confirmed and confirms
 * one. setUp sets two rows dated relative to today, the reason the server suggests and the confirm
 * reply. The test checks the page query, that a past day only brings up a dialog with no reason
 * request, and that a coming day opens a reason dialog filled from the server. Committing that
 * dialog posts the confirmation and turns the row's switch on.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.utils.DateUtils;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WorkDayRemindNotConfirActivityTest {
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
        // Row dates are offsets from today, today minus 2 and today plus 2, so the first row is
        // always past and the second always coming, whenever the test runs.
        String today = DateUtils.getCurrentDate("yyyy-MM-dd");
        reply(replies, "Remind/GetRemindPage", "{'status':1,'datas':["
                + "{'PhotosName':'水电','TypeName':'验收','JJName':'花园','ShotDate':'" + DateUtils.getDateAfterAdd(today, -2, "yyyy-MM-dd") + "','photosFolderId':5,'ShootType':1},"
                + "{'PhotosName':'木工','TypeName':'验收','JJName':'花园','ShotDate':'" + DateUtils.getDateAfterAdd(today, 2, "yyyy-MM-dd") + "','photosFolderId':6,'ShootType':1}]}");
        reply(replies, "DurationException/GetPhotosFolderDelayIntro", "{'status':1,'datas':'按时进场'}");
        reply(replies, "PhotosFolder/ConfirmPhotosFolderDate", "{'status':1}");
    }

    @Test
    public void aComingWorkDayIsConfirmedWithItsReasonAndAPastOneIsRefused() throws Exception {
        String today = DateUtils.getCurrentDate("yyyy-MM-dd");
        // The intent's key and jumpJJid 9 come back as the query parameters statisticsKey and
        // jjid.
        Intent intent = new Intent().putExtra("startDate", today).putExtra("endDate", DateUtils.getDateAfterAdd(today, 1, "yyyy-MM-dd"))
                .putExtra("StatisticsKey", "NotConfirm").putExtra("title", "工期未确认").putExtra("jumpJJid", 9);
        WorkDayRemindNotConfirActivity activity = Robolectric.buildActivity(WorkDayRemindNotConfirActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        JsonObject query = request(server.requests(), "/Remind/GetRemindPage").getAsJsonObject("query");
        assertEquals("NotConfirm", query.get("statisticsKey").getAsString());
        assertEquals("9", query.get("jjid").getAsString());
        // Laid out tall enough that view holders exist for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);

        // a work day already past cannot be confirmed
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_sb).performClick();
        // A dialog shows, but no GetPhotosFolderDelayIntro request was made, so a past day is
        // refused before any network call.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(request(server.requests(), "/DurationException/GetPhotosFolderDelayIntro"));
        // Dismissed so the wait below can tell the next dialog from this one.
        ShadowDialog.getLatestDialog().dismiss();

        // a coming one is confirmed with the reason the server suggests
        View coming = list.findViewHolderForAdapterPosition(1).itemView;
        coming.findViewById(R.id.ll_sb).performClick();
        // The reason dialog appears only after the suggested reason arrives; checking for etReason
        // tells it apart from any other dialog.
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.etReason) != null);
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("按时进场", ((EditText) reason.findViewById(R.id.etReason)).getText().toString());
        // Commit posts photosFolderId 6 (the coming row), status 1 and the reason text as message.
        reason.findViewById(R.id.btnCommit).performClick();
        await(() -> request(server.requests(), "/PhotosFolder/ConfirmPhotosFolderDate") != null);
        JsonObject form = request(server.requests(), "/PhotosFolder/ConfirmPhotosFolderDate").getAsJsonObject("form");
        assertEquals("6", form.get("photosFolderId").getAsString());
        assertEquals("1", form.get("status").getAsString());
        assertEquals("按时进场", form.get("message").getAsString());
        // Laid out again so the refreshed row is bound before its switch is checked; the await
        // covers the update that follows the server reply.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        await(() -> ((SwitchButton) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sb_pass)).isChecked());
    }
}
