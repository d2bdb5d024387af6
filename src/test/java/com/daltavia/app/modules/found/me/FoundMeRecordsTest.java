/*
 * Robolectric tests of the "me" record screens (monthly fines, overdue signatures and materials
 * lists), run against a StubServer that serves JSON reply files from a temporary folder. Each test
 * signs in, writes its reply, opens the screen through FoundBTestSupport, checks the request
 * parameters, and then checks the rows the adapter builds. The fines test walks from the monthly
 * list to one person, then to a fine kind, then to its details. At each step it takes the intent
 * reported by started and opens it, so every screen is built from the extras its parent really
 * sent. askedFor counts logged requests so that a reload can be told apart from the first load.
 */
package com.daltavia.app.modules.found.me;

import static com.daltavia.app.modules.found.FoundBTestSupport.await;
import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.click;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.request;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static com.daltavia.app.modules.found.FoundBTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.FoundBTestSupport;
import com.daltavia.app.modules.found.me.fakuanmanage.FaKuanFineInfo;
import com.daltavia.app.modules.found.me.fakuanmanage.FaKuanFineInfoDetailActivity;
import com.daltavia.app.modules.found.me.fakuanmanage.FaKuanManageActivity;
import com.daltavia.app.modules.found.me.materials.MaterialsActivity;
import com.daltavia.app.modules.found.me.owneroverduesignature.OwnOverdueSignatureActivity;
import com.google.gson.JsonObject;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsDetailsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.util.Calendar;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FoundMeRecordsTest {
    /**
     * Shared by the class, so the single server started in startServer keeps reading the same
     * folder that every test writes into.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    /**
     * Calendar counts months from zero, hence the plus one. The value is not padded, so May is
     * sent as "5", not "05".
     */
    private static final String MONTH = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    /**
     * Both values are read once when the class loads and are compared with what the screens send
     * for the current period.
     */
    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void finesOfTheMonthLeadToAPersonsFinesAndTheirDetails() throws Exception {
        signIn(16);
        // One person with two fine kinds: the first kind has one detail row, the second has num
        // "0" and an empty fine_detail list.
        reply(replies, API.GETFAKUANFINE, "{'Code':0,'Message':'','Data':[{'user_id':'9','user_name':'李四','fine_amount':'150','role':'设计师',"
                + "'fine':[{'id':'1','name':'逾期','num':'2','fine_amount':'150','fine_detail':[{'customer_name':'王五','houses_name':'花园','progress_1':'量房','date':'2024-05-01','fine_amount':'150'}]},"
                + "{'id':'2','name':'漏拍','num':'0','fine_amount':'0','fine_detail':[]}]}]}");
        FaKuanManageActivity fines = FoundBTestSupport.open(FaKuanManageActivity.class, new Intent());
        JsonObject asked = awaitRequest(server, API.GETFAKUANFINE);
        // The list is fetched with method "select" for the signed-in account "7" and the current
        // year and month.
        assertEquals("select", param(asked, "method"));
        assertEquals("7", param(asked, "user_id"));
        assertEquals(YEAR, param(asked, "year"));
        assertEquals(MONTH, param(asked, "month"));

        ListView list = fines.findViewById(R.id.lv_list);
        // One person in the reply gives two rows, with the person at position 1 behind one leading
        // row.
        await(() -> list.getAdapter().getCount() == 2);
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.userName);
        assertEquals("李四", name.getText().toString());
        // Position 1 is the person's row, so clicking it must start the person's fine screen.
        list.performItemClick(null, 1, 1);
        Intent person = started(fines);
        assertEquals(FaKuanFineInfo.class.getName(), person.getComponent().getClassName());

        FaKuanFineInfo info = FoundBTestSupport.open(FaKuanFineInfo.class, person);
        // The person's screen titles itself with the name it received.
        assertEquals("李四", info.mTopBar.getText());
        ListView kinds = info.findViewById(R.id.lv_list);
        // Two fine kinds give three rows: one leading row again, then the overdue kind at 1 and
        // the empty kind at 2.
        assertEquals(3, kinds.getAdapter().getCount());
        // a kind with no fine opens nothing
        kinds.performItemClick(null, 2, 2);
        assertNull(started(info));
        // The kind with no fine shows a toast instead of starting a screen.
        assertTrue(ShadowToast.showedToast("暂无罚款"));
        // Position 1 is the kind with num "2" and one detail row, so it must open the detail
        // screen.
        kinds.performItemClick(null, 1, 1);
        Intent details = started(info);
        assertEquals(FaKuanFineInfoDetailActivity.class.getName(), details.getComponent().getClassName());
        FoundBTestSupport.open(FaKuanFineInfoDetailActivity.class, details);
    }

    @Test
    public void aRecycledFineRowShowsOnlyItsOwnFines() throws Exception {
        signIn(16);
        // The first person has two kinds and no detail rows, and the second person has an empty
        // fine list, so his row has nothing to fill its columns with.
        reply(replies, API.GETFAKUANFINE, "{'Code':0,'Message':'','Data':[{'user_id':'9','user_name':'李四','fine_amount':'150','role':'设计师',"
                + "'fine':[{'id':'1','name':'逾期','num':'2'},{'id':'2','name':'漏拍','num':'1'}]},"
                + "{'user_id':'10','user_name':'王五','fine_amount':'0','role':'监理','fine':[]}]}");
        FaKuanManageActivity fines = FoundBTestSupport.open(FaKuanManageActivity.class, new Intent());
        ListView list = fines.findViewById(R.id.lv_list);
        // Two people plus the leading row make three rows.
        await(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("漏拍", ((TextView) row.findViewById(R.id.column2_title_tv)).getText().toString());
        // Passing the first person's row back as convertView makes the adapter reuse it for the
        // second person. The empty strings prove that his empty fine list clears the columns
        // instead of leaving the first person's values in them.
        row = list.getAdapter().getView(2, row, list);
        assertEquals("王五", ((TextView) row.findViewById(R.id.userName)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.column1_title_tv)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.column2_num_tv)).getText().toString());
    }

    @Test
    public void overdueSignaturesAreAskedForTheMonthAndBySignedState() throws Exception {
        signIn(16);
        reply(replies, API.GETSIGNOVERDUEPAGE, "{'status':1,'msg':'','datas':[{'JJName':'花园1-101','JJId':21,'UserNickName':'赵六','UserTel':'13800000000',"
                + "'StrCreateDate':'2024-05-01','AdultsSignItem':[{'AdultsId':1,'SignOverdueDay':3,'Name':'王五','Status':2}]}]}");
        OwnOverdueSignatureActivity activity = FoundBTestSupport.open(OwnOverdueSignatureActivity.class, new Intent());
        JsonObject asked = awaitRequest(server, API.GETSIGNOVERDUEPAGE);
        // The first load asks for the signed-in account "7", the current month and IsConfirm "0".
        assertEquals("7", param(asked, "UserId"));
        assertEquals(MONTH, param(asked, "month"));
        assertEquals("0", param(asked, "IsConfirm"));
        ListView list = activity.findViewById(R.id.lv_list);
        // One site in the reply gives two rows, and the site sits at position 1.
        await(() -> list.getAdapter().getCount() == 2);
        TextView site = list.getAdapter().getView(1, null, list).findViewById(R.id.JJName);
        assertEquals("花园1-101", site.getText().toString());

        TextView unsigned = activity.findViewById(R.id.typeStandard);
        // The tab is read by its view id before the click to make sure the view found is the
        // unsigned-overdue tab.
        assertEquals("逾期未签字", unsigned.getText().toString());
        click(unsigned);
        // A click on the tab must lead to a new request with IsConfirm "1", so the logged request
        // for this path is polled until its IsConfirm holds "1".
        await(() -> "1".equals(param(request(server, API.GETSIGNOVERDUEPAGE), "IsConfirm")));
    }

    @Test
    public void materialsOfAFineAreAskedByTheirIds() throws Exception {
        signIn(16);
        reply(replies, API.GET_MATERIALS_LIST, "{'status':1,'msg':'','datas':[{'UserId':9,'UserNickName':'李四','JJName':'花园1-101','ManagerFine':50,'GoodsTypeName':'瓷砖',"
                + "'DistributionMaterialInfo':[{'MaterialTemindTypeName':'瓷砖未提交','StrUpdateDate':'2024-05-01','DistributionId':11,'ExamineStatus':0}]}]}");
        Intent intent = new Intent();
        intent.putExtra("title", "未提交材料");
        // "from" is a comma-separated list of ids, and it must reach the server unchanged as
        // DistributionIds.
        intent.putExtra("from", "11,12");
        MaterialsActivity activity = FoundBTestSupport.open(MaterialsActivity.class, intent);
        assertEquals("未提交材料", activity.mTopBar.getText());
        JsonObject asked = awaitRequest(server, API.GET_MATERIALS_LIST);
        assertEquals("11,12", param(asked, "DistributionIds"));
        // When the screen asks by ids, no UserId is sent at all.
        assertNull(param(asked, "UserId"));
        ListView list = activity.findViewById(R.id.lv_list);
        // This list has no leading row: one person in the reply gives a single row at position 0.
        await(() -> list.getAdapter().getCount() == 1);
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.userName);
        assertEquals("李四", name.getText().toString());
    }

    @Test
    public void materialsAreAskedAgainWhenTheirDetailsClose() throws Exception {
        signIn(16);
        reply(replies, API.GET_MATERIALS_LIST, "{'status':1,'msg':'','datas':[{'UserId':9,'UserNickName':'李四','JJName':'花园1-101','ManagerFine':50,'GoodsTypeName':'瓷砖',"
                + "'DistributionMaterialInfo':[{'MaterialTemindTypeName':'瓷砖未提交','StrUpdateDate':'2024-05-01','DistributionId':11,'ExamineStatus':0}]}]}");
        MaterialsActivity activity = FoundBTestSupport.open(MaterialsActivity.class, new Intent().putExtra("title", "未提交材料").putExtra("from", "11"));
        ListView list = activity.findViewById(R.id.lv_list);
        await(() -> list.getAdapter().getCount() == 1);
        // The clickable view inside the row starts the details screen for a result rather than
        // with a plain start.
        list.getAdapter().getView(0, null, list).findViewById(R.id.activity_standard_person).performClick();
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MaterialsDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        // The count is taken before the result is delivered, so the wait below can only pass on a
        // new request and never on the first load.
        long asked = askedFor(API.GET_MATERIALS_LIST);
        // receiveResult matches the stored intent to its request code and delivers RESULT_OK, as
        // when the details screen closes.
        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_OK, new Intent());
        await(() -> askedFor(API.GET_MATERIALS_LIST) > asked);
    }

    private static long askedFor(String url) throws Exception {
        String path = URI.create(url).getPath();
        // Counts every logged request to the path, the first load included, so only growth over an
        // earlier count shows a reload.
        return server.requests().stream().filter(line -> line.contains("\"path\":\"" + path + "\"")).count();
    }
}
