/*
 * Opens screens that other parts of the app start, each with the extras its caller gives, and
 * checks that it stays open and, where one is awaited, sends its first request. The stub server
 * starts with an empty replies folder, so most tests check only the requests and not what the
 * screens show. The last test writes its own evaluation reply and finds the owner evaluation
 * fragment inside its screen. It then checks the intent that a click on the user's own evaluation
 * starts.
 */
package com.selleto.customer.activity;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.selleto.communicate.group.all_evaluation.evaluation.owner.OwnerEvaluationFragment;
import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.R;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.io.File;
import java.util.ArrayList;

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
 * The part's other screens open from the intents their callers give and ask for their data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class OtherScreensTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;
    /**
     * Kept so a single test can add a reply file while the server runs.
     */
    private static File replies;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // No replies are written here; a test that needs a body writes it itself.
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A screen that rejects its intent and finishes during setup fails here, before any
        // request is awaited.
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void pickersAndPersonListsLoadTheirData() throws Exception {
        // CustomerAddActivity's customer source picker
        open(SelectActivity.class, new Intent().putExtra("status", 505));
        // The source picker must send a select request carrying userId 7.
        awaitRequest(server, "/CRM/CustomerSource.aspx", "\"method\":\"select\"", "\"userId\":\"7\"");
        // CustomerAddActivity's signer picker
        open(PersonListActivity.class, new Intent().putExtra("DocumentaryId", "").putExtra("userid", "7").putExtra("type", 1)
                .putExtra("selectPerson", new ArrayList<Integer>()));
        awaitRequest(server, "/api/selleto/GetUserList.aspx", "\"userId\":\"7\"");
    }

    @Test
    public void fineAndDelayDetailsLoadTheirData() throws Exception {
        // FineInfoActivity's PhotosFolderInfo row
        open(ZenreLiaActivity.class, new Intent().putExtra("jjlist", "11,12").putExtra("title", "缺图工地").putExtra("searchId", 21)
                .putExtra("startDate", "2024-03-01").putExtra("endDate", "2024-03-31"));
        // The jjlist ids and the range set up the screen; its first page is asked for with code 0.
        awaitRequest(server, "/Fine/GetFineDetail", "\"code\":\"0\"");
        // These two screens get no extras and are only checked to stay open.
        open(RoleFineInfoActivity.class, new Intent());
        open(FineInfoListActivity.class, new Intent());
        // CustomerTodayRemindActivity's DurationDelay counter
        open(ECDocumentaryAbnormalActivity.class, new Intent().putExtra("title", "工期延误").putExtra("startDate", "2024-03-01")
                .putExtra("endDate", "2024-03-02").putExtra("StatisticsKey", "DurationDelay"));
        // The DurationDelay key and range open the abnormal list, which must ask with user_id 7.
        awaitRequest(server, "/CRM/DelayList.aspx", "\"user_id\":\"7\"");
    }

    @Test
    public void worksiteScreensOfTheFollowUpOpen() throws Exception {
        // DocumentaryActivity's picture preview
        PicShowActivity.PicBundle pictures = new PicShowActivity.PicBundle();
        // One photo is enough for the preview to have something to show.
        pictures.photos.add(new PhotoBean("http://127.0.0.1/a.jpg", "0"));
        Bundle extras = new Bundle();
        // The preview reads its pictures from a parcelable under EXTRA_BUNDLE.
        extras.putParcelable("EXTRA_BUNDLE", pictures);
        open(ECChatPicActivity.class, new Intent().putExtras(extras));
        // ZenreLiaActivity's shooting page, and its worksite chat
        ShootPageBundle step = new ShootPageBundle();
        step.JJId = "11";
        step.stepId = "3";
        step.JJParticularsName = "阳光小区-水电";
        // The shooting page takes its worksite 11 and step 3 from the ShootPageBundle extra.
        open(ECShootPageActivity.class, new Intent().putExtra("ShootPageBundle", step));
        open(ChatActivity.class, new Intent().putExtra("EXTRA_JJID", 11).putExtra("EXTRA_CHAT_CLASS", 0));
        // The chat for worksite 11 must ask for that worksite's workers with jjid 11.
        awaitRequest(server, "/api/JJJian/Worker/Adults.aspx", "\"jjid\":\"11\"");
        Bundle craft = new Bundle();
        craft.putInt("JJId", 11);
        open(ECCraftStepActivity.class, new Intent().putExtras(craft));
    }

    @Test
    public void evaluationScreensLoadTheirData() throws Exception {
        open(ECAllEvaluationActivity.class, new Intent().putExtra("EXTRA_JJID", 11).putExtra("EXTRA_USERID", 7));
        // The full evaluation list uses the cklist key for the worksite given in EXTRA_JJID.
        awaitRequest(server, "/newapi/pinglun/pinglunAdd.aspx", "\"key\":\"cklist\"", "\"jjid\":\"11\"");
        open(ECPersonEvaluationActivity.class, new Intent());
        open(EvaluationMangerAuxiliary.class, new Intent());
        // Built with an empty intent, the auxiliary screen must still ask with the yzpl key.
        awaitRequest(server, "/newapi/pinglun/pinglunAdd.aspx", "\"key\":\"yzpl\"");
    }

    @Test
    public void theUsersOwnOwnerEvaluationOpensWithItsButton() throws Exception {
        // Written here, not at class start, and left in place afterwards; its one entry has userid
        // 7, and the test expects the button shown for it.
        reply(replies, "newapi/pinglun/pinglunAdd.aspx", "{\"status\":1,\"msg\":\"\",\"datas\":{\"pjnr\":[{\"userid\":\"7\","
                + "\"username\":\"张三\",\"Content\":\"很好\",\"fs\":\"50\",\"PhotosFolderId\":\"3\",\"jjid\":\"11\"}]}}");
        EvaluationMangerAuxiliary screen = (EvaluationMangerAuxiliary) open(EvaluationMangerAuxiliary.class, new Intent());
        ListView list = null;
        // The owner list lives in a fragment, so its ListView is found through the fragment
        // manager; without such a fragment, list stays null and the wait below fails.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OwnerEvaluationFragment) {
                list = fragment.getView().findViewById(R.id.lv_evaluation);
            }
        }
        // Copied into a final variable so the lambda can use it.
        final ListView owner = list;
        await(() -> owner.getAdapter().getCount() == 1);
        owner.performItemClick(owner.getAdapter().getView(0, null, owner), 0, 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ECInternalEvaluationActivity.class.getName(), started.getComponent().getClassName());
        // The started evaluation screen must be told to show its button.
        assertTrue(started.getBooleanExtra("EXTRA_IS_SHOW_BUTTON", false));
    }
}
