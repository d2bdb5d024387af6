/*
 * Checks that a failed pull-down refresh on the owner's worksite list does not leave the refresh
 * indicator spinning. For the whole class the stub server answers the list endpoint with a
 * failure, so both the first load and the pull-down fail.
 */
package com.selleto.module.aftersalelibrary.add.worksite_list;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.authentic.OwnerUserHelper;
import com.selleto.module.authentic.login.ui.owner.OwnerResponse;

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
public class WorksiteActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    private static final String LIST = "/api/selleto/MyInfo.aspx";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        // status 0 with a msg is a failure reply, and the screen shows that msg as a toast.
        ToolsSupport.reply(replies, LIST, "{\"status\":0,\"msg\":\"busy\"}");
    }

    @Test
    public void aFailedPullDownStopsItsIndicator() throws Exception {
        // The screen needs an owner login and a saved owner user before it is built.
        ToolsSupport.login(Role.OWNER.getCode());
        OwnerResponse.UserInfoBean owner = new OwnerResponse.UserInfoBean();
        owner.id = 7;
        OwnerUserHelper.saveUser(owner, false);
        WorksiteActivity activity = Robolectric.buildActivity(WorksiteActivity.class).setup().get();
        ToolsSupport.waitFor(() -> "busy".equals(ToolsSupport.toast()));
        final PullToRefreshLayout refresh = activity.findViewById(R.id.refresh_view);

        refresh.autoRefresh();

        // The failed reply must end the refresh; if the state stayed REFRESHING, this wait would
        // not succeed.
        ToolsSupport.waitFor(() -> refresh.getState() != PullToRefreshLayout.REFRESHING);
    }
}
