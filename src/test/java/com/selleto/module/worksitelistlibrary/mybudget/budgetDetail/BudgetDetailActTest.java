/*
 * Walks the budget screens against the StubServer: the budget list opens a detail, the detail
 * switches rooms and opens the change records and the scanner, and a second test opens the
 * material change screen. setUp writes one reply per budget endpoint used. Each step waits with
 * await for the adapters or the logged request, then lays the RecyclerViews out by hand so view
 * holders exist to read. Intents started by one activity are used to build the next, so extras
 * pass exactly as the screens set them.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.WslTestSupport;
import com.selleto.module.worksitelistlibrary.mybudget.MyBudgetActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BudgetDetailActTest {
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
        // One budget, id 31, which the detail, record and attribute requests must all carry later.
        reply(replies, "Budget/GetBudgetList", "{'status':1,'datas':[{'BudgetId':31,'ListingsName':'花园','Apartment':'三室两厅','Area':98,"
                + "'BudgeProgressList':[{'TypeId':1,'ProgressTitle':'创建','ProgressDate':'2024/5/1'},{'TypeId':0,'ProgressTitle':'确认'}]}]}");
        // Rooms 101 and 102 are expected as the two radio buttons, and one material of 2 at 12.5
        // gives the 25.0 total read below.
        reply(replies, "Budget/GetBudgetInfo", "{'status':1,'datas':{'ListingsName':'花园','Room':'1-101','CreateDate':'05-01',"
                + "'RoomList':[{'RoomId':101,'RoomName':'客厅'},{'RoomId':102,'RoomName':'卧室'}],"
                + "'BrandList':[{'MaterialId':1,'ProductName':'地砖','GoodsTypeName':'瓷砖','Num':2,'Unitprice':12.5,'Unit':'㎡','Title':'地面'}]}}");
        // The first record has no Old fields and the second has them, which decides whether the
        // earlier material tip is shown.
        reply(replies, "Budget/GetBudgetRecord", "{'status':1,'datas':[{'UserNickName':'李四','RoleName':'预算员','Intro':'地砖','Num':3},"
                + "{'UserNickName':'李四','RoleName':'预算员','OldIntro':'木地板','OldNum':1,'Intro':'地砖','Num':2}]}");
        // The attribute reply is a refusal; the test only checks that the request went out with
        // the scanned ids.
        reply(replies, "Budget/GetBudgetMaterialAttribute", "{'status':0,'msg':'无此材料'}");
        reply(replies, "Budget/GetMaterialBrand", "{'status':1,'datas':[{'Id':4,'Name':'马可波罗'}]}");
        // Total 12 is expected in the material screen's title as the category count; the brand
        // grid is expected to hold two entries from this one returned brand.
        reply(replies, "Budget/GetMaterialList", "{'status':1,'Total':12,'datas':[{'BrandModelId':8,'BrandModelName':'马可波罗','ProductName':'地砖','StandardName':'800x800'}]}");
    }

    @Test
    public void aBudgetOpensWithItsRoomsMaterialsChangesAndScannedMaterial() throws Exception {
        MyBudgetActivity budgets = Robolectric.buildActivity(MyBudgetActivity.class).setup().get();
        RecyclerView list = budgets.findViewById(R.id.content_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates view holders only during layout, so it is measured and laid out at
        // a fixed size before findViewHolderForAdapterPosition can return the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The apartment row is a fixed label followed by the Apartment value.
        assertEquals("厅室：三室两厅", ((TextView) row.findViewById(R.id.tv_houses_apartment)).getText().toString());
        row.performClick();
        Intent open = shadowOf(budgets).getNextStartedActivity();
        // The row passes BudgetId 31 as an int extra under BUDGETId; the default 0 would show the
        // extra was missing.
        assertEquals(31, open.getIntExtra(BudgetDetailAct.BUDGETId, 0));

        // The captured intent builds the detail directly, so it gets exactly the extras the list
        // put in.
        BudgetDetailAct detail = Robolectric.buildActivity(BudgetDetailAct.class, open).setup().get();
        RecyclerView materials = detail.findViewById(R.id.mListView);
        await(() -> materials.getAdapter() != null && materials.getAdapter().getItemCount() == 1);
        RadioGroup rooms = detail.findViewById(R.id.rg_room);
        assertEquals(2, rooms.getChildCount());
        materials.measure(0, 0);
        materials.layout(0, 0, 1000, 2000);
        // Worked case: Num 2 times Unitprice 12.5 gives 25.0, shown with the currency suffix.
        assertEquals("25.0元", ((TextView) materials.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_total_price)).getText().toString());

        // another room asks for its materials
        rooms.check(102);
        await(() -> "102".equals(request(server.requests(), "/Budget/GetBudgetInfo").getAsJsonObject("query").get("roomId").getAsString()));

        // the change records: a changed material shows what it was before
        detail.findViewById(R.id.btn_change_record).performClick();
        Intent records = shadowOf(detail).getNextStartedActivity();
        BudgetChangeAct changes = Robolectric.buildActivity(BudgetChangeAct.class, records).setup().get();
        RecyclerView changeList = changes.findViewById(R.id.recycler_view);
        // Both records must be listed before the budget id in the logged query is checked.
        await(() -> changeList.getAdapter().getItemCount() == 2);
        assertEquals("31", request(server.requests(), "/Budget/GetBudgetRecord").getAsJsonObject("query").get("BudgetId").getAsString());
        changeList.measure(0, 0);
        changeList.layout(0, 0, 1000, 2000);
        // The first record has no OldIntro, so its tip is hidden; the second shows its OldIntro as
        // the tip.
        assertEquals(View.GONE, changeList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add_tips).getVisibility());
        assertEquals("木地板", ((TextView) changeList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_add_tips)).getText().toString());

        // the scanner hands the material's code back to the budget
        ViewGroup right = detail.mTopBar.findViewById(com.selleto.lib.common.R.id.lly_top_right);
        // The scan button is the first child of the top bar's right container.
        right.getChildAt(0).performClick();
        Intent scan = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(BudgetScanAct.class.getName(), scan.getComponent().getClassName());
        BudgetScanAct scanner = Robolectric.buildActivity(BudgetScanAct.class, scan).setup().get();
        // onScanned is called directly with a code carrying BrandModelid 8; the scanner is
        // expected to set RESULT_OK, and its result intent is then fed back to the detail.
        scanner.onScanned("https://site.example/m?BrandModelid=8&zuid=3");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        await(() -> request(server.requests(), "/Budget/GetBudgetMaterialAttribute") != null);
        JsonObject query = request(server.requests(), "/Budget/GetBudgetMaterialAttribute").getAsJsonObject("query");
        // The detail sends the scanned BrandModelid 8 together with its own budget id 31.
        assertEquals("8", query.get("brandModelid").getAsString());
        assertEquals("31", query.get("budgetId").getAsString());
    }

    @Test
    public void aMaterialTypeListsItsBrandsAndProducts() throws Exception {
        // The extras name the goods type, material and budget; GoodsTypeId 6 and budgetId 31 must
        // reach GetMaterialList.
        Intent intent = new Intent().putExtra("GoodsTypeId", 6).putExtra("materialId", 1).putExtra("GoodsTypeName", "瓷砖").putExtra("budgetId", 31);
        MaterialChangesActivity activity = Robolectric.buildActivity(MaterialChangesActivity.class, intent).setup().get();
        RecyclerView products = activity.findViewById(R.id.MaterialList);
        RecyclerView brands = activity.findViewById(R.id.typeGridView);
        // Products and brands come from separate replies, so the wait covers both adapters before
        // the title and query are checked.
        await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1 && brands.getAdapter().getItemCount() == 2);
        assertEquals("瓷砖(12个品类)", activity.mTopBar.getText());
        JsonObject query = request(server.requests(), "/Budget/GetMaterialList").getAsJsonObject("query");
        assertEquals("6", query.get("GoodsTypeId").getAsString());
        assertEquals("31", query.get("BudgetId").getAsString());
    }
}
