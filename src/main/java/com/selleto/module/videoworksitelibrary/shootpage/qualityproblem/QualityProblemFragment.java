/*
 * Shows the list of quality problems for one construction step and acts as the view half of a
 * presenter pair. Setup reads a ShootPageBundle from the fragment arguments and hands it to a
 * QualityProblemPresenter. The presenter loads the list from a local cache and then from the
 * network, and pushes it back through refreshList. Pull-down refresh, the add button and row taps
 * all go to the presenter, which either reloads data or asks this fragment to open
 * QualityProblemOperationActivity for a result. Toggling a row's pass switch sends a confirm
 * request, confirmFinished then either reloads or redraws the rows, and an EventBus event triggers
 * a cache-only reload.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualityproblem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.view.stepviewlibrary.StepView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityProblemFragment extends BaseFragment implements QualityProblemContract.View {
    /**
     * Request code for the operation screen; onActivityResult reloads the list on any returning
     * result without checking this code.
     */
    public static final int REQUESTCODE = 202;
    LinearLayout llEmpty;
    ImageView pullIcon;
    ProgressBar refreshingIcon;
    TextView stateTv;
    ImageView stateIv;
    RelativeLayout headView;
    ListView contentView;
    PullToRefreshLayout refreshView;
    PullableRelativeLayout prlContent;
    ImageButton ibNewProblem;
    /**
     * Created in initVariable; user actions and lifecycle callbacks delegate to it, so they depend
     * on initVariable having run first.
     */
    private QualityProblemPresenter qualityProblemPresenter;
    ShootPageBundle shootPageBundle;
    /**
     * Created on the first non-empty refreshList and then reused, with later lists passed in
     * through replaceData.
     */
    private QualityProblemAdapter qualityProblemAdapter;
    private EventBus eventBus;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All views are looked up before calling super.onViewCreated, so any code the base class
        // runs from that call finds them already set.
        llEmpty = (LinearLayout) findView(R.id.ll_empty);
        pullIcon = (ImageView) findView(R.id.pull_icon);
        refreshingIcon = (ProgressBar) findView(R.id.refreshing_icon);
        stateTv = (TextView) findView(R.id.state_tv);
        stateIv = (ImageView) findView(R.id.state_iv);
        headView = (RelativeLayout) findView(R.id.head_view);
        contentView = (ListView) findView(R.id.content_view);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        ibNewProblem = (ImageButton) findView(R.id.ib_new_problem);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
        // Deferred first load: start shows cached rows at once, then fetches from the server.
        qualityProblemPresenter.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_quality_problem;
    }

    @Override
    public void initView() {
        qualityProblemPresenter.initView();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // An offline pull-down skips the request and shows the retry dialog instead, which
                // also ends the refresh animation with code 1.
                if (NetUtils.isConnected(getActivity())) {
                    qualityProblemPresenter.loadNetData();
                } else {
                    showLoadErrorDialog("当前无网络连接，请检查网络后重试。");
                }

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        // Only pull-down refresh is used; onLoadMore is empty, so pull-up is turned off.
        prlContent.setCanPullUp(false);
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // Pull-down is allowed when the list has no rows or is scrolled fully to the top,
                // meaning the first row is visible and its top edge is not above the list;
                // checking the count first keeps getChildAt(0) from returning null.
                if (contentView.getCount() == 0) {
                    return true;
                }
                return contentView.getFirstVisiblePosition() == 0 &&
                        contentView.getChildAt(0).getTop() >= 0;
            }
        });
        ibNewProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Operation 0 with position -1 tells the presenter to open the operation screen
                // without a problem id.
                qualityProblemPresenter.startQualityProblemOperation(0, -1);
            }
        });
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Operation 1 with the row position; the presenter looks up that row's id in its
                // own copy of the list, which has to match what the adapter shows.
                qualityProblemPresenter.startQualityProblemOperation(1, position);
            }
        });
        contentView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Returning true consumes the long press so it is not also treated as an item
                // click; no other action is attached.
                return true;
            }
        });
    }

    @Override
    public void initVariable() {
        // The presenter has to exist before the bundle is passed to it, since its initVariable
        // stores the step id, JJId and JJParticularsName used by every later load.
        qualityProblemPresenter = new QualityProblemPresenter(this);
        // The bundle is stored under the simple class name, so the caller must put it in the
        // arguments under the same key.
        shootPageBundle = getArguments().getParcelable(ShootPageBundle.class.getSimpleName());
        qualityProblemPresenter.initVariable(shootPageBundle);
        eventBus = EventBus.getDefault();
        // Registration errors are only logged, so setup continues even if the event subscription
        // fails.
        try {
            eventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDeleteDialog() {

        EJAlertDialog ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setMessage("删除之后不可恢复，是否确认删除此条质量问题？");
        ejAlertDialog.setButton(0, "取消", null);
        ejAlertDialog.setButton(2, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showToast("删除质量问题");
            }
        });
        ejAlertDialog.show();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(getContext(), msg);
        // Every toast also ends an in-progress pull refresh with code 5, so failed confirm calls
        // and server messages stop the spinner too.
        stopListRefresh(5);
    }


    @Override
    public void showLoadErrorDialog(String errorMsg) {
        EJAlertDialog ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setMessage(errorMsg);
        ejAlertDialog.setButton(0, "取消", null);
        ejAlertDialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                qualityProblemPresenter.loadNetData();
            }
        });
        ejAlertDialog.show();
        // Also ends the pull refresh with code 1; the retry button calls loadNetData directly,
        // without the cached reload and loading dialog that start adds.
        stopListRefresh(1);
    }


    @Override
    public void refreshList(List<QualityProblemResponse.QualityProblem> list) {
        // Null and empty lists both switch to the empty page; otherwise rows are shown through a
        // single adapter instance that receives new data on later calls.
        if (null == list || list.isEmpty()) {
            showEmptyPage();
        } else {
            showContentPage();
            if (contentView.getAdapter() == null) {
                qualityProblemAdapter = new QualityProblemAdapter(getContext(), list);
                contentView.setAdapter(qualityProblemAdapter);
            } else {
                qualityProblemAdapter.replaceData(list);
            }
        }
    }

    @Override
    public void startListRefesh() {
        refreshView.autoRefresh();
    }

    @Override
    public void stopListRefresh(int returnValue) {
        // Passes the code unchanged to PullToRefreshLayout; this class sends 0 after a successful
        // network load, 1 after a load error and 5 for toasts and page switches.
        refreshView.refreshFinish(returnValue);
    }

    @Override
    public void startQualityProblemOperation(String standardId, String qualityProblemId, String stepId, int operation, String JJParticularsName, String JJId) {
        QualityProblemOperationActivity.QualityProblemOperationBundle qualityProblemOperationBundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        // from is fixed at 1 for every request made here, and the presenter always passes null for
        // standardId.
        qualityProblemOperationBundle.from = 1;
        qualityProblemOperationBundle.operation = operation;
        qualityProblemOperationBundle.qualityProblemId = qualityProblemId;
        qualityProblemOperationBundle.standardId = standardId;
        qualityProblemOperationBundle.stepId = stepId;
        CL.e(TAG, "JJId=======" + JJId);
        qualityProblemOperationBundle.JJId = JJId;
        qualityProblemOperationBundle.JJParticularsName = JJParticularsName;
        Intent intent = new Intent(getContext(), QualityProblemOperationActivity.class);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE,
                qualityProblemOperationBundle);
        // Launched for a result so onActivityResult can reload the list once the operation screen
        // closes.
        startActivityForResult(intent,
                REQUESTCODE);
    }

    @Override
    public void showContentPage() {
        contentView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        stopListRefresh(5);
    }

    @Override
    public void confirmFinished(int position, boolean isSuccess) {
        // On success the whole list is reloaded from cache and server so the switch reflects
        // stored data; on failure the rows are rebound, which resets each switch to its item's
        // Status and so undoes the user's toggle.
        if (isSuccess)
            qualityProblemPresenter.start();
        else
            qualityProblemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyPage() {
        contentView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        stopListRefresh(5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initVariable so events stop reaching a destroyed
        // fragment.
        eventBus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If this callback arrives before initVariable has run, the presenter is built from the
        // arguments first so the next calls have one to use.
        if (null == qualityProblemPresenter) {
            initVariable();
        }
        // Any result, whatever the request or result code, reloads cached rows and then runs
        // start, which reads the cache again and also fetches from the server.
        qualityProblemPresenter.onActivityResult(requestCode, resultCode, data);
        qualityProblemPresenter.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpDate(ProblemDataUpdateEvent event) {
        // Delivered on the main thread, so the list can be updated directly; it reloads only from
        // the local cache, with no network request.
        qualityProblemPresenter.loadLocalData();
    }

    /**
     * Binds one QualityProblem to each row of item_quality_problem_list; rows are recycled, so
     * views are reset in the branch where an item has no value.
     */
    class QualityProblemAdapter extends CommonAdapter<QualityProblemResponse.QualityProblem> {

        public QualityProblemAdapter(Context context, List<QualityProblemResponse.QualityProblem> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final QualityProblemResponse.QualityProblem item) {
            holder.setText(R.id.tv_date, item.createDate);
            holder.setImageUrl(R.id.riv_icon, item.userImg, null);//头像
            holder.setText(R.id.tv_name, item.userNickName);//姓名
            // The role label is the same fixed text on every row.
            holder.setText(R.id.tv_role_name, "(监理)");//角色
            String openType=null;
            // Maps openType codes 1 to 3 to visibility labels; any other code leaves openType
            // null, so that label is left out of the description.
            switch (item.openType){
                case "1":
                    openType="完全公开";
                    break;
                case "2":
                    openType="对业主公开";
                    break;
                case "3":
                    openType="仅对工程部公开";
                    break;
            }
            // The upload-status view is shown only for ids that contain the letter a.
            if (item.qualityProblemId.contains("a")) {
                holder.setVisibility(R.id.tv_upload_status,View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_upload_status,View.GONE);
            }


            // Joins optional bracketed parts around problemStandard; for example JJParticularsName
            // 卧室, openType 1 and an empty resolveMesure give 【卧室】【完全公开】 followed by
            // problemStandard.
            holder.setText(R.id.tv_address_step_name, (TextUtils.isEmpty(item.JJParticularsName) ? "" : "【" + item.JJParticularsName + "】") +
                    (TextUtils.isEmpty(openType) ? "" : "【" +openType + "】") + item.problemStandard+
                    (TextUtils.isEmpty(item.resolveMesure)?"":"【"+item.resolveMesure+"】"));//描述
            if (!TextUtils.isEmpty(item.qImg)) {
                //有问题图
                holder.getView(R.id.tv_qImage_count).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_flag_before).setVisibility(View.VISIBLE);
                holder.setImageUrl(R.id.iv_qImage, item.qImg, null);
                //图片个数
                if (item.type == 0) {
                    // Type 0 items show the size of their loaded image list; any other type uses
                    // the stored count qlistSize.
                    holder.setText(R.id.tv_qImage_count, item.qImgList.size() + "");
                } else {
                    holder.setText(R.id.tv_qImage_count, item.qlistSize + "");
                }
            } else {
                // Without a before-image the flag and count are hidden and the image is cleared,
                // so a recycled row does not keep the previous item's picture.
                holder.getView(R.id.tv_flag_before).setVisibility(View.GONE);
                holder.getView(R.id.tv_qImage_count).setVisibility(View.GONE);
                ((ImageView) holder.getView(R.id.iv_qImage)).setImageDrawable(null);
            }
            //整改后
            if (!TextUtils.isEmpty(item.hImg)) {
                //有整改后
                holder.getView(R.id.tv_hImage_count).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_flag_after).setVisibility(View.VISIBLE);
                //图片数
                if (item.type == 0) {
                    // Same counting rule as for the before-image: list size for type 0, hlistSize
                    // otherwise.
                    holder.setText(R.id.tv_hImage_count, item.hImgList.size() + "");
                } else {
                    holder.setText(R.id.tv_hImage_count, item.hlistSize + "");
                }
                holder.setImageUrl(R.id.iv_hImage, item.hImg, null);
            } else {
                holder.getView(R.id.tv_hImage_count).setVisibility(View.GONE);
                holder.getView(R.id.tv_flag_after).setVisibility(View.GONE);
                ((ImageView) holder.getView(R.id.iv_hImage)).setImageDrawable(null);
            }
            // Fine details appear only when PunishedUserId is positive; INVISIBLE rather than GONE
            // keeps their space in the layout.
            if (item.PunishedUserId > 0) {
                holder.setVisibility(R.id.tv_fine, View.VISIBLE);
                holder.setVisibility(R.id.tv_fine_name, View.VISIBLE);
                holder.setVisibility(R.id.tv_fine_money, View.VISIBLE);
                holder.setText(R.id.tv_fine_name, item.PunishedUserName);
                holder.setText(R.id.tv_fine_money, item.PunishedMoney + "元");

            } else {
                holder.setVisibility(R.id.tv_fine, View.INVISIBLE);
                holder.setVisibility(R.id.tv_fine_name, View.INVISIBLE);
                holder.setVisibility(R.id.tv_fine_money, View.INVISIBLE);
            }

            SwitchButton sw = (SwitchButton) holder.getView(R.id.sb_pass);
            // Shop, company and quality-manager roles may change the switch, as may the user whose
            // id equals the problem's qUserId; for everyone else it is disabled.
            sw.setEnabled(Role.SHOP.getCode() == UserHelper.getUser().userDuty
                    || Role.COMPANY.getCode() == UserHelper.getUser().userDuty
                    || Role.QUALITY_MANAGER.getCode() == UserHelper.getUser().userDuty
                    || item.qUserId == UserHelper.getUser().id);
            // The state is set without firing events before the new listener is attached; a
            // recycled view may still hold the listener of another item, and a normal set would
            // send a confirm request during binding.
            sw.setCheckedImmediatelyNoEvent(item.Status == 1);
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Sends the id captured for this binding together with the holder's position
                    // at the moment of the toggle.
                    qualityProblemPresenter.confirm(item.qualityProblemId, isChecked, holder.getmPosition());
                }
            });
            StepView stepView = (StepView) holder.getView(R.id.sv_status);
            // resolveStatus text selects steps 1 to 4; any other text leaves the step view as it
            // was from the previous binding.
            switch (item.resolveStatus) {
                case "未整改":
                    stepView.setStep(1);
                    break;
                case "待审核":
                    stepView.setStep(2);
                    break;
                case "整改不合格":
                    stepView.setStep(3);
                    break;
                case "整改合格":
                    stepView.setStep(4);
                    break;
            }

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_quality_problem_list;
        }
    }
}
