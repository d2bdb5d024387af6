/*
 * Walks the fine and reward screens against a class-wide stub server fed by canned replies. The
 * first test loads the standard persons, switches to March and opens a person's fine info. From
 * the fine info it opens the material fine and then the materials list, checking at each step that
 * the ids in one reply travel through the intents into the next request. The second test loads the
 * reward roles, switches to the second role and saves its rewards. It checks that the saved
 * payload echoes the loaded reward.
 */
package com.selleto.customer.activity;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.clickText;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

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

import stubs.server.StubServer;

/**
 * Standard persons with their fines by month, a person's fine info leading to the materials
 * behind a fine, and the role reward settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FinesAndRewardsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // The second FineInfoItem, with DetailsKey MaterialInfo and DeIds "3,4", is the row the
        // test clicks. Its DeIds must come out as the "from" extra and then as DistributionIds.
        reply(replies, "Fine/GetStandardManagement", "{\"status\":1,\"datas\":[{\"UserId\":\"21\",\"UserNickName\":\"李四\","
                + "\"UserRole\":\"设计师\",\"Leave\":1,\"Exemption\":0,\"FineInfoItem\":[{\"Key\":\"AllJJ\",\"Title\":\"总罚款\",\"Fine\":\"30\"},"
                + "{\"Key\":\"Material\",\"Title\":\"材料罚款\",\"Num\":\"2\",\"Fine\":\"20\",\"DetailsKey\":\"MaterialInfo\",\"DeIds\":\"3,4\"}]}]}");
        // Role 14 is loaded first. Role 15, with JlUserId 2, is the one the test switches to, and
        // both values must go out in its reward request.
        reply(replies, "Reward/GetRewardRole", "{\"status\":1,\"datas\":[{\"RoleId\":14,\"RoleName\":\"设计师\",\"JlUserId\":0},"
                + "{\"RoleId\":15,\"RoleName\":\"监理\",\"JlUserId\":2}]}");
        // Reward Id 4 with Value 100 is expected back in the save request, with the value
        // serialized as 100.0.
        reply(replies, "Reward/GetReward", "{\"status\":1,\"datas\":[{\"Id\":4,\"Title\":\"签单奖励\",\"Unit\":\"元\",\"Value\":100}]}");
        reply(replies, "Reward/SetReward", "{\"status\":1,\"msg\":\"保存成功\"}");
        reply(replies, "material/GetDistributionPage", "{\"status\":1,\"datas\":[{\"UserId\":21,\"UserNickName\":\"李四\","
                + "\"JJName\":\"阳光小区\",\"GoodsTypeName\":\"瓷砖\",\"ManagerFine\":20}]}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    @Test
    public void standardPersonsLeadToTheMaterialsBehindAFine() throws Exception {
        StandardPersonActivity persons = Robolectric.buildActivity(StandardPersonActivity.class).setup().get();
        // UserId "7" is not passed in, so it can only come from the sign-in in setUp.
        awaitRequest(server, "/Fine/GetStandardManagement", "\"UserId\":\"7\"", "\"code\":\"0\"");
        final ListView list = persons.findViewById(R.id.lv_list);
        // The adapter count includes header views, so one person means the headers plus 1.
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        // the year, between the previous- and next-year buttons above the month tabs, has room to show
        assertTrue(persons.findViewById(R.id.tv_year).getWidth() > 0);

        // a month tab reloads that month
        persons.findViewById(R.id.tv_3).performClick();
        // Only the month part of the date is matched, so the test passes in any year as long as
        // the March tab sends a date starting on the 1st.
        awaitRequest(server, "/Fine/GetStandardManagement", "-03-01\"");

        // Positions passed to performItemClick count the headers, so the first person sits at the
        // header count.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent info = shadowOf(persons).getNextStartedActivity();
        assertEquals(FineInfoActivity.class.getName(), info.getComponent().getClassName());
        FineInfoActivity fines = Robolectric.buildActivity(FineInfoActivity.class, info).setup().get();
        ListView items = fines.findViewById(R.id.lv_list);
        // The first item after the headers is the AllJJ total. Adding 1 selects the Material item,
        // whose DeIds lead on.
        int material = items.getHeaderViewsCount() + 1;
        items.performItemClick(items.getAdapter().getView(material, null, items), material, 0);
        Intent materials = shadowOf(fines).getNextStartedActivity();
        assertEquals(MaterialsActivity.class.getName(), materials.getComponent().getClassName());
        assertEquals("3,4", materials.getStringExtra("from"));

        MaterialsActivity screen = Robolectric.buildActivity(MaterialsActivity.class, materials).setup().get();
        awaitRequest(server, "/material/GetDistributionPage", "\"DistributionIds\":\"3,4\"");
        final ListView rows = screen.findViewById(R.id.lv_list);
        await(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void rewardSettingsAreSentForTheChosenRole() throws Exception {
        FineSettingActivity screen = Robolectric.buildActivity(FineSettingActivity.class).setup().get();
        // The first role's id is expected in both the role request and the first reward request.
        awaitRequest(server, "/Reward/GetRewardRole", "\"RoleId\":\"14\"");
        awaitRequest(server, "/Reward/GetReward", "\"RoleId\":\"14\"");
        final GridView roles = screen.findViewById(R.id.rewardHeader);
        await(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 2);
        View second = roles.getAdapter().getView(1, null, roles);
        // The click goes to the tile's tv_type view rather than to the tile itself, since that
        // view holds the role's click handler.
        second.findViewById(R.id.tv_type).performClick();
        awaitRequest(server, "/Reward/GetReward", "\"RoleId\":\"15\"", "\"JlUserId\":\"2\"");

        final ListView rewards = screen.findViewById(R.id.rewardList);
        // One reward row plus the header views.
        await(() -> rewards.getAdapter() != null && rewards.getAdapter().getCount() == rewards.getHeaderViewsCount() + 1);
        clickText(screen, "确认");
        // The escaped quotes mean the rewards travel as a JSON string inside the request body, so
        // their fields are matched with escaped quotes. The value 100 comes back as 100.0.
        awaitRequest(server, "/Reward/SetReward", "\"userid\":\"7\"", "\\\"Id\\\":4", "\\\"Value\\\":100.0");
    }
}
