/*
 * Drives three settings screens and their presenters under Robolectric against a stub server whose
 * JSON replies are all written once, before any case runs. Each case builds an activity and waits
 * until its list holds the number of rows the stub data implies. It then acts on a row, a switch
 * or the top bar, and searches the server's recorded requests for the expected body. All cases
 * share one server and one request log, so checks look for the specific changed value or take the
 * last request to an endpoint rather than any request to it.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.last;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.findText;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;

import java.io.File;

import org.junit.Before;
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
 * The company's standards as the found tab's permission settings open them: inspector fines,
 * after-sales prizes and penalties, and which roles may be excused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StandardSettingsTest {

    /**
     * A class rule, so the folder and the reply files in it last for the whole class and are
     * removed after the last case.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Shared by every case; its request log keeps growing across cases, which is why the checks
     * search it for specific values.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // One standard, id 3, with a value of 50; the add press in sendsChangedInspectorFine
        // raises it to 51. Every reply here uses status 1 with an empty message.
        reply(replies, "Fine/GetInspectorFine.json", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"Id\":3,\"Title\":\"未按时验收\",\"Unit\":\"元\",\"Intro\":\"\",\"Value\":\"50\"}]}");
        reply(replies, "Fine/SetFine.json", "{\"status\":1,\"msg\":\"\"}");
        // Six fields, matching the six rows loaded() expects for this screen; 20.0 is later
        // expected back as 20 and 10.5 as 10.
        reply(replies, "AfterSales/GetAfterSaleSet.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"AfterSaleFine\":20.0,"
                + "\"AfterSalePrice\":5000.0,\"AfterSaleBudgetDay\":3,\"AfterSaleBudgetFine\":10.5,\"AfterSaleConfirmDay\":2,\"AfterSaleConfirmFine\":15.0}}");
        reply(replies, "AfterSales/UpdateAfterSaleSet.json", "{\"status\":1,\"msg\":\"\"}");
        // One role, RoleId 14, with IsShield 0, so switching it on must send 1.
        reply(replies, "Adults/GetAdultsShieldRole.json", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"RoleId\":\"14\",\"JlUserId\":\"0\",\"RoleName\":\"监理\",\"IsShield\":\"0\"}]}");
        reply(replies, "Adults/SetAdultsShieldRole.json", "{\"status\":1,\"msg\":\"\"}");
        // Started only after all reply files exist.
        server = StubServer.forTests(replies);
    }

    @Before
    public void signIn() throws Exception {
        // Runs before each case so every screen loads with a signed-in user.
        VwlTestSupport.signIn(17);
    }

    /**
     * Returns the list once its adapter reports exactly rows items; rows is derived from the stub
     * data, so changing a reply means changing the count passed here.
     */
    private static ListView loaded(Activity activity, int id, final int rows) throws Exception {
        final ListView list = activity.findViewById(id);
        await(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * A raised inspector fine goes back as the standard's id and amount only.
     */
    @Test
    public void sendsChangedInspectorFine() throws Exception {
        InspectorStandardListActivity activity = Robolectric.buildActivity(InspectorStandardListActivity.class).setup().get();
        ListView list = loaded(activity, R.id.lvStandard, 1);
        // Asks the adapter for row 0's view directly, so no layout pass is needed to read or press
        // it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("未按时验收", ((TextView) row.findViewById(R.id.tvStandardDesc)).getText().toString());
        // Pressing add on the stubbed value 50 should give 51, the value the request check below
        // looks for.
        row.findViewById(com.selleto.chezi008.cz_style_lib.R.id.ib_add).performClick();
        // The change goes out only after the top bar's confirm text is pressed.
        confirm(activity);
        // another case may have sent Fine/SetFine already, so this waits for the changed fine itself
        await(() -> String.valueOf(server.requests()).contains("\"strJson\":\"[{\\\"Id\\\":3,\\\"Value\\\":\\\"51\\\"}]\""));
    }

    /**
     * The six after-sales settings show the server's amounts and are sent back in order.
     */
    @Test
    public void sendsAfterSalesSettings() throws Exception {
        AfterSalesPrizePenaltyListActivity activity = Robolectric.buildActivity(AfterSalesPrizePenaltyListActivity.class).setup().get();
        // Six rows, one per after-sales field in the stub reply.
        loaded(activity, R.id.lvAfterSales, 6);
        // Confirms without editing, so the sent values are the server's own after formatting.
        confirm(activity);
        await(() -> String.valueOf(server.requests()).contains("UpdateAfterSaleSet"));
        // last() picks the most recent request to this endpoint from the shared log.
        String sent = last(server.requests(), "UpdateAfterSaleSet");
        // Worked case: the stub's 20.0 must go out as the string 20 and 10.5 as 10, so the decimal
        // part is dropped, not rounded or kept.
        assertTrue(sent, sent.contains("\"AfterSaleFine\":\"20\"") && sent.contains("\"AfterSalePrice\":\"5000\"")
                && sent.contains("\"AfterSaleBudgetDay\":\"3\"") && sent.contains("\"AfterSaleBudgetFine\":\"10\"")
                && sent.contains("\"AfterSaleConfirmDay\":\"2\"") && sent.contains("\"AfterSaleConfirmFine\":\"15\""));
    }

    /**
     * Switching a role on excuses it.
     */
    @Test
    public void excusesSwitchedRole() throws Exception {
        AnexcuseManagerActivity activity = Robolectric.buildActivity(AnexcuseManagerActivity.class).setup().get();
        ListView list = loaded(activity, R.id.lvStandard, 1);
        View row = list.getAdapter().getView(0, null, list);
        ((SwitchButton) row.findViewById(R.id.Roleswitch)).setChecked(true);
        // Setting the switch is enough to send the request; no confirm is pressed in this case.
        await(() -> String.valueOf(server.requests()).contains("SetAdultsShieldRole"));
        String sent = last(server.requests(), "SetAdultsShieldRole");
        // The stub had IsShield 0 for role 14; after the switch, the request must carry 1 for that
        // same role.
        assertTrue(sent, sent.contains("\"RoleId\":\"14\"") && sent.contains("\"IsShield\":\"1\""));
    }

    /**
     * An edited standard text goes out with the standard's id, from each screen of fines.
     */
    @Test
    public void sendsEditedStandardTextWithItsId() throws Exception {
        // Each presenter is built on its own screen and called directly, without going through any
        // editing UI.
        new InspectorStandardManagerPresenter(Robolectric.buildActivity(InspectorStandardListActivity.class).setup().get())
                .updateStandardIntro(3, "按期验收");
        // Checked after each edit, before the next one, so a later edit's request cannot satisfy
        // an earlier check.
        assertTextSent(3, "按期验收");
        new SupersitionStandardManagerPresenter(Robolectric.buildActivity(SupervisionStandardListActivity.class).setup().get())
                .updateStandardIntro(8, "每周巡检");
        assertTextSent(8, "每周巡检");
        new AfterSalesPrizePenaltyManagerPresenter(Robolectric.buildActivity(AfterSalesPrizePenaltyListActivity.class).setup().get())
                .updateStandardIntro(2, "售后预算");
        assertTextSent(2, "售后预算");
    }

    private static void assertTextSent(int id, String intro) throws Exception {
        // All three presenters post to Fine/SetFine, so the wait is on the last such request
        // holding this intro, not just on the endpoint being hit.
        await(() -> last(server.requests(), "Fine/SetFine").contains(intro));
        String sent = last(server.requests(), "Fine/SetFine");
        // The id key is lower-case here, unlike the Id key in the fine-value request of
        // sendsChangedInspectorFine.
        assertTrue(sent, sent.contains("\"id\":\"" + id + "\"") && sent.contains("\"Intro\":\"" + intro + "\""));
    }

    private static void confirm(BaseActivity activity) {
        // Finds the top bar view showing the confirm text and presses it; both list cases above
        // rely on this step to send.
        findText(activity.mTopBar, "确认").performClick();
    }


}
