/*
 * Shows the quality problems of one shoot step in a pull-to-refresh list, and leaves loading and
 * confirming to QualityProblemPresenter, which reports back through the View methods.
 * onViewCreated binds the views. initVariable builds the presenter from the fragment arguments and
 * registers on the event bus. initView wires the listeners, and onLazyLoad starts the first load.
 * Turning a row's pass switch posts a confirm, and the outcome either reloads the data or rebinds
 * the rows. The add button or a row tap opens QualityProblemOperationActivity for a result, and
 * that result is passed back to the presenter so it can reload.
 */
package com.selleto.module.materialchecklibrary.shoot.qualityproblem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.materialchecklibrary.R;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.view.stepviewlibrary.StepView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityProblemFragment extends BaseFragment implements QualityProblemContract.View {


    /**
     * Request code passed to startActivityForResult in startQualityProblemOperation; the presenter
     * reloads only when the returned request code equals it.
     */
    public static final int REQUESTCODE = 0xca;

    // ListView bindViews

    LinearLayout llEmpty;
    ImageView pullIcon;
    ProgressBar refreshingIcon;
    TextView stateTv;
    ImageView stateIv;
    RelativeLayout headView;
    ListView contentView;
    PullToRefreshLayout refreshView;
    PullableRelativeLayout prlContent;

    // control bindViews
    ImageButton ibNewProblem;

    /**
     * Created in initVariable and dereferenced by initView, onLazyLoad and every listener, so
     * initVariable has to run before any of them.
     */
    private QualityProblemPresenter qualityProblemPresenter;
    /**
     * Stays null until the first non-empty refreshList creates it, and is reused afterwards
     * through replaceData.
     */
    private QualityProblemAdapter qualityProblemAdapter;
    /**
     * Registered in initVariable and unregistered in onDestroy, so ProblemDataUpdateEvent reaches
     * onDataUpDate on the main thread in between.
     */
    private EventBus eventBus;

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        // bindViews ListView
        llEmpty = findView(R.id.ll_empty);
        pullIcon = findView(R.id.pull_icon);
        refreshingIcon = findView(R.id.refreshing_icon);
        stateTv = findView(R.id.state_tv);
        stateIv = findView(R.id.state_iv);
        headView = findView(R.id.head_view);
        contentView = findView(R.id.content_view);
        refreshView = findView(R.id.refresh_view);
        prlContent = findView(R.id.prl_content);

        // bindViews control
        ibNewProblem = findView(R.id.ib_new_problem);

        // The fields are bound before the superclass call, and initView dereferences refreshView,
        // prlContent, ibNewProblem and contentView, so they must be set before initView runs.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
        // The first fetch happens only when the base fragment triggers its lazy load; start shows
        // the loading dialog and then requests the list.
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
                // A pull-down reloads the whole list. Unlike start, it does not open the loading
                // dialog first.
                qualityProblemPresenter.loadNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        // Pull-up is disabled and onLoadMore is empty, so the list is never paged, and each load
        // replaces all rows.
        prlContent.setCanPullUp(false);
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            // Pull-down is allowed when the list is empty, or when row 0 is the first visible row
            // and its top is not above the container. Example: row 0 visible at top -12 returns
            // false, so the list scrolls instead of refreshing.
            @Override
            public boolean onCheckPullDown() {
                if (contentView.getCount() == 0) {
                    return true;
                }

                if (contentView.getFirstVisiblePosition() != 0) {
                    return false;
                }

                return !(contentView.getChildAt(0).getTop() < 0);
            }
        });

        ibNewProblem.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // operation 0: add a new problem
                qualityProblemPresenter.startQualityProblemOperation(0, -1);
            }
        });

        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // operation 1: open an existing problem
                qualityProblemPresenter.startQualityProblemOperation(1, position);
            }
        });
    }

    @Override
    public void initVariable() {
        qualityProblemPresenter = new QualityProblemPresenter(this);

        // The presenter takes JJId, the step id and JJParticularsName from this bundle, and the
        // step id keys every list request.
        ShootPageActivity.ShootPageBundle shootPageBundle = getArguments().getParcelable(ShootPageActivity.EXTRA_BUNDLE);
        qualityProblemPresenter.initVariable(shootPageBundle);

        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog dialog = new EJAlertDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        // Button slot 0 only dismisses the dialog; slot 2 repeats the same list request.
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                qualityProblemPresenter.loadNetData();
            }
        });
        dialog.show();

        // Ends the refresh animation with result 1 on this failure path.
        stopListRefresh(1);
    }

    @Override
    public void refreshList(List<QualityProblemResponse.QualityProblem> qualityProblems) {
        // A null or empty list switches to the empty page and leaves any existing adapter holding
        // its earlier rows.
        if (qualityProblems == null || qualityProblems.isEmpty()) {
            showEmptyPage();
        } else {
            showContentPage();
            // The adapter is created once and refilled with replaceData later, so the ListView
            // keeps the same adapter across reloads.
            if (contentView.getAdapter() == null) {
                qualityProblemAdapter = new QualityProblemAdapter(getContext(), qualityProblems);
                contentView.setAdapter(qualityProblemAdapter);
            } else {
                qualityProblemAdapter.replaceData(qualityProblems);
            }
        }
    }

    @Override
    public void startListRefesh() {
        refreshView.autoRefresh();
    }

    @Override
    public void stopListRefresh(int pullResult) {
        refreshView.refreshFinish(pullResult);
    }

    @Override
    public void startQualityProblemOperation(String standardId, String qualityProblemId, String stepId, int from, String jJParticularsName, String jJId) {
        QualityProblemOperationActivity.QualityProblemOperationBundle qualityProblemOperationBundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        // from is fixed at 1 here, while the caller's from goes into operation: 0 for a new
        // problem and 1 for an existing one. The presenter always passes a null standardId.
        qualityProblemOperationBundle.from = 1;
        qualityProblemOperationBundle.operation = from;
        qualityProblemOperationBundle.qualityProblemId = qualityProblemId;
        qualityProblemOperationBundle.standardId = standardId;
        qualityProblemOperationBundle.stepId = stepId;
        qualityProblemOperationBundle.JJId = jJId;
        qualityProblemOperationBundle.JJParticularsName = jJParticularsName;

        Intent intent = new Intent(getContext(), QualityProblemOperationActivity.class);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, qualityProblemOperationBundle);
        // The outcome returns through onActivityResult tagged with REQUESTCODE.
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void showEmptyPage() {
        llEmpty.setVisibility(android.view.View.VISIBLE);
        contentView.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showContentPage() {
        contentView.setVisibility(android.view.View.VISIBLE);
        llEmpty.setVisibility(android.view.View.GONE);
    }

    @Override
    public void confirmFinished(int position, boolean success) {
        // On failure the item's Status was never changed locally, so notifyDataSetChanged rebinds
        // the row and the switch returns to its loaded state.
        if (success) {
            initData();
        } else {
            qualityProblemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the presenter does not exist yet, initVariable builds it from the arguments before
        // the result is forwarded.
        if (qualityProblemPresenter == null) {
            initVariable();
        }
        qualityProblemPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpDate(ProblemDataUpdateEvent requestCheckEvent) {

    }

    /**
     * Binds each QualityProblem to an item_quality_problem_list row: author header, title line,
     * before and after photos, fine details, a pass switch and a status step bar.
     */
    class QualityProblemAdapter extends CommonAdapter<QualityProblemResponse.QualityProblem> {

        public QualityProblemAdapter(Context context, List<QualityProblemResponse.QualityProblem> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(final ViewHolder holder, final QualityProblemResponse.QualityProblem item) {
            holder.setText(R.id.tv_date, item.createDate);
            holder.setImageUrl(R.id.riv_icon,item.userImg,null);
            holder.setText(R.id.tv_name,item.userNickName);
            holder.setText(R.id.tv_role_name,"(监理)");
            String openTypeString = null;
            // openType "1", "2" and "3" map to three visibility labels. Any other value leaves
            // openTypeString null, and the title then drops that part.
            switch (item.openType){
                case "1":
                    openTypeString="完全公开";
                    break;
                case "2":
                    openTypeString="对业主公开";
                    break;
                case "3":
                    openTypeString="仅对工程部公开";
                    break;
            }

            // The upload status view shows only for type 2. The explicit GONE branch resets rows
            // that are reused.
            if(item.type==2){
                holder.setVisibility(com.selleto.module.videoworksitelibrary.R.id.tv_upload_status, android.view.View.VISIBLE);
            }else {
                holder.setVisibility(com.selleto.module.videoworksitelibrary.R.id.tv_upload_status, android.view.View.GONE);
            }
            // Each optional part is wrapped in 【】 and left out when empty. Example:
            // JJParticularsName "A", openType "2", problemStandard "B" and an empty resolveMesure
            // give "【A】【label for 2】B".
            holder.setText(R.id.tv_address_step_name,(TextUtils.isEmpty(item.JJParticularsName) ? "" : "【" + item.JJParticularsName + "】") + (TextUtils.isEmpty(openTypeString) ? "" : "【" + openTypeString + "】") + item.problemStandard + (TextUtils.isEmpty(item.resolveMesure) ? "" : "【" + item.resolveMesure + "】"));
            // Visibility depends on the size of qImgList, but the thumbnail comes from qImg.
            // Clearing the drawable in the else branch stops a reused row from showing another
            // item's photo.
            if (item.qImgList.size() > 0) {
                holder.getView(R.id.tv_qImage_count).setVisibility(android.view.View.VISIBLE);
                holder.getView(R.id.tv_flag_before).setVisibility(android.view.View.VISIBLE);
                holder.setImageUrl(R.id.iv_qImage, item.qImg, null);
                holder.setText(R.id.tv_qImage_count, "" + (item.qImgList.size()));
            } else {
                holder.getView(R.id.tv_flag_before).setVisibility(android.view.View.GONE);
                holder.getView(R.id.tv_qImage_count).setVisibility(android.view.View.GONE);
                ((ImageView) holder.getView(R.id.iv_qImage)).setImageDrawable(null);
            }

            if (item.hImgList.size() > 0) {
                holder.getView(R.id.tv_hImage_count).setVisibility(android.view.View.VISIBLE);
                holder.getView(R.id.tv_flag_after).setVisibility(android.view.View.VISIBLE);
                holder.setText(R.id.tv_hImage_count, "" + (item.hImgList.size()));
                // The after photo passes defalt_add_pic display options, while the before photo
                // passes null.
                holder.setImageUrl(R.id.iv_hImage, item.hImg, ImageLoaderTools.getDisplayImageOptions(R.mipmap.defalt_add_pic));
            } else {
                holder.getView(R.id.tv_hImage_count).setVisibility(android.view.View.GONE);
                holder.getView(R.id.tv_flag_after).setVisibility(android.view.View.GONE);
                ((ImageView) holder.getView(R.id.iv_hImage)).setImageDrawable(null);
            }
            // A positive PunishedUserId shows the punished user and the amount with 元 appended.
            // Otherwise the three views go INVISIBLE rather than GONE, so they keep their space
            // and the row height stays the same.
            if (item.PunishedUserId > 0) {
                holder.setVisibility(R.id.tv_fine, android.view.View.VISIBLE);
                holder.setVisibility(R.id.tv_fine_name, android.view.View.VISIBLE);
                holder.setVisibility(R.id.tv_fine_money, android.view.View.VISIBLE);
                holder.setText(R.id.tv_fine_name,item.PunishedUserName);
                holder.setText(R.id.tv_fine_money, item.PunishedMoney+"元");
            } else {
                holder.setVisibility(R.id.tv_fine, android.view.View.INVISIBLE);
                holder.setVisibility(R.id.tv_fine_name, android.view.View.INVISIBLE);
                holder.setVisibility(R.id.tv_fine_money, android.view.View.INVISIBLE);
            }


            SwitchButton sb_pass = (SwitchButton) holder.getView(com.selleto.module.videoworksitelibrary.R.id.sb_pass);
            // The switch is editable only when the user's duty code equals SHOP, COMPANY or
            // QUALITY_MANAGER, or when the user id equals the problem's qUserId.
            sb_pass.setEnabled(Role.SHOP.getCode() == UserHelper.getUser().userDuty || Role.COMPANY.getCode() == UserHelper.getUser().userDuty || Role.QUALITY_MANAGER.getCode() == UserHelper.getUser().userDuty || item.qUserId == UserHelper.getUser().id);
            // The state is set without an event and before the new listener is attached, so
            // binding a reused row does not post a confirm.
            sb_pass.setCheckedImmediatelyNoEvent(item.Status == 1);
            sb_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is read from the holder at the moment the switch changes, not
                    // captured at bind time, and it comes back in confirmFinished.
                    qualityProblemPresenter.confirm(item.qualityProblemId, isChecked, holder.getmPosition());
                }
            });

            StepView stepView = (StepView) holder.getView(R.id.sv_status);
            // The four known resolveStatus texts map to steps 1 to 4 in the order the cases are
            // listed.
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
