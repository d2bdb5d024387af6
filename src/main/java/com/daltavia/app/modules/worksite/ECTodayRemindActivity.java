/*
 * Routes taps on today's reminder statistics to the screen that lists them. startOtherRemind first
 * drops items whose Value is zero or negative, then picks a launcher by chKey. Seven of the nine
 * launchers forward the same extras: the inherited chooseDate as startDate, the following day as
 * endDate, the key as StatisticsKey, and the inherited jumpJJid. Other overrides open after-sale
 * shooting, the shoot page or chat for a single item. onStop clears the static flag
 * MainActivity.isStopActivity.
 */
package com.daltavia.app.modules.worksite;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selleto.customer.activity.fans.PersonalIncomeActivity;
import com.selleto.customer.bean.FansManageBean;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.worksite_problem.all_problem.AllQualityProblemActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitActivity;
import com.selleto.module.worksitelistlibrary.today_remind.RemindListActivity;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindActivity;
import com.selleto.module.worksitelistlibrary.today_remind.WorkDayRemindNotConfirActivity;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;
import com.daltavia.app.modules.communicate.ChatActivity;
import com.daltavia.app.modules.found.shouhou_manage.ECAfterSaleActivity;
import com.daltavia.app.modules.found.worksite_data.ConstructionListActivity;
import com.daltavia.app.modules.found.xunjian.QueryByListActivity;
import com.daltavia.app.modules.main.MainActivity;
import com.selleto.lib.common.utils.StringUtils;

public class ECTodayRemindActivity extends TodayRemindActivity {
    @Override
    public void startOtherRemind(TodayRemindBaseItem item) {
        // The base handling runs first, even for items that then turn out to have no data.
        super.startOtherRemind(item);
        // A Value of 0 or below means there is nothing to list, so a toast is shown and no screen
        // opens. For example, Value 3 with chKey Problem goes on to the quality problem list.
        if (item.Value <= 0) {
            showToast("暂无数据");
            return;
        }

        // Keys that share a launcher are told apart only by the StatisticsKey and title that
        // launcher forwards. A key with no case opens nothing, and a null chKey makes this string
        // switch throw NullPointerException.
        switch (item.chKey) {
            case "NotCompleted":
                startConstructionListActivity(item);
                break;
            case "DurationException":
                startRemindList(item);
                break;
            case "NewJJ":
                startConstructionListActivity(item);
                break;
            case "FinishJJ":
                startConstructionListActivity(item);
                break;
            case "Problem":
                startAllQualityProblemActivity(item);
                break;
            case "UnprocessedProblem":
                startAllQualityProblemActivity(item);
                break;
            case "UnconfirmedProblem":
                startAllQualityProblemActivity(item);
                break;

            case "ImgFalseProblem":
                startAllQualityProblemActivity(item);
                break;
            case "OwnerProblem":
                startAllQualityProblemActivity(item);
                break;
            case "OwnerUnprocessedProblem":
                startAllQualityProblemActivity(item);
                break;
            case "StandardNoImg":
                startQueryByListActivity(item);
                break;
            case "Shooting":
                startRemindList(item);
                break;
            case "AllFans":
                startFansListActivity(item);
                break;
            case "ToDayFans":
                startFansListActivity(item);
                break;
            case "ToDayFansSigning":
                startFansListActivity(item);
                break;
            case "ToDayCompanyFansSigning":
                startFansListActivity(item);
                break;
            case "NotShooting":
                startRemindList(item);
                break;
            // This is the only route that forwards neither key nor title. The time-limit screen
            // gets just the date window and jumpJJid.
            case "DelayException":
                startTimeLimit();
                break;
            case "NodeDaysAreNotCompleted":
                startRemindList(item);
                break;
            case "ToDayWorkerShooting":
                startRemindList(item);
                break;
            case "DealProductTotal":
                startAllQualityProblemActivity(item);
                break;
            case "DurationExceptionToDay":
                startRemindList(item);
                break;
            case "DurationExceptionBefore":
                startRemindList(item);
                break;
            case "AssignWorkerToDay":
                startRemindList(item);
                break;
            case "AssignWorkerBefore":
                startRemindList(item);
                break;
            case "MaterialConfirmToDay":
                startRemindList(item);
                break;
            case "MaterialConfirmBefore":
                startRemindList(item);
                break;
            case "DurationConfirm":
                startWorkLimitDayNotConfir(item);
                break;
            case "UnfinishedSmallNode":
                startRemindList(item);
                break;
            case "WorkerDurationExceptionBefore":
                startRemindList(item);
                break;
            case "CompleteAfterSales":
                startAfterSalesAct(item);
                break;
            case "ExtensionAfterSales":
                startAfterSalesAct(item);
                break;
            case "ConfirmAfterSales":
                startAfterSalesAct(item);
                break;
            case "BudgetAfterSales":
                startAfterSalesAct(item);
                break;
            // This is the only route to a web page, and its date comes from today rather than from
            // chooseDate.
            case "wap-ToBePaid":
                Log.i("TAG", "startOtherRemind: wap-ToBePaid");
                startStatisticeAct(item);
                break;
            // These three keys match but have empty cases. After the Value check a nonzero count
            // ends here, with no screen and no toast.
            case "UnprocessedComplaint":
                break;
            case "NotRespondingOwner":
                break;
            case "ReplyOwnerRemind":
                break;
        }


    }

    /**
     * Builds the URL from the key, today's date in yyyy-MM-dd form, jumpJJid, and the URL-encoded
     * user name and password. For chKey wap-ToBePaid and jumpJJid 0, the tail reads
     * statisticeKey=wap-ToBePaid&date=<today>&jjid=0&k1=...&k2=... after the constant. The page
     * title is taken from item.Title.
     */
    private void startStatisticeAct(TodayRemindBaseItem item) {
        String url = API.WEB_URL_TOBEPAID +
                "statisticeKey=" + item.chKey +
                "&date=" + DateUtils.getCurrentDate("yyyy-MM-dd") +
                "&jjid=" + jumpJJid+
                "&k1=" + StringUtils.URLEncoder(UserHelper.getUser().userName) +
                "&k2=" + StringUtils.URLEncoder(UserHelper.getUser().pwd);
        String title = item.Title;
        Log.i("TAG", "startStatisticeAct: "+item.chKey);
        Intent intent = new Intent(this, WebViewActivity.class);
        WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(title, url);
        intent.putExtra("extraInfo", webViewBundle);
        startActivity(intent);
    }

    /**
     * All four after-sale keys land here. endDate is chooseDate shifted by one day through
     * DateUtils.getDateAfterAdd, in yyyy-MM-dd form, and the key and title let the shared screen
     * know which count was tapped.
     */
    private void startAfterSalesAct(TodayRemindBaseItem item) {
        Intent intent = new Intent(this, ECAfterSaleActivity.class);
        intent.putExtra("startDate", chooseDate);
        intent.putExtra("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
        intent.putExtra("StatisticsKey", item.chKey);
        intent.putExtra("title", item.Title);
        intent.putExtra("jumpJJid", jumpJJid);
        startActivity(intent);

    }

    /**
     * Unlike the other launchers, this passes a Bundle through Launcher rather than Intent extras,
     * with jumpJJid stored as an int.
     */
    private void startTimeLimit() {
        Bundle bundle = new Bundle();
        bundle.putString("startDate", chooseDate);
        bundle.putString("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
        bundle.putInt("jumpJJid", jumpJJid);
        Launcher.openActivity(this, TimeLimitActivity.class, bundle);
    }

    /**
     * Shared by most reminder keys, this sends the standard extras: startDate, endDate,
     * StatisticsKey, title and jumpJJid.
     */
    private void startRemindList(TodayRemindBaseItem item) {
        Intent intent = new Intent(this, RemindListActivity.class);
        intent.putExtra("startDate", chooseDate);
        intent.putExtra("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
        intent.putExtra("StatisticsKey", item.chKey);
        intent.putExtra("title", item.Title);
        intent.putExtra("jumpJJid", jumpJJid);
        startActivity(intent);

    }

    /**
     * Used only for DurationConfirm, and it sends the same extras as startRemindList to the
     * not-confirmed list.
     */
    private void startWorkLimitDayNotConfir(TodayRemindBaseItem item) {
        Intent intent = new Intent(this, WorkDayRemindNotConfirActivity.class);
        intent.putExtra("startDate", chooseDate);
        intent.putExtra("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
        intent.putExtra("StatisticsKey", item.chKey);
        intent.putExtra("title", item.Title);
        intent.putExtra("jumpJJid", jumpJJid);
        startActivity(intent);

    }

    /**
     * Opens the fans screen for the current user. A fresh DatasBean carries only the user id and
     * is parcelled under fansManageBean_key, with jumpType_key fixed at 1, alongside the usual
     * title, date window, key and jumpJJid.
     */
    private void startFansListActivity(TodayRemindBaseItem item) {
        FansManageBean.DatasBean fansManageBean = new FansManageBean.DatasBean();
        fansManageBean.setUserId(UserHelper.getUser().id);
        Bundle bundle = new Bundle();
        bundle.putParcelable("fansManageBean_key", fansManageBean);
        bundle.putInt("jumpType_key", 1);
        bundle.putString("title", item.Title);

        bundle.putString("startDate", chooseDate);
        bundle.putString("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
        bundle.putString("StatisticsKey", item.chKey);
        bundle.putInt("jumpJJid", jumpJJid);
        Launcher.openActivity(this, PersonalIncomeActivity.class, bundle);
    }

    /**
     * Used only for StandardNoImg, and it sends the same extras as startRemindList.
     */
    private void startQueryByListActivity(TodayRemindBaseItem item) {
        Intent intent = new Intent(this, QueryByListActivity.class);
        intent.putExtra("startDate", chooseDate);
        intent.putExtra("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
        intent.putExtra("StatisticsKey", item.chKey);
        intent.putExtra("title", item.Title);
        intent.putExtra("jumpJJid", jumpJJid);
        startActivity(intent);
    }

    /**
     * Shared by the problem keys and DealProductTotal, this sends the standard extras plus from =
     * 1.
     */
    private void startAllQualityProblemActivity(TodayRemindBaseItem item) {
        Intent intent = new Intent(this, AllQualityProblemActivity.class);
        intent.putExtra("startDate", chooseDate);
        intent.putExtra("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
        intent.putExtra("StatisticsKey", item.chKey);
        intent.putExtra("title", item.Title);
        intent.putExtra("from", 1);
        intent.putExtra("jumpJJid", jumpJJid);
        startActivity(intent);
    }


    @Override
    public void startAfter(TodayRemindBaseItem item) {
        // After the base handling, opens after-sale shooting for this item with remind = 1. The
        // item's photosFolderId is passed as stepId.
        super.startAfter(item);
        Intent intent = new Intent(this, AFShootActivity.class);
        intent.putExtra("remind", 1);
        intent.putExtra("JJId", item.JJId);
        intent.putExtra("UserId", item.UserId);
        intent.putExtra("stepId", item.photosFolderId);
        startActivity(intent);
    }

    @Override
    protected void startShootPage(TodayRemindBaseItem item) {
        // Ids are turned into strings by concatenation. AboutPhotosFolderId rather than
        // photosFolderId becomes stepId, and from is set to 7. The page is started without a
        // result.
        Intent intent = new Intent(this, ECShootPageActivity.class);
        ShootPageBundle shootPageBundle = new ShootPageBundle();
        shootPageBundle.JJId = item.JJId + "";
        shootPageBundle.stepId = item.AboutPhotosFolderId + "";
        shootPageBundle.JJParticularsName = item.photosName;
        shootPageBundle.from = 7;
        intent.putExtra("ShootPageBundle", shootPageBundle);
        startActivity(intent);
    }

    /**
     * Unlike the other list launchers, this passes no title, only the date window, key and
     * jumpJJid.
     */
    private void startConstructionListActivity(TodayRemindBaseItem item) {
        Intent intent = new Intent(this, ConstructionListActivity.class);
        intent.putExtra("startDate", chooseDate);
        intent.putExtra("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
        intent.putExtra("StatisticsKey", item.chKey);
        intent.putExtra("jumpJJid", jumpJJid);
        startActivity(intent);
    }

    @Override
    protected void startChat(TodayRemindBaseItem item) {
        // Opens chat for the item's JJId with chat class 0, adds the item's JJName under jjname,
        // and does not wait for a result.
        Intent intent = new Intent(this, ChatActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_JJID", item.JJId);
        intent.putExtra("EXTRA_CHAT_CLASS", 0);

        intent.putExtra("jjname", item.JJName);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After the base onStop, sets the shared static flag MainActivity.isStopActivity to false
        // every time this screen stops.
        MainActivity.isStopActivity = false;
    }


}
