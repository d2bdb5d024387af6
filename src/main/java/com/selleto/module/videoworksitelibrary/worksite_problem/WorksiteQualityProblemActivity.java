/*
 * Shows a worksite's quality problems in a pull-to-refresh list and hands every load and action to
 * WorksiteQualityProblemPresenter, acting as the View side of QualityProblemContract. initVariable
 * builds the presenter from the ShootPageBundle in the intent and registers for EventBus events;
 * initView and initData then use that presenter, so they depend on initVariable having run first.
 * The presenter reports back through refreshList, showEmptyPage, showLoadErrorDialog,
 * stopListRefresh and startQualityProblemOperation. Returning from the operation screen, a
 * ProblemDataUpdateEvent or a successful status toggle each reload the data.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.ProblemDataUpdateEvent;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.QualityProblemContract;
import com.selleto.view.stepviewlibrary.StepView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorksiteQualityProblemActivity extends BaseActivity implements QualityProblemContract.View {
    /**
     * Intent key for the extra; initVariable reads a ShootPageBundle under it, not a
     * WorksiteQualityProblemActivityBundle.
     */
    public final static String EXTRA_BUNDLE = WorksiteQualityProblemActivity.class
            .getSimpleName();

    PullableRelativeLayout prlContent;

    PullToRefreshLayout refreshView;

    ListView contentView;

    LinearLayout llEmpty;

    private QualityProblemAdapter qualityProblemAdapter;

    private WorksiteQualityProblemPresenter qualityProblemPresenter;

    /**
     * 和服务器交互时所有询问由View转到presenter中
     * 每次需要的数据也尽量传到presenter中
     *
     * 另外，页面作用是加载数据到ListView中，所示所有询问不应该写到这个View中
     */

    private static final int REQUESTCODE = 203;

    //用于保存相关参数
    public static class WorksiteQualityProblemActivityBundle implements Parcelable{
        /**
         * The only value this bundle carries, so it is the only field written to and read from the
         * parcel.
         */
        public String JJId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in the same order as the read in the Parcel constructor below, since
            // parcels are read back positionally.
            dest.writeString(this.JJId);
        }

        public WorksiteQualityProblemActivityBundle(){

        }

        protected WorksiteQualityProblemActivityBundle(Parcel in) {
            this.JJId = in.readString();
        }

        /**
         * Required by Parcelable so the platform can rebuild the bundle from an intent extra.
         */
        public static final Creator<WorksiteQualityProblemActivityBundle> CREATOR = new Creator<WorksiteQualityProblemActivityBundle>() {
            @Override
            public WorksiteQualityProblemActivityBundle createFromParcel(Parcel source) {
                return new WorksiteQualityProblemActivityBundle(source);
            }

            @Override
            public WorksiteQualityProblemActivityBundle[] newArray(int size) {
                return new WorksiteQualityProblemActivityBundle[size];
            }
        };
    }

    ImageButton ib_new_problem;
    private String TAG = WorksiteQualityProblemActivity.class.getSimpleName();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_quality_problem;
    }

    @Override
    public void initView() {
        initTitle();

        // Views are looked up before qualityProblemPresenter.initView() runs, so the presenter can
        // already call back into them.
        contentView = (ListView) findView(R.id.content_view);
        llEmpty = (LinearLayout) findView(R.id.ll_empty);
        ib_new_problem = (ImageButton) findView(R.id.ib_new_problem);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);

        qualityProblemPresenter.initView();

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down refresh restarts the presenter's full load, the same entry point
                // initData uses.
                qualityProblemPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });

        // Pull-up is turned off, so only pull-down refresh is offered.
        prlContent.setCanPullUp(false);
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // Pull-down is allowed when the list is empty, or when the first row is visible
                // with its top at or below the list top; for example, with the first visible
                // position at 3 it returns false, so the gesture scrolls the list instead.
                if (WorksiteQualityProblemActivity.this.contentView.getCount() == 0) {
                    return true;
                } else if (!(WorksiteQualityProblemActivity.this.contentView.getFirstVisiblePosition() == 0
                        && WorksiteQualityProblemActivity.this.contentView.getChildAt(0).getTop() >= 0)) {
                    return false;
                } else {
                    return true;
                }
            }
        });
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Operation 1 opens the tapped row, identified by its adapter position.
                qualityProblemPresenter.startQualityProblemOperation(1,
                        position);
            }
        });

        ib_new_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Operation 0 with position -1 starts a new problem with no list item selected;
                // the title bar's add button does the same.
                qualityProblemPresenter.startQualityProblemOperation(
                        0,
                        -1);
            }
        });

        contentView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so a normal item click does not also
                // fire after it.
                return true;
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("质量问题列表");
        // Second entry point for creating a problem, with the same arguments as ib_new_problem.
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                qualityProblemPresenter.startQualityProblemOperation(
                        0,
                        -1);
            }
        });
    }

    @Override
    public void initData() {
        qualityProblemPresenter.start();
    }

    @Override
    public void initVariable() {
        // The activity serves both as the Context and as the contract View for the presenter.
        qualityProblemPresenter = new WorksiteQualityProblemPresenter(this,this);
        // The intent must carry a ShootPageBundle under EXTRA_BUNDLE, because its from field is
        // read straight away.
        ShootPageBundle shootPageBundle = getIntent().getParcelableExtra(EXTRA_BUNDLE);
        qualityProblemPresenter.initVariable(shootPageBundle);
        from = shootPageBundle.from;

        //初始化事件总线观察项目所有数据变化
        EventBus.getDefault().register(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(WorksiteQualityProblemActivity.this,msg);
        // Ends any running refresh animation, so a toast shown after a failed pull does not leave
        // the spinner running.
        stopListRefresh(5);
    }

    private void showDeleteDialog(){
        EJAlertDialog ejAlertDialog = new EJAlertDialog(WorksiteQualityProblemActivity.this);
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setMessage("删除之后不可恢复，是否确认删除此条质量问题？");
        ejAlertDialog.setButton(0, "取消", null);
        ejAlertDialog.setButton(2, "删除",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showToast("删除质量问题");
            }
        });
        ejAlertDialog.show();
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog ejAlertDialog = new EJAlertDialog(WorksiteQualityProblemActivity.this);
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setMessage(msg);
        ejAlertDialog.setButton(0, "取消", null);
        ejAlertDialog.setButton(2, "重新加载",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry asks the presenter for network data directly rather than calling start().
                qualityProblemPresenter.loadNetData();
            }
        });
        ejAlertDialog.show();
        stopListRefresh(1);
    }

    @Override
    public void refreshList(List<QualityProblemResponse.QualityProblem> qualityProblems) {
        // Null and empty lists both lead to the empty page and never reach the adapter.
        if (qualityProblems == null || qualityProblems.isEmpty()){
            showEmptyPage();
        }else {
            showContentPage();
            // Sorting by QualityProblem's natural order and then reversing gives descending order;
            // for example, items ordered A<B<C are shown as C, B, A. The caller's list itself is
            // reordered.
            Collections.sort(qualityProblems);
            Collections.reverse(qualityProblems);
            // The adapter is created on the first non-empty load and reused afterwards, so later
            // loads only swap its data.
            if (contentView.getAdapter() == null) {
                qualityProblemAdapter = new QualityProblemAdapter(WorksiteQualityProblemActivity.this,qualityProblems);
                contentView.setAdapter(qualityProblemAdapter);
            }else {
                qualityProblemAdapter.replaceData(qualityProblems);
            }
        }
        // Runs after showContentPage or showEmptyPage has already passed 5, so the refresh layout
        // receives 1 last.
        stopListRefresh(1);
    }

    @Override
    public void startListRefesh() {
        // Lets the presenter start the pull-to-refresh display without a user gesture.
        refreshView.autoRefresh();
    }

    /**
     * Copied from the incoming ShootPageBundle and forwarded to the operation screen.
     */
    int from;//用于区分问题界面从哪里来的

    @Override
    public void startQualityProblemOperation(String standardId, String qualityProblemId, String stepId, int operation, String JJParticularsName, String JJId) {
        QualityProblemOperationActivity.QualityProblemOperationBundle qualityProblemOperationBundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        // A from value of 0 is passed on as 1, and any other value unchanged; for example, from 2
        // stays 2.
        if (from == 0){
            qualityProblemOperationBundle.from = 1;
        }else{
            qualityProblemOperationBundle.from = from;
        }
        qualityProblemOperationBundle.operation = operation;
        qualityProblemOperationBundle.qualityProblemId = qualityProblemId;
        qualityProblemOperationBundle.standardId = standardId;
        qualityProblemOperationBundle.stepId = stepId;
        qualityProblemOperationBundle.JJId = JJId;
        qualityProblemOperationBundle.JJParticularsName = JJParticularsName;

        Intent intent = new Intent(this, QualityProblemOperationActivity.class);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE,qualityProblemOperationBundle);
        // The result comes back through onActivityResult, which hands it to the presenter and
        // reloads the list.
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void showContentPage() {
        contentView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        stopListRefresh(5);
    }

    @Override
    public void confirmFinished(int position, boolean success) {
        if (success){
            // On success the whole list is reloaded through the presenter.
            initData();
        }else {
            // On failure the rows are rebound, and bindData resets each switch from the item's
            // Status, so a toggle the presenter did not apply is undone on screen.
            qualityProblemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopListRefresh(int loadResult) {
        //loadResult的值在PullToRefreshLayout中
        refreshView.refreshFinish(loadResult);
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result first, and the list is then reloaded whatever
        // requestCode and resultCode are.
        qualityProblemPresenter.onActivityResult(requestCode, resultCode, data);
        qualityProblemPresenter.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpDate(ProblemDataUpdateEvent problemDataUpdateEvent){
        // Runs on the main thread, as the subscription requests, and reloads from local data only.
        qualityProblemPresenter.loadLocalData();
    }

    //ListAdapter

    class QualityProblemAdapter extends CommonAdapter<QualityProblemResponse.QualityProblem> {
        /**
         * Rows come from item_quality_problem_list, and each one is filled by bindData.
         */
        public QualityProblemAdapter(Context context,
                                     List<QualityProblemResponse.QualityProblem> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_quality_problem_list;
        }

        @Override
        public void bindData(final ViewHolder holder, final QualityProblemResponse.QualityProblem item) {
            holder.setText(R.id.tv_date,item.createDate);
            holder.setImageUrl(R.id.riv_icon,item.userImg,null);
            holder.setText(R.id.tv_name,item.userNickName);
            // The role is wrapped in parentheses only when present, so an empty role leaves no
            // empty "()".
            holder.setText(R.id.tv_role_name,StringUtils.isEmpty(item.qRole)?"":"("+item.qRole+")");
            // Empty name or room parts become empty strings, but the separating space is always
            // added.
            holder.setText(R.id.tv_jjname,(StringUtils.isEmpty(item.ListringsName)?"":item.ListringsName)+" "+(StringUtils.isEmpty(item.RoomNumber)?"":item.RoomNumber));
            int openTypRes = item.type;
            if (item.qualityProblemId.contains("a")){//未上传的问题
                holder.setVisibility(R.id.tv_upload_status,View.VISIBLE);
            }else{
                holder.setVisibility(R.id.tv_upload_status,View.GONE);
            }
            // A面详细信息
            String problemDetail = item.getOpenTypeDetail();
            // Optional parts are wrapped in 【】 and dropped when empty, while problemStandard is
            // added bare; for example, particulars "X", no detail, standard "S" and measure "M"
            // give "【X】S【M】".
            holder.setText(R.id.tv_address_step_name, (TextUtils.isEmpty(item.JJParticularsName)?"":"【" + item.JJParticularsName + "】")
                    +(TextUtils.isEmpty(problemDetail)?"":"【" + problemDetail + "】")+item.problemStandard
                    +(TextUtils.isEmpty(item.resolveMesure)?"":"【" + item.resolveMesure + "】"));
            if (!TextUtils.isEmpty(item.qImg)){
                holder.getView(R.id.tv_qImage_count).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_flag_before).setVisibility(View.VISIBLE);
                holder.setImageUrl(R.id.iv_qImage,item.qImg,null);
                // Items of type 0 count the entries in qImgList, and other types use the stored
                // qlistSize.
                if (item.type==0){
                    holder.setText(R.id.tv_qImage_count,""+item.qImgList.size());
                }else
                holder.setText(R.id.tv_qImage_count,""+item.qlistSize);
            }else{
                holder.getView(R.id.tv_flag_before).setVisibility(View.GONE);
                holder.getView(R.id.tv_qImage_count).setVisibility(View.GONE);
                ((android.widget.ImageView) holder.getView(R.id.iv_qImage)).setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(item.hImg)){
                holder.getView(R.id.tv_hImage_count).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_flag_after).setVisibility(View.VISIBLE);
                if (item.type==0){
                    holder.setText(R.id.tv_hImage_count,""+item.hImgList.size());
                }else
                holder.setText(R.id.tv_hImage_count,""+item.hlistSize);
                // The after-photo loads with the default add-picture image as its placeholder.
                holder.setImageUrl(R.id.iv_hImage,item.hImg, ImageLoaderTools.getDisplayImageOptions(R.mipmap.defalt_add_pic));
            }else{
                // Loading an empty URL with the same options shows the placeholder in place of a
                // stale photo.
                holder.setImageUrl(R.id.iv_hImage,"",ImageLoaderTools.getDisplayImageOptions(R.mipmap.defalt_add_pic));
                holder.getView(R.id.tv_hImage_count).setVisibility(View.GONE);
                holder.getView(R.id.tv_flag_after).setVisibility(View.GONE);
            }
            StepView stepView = (StepView) holder.getView(R.id.sv_status);
            // Maps the four status texts to steps 1 to 4; any other value sets no step, so the
            // view keeps whatever step it last had.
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
            // A positive punished user id shows the name and amount with the 元 suffix; otherwise
            // the fields are made INVISIBLE rather than GONE, so the row keeps its layout space.
            if (item.PunishedUserId>0){
                holder.setVisibility(R.id.tv_fine_name,View.VISIBLE);
                holder.setText(R.id.tv_fine_name,item.PunishedUserName);
                holder.setVisibility(R.id.tv_fine,View.VISIBLE);
                holder.setVisibility(R.id.tv_fine_money,View.VISIBLE);
                holder.setText(R.id.tv_fine_money,item.PunishedMoney+"元");
            }else{
                holder.setVisibility(R.id.tv_fine,View.INVISIBLE);
                holder.setVisibility(R.id.tv_fine_name,View.INVISIBLE);
                holder.setVisibility(R.id.tv_fine_money,View.INVISIBLE);
            }

            // The whole fine block is hidden only when the item asks for it and the current user
            // is not the one who recorded the problem.
            if (item.IsProblemHideFine==1 && item.qUserId != UserHelper.getUser().id){
                holder.setVisibility(R.id.ll_fakuan,View.GONE);
            }else{
                holder.setVisibility(R.id.ll_fakuan,View.VISIBLE);
            }

            SwitchButton sb_pass = (SwitchButton) holder.getView(R.id.sb_pass);
            // Sets the state without firing events, so the listener left from this view's previous
            // binding does not send a false confirm.
            sb_pass.setCheckedImmediatelyNoEvent(item.Status == 1);
            // Only the user who recorded the problem can toggle the switch; everyone else gets a
            // toast from the row's click area.
            if (item.qUserId == UserHelper.getUser().id){
                sb_pass.setEnabled(true);
                View chickItem = holder.getView(R.id.chickItem);
                // Clears the click handler a previous binding may have set on this recycled view.
                chickItem.setOnClickListener(null);
                chickItem.setClickable(false);
            }else{
                sb_pass.setEnabled(false);
                holder.setOnClickListener(R.id.chickItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext,"对不起，该整改状态，只有拍摄该问题的e居宝账号可以操作，您没有操作权限！",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            sb_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each change goes to the presenter with the row position, and the outcome
                    // returns through confirmFinished.
                    qualityProblemPresenter.confirm(item.qualityProblemId,isChecked,holder.getmPosition());
                }
            });

            // Always shown, built from RectificationDay as "整改天数N天".
            holder.setText(R.id.tv_date_overtime,("整改天数"+item.RectificationDay)+"天");


        }
    }
}
