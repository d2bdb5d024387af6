/*
 * Drives the worksite tab end to end against replies served from a temporary folder: one worksite
 * with one craft step is listed, its circle menu opens the data editor and the craft steps, and a
 * step opens the shoot page. The server is started once for the class, before any test. Each test
 * signs in and opens the main screen itself, and the screens it opened are closed after it.
 */
package com.daltavia.app.modules.worksite;

import static com.daltavia.app.AppTestSupport.await;
import static com.daltavia.app.AppTestSupport.awaitStarted;
import static com.daltavia.app.AppTestSupport.reply;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.daltavia.app.AppTestSupport;
import com.daltavia.app.R;
import com.daltavia.app.modules.main.MainActivity;
import com.daltavia.app.modules.worksite.edit_worksite.EditWorkAreaActivity;
import com.selleto.lib.circlemenu.CircleMenuView;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The worksite tab: a worksite's circle menu, its craft steps and a step's shoot page.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksiteTabTest {
    /**
     * Class-level because the static startServer runs before any instance exists and needs the
     * folder already created.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        // The worksite list reply written next is added to the shipped replies; its JJId 3001 and
        // stepId 12 are the values the test asserts on later.
        File replies = AppTestSupport.shippedReplies(folder.newFolder());
        reply(replies, "newapi/JianliJJLists.aspx.json", "{\"status\":1,\"msg\":\"\",\"JJList\":[{\"JJId\":\"3001\",\"JJName\":\"阳光小区 3-101\",\"ListingsName\":\"阳光小区\",\"RoomNumber\":\"3-101\","
                + "\"craftSteps\":[{\"stepId\":\"12\",\"JJId\":\"3001\",\"JJParticularsName\":\"水电\",\"ShootType\":1,\"standards\":[]}],\"person\":[]}]}");
        StubServer.forTests(replies);
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void worksiteMenuCraftStepAndShootPage() throws Exception {
        AppTestSupport.signIn();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        ListView worksites = worksiteTab(main).getView().findViewById(R.id.lv_list);
        // The list only counts as loaded once it has more items than header views, which means the
        // reply has arrived and been bound.
        await(() -> worksites.getAdapter() != null && worksites.getAdapter().getCount() > worksites.getHeaderViewsCount());

        // The position equals the header count, so this taps the first worksite row and not a
        // header.
        worksites.performItemClick(null, worksites.getHeaderViewsCount(), 0);
        CircleMenuView menu = ShadowDialog.getLatestDialog().findViewById(R.id.CircleMenuView);
        // the circle, then one child per item: item 6 manages the worksite's data
        menu.getChildAt(7).findViewById(R.id.id_circle_menu_item_image).performClick();
        // The worksite's JJId from the reply, 3001, comes back as the workId extra.
        assertEquals("3001", awaitStarted(main, EditWorkAreaActivity.class).getStringExtra("workId"));

        // The row is tapped again so that getLatestDialog returns a newly shown menu for the
        // center button.
        worksites.performItemClick(null, worksites.getHeaderViewsCount(), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_circle_menu_center_btn).performClick();
        Intent toSteps = awaitStarted(main, ECCraftStepActivity.class);

        // Started intents are only recorded, so the next screen is built from the captured intent
        // to continue the flow.
        ECCraftStepActivity steps = Robolectric.buildActivity(ECCraftStepActivity.class, toSteps).setup().get();
        ListView list = steps.findViewById(R.id.lv_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent toShoot = awaitStarted(steps, ECShootPageActivity.class);
        ShootPageBundle bundle = toShoot.getParcelableExtra("ShootPageBundle");
        assertEquals("12", bundle.stepId);
        // It only has to build and set up without throwing; nothing on the shoot page is checked.
        Robolectric.buildActivity(ECShootPageActivity.class, toShoot).setup();
    }

    /**
     * Scans the main screen's fragments for the worksite tab and fails the test with an
     * AssertionError if it was never added.
     */
    private static ECWorksiteFragment worksiteTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ECWorksiteFragment) {
                return (ECWorksiteFragment) fragment;
            }
        }
        throw new AssertionError("no worksite tab");
    }
}
