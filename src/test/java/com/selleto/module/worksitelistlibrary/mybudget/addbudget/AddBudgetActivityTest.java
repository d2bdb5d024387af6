/*
 * Fills in AddBudgetActivity as a user would and checks what reaches Budget/CreateBudget. Each
 * selector row starts another activity for a result, and the test answers it by hand with a
 * SelectObject stored under the class's simple name. The text fields are typed directly, the top
 * bar's right text submits, and the activity finishing shows the reply was handled.
 */
package com.selleto.module.worksitelistlibrary.mybudget.addbudget;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.param;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.addworksite.selector.SelectObject;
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

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AddBudgetActivityTest {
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
        // Status 1 is the reply the test expects to make the activity finish after submitting.
        reply(replies, "Budget/CreateBudget", "{'status':1}");
    }

    @Test
    public void aNewBudgetSendsTheChosenHousesApartmentAndSize() throws Exception {
        AddBudgetActivity activity = Robolectric.buildActivity(AddBudgetActivity.class).setup().get();
        activity.findViewById(R.id.ly_product).performClick();
        // The started intent is passed back unchanged to receiveResult, which matches the result
        // to that pending request.
        Intent listings = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(listings, Activity.RESULT_OK,
                new Intent().putExtra(SelectObject.class.getSimpleName(), new SelectObject("花园", "55")));
        activity.findViewById(R.id.ly_choice_type).performClick();
        Intent apartment = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(apartment, Activity.RESULT_OK,
                new Intent().putExtra(SelectObject.class.getSimpleName(), new SelectObject("三室两厅", "3")));
        assertEquals("花园", ((TextView) activity.findViewById(R.id.tv_product)).getText().toString());
        ((EditText) activity.findViewById(R.id.ed_area)).setText("98");
        ((EditText) activity.findViewById(R.id.ed_username)).setText("王女士");

        activity.mTopBar.findViewById(com.selleto.lib.common.R.id.lly_right_text).performClick();
        // Finishing marks that the create reply came back; only then is the request read from the
        // log.
        await(activity::isFinishing);
        JsonObject create = request(server.requests(), "/Budget/CreateBudget");
        // param looks in the query first and then in the form, so these checks hold whichever way
        // the fields are sent.
        assertEquals("55", param(create, "listingsId"));
        assertEquals("三室两厅", param(create, "apartment"));
        assertEquals("98", param(create, "area"));
        assertEquals("王女士", param(create, "nickName"));
    }
}
