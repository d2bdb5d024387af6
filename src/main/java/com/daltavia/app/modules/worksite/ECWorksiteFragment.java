/*
 * Extends the worksite list so that tapping a row opens a circular action menu for that site, or
 * on some devices goes straight to the craft-step page. The item click listener sets the shared
 * field selectPosition, and every menu action later reads the row from mAdaper by that index, so a
 * row click must happen before any menu callback. The assign-workers action asks the server for
 * the site's worker total, tries a second listing request if that fails, and then opens either the
 * new-worker list for a result or the assign-workers screen.
 */
package com.daltavia.app.modules.worksite;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selleto.communicate.db.WscGroupSqlManager;
import com.selleto.lib.circlemenu.CircleMenuView;
import com.selleto.lib.circlemenu.ECloudCircleMenuDialog;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.DeviceUtil;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.api.WebSiteHelper;
import com.selleto.module.assignworker.new_worker.NewAssignWorkerActivity;
import com.selleto.module.assignworker.new_worker.NodeResponse;
import com.selleto.module.assignworker.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.worksite_problem.WorksiteQualityProblemActivity;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.worksitechecklibrary.list.WorksiteCheckActivity;
import com.daltavia.app.modules.communicate.ChatActivity;
import com.daltavia.app.modules.found.worksite_data.construction.MyWorksiteFragment;
import com.daltavia.app.modules.worksite.customer_evaluate.EvaluateActivity;
import com.daltavia.app.modules.worksite.edit_worksite.EditWorkAreaActivity;

import org.xutils.http.RequestParams;

public class ECWorksiteFragment extends MyWorksiteFragment {
    /**
     * 请求分配工人
     */
    public static final int REQUEST_ASSIGN_WORKERS = 1091;
    /**
     * Created once in initView and reused for every row click; its listener reads selectPosition
     * when a button is pressed, so it always acts on the row last tapped.
     */
    private ECloudCircleMenuDialog selectDialog;

    @Override
    public void initView() {
        super.initView();
        selectDialog = new ECloudCircleMenuDialog(getActivity());
        selectDialog.setOnMenuItemClickListener(new CircleMenuView.OnMenuItemClickListener() {
            @Override
            public void onCenterClick() {
                // The centre button opens the craft-step page, the same as the fallback row click;
                // the page title is listing name followed by room number, e.g. "Block A" and "101"
                // give "Block A101".
                int jjid = StringUtils.parseInt(mAdaper.getItem(selectPosition).getJJId());
                String jjName = mAdaper.getItem(selectPosition).getListingsName() + mAdaper.getItem(selectPosition).getRoomNumber();
                openShootPage(jjid, jjName);
                selectDialog.dismiss();
            }

            @Override
            public void onMenuItemClick(View v, int position) {
                switch (position) {
                    case 0: {
                        //工地群聊(im)
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        // Integer.parseInt throws NumberFormatException if the JJId is not a
                        // decimal integer string.
                        intent.putExtra("EXTRA_JJID", Integer.parseInt(mAdaper.getItem(selectPosition).getJJId()));
                        startActivity(intent);
                        break;
                    }
                    case 1: {
                        //分配工人
                        int jjid = StringUtils.parseInt(mAdaper.getItem(selectPosition).getJJId());
                        // getnode shows a loading dialog and then picks between the worker list
                        // and the assign-workers screen after a server check.
                        getnode(jjid + "");
                        break;
                    }
                    case 2: {
                        //评价
                        Intent intent = new Intent(getActivity(), EvaluateActivity.class);
                        intent.putExtra("workId", mAdaper.getItem(selectPosition).getJJId());
                        startActivity(intent);
                        break;
                    }
                    case 3: {
                        //工地问题
                        start2WorksiteInfo(mAdaper.getItem(selectPosition).getJJId());
                        break;
                    }
                    case 4: {
                        //工地详情
                        String url = WebSiteHelper.workSiteDetail("" + mAdaper.getItem(selectPosition).getJJId(),
                                UserHelper.getUser().userName, UserHelper.getUser().pwd, UserHelper.getUser().id + "", UserHelper.getUser().id + "");
                        WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(null, url);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extraInfo", webViewBundle);
                        Launcher.openActivity(getActivity(), ShareWebViewActivity.class, bundle);
                        break;
                    }
                    case 5: {
                        //查看施工巡检
                        Bundle checkBundle = new Bundle();
                        checkBundle.putString("JJId", mAdaper.getItem(selectPosition).getJJId());
                        checkBundle.putString("JJName", mAdaper.getItem(selectPosition).getListingsName());
                        Launcher.openActivity(getActivity(), WorksiteCheckActivity.class, checkBundle);
                        break;
                    }
                    case 6: {
                        //施工点管理
                        Intent intent = new Intent(getActivity(), EditWorkAreaActivity.class);
                        intent.putExtra("workId", mAdaper.getItem(selectPosition).getJJId());
                        startActivity(intent);
                        break;
                    }
                }
                // Every branch, including a position that matches no case, closes the menu after
                // it runs.
                selectDialog.dismiss();
            }
        });
    }

    /**
     * Only the site id is set in the ShootPageBundle; its other fields keep their defaults.
     */
    private void start2WorksiteInfo(String jjId) {
        Intent intent = new Intent(getActivity(), WorksiteQualityProblemActivity.class);
        ShootPageBundle shootPageBundle = new ShootPageBundle();
        shootPageBundle.JJId = jjId;
        intent.putExtra(WorksiteQualityProblemActivity.EXTRA_BUNDLE, shootPageBundle);
        startActivity(intent);
    }


    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list can have header rows, so the adapter index is the clicked position
                // minus the header count; e.g. one header and a tap on position 3 selects item 2.
                selectPosition = position - lv_list.getHeaderViewsCount();
                // The circle menu is shown only when the model is neither of the two listed ones
                // and the build level is above 18; otherwise the row opens the craft-step page
                // directly, the same result as the menu's centre button.
                if (!"SM-N9008".equals(Build.MODEL) && !"GT-N7100".equals(Build.MODEL) && DeviceUtil.getBuildLevel() > 18) {
                    // The badge on item 0 (group chat) is cleared before showing, then set to this
                    // site's unread count read from the local group message database.
                    selectDialog.setMenuMark(0, 0);
                    selectDialog.show();
                    //读取未读数
                    int msgNum = WscGroupSqlManager.getInstance().getGroupNewMsgNum(StringUtils.parseInt(mAdaper.getItem(selectPosition).getJJId()));
                    selectDialog.setMenuMark(0, msgNum);
                } else {
                    int jjid = StringUtils.parseInt(mAdaper.getItem(selectPosition).getJJId());
                    String jjName = mAdaper.getItem(selectPosition).getListingsName() + mAdaper.getItem(selectPosition).getRoomNumber();
                    openShootPage(jjid, jjName);
                }

            }
        };
        return itemClickListener;
    }

    @Override
    protected boolean isShowTab() {
        return true;
    }

    /**
     * Shared by the centre button and the fallback row click; the id goes in as an int under
     * "JJId" and the display name under "JJName".
     */
    protected void openShootPage(int jjid, String jjName) {
        Bundle bundle = new Bundle();
        bundle.putInt("JJId", jjid);
        bundle.putString("JJName", jjName);
        Launcher.openActivity(getActivity(), ECCraftStepActivity.class, bundle);
    }

    /**
     * Every path that ends on the assign-workers screen comes through here; the id must parse as a
     * decimal integer or Integer.parseInt throws.
     */
    private void toActivity(String jjId, String jjName, Class<?> con) {
        Intent intent;
        intent = new Intent(getActivity(), con);
        intent.putExtra("JJId", Integer.parseInt(jjId));
        intent.putExtra("JJName", jjName);
        startActivity(intent);
    }

    private void getnode(String jjid) {
        showLoadingDialog();
        // When offline the assign-workers screen opens at once, with no server request.
        if (!NetUtils.isConnected(getActivity())) {
            toActivity(mAdaper.getItem(selectPosition).getJJId(), mAdaper.getItem(selectPosition).getListingsName(), NewAssignWorkerActivity.class);
            return;
        }
        UserResponse.UserInfoBean user = UserHelper.getUser();
        final String userId = user.id + "";
        RequestParams requestParams = new RequestParams(API.GetJJWorkersTotal);
        requestParams.addParameter("jjid", jjid);
        // First request asks for the site's worker total. A datas value of 0 means no workers yet,
        // so the worker list is opened through the host activity with REQUEST_ASSIGN_WORKERS, and
        // that activity receives the result; any other value shows the server message and opens
        // the assign-workers screen.
        XHttp.get(requestParams, DesignateWorkersRespon.class,
                new RequestCallBack<DesignateWorkersRespon>() {
                    @Override
                    public void onSuccess(DesignateWorkersRespon result) {
                        if (result.datas == 0) {
                            Intent intent;
                            intent = new Intent(getActivity(), NewWokerListActivity.class);
                            intent.putExtra("jjid", jjid);
                            intent.putExtra("JJName", mAdaper.getItem(selectPosition).getListingsName());
                            getActivity().startActivityForResult(intent, REQUEST_ASSIGN_WORKERS);
                        } else {
                            showToast(result.msg);
                            toActivity(mAdaper.getItem(selectPosition).getJJId(), mAdaper.getItem(selectPosition).getListingsName(), NewAssignWorkerActivity.class);

                        }
                    }

                    @Override
                    public void onError(FailedReason reason, String errorInfo) {
                        // If the first request fails, the site listing is requested instead with
                        // isworker 0 and isweek 1, and DesignateWorkers of its first entry makes
                        // the same two-way choice.
                        UserResponse.UserInfoBean user = UserHelper.getUser();
                        final String userId = user.id + "";
                        RequestParams requestParams = new RequestParams(API.GET_NEW_JJLIST);
                        requestParams.addParameter("jjid", jjid);
                        requestParams.addParameter("UserId", userId);
                        requestParams.addParameter("isworker", 0);
                        requestParams.addParameter("isweek", 1);
                        XHttp.get(
                                requestParams, NodeResponse.class, new RequestCallBack<NodeResponse>() {
                                    @Override
                                    public void onSuccess(NodeResponse result) {
                                        if (result.status == 1) {
                                            // Only the first entry of JJList is checked; 0
                                            // designated workers leads to the worker list,
                                            // anything else to the assign-workers screen.
                                            if (result.JJList.get(0).DesignateWorkers == 0) {
                                                Intent intent;
                                                intent = new Intent(getActivity(), NewWokerListActivity.class);
                                                intent.putExtra("jjid", jjid);
                                                intent.putExtra("JJName", mAdaper.getItem(selectPosition).getListingsName());
                                                getActivity().startActivityForResult(intent, REQUEST_ASSIGN_WORKERS);
                                            } else {
                                                toActivity(mAdaper.getItem(selectPosition).getJJId(), mAdaper.getItem(selectPosition).getListingsName(), NewAssignWorkerActivity.class);
                                            }
                                        } else {
                                            // A status other than 1 shows the server message and
                                            // still opens the assign-workers screen.
                                            showToast(result.msg);

                                            toActivity(mAdaper.getItem(selectPosition).getJJId(), mAdaper.getItem(selectPosition).getListingsName(), NewAssignWorkerActivity.class);

                                        }
                                    }

                                    @Override
                                    public void onError(FailedReason reason, String errorInfo) {
                                        // Only when both requests fail does the user stay on the
                                        // list, with the error text shown.
                                        showToast(errorInfo);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Hides the loading dialog shown in getnode once the
                                        // fallback request finishes.
                                        hindLoadingDialog();
                                    }
                                }, API.GET_NEW_JJLIST);
                    }

                    @Override
                    public void onFinish() {
                        // Hides the loading dialog once the first request finishes, whatever its
                        // outcome.
                        hindLoadingDialog();
                    }
                }, API.GET_NEW_JJLIST);
    }
}
