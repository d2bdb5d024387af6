/*
 * Shows the delay details of one worksite, whose id arrives in the EXTRA_JJID intent extra, as a
 * pull-to-refresh list with a step header on top. Each pull-down calls the presenter's
 * getDelayDetail, and the presenter answers through the View callbacks that fill the header, the
 * owner and person row, and the list, and then end the refresh. Tapping a row's fine text asks the
 * presenter for delay reasons, which opens a StepDelayDialogHelper. Inside that dialog, picking a
 * person goes through SelectPersonActivity and back in onActivityResult, while confirming sends
 * delayStep. The helper is kept in a field that later steps read, so the dialog must be opened
 * before those steps run.
 */
package com.selleto.module.worksitelistlibrary.time_limit.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.api.WebSiteHelper;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.SelectPersonActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepDelayDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitResponse;
import com.selleto.view.stepviewlibrary.StepView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.x;

public class ProjectDelayDetailActivity extends BaseActivity implements ProjectDelayDetailContract.View {

    /**
     * Request code used when opening SelectPersonActivity; onActivityResult matches on it to send
     * the chosen member into the open delay dialog.
     */
    private static final int REQUEST_SELECT_PERSON = 0x11;
    PullableListView lvList;
    PullToRefreshLayout refreshView;
    /**
     * Intent extra key holding the worksite id; it is read in two places, for the presenter and
     * for the top-bar button, and both default to 0 when the extra is absent.
     */
    public static final String EXTRA_JJID = "EXTRA_JJID";

    /**
     * Takes the user actions (refresh, reason lookup, delay submit) and replies through the View
     * callbacks in this class.
     */
    ProjectDelayDetailContract.Presenter mPresenter;
    Adapter adapter;
    private HeaderViewHolder mHeaderViewHolder;
    private HeaderView2Holder mHeaderView2Holder;
    PersonAdapter personAdapter;
    /**
     * Set each time showDelayDialog runs and read later by onActivityResult and delaySuccess, so
     * both depend on a dialog having been opened first.
     */
    StepDelayDialogHelper stepDelayDialogHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.common_pull_list_simple;
    }

    @Override
    public void initVariable() {
        // The presenter gets this view and the worksite id; an intent without EXTRA_JJID passes 0.
        mPresenter = new ProjectDelayDetailPresenter(this, getIntent().getIntExtra(EXTRA_JJID, 0));
    }

    @Override
    public void initView() {
        lvList = (PullableListView) findView(R.id.lvList);
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);
        initTitle();

        // The step header layout belongs to the videoworksite library, so HeaderViewHolder looks
        // most of its ids up through that library's R class.
        View header = View.inflate(this, com.selleto.module.videoworksitelibrary.R.layout.vwl_header_craft_step, null);
        mHeaderViewHolder = new HeaderViewHolder(header);

        View header2 = View.inflate(this, R.layout.header_delay_time, null);
        mHeaderView2Holder = new HeaderView2Holder(header2);

        // The header is added before setAdapter, which ListView required on older platform
        // versions; as a list header it scrolls together with the rows.
        lvList.addHeaderView(header);

        // Starts empty; showList later swaps in the rows from each load.
        adapter = new Adapter(this, new ArrayList<TimeLimitResponse.TimeLimit>());
        lvList.setAdapter(adapter);
        // Pull-up loading is disabled, which is why onLoadMore below does nothing; a pull-down is
        // the way to reload, and it fetches the whole detail again.
        lvList.setCanPullUp(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Each pull-down reloads header, people and list through the presenter; the
                // indicator stops when the presenter calls loadFinish.
                mPresenter.getDelayDetail();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("详情");
        // The right button opens the craft-step page for the same worksite id under the key "JJId"
        // and then finishes this screen, so going back from that page does not return here.
        mTopBar.addRightBtn(R.mipmap.cz_icon_box, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("JJId", getIntent().getIntExtra(EXTRA_JJID, 0));
                Launcher.openActivity(ProjectDelayDetailActivity.this, VWLHelper.getCraftStepPage(), bundle);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The first load is triggered 500 ms later by simulating a pull-down, which shows the
        // refresh indicator and runs onRefresh, and so getDelayDetail.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.autoRefresh();
            }
        }, 500);
    }

    @Override
    public void loadFinish() {
        // Called by the presenter to end the pull-down state begun by autoRefresh or by the user.
        refreshView.refreshFinish(5);
    }

    @Override
    public void showGongQiDate(String startDate, String endDate, String gongQiDayNum, String yanQiDayNum) {
        // Both dates go through DateUtils.formatDate2Simple before display; the two day counts are
        // shown as given, in the start-day field and in the delay-day field that HeaderViewHolder
        // made visible.
        mHeaderViewHolder.tv_start_date.setText(DateUtils.formatDate2Simple(startDate));
        mHeaderViewHolder.tv_finish_date.setText(DateUtils.formatDate2Simple(endDate));
        mHeaderViewHolder.tvStartDayNum.setText(gongQiDayNum);
        mHeaderViewHolder.tvYanqiNum.setText(yanQiDayNum);
    }

    @Override
    public void showHeader2(String tv_exception, String tv_shunyan_day) {
        // Counts arrive as strings and are wrapped in fixed text; for example tv_exception "3"
        // becomes "异常：3次".
        mHeaderView2Holder.tvException.setText("异常：" + tv_exception + "次");
        mHeaderView2Holder.tvShunYan.setText("总顺延" + tv_shunyan_day + "天");
    }

    @Override
    public void showList(List<TimeLimitResponse.TimeLimit> datas) {
        // Replaces the rows rather than appending, which fits the disabled load-more.
        adapter.replaceData(datas);
    }

    @Override
    public void showPerson(final String ownerName, final String ownerTel, final String tv_naiqi_day, List<ProjectDelayDetailResponse.DatasBean.PersonBean> person) {
        // A new person adapter is built and the owner buttons are rebound on every load; the final
        // parameters are captured by the listeners, so the buttons act on the values from the
        // latest call.
        mHeaderViewHolder.tvUserName.setText(ownerName);
        personAdapter = new PersonAdapter(this, person);
        mHeaderViewHolder.rv_person.setAdapter(personAdapter);
        mHeaderViewHolder.ibCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty owner phone number stops the dial and SMS actions with a toast, so no
                // dialer or SMS screen opens.
                if (StringUtils.isEmpty(ownerTel)) {
                    showToast("没有业主的联系方式");
                    return;
                }
                Launcher.openDial(ProjectDelayDetailActivity.this, ownerTel);
            }
        });
        mHeaderViewHolder.ibSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(ownerTel)) {
                    showToast("没有业主的联系方式");
                    return;
                }
                // The SMS body is the tv_naiqi_day text the presenter passed in.
                Launcher.writeMsg(ProjectDelayDetailActivity.this, ownerTel, tv_naiqi_day);
            }
        });
        personAdapter.setOnItemClickListener(new PersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, ProjectDelayDetailResponse.DatasBean.PersonBean personBean) {
                // Tapping a responsible person opens the contact popup anchored under that
                // person's item view.
                showContactPopup(v, personBean);
            }
        });
    }

    @Override
    public void showWorksiteName(String worksiteName) {
        // Replaces the title set in initTitle once the presenter knows the worksite name.
        mTopBar.setText(worksiteName);
    }

    @Override
    public void setCompleteFinish() {
        // Redraws the rows from the data already held, with no reload.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showLoadErrorDialog(String msg) {
        // Button 0 gets no listener; button 2 retries the same getDelayDetail call that a
        // pull-down makes.
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.getDelayDetail();
            }
        });
        dialog.show();
    }

    @Override
    public void showDelayDialog(final TimeLimitResponse.TimeLimit item, List<DelayReasonResponse.Reason> datas) {
        // The dialog helper expects a StepRemind, so the row's end date, step name and type name
        // are copied into a new one, with StrEndDate going into ShotDate.
        StepRemindResponse.StepRemind stepRemind = new StepRemindResponse.StepRemind();
        stepRemind.ShotDate = item.StrEndDate;
        stepRemind.PhotosName = item.PhotosName;
        stepRemind.TypeName = item.TypeName;
        stepDelayDialogHelper = new StepDelayDialogHelper(this,
                stepRemind, datas);
        stepDelayDialogHelper.setOnDelayClick(new StepDelayDialogHelper.OnDelayClick() {
            @Override
            public void onSelectPerson() {
                // A responsible person is picked on another screen; the choice comes back through
                // onActivityResult under REQUEST_SELECT_PERSON.
                Intent intent = new Intent(ProjectDelayDetailActivity.this, SelectPersonActivity.class);
                intent.putExtra("EXTRA_JJ_ID", StringUtils.parseInt(Integer.valueOf(item.JJID)));
                startActivityForResult(intent, REQUEST_SELECT_PERSON);
            }

            @Override
            public void onConfirm(String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String remark) {
                // Sends the row's PhotosFolderId and DEID along with the date, reason, member and
                // remark chosen in the dialog; the presenter reports success through delaySuccess.
                mPresenter.delayStep(item.PhotosFolderId, item.DEID, date, selectReason, selectMember, remark);
            }
        });
        stepDelayDialogHelper.show();
    }

    @Override
    public void delaySuccess() {
        // Closes the dialog built in showDelayDialog and reloads through autoRefresh so the row
        // shows its new delay state.
        stepDelayDialogHelper.dismiss();
        refreshView.autoRefresh();
    }


    /**
     * Holds the step header views; its constructor also sets visibility and the person list's
     * layout manager, so it must exist before any show callback writes to it.
     */
    static class HeaderViewHolder {
        TextView tvWorksiteNane;
        TextView tvWorksiteDesc;
        TextView tvUserName;
        TextView tvStartDayNum;
        ImageButton ibSendSMS;
        ImageButton ibCall;
        RecyclerView rv_person;
        LinearLayout llyWorksiteInfo;

        final LinearLayout ll_start_date;
        final TextView tv_start_date;
        final LinearLayout ll_finish_date;
        final TextView tv_finish_date;
        final TextView tv_days_num;
        final View viewDivider;
        final TextView tvYanqiLabel;
        final TextView tvYanqiNum;

        HeaderViewHolder(View v) {
            tvWorksiteNane = (TextView) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_worksite_nane);
            tvWorksiteDesc = (TextView) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_worksite_desc);
            tvUserName = (TextView) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_user_name);
            tvStartDayNum = (TextView) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_start_dayNum);
            ibSendSMS = (ImageButton) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.ib_sendSMS);
            ibCall = (ImageButton) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.ib_call);
            rv_person = (RecyclerView) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.rv_person);
            llyWorksiteInfo = (LinearLayout) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.lly_worksite_info);
            // A horizontal layout manager puts the responsible people in one scrolling row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(v.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_person.setLayoutManager(linearLayoutManager);

            ll_start_date = (LinearLayout) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.ll_start_date);
            tv_start_date = (TextView) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_start_date);
            ll_finish_date = (LinearLayout) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.ll_finish_date);
            tv_finish_date = (TextView) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_finish_date);
            tv_days_num = (TextView) v.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_days_num);
            // These three ids come from this module's R, unlike the ones above; the divider is
            // hidden while the delay label and day count are forced visible.
            viewDivider = v.findViewById(R.id.view_divider_grey);
            viewDivider.setVisibility(View.GONE);
            tvYanqiLabel = (TextView) v.findViewById(R.id.tv_yanqi_label);
            tvYanqiNum = (TextView) v.findViewById(R.id.tv_yanqi_dayNum);
            tvYanqiLabel.setVisibility(View.VISIBLE);
            tvYanqiNum.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holds the exception-count and postponed-days views that showHeader2 fills.
     */
    static class HeaderView2Holder {
        TextView tvException;
        TextView tvShunYan;

        HeaderView2Holder(View v) {
            tvException = (TextView) v.findViewById(R.id.tv_exception);
            tvShunYan = (TextView) v.findViewById(R.id.tv_shunyan);
        }
    }

    /**
     * An inner, non-static class, so its click handlers can reach mPresenter and start activities
     * from the enclosing activity.
     */
    class Adapter extends CommonAdapter<TimeLimitResponse.TimeLimit> {

        public Adapter(Context context, List<TimeLimitResponse.TimeLimit> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, final TimeLimitResponse.TimeLimit item) {
            // The fields are bound in one chain; a Unit of 0 labels the fine per occurrence and
            // any other value per day, and a Fun equal to "0" marks the step as not yet shot.
            holder.setText(R.id.tvTime, item.AddTime)
                    .setText(R.id.tvWorkSiteName, item.JJName)
                    .setText(R.id.tvFine1, "罚款：" + item.Fine + "元")
                    .setText(R.id.tvFineUnit, "（按" + (item.Unit == 0 ? "次" : "天") + "罚）")
                    .setText(R.id.tvNotDoingDelayFine, "" + item.Fine) // 未延期情况下
                    .setText(R.id.tvUserName, item.AboutUserNickName + "（" + item.AboutRoleName + "）")
                    .setImageUrl(R.id.ivWorkSiteLogo, item.ListingsImg, ImageLoaderTools.getUserIconImageOptions())
                    .setImageUrl(R.id.ivUserIcon, item.AboutUserImg, ImageLoaderTools.getUserIconImageOptions())
                    .setText(R.id.tvDelayUserName, item.UserNickName)
                    .setText(R.id.tvDelayReason, item.Reason)
                    .setText(R.id.tvStepName, item.PhotosName)
                    .setText(R.id.tvDelayDays, "延期" + item.PostponeDay + "天")
                    .setText(R.id.tvHasShoot, "0".equals(item.Fun) ? "（未拍摄）" : "（已拍摄）")
                    .setText(R.id.tvTime1, item.StrRemindDate)
                    .setText(R.id.tvTime2, item.StrCreateDate)
                    .setText(R.id.tvTime3, item.StrEndDate);

            LinearLayout llyHasDoingDelay = (LinearLayout) holder.getView(R.id.llyHasDoingDelay);
            LinearLayout llyNotDoingDelay = (LinearLayout) holder.getView(R.id.llyNotDoingDelay);
            TextView tvDelayDays = (TextView) holder.getView(R.id.tvDelayDays);
            TextView tvDelayDate = (TextView) holder.getView(R.id.tvDelayDate);
            LinearLayout llyHasDoingDelayInfo = (LinearLayout) holder.getView(R.id.llyHasDoingDelayInfo);
            TextView tvNotDoingDelay = (TextView) holder.getView(R.id.tvNotDoingDelay);
            StepView svStatus = (StepView) holder.getView(R.id.svStatus);
            TextView tvTime2 = (TextView) holder.getView(R.id.tvTime2);
            TextView tvTime3 = (TextView) holder.getView(R.id.tvTime3);
            // A positive YanQiId marks a row whose delay is already filed: the delay blocks show,
            // the StepView sits at step 3, and the second and third times are visible. Otherwise
            // the date reads "未操作", the StepView sits at step 1, and both times turn INVISIBLE,
            // keeping their space. Both branches set every one of these views, so a recycled row
            // keeps nothing from its previous item.
            if (item.YanQiId > 0) {//延期情况下
                llyHasDoingDelay.setVisibility(View.VISIBLE);
                llyNotDoingDelay.setVisibility(View.GONE);
                llyHasDoingDelayInfo.setVisibility(View.VISIBLE);
                tvNotDoingDelay.setVisibility(View.GONE);
                tvDelayDays.setVisibility(View.VISIBLE);
                tvDelayDate.setText(item.StrEndDate);
                svStatus.setStep(3);
                tvTime2.setVisibility(View.VISIBLE);
                tvTime3.setVisibility(View.VISIBLE);
            } else {
                llyHasDoingDelay.setVisibility(View.GONE);
                llyNotDoingDelay.setVisibility(View.VISIBLE);
                llyHasDoingDelayInfo.setVisibility(View.GONE);
                tvNotDoingDelay.setVisibility(View.VISIBLE);
                tvDelayDays.setVisibility(View.GONE);
                tvDelayDate.setText("未操作");
                svStatus.setStep(1);
                tvTime2.setVisibility(View.INVISIBLE);
                tvTime3.setVisibility(View.INVISIBLE);
            }

            // Tapping the fine text asks the presenter for delay reasons, which leads to
            // showDelayDialog with this same item.
            holder.setOnClickListener(R.id.tvFine1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.getDelayReason(item);
                }
            });
            // Tapping the row opens the shoot page for this step, with the numeric ids turned into
            // strings for ShootPageBundle.
            holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectDelayDetailActivity.this, VWLHelper.getShootPage());
                    ShootPageBundle shootPageBundle = new ShootPageBundle();
                    shootPageBundle.JJId = "" + item.JJID;
                    shootPageBundle.stepId = "" + item.PhotosFolderId;
                    shootPageBundle.JJParticularsName = item.PhotosName;
                    shootPageBundle.from = ShootPageBundle.FROM_NORMAL;
                    intent.putExtra("ShootPageBundle", shootPageBundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_time_limit;
        }
    }


    /**
     * Builds a new popup on each tap with three actions (home page, call, SMS); each action starts
     * its screen and then dismisses the popup.
     */
    private void showContactPopup(View v,
                                  final ProjectDelayDetailResponse.DatasBean.PersonBean personBean) {
        View inflate = View.inflate(this, com.selleto.module.videoworksitelibrary.R.layout.vwl_popup_contact, null);
        final PopupWindow contactPopup = new PopupWindow(inflate,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touch, focus and a non-null background are set together so taps outside the
        // popup and the back key close it; older platforms needed a background for outside-touch
        // dismissal.
        contactPopup.setOutsideTouchable(true);
        contactPopup.setFocusable(true);
        contactPopup.setBackgroundDrawable(new BitmapDrawable());

        // 主页
        inflate.findViewById(com.selleto.module.videoworksitelibrary.R.id.pop_home_pager).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user-center URL is built from the tapped person's UserId and the
                        // current user's id, then opened in ShareWebViewActivity through a
                        // WebViewBundle under "extraInfo".
                        String url = WebSiteHelper.userCenter(0, StringUtils.parseInt(personBean.UserId), "", "", UserHelper.getUser().id);
                        WebViewActivity.WebViewBundle extraInfo = new WebViewActivity.WebViewBundle(null, url);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extraInfo", extraInfo);
                        Launcher.openActivity(ProjectDelayDetailActivity.this, ShareWebViewActivity.class, bundle);
                        contactPopup.dismiss();
                    }
                });


        // 打电话
        inflate.findViewById(com.selleto.module.videoworksitelibrary.R.id.pop_callphone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Launcher.openDial(ProjectDelayDetailActivity.this, personBean.UserTel);
                        contactPopup.dismiss();
                    }
                });

        // 发短信
        inflate.findViewById(com.selleto.module.videoworksitelibrary.R.id.pop_sms).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The SMS screen opens with an empty body, unlike the owner SMS, which
                        // carries the tv_naiqi_day text.
                        Launcher.writeMsg(ProjectDelayDetailActivity.this, personBean.UserTel, "");
                        contactPopup.dismiss();
                    }
                });

        // DensityUtil需要org.xutils包中的
        contactPopup.showAsDropDown(v, DensityUtil.dip2px(40), -150);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_SELECT_PERSON:
                GroupMemberResponse.Member member = (GroupMemberResponse.Member) data.getParcelableExtra("SELECT_RESULT");
                stepDelayDialogHelper.setSelectPerson(member);
        }
    }


    // -------------------增加负责人一览--------------------------
    static class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.ViewHolder> {

        /**
         * Used to inflate the item views.
         */
        Context context;
        /**
         * The people shown, in list order; getItemCount treats null as zero rows.
         */
        List<ProjectDelayDetailResponse.DatasBean.PersonBean> person;

        public PersonAdapter(Context context, List<ProjectDelayDetailResponse.DatasBean.PersonBean> person) {
            this.context = context;
            this.person = person;
        }

        /**
         * Stays null until setOnItemClickListener runs, and taps do nothing while it is null.
         */
        OnItemClickListener onItemClickListener;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated with no parent, so its layout params are set by hand:
            // wrap-content width and match-parent height inside the horizontal row.
            View view = View.inflate(context, com.selleto.module.videoworksitelibrary.R.layout.vwl_item_person, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            ViewHolder holder = new ViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ProjectDelayDetailResponse.DatasBean.PersonBean personBean = person.get(position);

            ImageLoaderTools.displayImage(personBean.HeadImg, holder.roundIvUserIcon, ImageLoaderTools.getUserIconImageOptions());
            holder.tvUserName.setText(personBean.UserNickName);
            holder.tvUserRole.setText(personBean.RoleName);
            // Each bind installs a new listener that captures this position's person and reads
            // onItemClickListener at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, personBean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return person == null ? 0 : person.size();
        }

        /**
         * Caches the avatar, name and role views of one person item.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {

            RoundImageView roundIvUserIcon;
            TextView tvUserName;
            TextView tvUserRole;

            ViewHolder(View view) {
                super(view);
                roundIvUserIcon = (RoundImageView) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.roundIv_user_icon);
                tvUserName = (TextView) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_user_name);
                tvUserRole = (TextView) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_user_role);
            }
        }

        /**
         * It may be set after the adapter is attached, as showPerson does, because rows read the
         * field only when clicked, so rows bound earlier still reach it.
         */
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            // The listener is stored on this PersonAdapter instance.
            this.onItemClickListener = onItemClickListener;
        }

        interface OnItemClickListener {
            void onItemClick(View v, ProjectDelayDetailResponse.DatasBean.PersonBean personBean);
        }
    }

    static class DelayReasonHolder {
        View view;
        TextView tvDelayTime;
        TextView tvDelayReason;

        public DelayReasonHolder(Context context) {
            view = View.inflate(context, R.layout.item_delay_reason, null);
            tvDelayTime = (TextView) view.findViewById(R.id.tv_delay_time);
            tvDelayReason = (TextView) view.findViewById(R.id.tv_delay_reason);

        }
    }

}
