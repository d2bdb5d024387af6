/*
 * Tests the after-sales list against a stub server. After signing in with duty 14, the test writes
 * a one-item list reply and opens the screen, then checks that the request names the signed-in
 * user. Clicking the item must start the shooting page with a bundle built from that item's fields
 * and the user's duty. Screens are closed after each test.
 */
package com.daltavia.app.modules.found.shouhou_manage;

import static com.daltavia.app.modules.found.FoundBTestSupport.await;
import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static com.daltavia.app.modules.found.FoundBTestSupport.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.daltavia.app.modules.found.FoundBTestSupport;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.api.API;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AfterSaleTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept as a field so each test can write its reply before opening its screen.
     */
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        // Closes the screens opened by the test, so none carry over.
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void theUsersAfterSalesAreListedAndOneOpensItsShootingPage() throws Exception {
        signIn(14);
        // Each id differs (JJId 21, AfterSalesId 5, PhotosFolderId 301), so every bundle field can
        // be traced to exactly one reply field.
        reply(replies, API.GET_AFTER_MARKET_LIST, "{'status':1,'msg':'','datas':[{'JJId':21,'JJName':'花园1-101','UserNickName':'王五','AfterSalesId':5,'PhotosFolderId':301,'Status':1,'Step':[]}]}");
        ECAfterSaleActivity activity = FoundBTestSupport.open(ECAfterSaleActivity.class, new Intent());
        // The list is requested for user "7", the id of the signed-in account.
        assertEquals("7", param(awaitRequest(server, API.GET_AFTER_MARKET_LIST), "UserId"));
        ListView list = activity.findViewById(R.id.lv_list);
        // The adapter may still be null when the screen opens, so it is checked before counting
        // header rows plus the one item.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        // The click position is moved past the headers so it lands on the reply's only item.
        list.performItemClick(null, list.getHeaderViewsCount(), list.getHeaderViewsCount());
        AFShootActivity.ShootPageBundle shoot = started(activity).getParcelableExtra("ShootPageBundle");
        assertEquals("21", shoot.JJId);
        // The bundle's stepId is filled from PhotosFolderId 301, not from a step list, which is
        // empty here.
        assertEquals("301", shoot.stepId);
        assertEquals(5, shoot.AfterSalesId);
        // userDuty is the duty 14 given to signIn, so the shooting page gets the role of the
        // signed-in user.
        assertEquals(14, shoot.userDuty);
    }
}
