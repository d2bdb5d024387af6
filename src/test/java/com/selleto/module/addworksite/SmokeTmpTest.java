package com.selleto.module.addworksite;

import android.app.Activity;
import android.content.Intent;

import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SmokeTmpTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        StubServer.forTests(folder.newFolder("replies"));
    }

    @Test
    public void openAll() throws Exception {
        UserHelper.user = new UserResponse.UserInfoBean();
        UserHelper.user.id = 7;
        UserHelper.user.zUId = 3;
        String[] names = ("AddWorksiteActivity CPersonListActivity add.add_building.AddBuildingActivity add.building_property.BuildingPropertyListActivity "
            + "add.building_set_positon.SetBuildingPositionActivity add_person.add_budget_clerk.AddBudgetClerkActivity "
            + "add_person.add_counsulor.AddCounsulorActivity add_person.add_designer.AddDesignerActivity add_person.add_jianli.AddJianLiActivity "
            + "add_person.add_manager.AddManagerActivity add_person.add_owner.AddOwnerActivity selector.all_user_select.SelectAllPersonActivity "
            + "selector.all_user_select.SelectAllUserActivity selector.budget_clerk.SelectBudgetClerkActivity selector.check_standard.SelectStandardActivity "
            + "selector.clerk.SelectClerkActivity selector.client_manager.SelectClientManagerActivity selector.client_manager.SelectPersonActivity "
            + "selector.counselor.SelectCounselorActivity selector.design_style.SelectDesignStyleActivity selector.designer.SelectDesignerActivity "
            + "selector.engineering.SelectEngineeringActivity selector.fitment_way.SelectFitmentWayActivity selector.huxing.SelectApartmentActivity "
            + "selector.jianli.SelectJianLiActivity selector.location.SelectLocationActivity selector.loupan.SelectHouseAreaActivity "
            + "selector.mendian.SelectStoreActivity selector.model.SelectModelAct selector.product.SelectProductActivity "
            + "selector.project_manager.ProjectManagerActivity selector.project_manager.SelectManagerActivity "
            + "selector.project_supervisor.SelectSupervisorActivity selector.yanfang_company.SelectYFCompanyActivity selector.yusuan.SelectYusuanActivity").split(" ");
        StringBuilder failed = new StringBuilder();
        for (String n : names) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.selleto.module.addworksite." + n);
                Activity a = Robolectric.buildActivity(c, new Intent()).setup().get();
                TestApp.waitFor(() -> true);
                Thread.sleep(300);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                System.out.println("OK " + n);
            } catch (Throwable t) {
                failed.append(n).append(": ").append(t).append('\n');
                t.printStackTrace();
            }
        }
        System.out.println("FAILED:\n" + failed);
    }
}
