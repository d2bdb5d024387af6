/*
 * Supplies the concrete navigation targets for a craft-step screen whose shared behaviour lives in
 * CraftStepBaseActivity. Each overridden hook builds an Intent or Bundle from the ids and names it
 * is given and starts another screen. The shoot, chat, auxiliary-worker and re-entry launches use
 * startActivityForResult with their own request codes, so replies can be matched back to this
 * activity. Delay, check and web pages are started without a result. The four web hooks share one
 * pattern: a base URL constant, then jjid and the URL-encoded user name and password from
 * UserHelper, handed to startWebH5.
 */
package com.daltavia.app.modules.worksite;

import android.content.Intent;
import android.os.Bundle;

import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.assignworker.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepBaseActivity;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsDetailsResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.GatheringShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.worksitechecklibrary.list.WorksiteCheckActivity;
import com.selleto.module.worksitelistlibrary.time_limit.detail.ProjectDelayDetailActivity;
import com.daltavia.app.modules.communicate.ChatActivity;

public class ECCraftStepActivity extends CraftStepBaseActivity {

    @Override
    public void toGenZong(String JJId, String JJName) {
        // Both values go in as strings under JJId and JJName, and Launcher.openActivity starts the
        // check list with this bundle.
        Bundle bundle = new Bundle();
        bundle.putString("JJId", JJId);
        bundle.putString("JJName", JJName);
        Launcher.openActivity(this, WorksiteCheckActivity.class, bundle);
    }

    @Override
    public void toYanShou(String workId, String photosFolderId, String workName, String workDesc, String ownerPhone) {
        Bundle bundle1 = getIntent().getBundleExtra("data");
        if (bundle1 != null) {
            bundle1.getInt("from");
        }
        if (from == 520) {
            from = 522;
        }

        // Reopens this same activity as a new instance, always marked with from = 522, and waits
        // for its result under request code 520.
        Intent intent = new Intent(this, ECCraftStepActivity.class);
        Bundle bundle = new Bundle();
        // workId must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException for input such as "12a" or null. Unlike toGenZong, JJId is stored
        // here as an int.
        bundle.putInt("JJId", Integer.parseInt(workId));
        bundle.putString("JJName", workName);
        bundle.putInt("from", 522);
        intent.putExtra("data",bundle);
        CL.e("Test","点击跳转");
        startActivityForResult(intent, 520);
    }

    @Override
    public void toBianGeng(String workId, String workName) {
        Intent intent = new Intent(this, ChatActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The chat screen receives the id as an int with chat class 0, and its result is matched
        // by request code 18.
        intent.putExtra("EXTRA_JJID", StringUtils.parseInt(workId));
        intent.putExtra("EXTRA_CHAT_CLASS", 0);
        startActivityForResult(intent, 18);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        super.showLoadErrorDialog(msg);
    }

    @Override
    public void openShootPage(String jjId, String stepId, String stepName, boolean isUploadLocation, int shootType) {
        Intent intent = null;
        // Only shootType 2 opens the gathering shoot page. Any other value, including 0 or a
        // negative number, opens ECShootPageActivity.
        if(shootType == 2){
            intent  = new Intent(this,GatheringShootPageActivity.class);
        }else{
            intent  = new Intent(this, ECShootPageActivity.class);
        }

        // Both targets receive the same ShootPageBundle under the key ShootPageBundle. The ids
        // stay strings, stepName is stored as JJParticularsName, and shootType is copied through
        // unchanged.
        ShootPageBundle shootPageBundle = new ShootPageBundle();
        shootPageBundle.JJId = jjId;
        shootPageBundle.stepId = stepId;
        shootPageBundle.JJParticularsName =stepName;
        shootPageBundle.isUploadLocation = isUploadLocation;
        shootPageBundle.shootType = shootType;
        intent.putExtra("ShootPageBundle", shootPageBundle);

        startActivityForResult(intent, REQUEST_CODE_CRAFT);
        CL.e("Test", "点击跳转工艺详情");

    }

    /**
     * Empty body, so any material notice data passed to this hook is ignored on this screen.
     */
    @Override
    public void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean datasBean) {

    }

    /**
     * Empty body, so material details passed to this hook are not used here.
     */
    @Override
    public void loadMaterialsDetails(MaterialsDetailsResponse.DatasBean datasBean) {

    }

    @Override
    protected void selectAuxiliaryWorker(String JJId) {
        // Opens the worker list in auxiliary mode for this JJId, and the result is matched by
        // REQUEST_CODE_SELECT_AUXILIARY_WORKER.
        Intent i = new Intent(this, NewWokerListActivity.class);
        i.putExtra("jjid", JJId);
        i.putExtra("forAuxiliary", true);
        startActivityForResult(i, REQUEST_CODE_SELECT_AUXILIARY_WORKER);
    }

    @Override
    public void toDelayManager(int jjId) {
        Intent intent = new Intent(this, ProjectDelayDetailActivity.class);
        intent.putExtra("EXTRA_JJID", jjId);
        startActivity(intent);
    }

    /**
     * Always returns true, which turns the base class's footer on for this screen.
     */
    @Override
    protected boolean isShowFooter() {
        return true;
    }

    @Override
    public void gotoReturnGoods(int jjid) {
        // The query is appended directly, so the URL constant must already end in a separator such
        // as ? or &. For jjid 15 the tail reads jjid=15&k1=<encoded name>&k2=<encoded password>.
        String url = API.WEB_URL_USER_RETURNGOODS +
                "jjid=" + jjid +
                "&k1=" + StringUtils.URLEncoder(UserHelper.getUser().userName) +
                "&k2=" + StringUtils.URLEncoder(UserHelper.getUser().pwd);
        startWebH5("退货", url);
    }

    @Override
    public void gotoReplenishment(int jjid) {
        String url = API.WEB_URL_USER_REPLENISHMENT +
                "jjid=" + jjid +
                "&k1=" + StringUtils.URLEncoder(UserHelper.getUser().userName) +
                "&k2=" + StringUtils.URLEncoder(UserHelper.getUser().pwd);
        startWebH5("补货", url);
    }

    @Override
    public void gotobudgetInfo(int jjid) {
        String url = API.WEB_URL_USER_BUDGETINFO +
                "jjid=" + jjid +
                "&k1=" + StringUtils.URLEncoder(UserHelper.getUser().userName) +
                "&k2=" + StringUtils.URLEncoder(UserHelper.getUser().pwd);
        startWebH5("开料", url);
    }

    @Override
    public void gotoAccount(int jjid) {
        String url = API.WEB_URL_USER_ACCOUNT +
                "jjid=" + jjid +
                "&k1=" + StringUtils.URLEncoder(UserHelper.getUser().userName) +
                "&k2=" + StringUtils.URLEncoder(UserHelper.getUser().pwd);
        startWebH5("提现", url);
    }

    /**
     * Wraps the title and the full URL in a WebViewBundle under the extraInfo key and starts
     * WebViewActivity without waiting for a result.
     */
    private void startWebH5(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(title, url);
        intent.putExtra("extraInfo", webViewBundle);
        startActivity(intent);
    }

}
