/*
 * Fills in the navigation hooks of CraftStepBaseActivity for this app. Choosing an auxiliary
 * worker, delay details, worksite checks, reopening itself for toYanShou, the change chat and the
 * shoot page each start their own activity, several of them for a result under a request code. The
 * material, budget, replenishment, return goods and account hooks are empty, so they do nothing
 * here. isShowFooter always answers true.
 */
package com.selleto.customer.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.assignworker.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepBaseActivity;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsDetailsResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.GatheringShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.worksitechecklibrary.list.WorksiteCheckActivity;
import com.selleto.module.worksitelistlibrary.time_limit.detail.ProjectDelayDetailActivity;

public class ECCraftStepActivity extends CraftStepBaseActivity {


    @Override
    protected boolean isShowFooter() {
        return true;
    }

    @Override
    public void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean datas) {

    }

    @Override
    public void loadMaterialsDetails(MaterialsDetailsResponse.DatasBean datasBean) {

    }

    @Override
    protected void selectAuxiliaryWorker(String JJId) {
        Intent intent = new Intent(ECCraftStepActivity.this, NewWokerListActivity.class);
        intent.putExtra("jjid", JJId);
        // The jjid and forAuxiliary flag go to NewWokerListActivity, and its result returns tagged
        // with REQUEST_CODE_SELECT_AUXILIARY_WORKER.
        intent.putExtra("forAuxiliary", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_AUXILIARY_WORKER);
    }

    @Override
    public void toDelayManager(int jjId) {
        Intent intent = new Intent(ECCraftStepActivity.this, ProjectDelayDetailActivity.class);
        intent.putExtra("EXTRA_JJID", jjId);
        startActivity(intent);
    }

    @Override
    public void toGenZong(String JJId, String JJName) {
        Bundle mBundle = new Bundle();
        mBundle.putString("JJId", JJId);
        mBundle.putString("JJName", JJName);
        // Launcher is handed JJId and JJName as a Bundle rather than as separate intent extras.
        Launcher.openActivity(ECCraftStepActivity.this, WorksiteCheckActivity.class, mBundle);

    }

    @Override
    public void toYanShou(String workId, String photosFolderId, String workName, String workDesc, String ownerPhone) {

        if (getIntent().getBundleExtra("data") != null) {
            getIntent().getBundleExtra("data").getInt("from");
        }
        if (from == 520) {
            from = 522;
        }
        Intent intent1 = new Intent(ECCraftStepActivity.this, ECCraftStepActivity.class);
        Bundle mBundle = new Bundle();
        // Integer.parseInt throws NumberFormatException when workId is not a plain int, such as ""
        // or "12a".
        mBundle.putInt("JJId", Integer.parseInt(workId));
        mBundle.putString("JJName", workName);
        // The new instance receives from 522 in its data bundle and is started for a result with
        // request code 520.
        mBundle.putInt("from", (522));
        intent1.putExtra("data", mBundle);
        CL.e("Test", "点击跳转");
        startActivityForResult(intent1, 520);
    }

    @Override
    public void toBianGeng(String workId, String workName) {
        Intent intent1 = new Intent(ECCraftStepActivity.this, ChatActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces all flags, so CLEAR_TOP is the only flag set when ChatActivity starts.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // workId goes through StringUtils.parseInt here, unlike the Integer.parseInt in toYanShou.
        intent1.putExtra("EXTRA_JJID", StringUtils.parseInt(workId));
        intent1.putExtra("EXTRA_CHAT_CLASS", 0);
        startActivityForResult(intent1, 18);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        super.showLoadErrorDialog(msg);
    }

    @Override
    public void openShootPage(String jjId, String stepId, String stepName, boolean isUploadLocation, int shootType) {
        Intent intent;
        // shootType 2 selects GatheringShootPageActivity and any other value selects
        // ECShootPageActivity; both get the same ShootPageBundle under "ShootPageBundle".
        if (shootType == 2) {
            intent = new Intent(ECCraftStepActivity.this, GatheringShootPageActivity.class);
        } else {
            intent = new Intent(ECCraftStepActivity.this, ECShootPageActivity.class);
        }
        ShootPageBundle pageBundle = new ShootPageBundle();
        pageBundle.JJId = jjId;
        pageBundle.stepId = stepId;
        pageBundle.JJParticularsName = stepName;
        pageBundle.isUploadLocation = isUploadLocation;
        pageBundle.shootType = shootType;
        intent.putExtra("ShootPageBundle", pageBundle);
        // Started for a result, so the outcome comes back tagged with REQUEST_CODE_CRAFT.
        startActivityForResult(intent, REQUEST_CODE_CRAFT);
        CL.e("Test", "点击跳转工艺详情");
    }

    @Override
    public void gotobudgetInfo(int jjid) {

    }

    @Override
    public void gotoReplenishment(int jjid) {

    }

    @Override
    public void gotoReturnGoods(int jjid) {

    }

    @Override
    public void gotoAccount(int jjid) {

    }
}
