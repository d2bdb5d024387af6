/*
 * Drives a worksite-inspection list screen: it loads inspection entries from the server into a
 * local database and always shows the list read back from that database. It pages further results,
 * adds entries online or offline, and later batch-uploads offline entries, moving their photo and
 * video folders to server-assigned ids. The selectable inspection names come from built-in
 * defaults or preferences and are refreshed from the server once. State shared across callbacks
 * includes the current page, the upload progress counter and the loaded-options flag.
 */
package com.selleto.module.worksitechecklibrary.list;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ThreadPoolUtils;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.LocalQualityCheckService;
import com.selleto.module.worksitechecklibrary.WorksiteAddResponse;
import com.selleto.module.worksitechecklibrary.WorksiteCheckOptionResponse;
import com.selleto.module.worksitechecklibrary.service.LocalWorksiteCheckService;
import com.selleto.module.worksitechecklibrary.service.RemoteWorksiteCheckService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡检管理
 */
public class WorksiteCheckPresenter extends WorksiteCheckContract.Presenter {
    /**
     * Preferences key for the inspection name options; it is read in initVariable and written
     * after a successful option fetch.
     */
    public static final String SP_WORK_CHECKS="work_checks";
    /**
     * 布尔值，指示是否已经加载了巡检项目选项列表
     */
    private boolean isLoadedOption;
    /**
     * Counts finished batch uploads; it is reset to zero once it reaches the number started.
     */
    private int progress;
    private String JJId;
    private String JJName;
    private List<WorksiteCheckResponse.JJXImgListBean> jjxImgList = new ArrayList<>();
    private List<WorksiteCheckResponse.JJXImgListBean> dbJJxImgList = new ArrayList<>();
    /**
     * 添加巡检项的选项列表
     */
    private List<String> options = new ArrayList<>();
    /**
     * Index of the last loaded server page; a refresh requests page "0" and resets this to 0, and
     * loading more requests page + 1.
     */
    private int page = 0;

    public WorksiteCheckPresenter(WorksiteCheckContract.View view) {
        super(view);
    }

    @Override
    public void initVariable(String jjId, String JJName) {
        this.JJId = jjId;
        this.JJName = JJName;
        String[] worksiteChecks = {"每日工作汇报", "监理纠纷处理", "监理材料验收", "监理日常巡检", "预算员签到", "设计师签到", "业务员签到", "设计思路说明", "施工准备阶段质检", "水电阶段质检", "泥木基层质检", "木工大样质检", "油漆基层质检", "整体验收质检", "工地材料讲解", "业主感受采访", "公司老总巡检", "第三方监理巡检"};
        // Prefers the names saved from an earlier server fetch and falls back to the built-in list
        // when none are stored or the stored array is empty.
        String[] _worksiteChecks=(String[]) SPUtils.get(BaseAPP.app,SP_WORK_CHECKS,null);
        if (_worksiteChecks==null||_worksiteChecks.length==0){
            for (String string:worksiteChecks){
                this.options.add(string);
            }
        }else {
            for (String string:_worksiteChecks){
                this.options.add(string);
            }
        }


    }

    @Override
    public void initView() {
    }

    @Override
    public void loadLocalData() {
        // Local-only display, so paging from the server is turned off.
        view.setCanPullUP(false);
        jjxImgList.clear();
        jjxImgList.addAll(LocalWorksiteCheckService.getWorksiteCheck(JJId));
        view.refreshList(jjxImgList);
    }

    @Override
    public void loadNetData() {
        view.showLoadingDialog();
        RemoteWorksiteCheckService.getWorksiteCheckList(new RequestCallBack<WorksiteCheckResponse>() {
            @Override
            public void onSuccess(WorksiteCheckResponse result) {
                // Status 1 replaces the cached rows for this worksite with the server list; status
                // 3 shows the empty page, and any other status shows the error dialog.
                if (result.status == 1) {
                    page = 0;
                    view.setCanPullUP(true);
                    LocalWorksiteCheckService.refreshWorksiteCheckList(result.JJXImgList, JJId);
                    jjxImgList.clear();
                    // Option names are only fetched when the response's typeId is not "1" and no
                    // fetch has completed yet.
                    if (!result.typeId.equals("1") && !isLoadedOption) {
                        fetchWorksiteCheckOption();
                    }
                }
                else if (result.status == 2) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
                else if (result.status == 3) {
                    view.showEmptyPage();
                }
                else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }

                // Runs for every status, so the list always reflects the local database, including
                // offline entries that are not yet uploaded.
                jjxImgList.clear();
                jjxImgList.addAll(LocalWorksiteCheckService.getWorksiteCheck(JJId));
                view.refreshList(jjxImgList);
                view.hindLoadingDialog();
                view.stopLoadMore(0);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showLoadErrorDialog("获取数据失败，原因：“" + reason.toString() + "”。", "LOAD_NET_DATA");
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopListRefresh(0);
            }
        }, JJId, "" + UserHelper.getUser().id, "0");
    }

    @Override
    public void loadMoreData() {
        view.showLoadingDialog();
        RemoteWorksiteCheckService.getWorksiteCheckList(new RequestCallBack<WorksiteCheckResponse>() {
            @Override
            public void onSuccess(WorksiteCheckResponse result) {
                // The page counter only advances on status 1, so a failed page is requested again
                // with the same number.
                if (result.status == 1) {
                    page++;
                    jjxImgList.addAll(result.JJXImgList);
                    LocalWorksiteCheckService.saveWorksiteCheckList(result.JJXImgList);
                    view.refreshList(jjxImgList);
                }
                else if (result.status == 2) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }

                // This exact server message marks the end of the data and turns off further
                // pull-up loading.
                if (result.msg.equals("数据为空")) {
                    view.showToast("已全部加载完成");
                    view.setCanPullUP(false);
                }

                view.hindLoadingDialog();
                view.stopLoadMore(0);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showLoadErrorDialog(reason.toString(), "LOAD_MORE_DATA");
            }

            @Override
            public void onFinish() {
            }
        }, JJId, "" + UserHelper.getUser().id, "" + (page + 1));
    }

    @Override
    public void addWorksiteCheck(final String reason) {
        view.showLoadingDialog();
        RemoteWorksiteCheckService.uploadWorksiteCheck(new RequestCallBack<WorksiteAddResponse>() {
            @Override
            public void onSuccess(WorksiteAddResponse result) {
                if (result.status == 1) {
                    // Reloads from page 0 so the new entry appears from the server list.
                    loadNetData();
                    view.showToast("添加成功");
                    view.hideAddDialog();
                }
                else {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("提交失败");
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, reason, "" + UserHelper.getUser().id, JJId);
    }

    @Override
    public void startShootPage(int position) {
        WorksiteCheckResponse.JJXImgListBean jjxImgListBean = jjxImgList.get(position);
        ShootPageBundle bundle = new ShootPageBundle();
        bundle.JJId = jjxImgListBean.JJId;
        bundle.JJParticularsName = jjxImgListBean.JJParticularsName;
        bundle.stepId = jjxImgListBean.stepId;
        // The location is uploaded only when the entry's Intro is non-empty.
        bundle.isUploadLocation = !StringUtils.isEmpty(jjxImgListBean.Intro);
        bundle.from = 2;
        view.startShootPage(bundle);
    }

    /**
     * Builds an inspection entry entirely on the device, with type 1 and the current time in
     * milliseconds as its stepId. It also creates two shooting standards under that stepId, so the
     * entry can be shot before it is uploaded.
     */
    public void addOfflineWorksiteCheck(String reason) {
        final String time = String.valueOf(System.currentTimeMillis());
        WorksiteCheckResponse.JJXImgListBean jjxImgListBean = new WorksiteCheckResponse.JJXImgListBean();
        jjxImgListBean.id = 0;
        jjxImgListBean.JJId = JJId;
        jjxImgListBean.JJParticularsName = reason;
        jjxImgListBean.stepId = time;
        jjxImgListBean.type = 1;
        LocalWorksiteCheckService.saveWorksiteCheck(jjxImgListBean);

        List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> mDatas = new ArrayList<>();
        WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standarBean1 = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean();
        standarBean1.JJId = JJId;
        standarBean1.canPickLocalImg = 0;
        standarBean1.imgList = new ArrayList<>();
        standarBean1.IsQualified = "0";
        standarBean1.PhotoNum = 0;
        standarBean1.qualityProblemId = 0;
        // time is a String, so this concatenates: for time "1700000000000" the ids become
        // "17000000000001" and "17000000000002", both unique under this stepId.
        standarBean1.standardId = "" + (time + 1);
        standarBean1.standardImg = "";
        standarBean1.standardIntro = "拍摄巡检内容";
        standarBean1.stepId = time;
        mDatas.add(standarBean1);
        WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean2 = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean();
        standardBean2.JJId = JJId;
        standardBean2.canPickLocalImg = 0;
        standardBean2.imgList = new ArrayList<>();
        standardBean2.IsQualified = "0";
        standardBean2.PhotoNum = 0;
        standardBean2.qualityProblemId = 0;
        standardBean2.standardId = "" + (time + 2);
        standardBean2.standardIntro = "拍摄现场卫生";
        standardBean2.standardImg = "";
        standardBean2.stepId = time;
        mDatas.add(standardBean2);

        // Stores the standards under the same time key and worksite that the entry's stepId uses,
        // so later code can look them up by stepId.
        LocalQualityCheckService.saveQualityCheckList(mDatas, time, JJId);
        loadLocalData();
        view.hideAddDialog();
        view.showToast("添加成功");
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
    }

    /**
     * Uploads every offline entry for this worksite as its own request. Each successful upload
     * deletes the local row and copies its files from stepId-based folders to folders named by the
     * server's JJImgId.
     */
    public void batchUploadWorkcheck() {
        view.showLoadingDialog();
        List<WorksiteCheckResponse.JJXImgListBean> mDatas = LocalWorksiteCheckService.getWorksiteOffline(JJId);
        // The number of requests started; onFinish compares the progress counter against it to
        // detect when all have ended.
        final int count = mDatas.size();
        loadNetData();
        if (count == 0) {
            view.hindLoadingDialog();
            return;
        }

        for (final WorksiteCheckResponse.JJXImgListBean jjWorksiteCheck : mDatas) {
            // Copied into finals because the callback runs later, after the loop has moved on to
            // other entries.
            final String stepId = jjWorksiteCheck.stepId;
            final String id = String.valueOf(jjWorksiteCheck.id);
            RemoteWorksiteCheckService.uploadWorksiteCheck(new RequestCallBack<WorksiteAddResponse>() {
                @Override
                public void onSuccess(final WorksiteAddResponse result) {
                    if (result.status == 1) {
                        LocalWorksiteCheckService.deleteWorksiteCheckListById(stepId);
                        // The file copying runs on a pool thread so it stays off the callback's
                        // thread.
                        ThreadPoolUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                // StandardIds is a comma-separated list; the i-th local standard
                                // is paired with the i-th id, so the local list order must match
                                // the server's order.
                                final String[] step = result.StandardIds.split(",");
                                List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> standarBeanList = LocalQualityCheckService.getQualityCheckList(stepId);
                                for (int i = 0; i < standarBeanList.size(); i++) {
                                    WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean = standarBeanList.get(i);
                                    // Image path layout is base/img/<JJId>/<stepId>/<standardId>;
                                    // a standard with no folder on disk is skipped.
                                    File file = new File(FileConfig.getQualityCheckBasePath() + "/img/" + JJId + "/" + standardBean.stepId + "/" + standardBean.standardId);
                                    if (file.exists()) {
                                        FileUtils.copy(FileConfig.getQualityCheckBasePath() + "/img/" + JJId + "/" + standardBean.stepId + "/" + standardBean.standardId, FileConfig.getQualityCheckBasePath() + "/img/" + JJId + "/" + result.JJImgId + "/" + step[i]);
                                    }
                                }

                                // The video folder is keyed by user id, worksite and stepId, and
                                // it is copied to the same place under JJImgId.
                                File file = new File(FileConfig.getVideoBasePath() + UserHelper.getUser().id + "/" + JJId + "/" + stepId);
                                if (file.exists()) {
                                    FileUtils.copy(FileConfig.getVideoBasePath() + UserHelper.getUser().id + "/" + JJId + "/" + stepId, FileConfig.getVideoBasePath() + UserHelper.getUser().id + "/" + JJId + "/" + result.JJImgId);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                }

                @Override
                public void onFinish() {
                    // onFinish counts both successes and failures, so the dialog closes and the
                    // list reloads once all requests have ended.
                    progress++;
                    if (progress == count) {
                        progress = 0;
                        view.hindLoadingDialog();
                        loadNetData();
                    }
                }
            }, jjWorksiteCheck.JJParticularsName, "" + UserHelper.getUser().id, JJId);
        }
    }

    /**
     * 加载巡检项目的选项列表
     */
    public void loadWorksiteCheckOption() {
        if (isLoadedOption) {
            view.showAddCheck(options);
            return;
        }

        view.showAddCheck(options);
        fetchWorksiteCheckOption();
    }

    private void fetchWorksiteCheckOption() {
        RemoteWorksiteCheckService.getWorksiteCheckOption(new RequestCallBack<WorksiteCheckOptionResponse>() {
            @Override
            public void onSuccess(WorksiteCheckOptionResponse result) {
                if (result.status == 1) {
                    options.clear();
                    options.addAll(result.PollingList);
                    // Saves the fetched names so the next initVariable starts from them instead of
                    // the built-in defaults.
                    SPUtils.put(BaseAPP.app,SP_WORK_CHECKS,options);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
            }

            @Override
            public void onFinish() {
                isLoadedOption = true;
            }
        }, UserHelper.getUser().id + "");
    }
}
