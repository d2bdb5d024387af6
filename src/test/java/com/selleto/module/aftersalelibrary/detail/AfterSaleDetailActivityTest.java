/*
 * Robolectric tests for the after-sale detail screen, fed by a StubServer that answers the detail
 * path with a prepared, unassigned order. The first test checks the loaded header, text and
 * picture count, then walks the assignment flow. The assign button starts the person picker, its
 * result posts to the Assign path, and the screen reloads the detail. The second test shows that
 * launching without an order id ends the screen.
 */
package com.selleto.module.aftersalelibrary.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.aftersalelibrary.assign.AssignASPersonActivity;
import com.selleto.module.person.PersonListResponse;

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
import java.util.ArrayList;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AfterSaleDetailActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    private static final String DETAIL = "/api/selleto/MyAftermarketdetail.aspx";
    private static final String ASSIGN = "/AfterSales/Assign";
    private static String detail;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        // Builds six picture objects joined by commas; the empty prefix for the first one keeps a
        // leading comma out of the JSON array.
        StringBuilder pics = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            pics.append(i == 0 ? "" : ",").append("{\"imgUrl\":\"http://pics/").append(i).append(".jpg\"}");
        }
        // afUserId 0 marks the order as unassigned, which is why the assign button is expected to
        // be visible.
        detail = "{\"status\":1,\"AfterList\":{\"jjId\":9,\"jjName\":\"Site A\",\"roomNumber\":\"101\",\"yezhuName\":\"Wang\","
                + "\"address\":\"Road 1\",\"yezhuSay\":\"Water leaks\",\"yezhuAddDate\":\"2024-03-01\",\"afUserId\":0,\"afImg\":[],"
                + "\"assessInfo\":{\"AssessCon\":\"\"},\"yezhuImg\":[" + pics + "]}}";
        ToolsSupport.reply(replies, DETAIL, detail);
    }

    @Before
    public void setUp() {
        ToolsSupport.login(Role.COMPANY.getCode());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOrderAndOffersToAssignIt() throws Exception {
        // The id given as EXTRA_AFTER_SALE_ID is sent to the detail path as photosFolderId.
        Intent intent = new Intent().putExtra(AfterSaleDetailActivity.EXTRA_AFTER_SALE_ID, 55);
        final AfterSaleDetailActivity activity = Robolectric.buildActivity(AfterSaleDetailActivity.class, intent).setup().get();
        // The header joins jjName, a dash, roomNumber and the owner's name in brackets; waiting on
        // it ensures the detail reply has been applied before the other fields are read.
        ToolsSupport.waitFor(() -> "Site A-101 (Wang)".equals(text(activity.findViewById(android.R.id.content), R.id.tv_jjname)));

        View root = activity.findViewById(android.R.id.content);
        assertEquals("55", ToolsSupport.param(server, DETAIL, "photosFolderId"));
        assertEquals("Water leaks", text(root, R.id.tv_owner_say));
        // The time line is a fixed label followed by yezhuAddDate exactly as given.
        assertEquals("预约时间：2024-03-01", text(root, R.id.tv_time));
        // Six owner pictures: four shown and the count on the last.
        assertEquals("6", text(root, R.id.tv_owner_pic_num));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_assign).getVisibility());

        root.findViewById(R.id.tv_assign).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssignASPersonActivity.class.getName(), pick.getComponent().getClassName());

        // Picking person 12 assigns them and loads the detail again, which now names them.
        ToolsSupport.reply(replies, ASSIGN, "{\"status\":1}");
        // Both replies must be in place before the picker result is delivered, because receiving
        // it triggers the assign request and the reload; the new detail swaps afUserId 0 for 12
        // and adds a name.
        ToolsSupport.reply(replies, DETAIL, detail.replace("\"afUserId\":0", "\"afUserId\":12,\"afName\":\"Li\""));
        PersonListResponse.UserListBean person = new PersonListResponse.UserListBean();
        person.userId = 12;
        ArrayList<PersonListResponse.UserListBean> picked = new ArrayList<>();
        picked.add(person);
        // Delivering RESULT_OK with one picked person of userId 12 is what starts the assignment.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_RESULT_USER", picked));
        ToolsSupport.waitFor(() -> "Li".equals(text(root, R.id.tv_after_sale_name)));
        // Packs every Assign parameter and the final toast into one string so that a failure shows
        // them all: order id 55, userId 7 (which no line of this test sets), the picked 12, zero
        // for manager and price, and an empty assignDate, which leaves two spaces before the
        // toast.
        assertEquals("55 7 12 0 0  指派成功", ToolsSupport.param(server, ASSIGN, "PhotosFolderId") + " " + ToolsSupport.param(server, ASSIGN, "userId")
                + " " + ToolsSupport.param(server, ASSIGN, "afterSalesUserId") + " " + ToolsSupport.param(server, ASSIGN, "gcbUserId")
                + " " + ToolsSupport.param(server, ASSIGN, "price") + " " + ToolsSupport.param(server, ASSIGN, "assignDate") + " " + ToolsSupport.toast());
    }

    @Test
    public void withoutAnOrderTheScreenCloses() {
        // No EXTRA_AFTER_SALE_ID is given, so the screen reports a parameter error and finishes
        // during setup.
        AfterSaleDetailActivity activity = Robolectric.buildActivity(AfterSaleDetailActivity.class).setup().get();
        assertEquals("参数错误", ToolsSupport.toast());
        assertTrue(activity.isFinishing());
    }
}
