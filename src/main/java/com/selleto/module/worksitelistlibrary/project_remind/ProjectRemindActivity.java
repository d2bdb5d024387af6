/*
 * Shows a full-screen, day-by-day list of reminders in three stacked lists: shooting steps,
 * quality problems and materials. The activity is the view side of ProjectRemindContract.
 * initVariable builds the presenter from the intent's job id, and initData asks it for
 * currentDate. Results come back through the contract's view methods, mainly refreshList, which
 * refills all three adapters and sizes each list to its content. Row buttons store the tapped
 * row's ids in fields such as choosePhotosFolderId, jjid and photosFolderId before calling the
 * presenter, and the later dialog callbacks read those fields instead of the row.
 */
package com.selleto.module.worksitelistlibrary.project_remind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.assignworker.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsDetailsActivity;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.SelectPersonActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepDelayDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.project_delay.DelayPopup;
import com.selleto.module.worksitelistlibrary.time_limit.detail.ProjectDelayDetailActivity;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ProjectRemindActivity extends BaseActivity implements ProjectRemindContract.View {
    /**
     * Job id of the row whose delay button was tapped last; onSelectPerson reads it when opening
     * the person picker.
     */
    private int jjid;
    /**
     * Adapter for the step reminders in lv_list1; its item clicks and its rows' inner clicks all
     * route through mPresenter.start2Detail.
     */
    RemindAdapter mAdapter;
    private ProblemRemindAdapter problemRemindAdapter;
    /**
     * Date being shown, in DATE_FORMAT; starts at today, moves by whole days in changeDate and is
     * also sent with delay requests.
     */
    String currentDate;
    private EJAlertDialog delayPop;
    ProjectRemindContract.Presenter mPresenter;
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Request code used when the delay dialog opens SelectPersonActivity.
     */
    private static final int REQUEST_SELECT_PERSON = 17;
    /**
     * Request code used when a step row opens the worker list to pick a helper shooter.
     */
    private static final int AUXILIARY_WORKER = 1000;
    public static final String EXTRA_IS_OWNER = "EXTRA_IS_OWNER";
    /**
     * Read as an int with default 0, so a missing extra builds the presenter with job id 0.
     */
    public static final String EXTRA_JJID = "EXTRA_JJID";
    RelativeLayout activity_today_remind;

    TextView tv_year;

    ListView lv_list1;
    ListView lv_list2;
    ListView lv_list3;

    TextView tv_empty;
    /**
     * Taken from EXTRA_IS_OWNER (default false); when true, the ly_main touch listener reports
     * every touch as consumed.
     */
    boolean isOwner;

    /**
     * Folder id, as a string, of the row whose delay button was tapped last; passed to delayStep
     * when the delay dialog confirms.
     */
    private String choosePhotosFolderId;
    /**
     * Switch toggled most recently; the doFinish failure callback flips this switch back.
     */
    private SwitchButton chooseSb;
    StepDelayDialogHelper stepDelayDialogHelper;
    MaterialsNotifyDialogHelper materialsNotifyDialogHelper;
    private TextView tv_communicate_num;
    TextView tv_communicate_close;
    private String updateTime;
    /**
     * Folder id, as a string, of the row whose helper-shooter button was tapped last, kept while
     * the worker list is open.
     */
    private String selectSetAuxiliaryStep;
    private String delayDate;
    /**
     * Static, so the value is shared by every instance of this activity; set on a delay tap and
     * handed to MaterialsNotifyDialogHelper.
     */
    private static int photosFolderId;
    private String goodTyepName;
    private String MaterialTemindTypeName;
    private String TAG = ProjectRemindActivity.class.getSimpleName();
    @Override
    public int getLayoutResId() {
        return R.layout.wsl_activity_today_remind;
    }

    @Override
    public void initVariable() {

        // Starts on today's date so the first query from initData loads today's reminders.
        currentDate = DateUtils.getCurrentDate(DATE_FORMAT);
        isOwner = getIntent().getBooleanExtra(EXTRA_IS_OWNER, false);
        // The presenter receives this view and the job id once; later calls only pass dates, ids
        // or rows.
        mPresenter = new ProjectRemindPresenter(this, getIntent().getIntExtra(EXTRA_JJID, 0));
    }
    private LinearLayout ly_main ;

    @Override
    public void initView() {

        setSwipeBackEnable(false);
        // Forces the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initTitle();
        activity_today_remind = findView(R.id.activity_today_remind);
        tv_communicate_num = findView(R.id.tv_communicate_num);
        tv_communicate_close = findView(R.id.tv_communicate_close);
        lv_list1 = findView(R.id.lv_list1);
        lv_list2 = findView(R.id.lv_list2);
        lv_list3 = findView(R.id.lv_list3);
        ll_last = findView(R.id.ll_last);
        ll_next = findView(R.id.ll_next);
        tv_year = findView(R.id.tv_year);
        tv_empty = findView(R.id.tv_empty);
        ly_main = findView(R.id.ly_main);
        // Only users whose duty code matches the owner role make ly_main focusable.
        if (UserHelper.getUser().userDuty == Role.OWNER.getCode()){
            ly_main.setFocusable(true);
        }
        // Returning true marks a touch on ly_main itself as consumed when isOwner is set;
        // returning false leaves it to default handling.
        ly_main.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (isOwner == true){
                    return true;
                }
                return false;
            }
        });
        // The previous and next bars shift the shown date by one day and reload.
        ll_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeDate(-1);
            }
        });

        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDate(1);
            }
        });
        // Tapping the root layout or the close text ends the activity.
        activity_today_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_communicate_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adapters start empty; refreshList replaces their data after each query.
        mAdapter = new RemindAdapter(this, new ArrayList<ProjectRemindResponse.DatasBean.RemindBean>());
        problemRemindAdapter = new ProblemRemindAdapter(this, new ArrayList<ProjectRemindResponse.DatasBean.ProblemRemind>());
        matertilsRemindAdapter = new MatertilsRemindAdapter(this, new ArrayList<ProjectRemindResponse.DatasBean.MaterialRemind>());
        lv_list1.setAdapter(mAdapter);
        lv_list2.setAdapter(problemRemindAdapter);
        lv_list3.setAdapter(matertilsRemindAdapter);

        lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count check keeps a click that arrives on an empty list from calling
                // getItem.
                if(mAdapter != null && mAdapter.getCount() > 0) {
                    mPresenter.start2Detail(mAdapter.getItem(position));
                }
            }
        });
    }



    LinearLayout ll_last;
    LinearLayout ll_next;

    /**
     * Moves currentDate by dataCount days from the date currently shown, not from today, then
     * reloads. For example, from today, next twice and previous once leaves currentDate one day
     * after today, so the header shows that date.
     */
    private void changeDate(int dataCount) {
        // Today's date is read again on each call, so the header compares against the current day
        // rather than the day the screen opened.
        String date = DateUtils.getCurrentDate(DATE_FORMAT);
        currentDate = DateUtils.getDateAfterAdd(currentDate, dataCount, DATE_FORMAT);
        // The fixed today label replaces the date text only when the shown date equals today.
        tv_year.setText(date.equals(currentDate) ? "今日提醒" : currentDate);
        mPresenter.querryByDate(currentDate);
    }

    @Override
    protected void initTitle() {
        // Hides the shared top bar.
        mTopBar.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        // First load; later loads come from changeDate.
        mPresenter.querryByDate(currentDate);
    }

    @Override
    public void showListEmpty() {
        tv_empty.setVisibility(View.VISIBLE);
        lv_list1.setVisibility(View.GONE);
        lv_list2.setVisibility(View.GONE);
        lv_list3.setVisibility(View.GONE);
    }

    @Override
    public void hideListEmpty() {
        tv_empty.setVisibility(View.GONE);
        lv_list1.setVisibility(View.VISIBLE);
        lv_list2.setVisibility(View.VISIBLE);
        lv_list3.setVisibility(View.VISIBLE);
    }

    @Override
    public void start2Detail(ProjectRemindResponse.DatasBean.RemindBean item) {
        if ("工艺拍摄".equals(item.shootType)) {
            Intent it = new Intent(this, VWLHelper.getShootPage());
            ShootPageBundle bundle = new ShootPageBundle();
            bundle.JJId = item.JJId + "";
            bundle.stepId = item.photosFolderId + "";
            bundle.JJParticularsName = item.photosName;
            bundle.from = ShootPageBundle.FROM_NORMAL;
            it.putExtra(ShootPageBundle.class.getSimpleName(), bundle);
            startActivity(it);
        } else {
            Intent it = new Intent(this, ProjectDelayDetailActivity.class);
            it.putExtra("EXTRA_JJID",item.JJId);
            startActivity(it);
        }

    }

    private void showDelayDialog(int stepId) {
        DelayPopup popup = new DelayPopup(ProjectRemindActivity.this, currentDate, stepId);
        popup.setOnConfirmClickListener(new DelayPopup.OnConfirmClickListener() {
            @Override
            public void onConfirm(String delayDate, String influenceDays, String reason) {
                mPresenter.delayDate(choosePhotosFolderId, currentDate, delayDate, influenceDays, reason);
            }
        });
        popup.setEditEnable(false);
        popup.setBgAlpha(0f);
        popup.showPopupWindow();
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void refreshList(List<ProjectRemindResponse.DatasBean.RemindBean> list, List<ProjectRemindResponse.DatasBean.ProblemRemind> problemRminds, List<ProjectRemindResponse.DatasBean.MaterialRemind> materialRminds) {
        // The unread badge is hidden first and shown again only when at least one step is
        // unfinished.
        tv_communicate_num.setVisibility(View.GONE);
        if (list == null) list = new ArrayList<ProjectRemindResponse.DatasBean.RemindBean>();
        if (problemRminds == null) problemRminds = new ArrayList<ProjectRemindResponse.DatasBean.ProblemRemind>();
        if (materialRminds == null) materialRminds = new ArrayList<ProjectRemindResponse.DatasBean.MaterialRemind>();
        if((list == null && problemRminds == null) || (list.size() == 0 && problemRminds.size() == 0 && materialRminds.size() == 0)){
            // With all three lists empty, the adapters still receive the empty lists, so rows from
            // the previously shown date are cleared before returning.
            showListEmpty();
            mAdapter.replaceData(list);
            setListViewHeight(lv_list1);
            lv_list2.setAdapter(problemRemindAdapter);
            problemRemindAdapter.replaceData(problemRminds);
            lv_list3.setAdapter(matertilsRemindAdapter);
            matertilsRemindAdapter.replaceData(materialRminds);
            return;
        }
        // Counts step reminders whose isFinish is 0, meaning not yet done.
        int listSize = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFinish == 0){
                listSize += 1;
            }
        }
        if (listSize > 0){
            // The int sum is computed before the string is appended. For example, 2 unfinished
            // steps, 1 problem and 0 materials give "3". Because of the listSize check, problems
            // or materials alone never show the badge.
            tv_communicate_num.setText(listSize+ problemRminds.size() + materialRminds.size() + "");
            tv_communicate_num.setVisibility(View.VISIBLE);
        }
        hideListEmpty();
        // Each adapter is set again, refilled and then sized, so the measured height matches the
        // new rows.
        lv_list1.setAdapter(mAdapter);
        mAdapter.replaceData(list);
        setListViewHeight(lv_list1);
        lv_list2.setAdapter(problemRemindAdapter);
        problemRemindAdapter.replaceData(problemRminds);
        setListViewHeight(lv_list2);
        lv_list3.setAdapter(matertilsRemindAdapter);
        matertilsRemindAdapter.replaceData(materialRminds);
        setListViewHeight(lv_list3);
    }
    /**
     * Gives the ListView a fixed height equal to all its rows, so it shows every row at once
     * instead of scrolling inside itself. Each row is built with getView and measured with
     * unspecified specs (0, 0), and the heights are summed. Dividers are added between rows, for
     * example 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364. Nothing changes when
     * the list has no adapter.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Binds one step reminder per row: finish switch, date, location, media flags, standards list,
     * delay reason, helper shooter and delay controls.
     */
    class RemindAdapter extends CommonAdapter<ProjectRemindResponse.DatasBean.RemindBean> {
        public RemindAdapter(Context context, List<ProjectRemindResponse.DatasBean.RemindBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wsl_item_today_remind;
        }

        @Override
        public void bindData(ViewHolder holder, final ProjectRemindResponse.DatasBean.RemindBean item) {
            final SwitchButton sb = (SwitchButton) holder.getView(R.id.sb_pass);
            LinearLayout ShootType = holder.getView(R.id.ll_table);
            // Sets the switch without firing a listener, so binding a recycled row does not
            // trigger the previous row's doFinish call.
            sb.setCheckedImmediatelyNoEvent(item.isFinish == 1?true:false);
            // Title is shootType and photosName joined by a hyphen.
            holder.setText(R.id.tv_step_name, item.shootType + "-" + item.photosName);
                Log.e(TAG,"item.LocationDate=========" + item.LocationDate);
            // An empty LocationDate shows the placeholder icon instead of the date text; Location
            // below follows the same rule.
            if (TextUtils.isEmpty(item.LocationDate)){
                Log.e(TAG,"item.LocationDate1=========" + item.LocationDate);
                holder.getView(R.id.iv_date).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_location_date).setVisibility(View.GONE);
                Log.e(TAG,"item.LocationDate2=========" + item.LocationDate);
            }else {
                holder.getView(R.id.iv_date).setVisibility(View.GONE);
                holder.getView(R.id.tv_location_date).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_location_date,item.LocationDate);
            }
            Log.e(TAG,"item.Location=========" + item.Location);
            if (TextUtils.isEmpty(item.Location)){
                Log.e(TAG,"item.Location1=========" + item.Location);
                holder.getView(R.id.iv_position).setVisibility(View.VISIBLE);
                holder.getView(R.id.location).setVisibility(View.GONE);
            }else {
                Log.e(TAG,"item.Location2=========" + item.Location);
                holder.getView(R.id.iv_position).setVisibility(View.GONE);
                holder.getView(R.id.location).setVisibility(View.VISIBLE);
                holder.setText(R.id.location, item.Location);
            }
            // The picture and video icons are enabled only when their flag is exactly "1".
            holder.setEnabled(R.id.iv_pic, !TextUtils.isEmpty(item.IsImg) && "1".equals(item.IsImg));
            holder.setEnabled(R.id.iv_video, !TextUtils.isEmpty(item.IsVideo) && "1".equals(item.IsVideo));
            ShootType.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_address, item.listingsName + "-" + item.roomNumber);
            // Each row gets a fresh nested adapter over item.standard; tapping a standard opens
            // the same detail as tapping the row.
            ItemAdapter adapter = new ItemAdapter(ProjectRemindActivity.this, item.standard);
            holder.setAdapter(R.id.nl_list, adapter);
            NoScrollListView nl_list = holder.getView(R.id.nl_list);
            nl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPresenter.start2Detail(item);
                }
            });
            // Stores the row's folder id in choosePhotosFolderId, the static photosFolderId and
            // the job id before asking for delay reasons. The delay dialog callbacks later read
            // these fields, not the row. The StepRemind bean copies only type, shot date and name.
            holder.getView(R.id.tv_delay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePhotosFolderId = item.photosFolderId + "";
                    jjid = item.JJId;
                    StepRemindResponse.StepRemind bean = new StepRemindResponse.StepRemind();
                    bean.TypeName = item.shootType;
                    bean.ShotDate = item.ShotDate;
                    bean.PhotosName = item.photosName;
                    photosFolderId = item.photosFolderId;
                    // The first argument is whether shootType equals the string "4".
                    mPresenter.getDelayReason(item.shootType.equals("4"), bean);
                }
            });
            // Toggling the switch reports completion for the row's folder id. On success the row's
            // isFinish follows the switch, so later rebinds show the new state. On failure the
            // switch is set back without an event, so doFinish is not called again.
            sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    chooseSb = (SwitchButton) buttonView;
                    mPresenter.doFinish(item.photosFolderId + "", new ProjectRemindPresenter.DoFinishListener() {
                        @Override
                        public void onSuccess() {
                            item.isFinish =  isChecked ? 1:0;
                        }

                        @Override
                        public void onFailed() {
                            chooseSb.setCheckedImmediatelyNoEvent(!isChecked);
                        }
                    });
                }
            });
            LinearLayout llyDelayItem = holder.getView(R.id.lly_reason_today_remind);
            // Rows are recycled, so old delay-reason views are removed before at most one is added
            // back.
            llyDelayItem.removeAllViews();

            holder.setVisibility(R.id.userAuxiliaryShot,View.GONE);
            // A delay-reason view is added only when a reason exists with a positive day count.
            if(item.reason != null && item.reason.yanqiday > 0) {
                DelayReasonHolder delayReasonHolder = new DelayReasonHolder(mContext);
                // yanqidate is parsed with the pattern "yyyy/MM/dd hh:mm:ss", and only its month
                // and day are shown next to the day count.
                long times = DateUtils.formatToLong(item.reason.yanqidate, "yyyy/MM/dd hh:mm:ss");
                delayReasonHolder.tvDelayTime.setText("延期" + item.reason.yanqiday + "天至：" + DateUtils.formatMonth(times) + "月" + DateUtils.formatDay(times) + "日");
                delayReasonHolder.tvDelayReason.setText("延期原因：" + item.reason.yanqidetail);
                llyDelayItem.addView(delayReasonHolder.view);
            }
            llyDelayItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPresenter.start2Detail(item);
                }
            });


            // The helper button remembers the row's folder id and opens the worker list for the
            // row's job as a string, with the forAuxiliary flag. The result arrives under request
            // code AUXILIARY_WORKER.
            final TextView userAuxiliaryShot = holder.getView(R.id.userAuxiliaryShot);
            userAuxiliaryShot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSetAuxiliaryStep = String.valueOf(item.photosFolderId);
                    Intent intent = new Intent(ProjectRemindActivity.this, NewWokerListActivity.class);
                    intent.putExtra("jjid", item.JJId + "");
                    intent.putExtra("forAuxiliary", true);
                    startActivityForResult(intent, AUXILIARY_WORKER);
                }
            });

            holder.setVisibility(R.id.userNameShot,View.VISIBLE);
            // A positive AuxiliaryUserId means a helper is assigned: the avatar and nickname are
            // shown and the button offers a change. Otherwise they are made INVISIBLE, keeping
            // their space, and the button offers assignment.
            if(item.AuxiliaryUserId > 0) {
                userAuxiliaryShot.setText("更改辅助拍摄");
                holder.setImageUrl(R.id.userIcon, item.AuxiliaryUserImg, ImageLoaderTools.getDisplayImageOptions());
                holder.setText(R.id.userName, item.AuxiliaryUserNickName);
                holder.setVisibility(R.id.userIcon,View.VISIBLE);
                holder.setVisibility(R.id.userName,View.VISIBLE);
                holder.setVisibility(R.id.userNameShot,View.VISIBLE);
            } else {
                userAuxiliaryShot.setText("指派辅助拍摄");
                holder.setVisibility(R.id.userIcon,View.INVISIBLE);
                holder.setVisibility(R.id.userName,View.INVISIBLE);
                holder.setVisibility(R.id.userNameShot,View.INVISIBLE);
            }


            if(item.AuxiliaryUserId == UserHelper.getUser().id ) {
                userAuxiliaryShot.setVisibility(View.INVISIBLE);
            } else if(String.valueOf(UserHelper.getUser().id).equals(item.UserId)) {
                userAuxiliaryShot.setVisibility(View.VISIBLE);
            }

            // Runs last, so it decides the final state of both buttons. Only the user whose id, as
            // a string, equals the row's UserId sees the helper and delay buttons; for anyone else
            // they stay INVISIBLE.
            if(item.UserId.equals(String.valueOf(UserHelper.getUser().id))) {
                userAuxiliaryShot.setVisibility(View.VISIBLE);
                holder.setVisibility(R.id.tv_delay, View.VISIBLE);
            } else {
                userAuxiliaryShot.setVisibility(View.INVISIBLE);
                holder.setVisibility(R.id.tv_delay, View.INVISIBLE);
            }
            TextView tv_step_info = holder.getView(R.id.tv_step_info);
            // The intro line is hidden when Intro is null or empty, and shown with its text
            // otherwise.
            if (item.Intro == null || "".equals(item.Intro)){
                tv_step_info.setVisibility(View.GONE);
            }else {
                tv_step_info.setVisibility(View.VISIBLE);
                tv_step_info.setText(""+ item.Intro);
            }
        }


    }

    private MatertilsRemindAdapter matertilsRemindAdapter;

    /**
     * Binds quality-problem rows: name with a fixed suffix, surplus days, fine amount, status text
     * and colour, date, picture flag and description.
     */
    class ProblemRemindAdapter extends CommonAdapter<ProjectRemindResponse.DatasBean.ProblemRemind> {
        public ProblemRemindAdapter(Context context, List<ProjectRemindResponse.DatasBean.ProblemRemind> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wsl_item_today_problem_remind;
        }

        @Override
        public void bindData(ViewHolder holder, final ProjectRemindResponse.DatasBean.ProblemRemind item) {
            holder.getView(R.id.sb_pass);
            holder.setText(R.id.tv_step_name, item.PhotosName+"-质量问题");
            holder.setText(R.id.tv_fine_quality_problem, item.SurplusDays +"");
            holder.setText(R.id.PunishedMoney, item.PunishedMoney+"");
            holder.setText(R.id.status, item.Status);
            // The status colour is picked by comparing Status with four fixed status strings. Any
            // other value leaves the text colour unchanged.
            if (item.Status.equals("未整改")){
                holder.setTextColor(R.id.status,getResources().getColor(R.color.gray10));
            }else if (item.Status.equals("待审核")){
                holder.setTextColor(R.id.status,getResources().getColor(R.color.common_red_mark));
            }else if (item.Status.equals("整改不合格")){
                holder.setTextColor(R.id.status,getResources().getColor(R.color.common_red_mark));
            }else if (item.Status.equals("整改合格")){
                holder.setTextColor(R.id.status,getResources().getColor(R.color.green02));
            }
            // An empty CreateDate shows the placeholder icon instead of the date text.
            if (TextUtils.isEmpty(item.CreateDate)){

                holder.getView(R.id.iv_date).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_location_date).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.iv_date).setVisibility(View.GONE);
                holder.getView(R.id.tv_location_date).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_location_date,item.CreateDate);
            }
            holder.setEnabled(R.id.iv_pic, !TextUtils.isEmpty(item.IsImg) && "1".equals(item.IsImg));
            holder.setText(R.id.describe, item.Intro);
            holder.setText(R.id.tv_address, item.JJName+"");
            LinearLayout nl_list = holder.getView(R.id.nl_list);
            // Tapping the row body opens QualityProblemOperationActivity for this problem's
            // zlysid. The bundle has from = 1 and operation = 1, and a "status" extra of 1 is
            // added.
            nl_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QualityProblemOperationActivity.QualityProblemOperationBundle array = new QualityProblemOperationActivity.QualityProblemOperationBundle();
                    array.from = 1;
                    array.operation = 1;
                    array.setQualityProblemId(item.zlysid);
                    Intent intent = new Intent(ProjectRemindActivity.this, QualityProblemOperationActivity.class);
                    intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, array);
                    intent.putExtra("status",1);
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * Binds material reminder rows: name, creation date, media flag, job name and delivery
     * address, each empty text field falling back to its placeholder icon.
     */
    class MatertilsRemindAdapter extends CommonAdapter<ProjectRemindResponse.DatasBean.MaterialRemind> {
        public MatertilsRemindAdapter(Context context, List<ProjectRemindResponse.DatasBean.MaterialRemind> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wsl_item_today_problem_materils;
        }

        @Override
        public void bindData(ViewHolder holder, final ProjectRemindResponse.DatasBean.MaterialRemind item) {
            holder.setText(R.id.tv_step_name, item.PhotosName);
            // An empty StrCreateDate shows the placeholder icon; LocationAddress below follows the
            // same rule.
            if (TextUtils.isEmpty(item.StrCreateDate)){

                holder.getView(R.id.iv_date).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_location_date).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.iv_date).setVisibility(View.GONE);
                holder.getView(R.id.tv_location_date).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_location_date,item.StrCreateDate);
            }
            holder.setEnabled(R.id.iv_video, !TextUtils.isEmpty(item.IsImg) && "1".equals(item.IsImg));
            holder.setText(R.id.tv_address, item.JJName+"");
            if (TextUtils.isEmpty(item.LocationAddress)){
                holder.getView(R.id.iv_position).setVisibility(View.VISIBLE);
                holder.getView(R.id.location).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.iv_position).setVisibility(View.GONE);
                holder.getView(R.id.location).setVisibility(View.VISIBLE);
                holder.setText(R.id.location, item.LocationAddress);
            }
            LinearLayout nl_list = holder.getView(R.id.nl_list);
            // The tap handler converts the string ids with Integer.parseInt, so a null or
            // non-numeric JJId, type id, distribution id or TargetId throws NumberFormatException.
            // The extras go inside a nested Bundle under "data", and the screen opens for result
            // with request code 1314.
            nl_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProjectRemindActivity.this, MaterialsDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("JJId",Integer.parseInt(item.JJId));
                    bundle.putString("JJName",item.JJName);
                    bundle.putInt("ParentGoodsTypeId",Integer.parseInt(item.ParentGoodsTypeId));
                    bundle.putInt("GoodsTypeId",Integer.parseInt(item.GoodsTypeId));
                    bundle.putInt("distributionId",Integer.parseInt(item.DistributionId));
                    bundle.putString("GoodsTypeName",item.JJName);
                    bundle.putInt("UserId",Integer.parseInt(item.TargetId));
                    intent.putExtra("data", bundle);
                    startActivityForResult(intent, 1314);
                }
            });
        }
    }

    /**
     * Plain string rows for the standards list nested inside each step reminder.
     */
    class ItemAdapter extends CommonAdapter<String> {

        public ItemAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, String item) {
            holder.setText(R.id.tv_standard, item);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wsl_item_item_today_remind;
        }
    }

    @Override
    public void showDelayDialog(List<DelayReasonResponse.Reason> reasonList, StepRemindResponse.StepRemind remind) {
        stepDelayDialogHelper = new StepDelayDialogHelper(this, remind, reasonList);
        stepDelayDialogHelper.setOnDelayClick(new StepDelayDialogHelper.OnDelayClick() {

            @Override
            public void onSelectPerson() {
                //选择负责人
                Intent intent = new Intent(ProjectRemindActivity.this, SelectPersonActivity.class);
                intent.putExtra("EXTRA_JJ_ID", StringUtils.parseInt(jjid));
                startActivityForResult(intent, REQUEST_SELECT_PERSON);
            }

            @Override
            public void onConfirm(String date, DelayReasonResponse.Reason reason, GroupMemberResponse.Member responsibilityPerson, String reasonTemp) {
                //调整步骤
                mPresenter.delayStep(choosePhotosFolderId, date, reason, responsibilityPerson, reasonTemp);
            }
        });
        stepDelayDialogHelper.show();
    }

    @Override
    public void delaySuccess() {
        stepDelayDialogHelper.dismiss();
    }

    @Override
    public void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean bean) {
        materialsNotifyDialogHelper = new MaterialsNotifyDialogHelper(this, photosFolderId, goodTyepName, updateTime, bean.getMinShotDate(), MaterialTemindTypeName, bean.getMaterialItem(), bean.getMaterialStandard(), bean.getExecutionTime(), bean.getMaterialName(), bean.getTargetName(), bean.getTargetTel());
        materialsNotifyDialogHelper.setOnSubmitClick(new MaterialsNotifyDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(boolean isRefresh) {
                //刷新今日提醒
                mPresenter.start();
            }
        });
    }

    static class DelayHolder {
        DatePickerView dpvDate;
        ImageButton btnDown;
        TextView tvNums;
        ImageButton btnUp;
        EditText etReason;

        DelayHolder(View view) {
            dpvDate = view.findViewById(R.id.dpv_date);
            btnDown = view.findViewById(R.id.btn_down);
            tvNums = view.findViewById(R.id.tv_nums);
            btnUp = view.findViewById(R.id.btn_up);
            etReason = view.findViewById(R.id.et_reason);
        }
    }

    /**
     * Holds one inflated delay-reason row, created with no parent during step binding and added to
     * the row's reason container.
     */
    static class DelayReasonHolder {
        View view;
        TextView tvDelayTime;
        TextView tvDelayReason;

        public DelayReasonHolder(Context context) {
            view = View.inflate(context,R.layout.item_delay_reason,null);
            tvDelayTime = view.findViewById(R.id.tv_delay_time);
            tvDelayReason = view.findViewById(R.id.tv_delay_reason);
        }
    }

    private DelayHolder delayHolder;
    private View delayView;
}
