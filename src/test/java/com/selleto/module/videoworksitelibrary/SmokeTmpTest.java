package com.selleto.module.videoworksitelibrary;

import android.app.Activity;
import android.content.Intent;

import com.selleto.lib.common.component.TestApp;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.RatingWorkerListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
        VwlTestSupport.signIn(16);
        String[] names = {
            "videoworksitelibrary.red_envelope.OpenRedEnvelopeActivity", "videoworksitelibrary.red_envelope.EnvelopeDetailActivity",
            "videoworksitelibrary.red_envelope.EnvelopeRecordActivity", "videoworksitelibrary.videoupload.VideoUploadActivity",
            "videoworksitelibrary.worksite_problem.WorksiteQualityProblemActivity",
            "videoworksitelibrary.worksite_problem.quality_standard.list.AfterSalesPrizePenaltyListActivity",
            "videoworksitelibrary.worksite_problem.quality_standard.list.AnexcuseManagerActivity",
            "videoworksitelibrary.worksite_problem.quality_standard.list.SupervisionStandardListActivity",
            "videoworksitelibrary.worksite_problem.quality_standard.list.InspectorStandardListActivity",
            "videoworksitelibrary.worksite_problem.quality_standard.list.QualityStandardListActivity",
            "videoworksitelibrary.worksite_problem.quality_standard.set.QualityStandardManagerActivity",
            "videoworksitelibrary.worksite_problem.all_problem.person_selection.QualityProblemPersonSelectorActivity",
            "videoworksitelibrary.worksite_problem.all_problem.AllQualityProblemActivity",
            "videoworksitelibrary.craft_step.ECShootPageActivity", "videoworksitelibrary.craft_step.replenishment.ReplenishmentActivity",
            "videoworksitelibrary.craft_step.materils_details.MaterialsDetailsActivity", "videoworksitelibrary.craft_step.MaterialsDetailsActivity",
            "videoworksitelibrary.shootpage.newpicandvideo.ShowVideoListActivity", "videoworksitelibrary.shootpage.qualitycheck.pic_page.QualityCheckPicsActivity",
            "videoworksitelibrary.shootpage.main.DelayJiluActivity", "videoworksitelibrary.shootpage.main.GatheringShootPageActivity",
            "videoworksitelibrary.shootpage.main.DelayDialogActivity", "videoworksitelibrary.shootpage.main.SelectPersonActivity",
            "videoworksitelibrary.shootpage.main.RatingDialogActivity", "videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity",
            "videoworksitelibrary.shootpage.addqualityproblem.QualityProblemStandardActivity", "videoworksitelibrary.shootpage.addqualityproblem.FinePersonActivity",
            "videoworksitelibrary.tuyalibrary.TuyaActivity", "videoworksitelibrary.view.QualityPicShowActivity",
            "assignworkerlibrary.worker_list.WorkerListActivity", "assignworkerlibrary.operate_worker.OperateWorkerActivity",
            "assignworkerlibrary.add_worker_list.AddWorkerListActivity", "assignworkerlibrary.worker_type.WorkerTypeListActivity",
            "assignworkerlibrary.new_worker.NewAssignWorkerActivity", "assignworkerlibrary.new_worker.new_worker.NewWokerListActivity",
            "assignworkerlibrary.new_worker.NewWorkerListActivity", "assignworkerlibrary.new_worker.PriceInfoActivity",
            "assignworkerlibrary.main.AssignWorkerActivity"};
        List<String> failed = new ArrayList<>();
        for (String n : names) {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.selleto.module." + n);
            Intent i = new Intent();
            ShootPageBundle b = new ShootPageBundle();
            b.JJId = "12"; b.stepId = "34"; b.JJParticularsName = "水电工艺";
            i.putExtra("ShootPageBundle", b);
            QualityProblemOperationActivity.QualityProblemOperationBundle q = new QualityProblemOperationActivity.QualityProblemOperationBundle();
            q.JJId = "12"; q.stepId = "34"; q.JJParticularsName = "水电工艺"; q.from = 1;
            i.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, q);
            i.putExtra("EXTRA_JJ_ID", 12);
            i.putExtra("jjId", 12); i.putExtra("jjid", "12"); i.putExtra("JJId", 12);
            i.putExtra("photosFolderId", "34");
            i.putExtra("bean", new RatingWorkerListBean());
            i.putExtra("workerListBean", new RatingWorkerListBean());
            try {
                Robolectric.buildActivity(c, i).setup();
                System.out.println("OK   " + n);
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.selleto")) { at = e; break; }
                failed.add(n + " -> " + r + " @ " + at);
                System.out.println("FAIL " + n + " -> " + r + " @ " + at);
            }
        }
        System.out.println("FAILED " + failed.size());
    }
}
