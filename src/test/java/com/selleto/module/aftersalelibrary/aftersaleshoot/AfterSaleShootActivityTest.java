/*
 * Checks that the after-sale shoot presenter asks for the step's location and sends the bundle's
 * step id and role. The activity is only created, and a presenter is built on it by hand and given
 * the intent's extras, so the test drives initVariable directly. The stub server records the
 * request for the assertions.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.ToolsSupport;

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
public class AfterSaleShootActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    private static final String LOCATION = "/api/Distribution/PositionList.aspx";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        ToolsSupport.reply(replies, LOCATION, "{\"status\":1,\"positionList\":[{\"createDate\":\"2024-03-01 10:00:00\",\"intro\":\"Road 1\"}]}");
    }

    @Test
    public void theStepsLocationIsAskedForWithTheBundlesStepAndRole() throws Exception {
        ToolsSupport.login(Role.AFTER_SALE.getCode());
        AfterSaleShootActivity.ShootPageBundle bundle = new AfterSaleShootActivity.ShootPageBundle();
        bundle.JJId = "9";
        bundle.stepId = "55";
        bundle.isUploadLocation = true;
        bundle.userDuty = Role.AFTER_SALE.getCode();
        Intent intent = new Intent().putExtra(AfterSaleShootActivity.EXTRA_BUNDLE, bundle);
        // create() alone runs onCreate without starting or resuming the screen.
        AfterSaleShootActivity activity = Robolectric.buildActivity(AfterSaleShootActivity.class, intent).create().get();

        new AfterSaleShootPresenter(activity).initVariable(intent.getExtras());

        // Waits for the location request; PhotosFolderId must equal bundle.stepId, and RoleId must
        // be the after-sale role code as text.
        JsonObject query = ToolsSupport.awaitRequest(server, LOCATION).getAsJsonObject("query");
        assertEquals("55", query.get("PhotosFolderId").getAsString());
        assertEquals(String.valueOf(Role.AFTER_SALE.getCode()), query.get("RoleId").getAsString());
    }
}
