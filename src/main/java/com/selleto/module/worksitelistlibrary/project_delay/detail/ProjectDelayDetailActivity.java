/*
 * Shows the delay details of one worksite as a pull-to-refresh list with two header views above
 * it. initVariable builds the presenter with the worksite id taken from the intent. Pull-down
 * refresh and the reload button of the error dialog both call getDelayDetail, and the View
 * callbacks fill the title, both headers and the list. Each list row nests an ItemAdapter for its
 * tasks. Tapping a task's delay label opens a DelayPopup whose confirm sends delayDate, and
 * toggling a task's switch sends doFinish. Tapping a crew member in the first header opens a popup
 * to send an SMS, call, or open that member's home page.
 */
package com.selleto.module.worksitelistlibrary.project_delay.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.api.WebSiteHelper;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.project_delay.DelayPopup;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.x;

public class ProjectDelayDetailActivity extends BaseActivity implements ProjectDelayDetailContract.View {

    /**
     * Intent key for the worksite id. It is read as an int both in initVariable and in the top bar
     * button, and a missing extra gives 0 in both places.
     */
    public static final String EXTRA_JJID = "EXTRA_JJID";

    PullableListView lvList;
    PullToRefreshLayout refreshView;

    Adapter adapter;

    /**
     * Set in initVariable. Refresh, reload, delay and finish actions from this screen all go
     * through it.
     */
    ProjectDelayDetailContract.Presenter mPresenter;


    @Override
    public int getLayoutResId() {
        return R.layout.common_pull_list_simple;
    }

    @Override
    public void initVariable() {
        // The id is read once here and kept by the presenter.
        mPresenter = new ProjectDelayDetailPresenter(this, getIntent().getIntExtra(EXTRA_JJID, 0));
    }

    @Override
    public void initView() {
        lvList = (PullableListView) findView(R.id.lvList);
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);
        // initTitle only touches the top bar, so it can run before the header views exist.
        initTitle();
        // HeaderView
        View headerView = View.inflate(this, com.selleto.module.videoworksitelibrary.R.layout.vwl_header_craft_step, null);
        // The header holders are stored in fields that the show* callbacks write into, so those
        // callbacks depend on initView having run first.
        mHeaderViewHolder = new HeaderViewHolder(headerView);
        View headerView2 = View.inflate(this, R.layout.header_delay_time, null);
        mHeaderView2Holder = new HeaderView2Holder(headerView2);
        // Both headers are added before setAdapter, which ListView requires on older Android
        // versions. Adding them in this order puts the dates and crew header above the exception
        // count header.
        lvList.addHeaderView(headerView);
        lvList.addHeaderView(headerView2);

        // Starts with an empty list; showList later replaces the contents.
        adapter = new Adapter(this, new ArrayList<ProjectDelayDetailResponse.DatasBeanX.DatasBean>());
        lvList.setAdapter(adapter);
        // Only pull-down refresh is enabled on this screen.
        lvList.setCanPullUp(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down reloads the whole detail, including both headers, not just the rows.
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
        // Placeholder title that stays until showWorksiteName replaces it with the worksite name.
        mTopBar.setText("详情");
        mTopBar.addRightBtn(R.mipmap.cz_icon_box, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes the same id on under the key "JJId". The finish() call below closes this
                // screen, so going back from the opened page does not return here.
                bundle.putInt("JJId", getIntent().getIntExtra(EXTRA_JJID, 0));
                Launcher.openActivity(ProjectDelayDetailActivity.this, VWLHelper.getCraftStepPage(), bundle);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The first automatic refresh is posted on the xUtils task controller with a 500 ms delay
        // instead of running inline.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.autoRefresh();
            }
        }, 500);
    }

    @Override
    public void loadFinish() {
        refreshView.refreshFinish(5);
    }

    @Override
    public void showHeader2(String exception, String shunyan_day) {
        // The values are inserted as given between fixed label text. For example, exception "2"
        // and shunyan_day "5" show 2 and 5 in the two labels, and a null value shows as "null"
        // through string concatenation.
        mHeaderView2Holder.tvException.setText("异常：" + exception + "次");
        mHeaderView2Holder.tvShunYan.setText("总顺延" + shunyan_day + "天");
    }

    @Override
    public void showList(List<ProjectDelayDetailResponse.DatasBeanX.DatasBean> datas) {
        adapter.replaceData(datas);
    }

    @Override
    public void showGongQiDate(String strDate, String endDate, String day_num, String shunyan_day) {
        // Both dates are reformatted by DateUtils, while the two day counts are shown as received.
        mHeaderViewHolder.tv_start_date.setText(DateUtils.formatDate2Simple(strDate));
        mHeaderViewHolder.tv_finish_date.setText(DateUtils.formatDate2Simple(endDate));
        mHeaderViewHolder.tvStartDayNum.setText(day_num);
        mHeaderViewHolder.tvYanqiNum.setText(shunyan_day);
    }

    PersonAdapter personAdapter;

    @Override
    public void showPerson(String ownerName, final String ownerTel, final String msgContent, List<ProjectDelayDetailResponse.DatasBeanX.PersonBean> person) {
        mHeaderViewHolder.tvUserName.setText(ownerName);
        // Each call builds a new adapter, which replaces the previous crew list and its click
        // listener.
        personAdapter = new PersonAdapter(this, person);
        mHeaderViewHolder.rv_person.setAdapter(personAdapter);
        mHeaderViewHolder.ibCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both owner buttons capture ownerTel from this call. An empty number shows a
                // toast instead of opening the dialer or the SMS screen.
                if (StringUtils.isEmpty(ownerTel)) {
                    showToast("没有业主的联系方式");
                } else {
                    Launcher.openDial(ProjectDelayDetailActivity.this, ownerTel);
                }
            }
        });
        mHeaderViewHolder.ibSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(ownerTel)) {
                    showToast("没有业主的联系方式");
                } else {
                    // The SMS screen opens prefilled with msgContent.
                    Launcher.writeMsg(ProjectDelayDetailActivity.this, ownerTel, msgContent);
                }
            }
        });
        // The listener is stored on this PersonAdapter instance.
        personAdapter.setOnItemClickListener(new PersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ProjectDelayDetailResponse.DatasBeanX.PersonBean personBean) {
                showContactPopup(view, personBean);
            }
        });
    }

    @Override
    public void showWorksiteName(String jjName) {
        mTopBar.setText(jjName);
    }

    @Override
    public void setCompleteFinish() {
        // Only redraws the rows from the data the adapter already holds; it does not reload
        // anything.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        // The cancel button has no listener. The reload button reruns getDelayDetail, the same
        // call a pull-down makes.
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.getDelayDetail();
            }
        });
        dialog.show();
    }

    /**
     * Builds a new popup on every crew tap. Each of its three actions uses the tapped member's
     * data and dismisses the popup.
     */
    private void showContactPopup(View anchorView, final ProjectDelayDetailResponse.DatasBeanX.PersonBean personBean) {
        View popupView = View.inflate(this, com.selleto.module.videoworksitelibrary.R.layout.vwl_popup_contact, null);
        final PopupWindow mPop = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setOutsideTouchable(true);
        mPop.setFocusable(true);
        // A non-null background lets outside touches dismiss the popup on older Android versions.
        mPop.setBackgroundDrawable(new BitmapDrawable());

        popupView.findViewById(com.selleto.module.videoworksitelibrary.R.id.pop_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an SMS to the crew member's number with an empty body.
                Launcher.writeMsg(ProjectDelayDetailActivity.this, personBean.tel, "");
                mPop.dismiss();
            }
        });
        popupView.findViewById(com.selleto.module.videoworksitelibrary.R.id.pop_callphone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Launcher.openDial(ProjectDelayDetailActivity.this, personBean.tel);
                mPop.dismiss();
            }
        });

        popupView.findViewById(com.selleto.module.videoworksitelibrary.R.id.pop_home_pager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                // The member id is converted to an int with StringUtils.parseInt, and the
                // logged-in user's id is passed along with it. The resulting URL is wrapped in a
                // WebViewBundle and opened in ShareWebViewActivity under the key "extraInfo".
                url = WebSiteHelper.userCenter(0, StringUtils.parseInt(personBean.id), "", "", UserHelper.getUser().id);
                WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(null, url);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extraInfo", webViewBundle);
                Launcher.openActivity(ProjectDelayDetailActivity.this, ShareWebViewActivity.class, bundle);
                mPop.dismiss();
            }
        });
        // The x offset is 40 dp converted to pixels, and the y offset is -150 raw pixels. This
        // moves the popup right and up from its default place just below the anchor.
        mPop.showAsDropDown(anchorView, DensityUtil.dip2px(40), -150);
    }

    /**
     * Opens the delay popup for one task, starting from the date of the row that holds the task.
     */
    private void showDelayDialog(final ProjectDelayDetailResponse.DatasBeanX.DatasBean.GongqiBean item, String date) {
        long date1 = DateUtils.formatToLong(date, "yyyy/MM/dd hh:mm:ss");
        // The row date is parsed with the given pattern and then reformatted. That reformatted
        // value is both shown in the popup and later sent as the start date.
        final String currentDate = DateUtils.formatDate(date1);
        // ProcessDay arrives as text and is converted to an int before it reaches the popup.
        DelayPopup popup = new DelayPopup(this, currentDate, StringUtils.parseInt(item.ProcessDay));
        popup.setOnConfirmClickListener(new DelayPopup.OnConfirmClickListener() {
            @Override
            public void onConfirm(String toDate, String day, String message) {
                // The folder id comes from the task, the start date is the reformatted row date,
                // and the end date, day count and message come from the popup.
                mPresenter.delayDate(item.photos_folder_id, currentDate, toDate, day, message);
            }
        });
        popup.setEditEnable(false);
        popup.showPopupWindow();
    }

    /**
     * Most ids come from the video worksite library's header layout. The divider and the two yanqi
     * views use this module's R.
     */
    static class HeaderViewHolder {
        TextView tvWorksiteNane;
        TextView tvWorksiteDesc;
        TextView tvUserName;
        TextView tvStartDayNum;

        ImageButton ibSendSMS;
        ImageButton ibCall;

        LinearLayout llyWorksiteInfo;
        RecyclerView rv_person;
        LinearLayout ll_start_date;
        TextView tv_start_date;
        LinearLayout ll_finish_date;
        TextView tv_finish_date;
        TextView tv_days_num;
        View viewDivider;
        TextView tvYanqiLabel;
        TextView tvYanqiNum;

        HeaderViewHolder(View view) {
            tvWorksiteNane = (TextView) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_worksite_nane);
            tvWorksiteDesc = (TextView) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_worksite_desc);
            tvUserName = (TextView) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_user_name);
            tvStartDayNum = (TextView) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_start_dayNum);

            ibSendSMS = (ImageButton) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.ib_sendSMS);
            ibCall = (ImageButton) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.ib_call);
            rv_person = view.findViewById(com.selleto.module.videoworksitelibrary.R.id.rv_person);
            llyWorksiteInfo = view.findViewById(com.selleto.module.videoworksitelibrary.R.id.lly_worksite_info);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // A horizontal layout manager makes the crew strip scroll sideways.
            rv_person.setLayoutManager(linearLayoutManager);
            ll_start_date = view.findViewById(com.selleto.module.videoworksitelibrary.R.id.ll_start_date);
            tv_start_date = view.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_start_date);
            ll_finish_date = view.findViewById(com.selleto.module.videoworksitelibrary.R.id.ll_finish_date);
            tv_finish_date = view.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_finish_date);
            tv_days_num = view.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_days_num);

            viewDivider = view.findViewById(R.id.view_divider_grey);
            // The grey divider is hidden and the yanqi label and number are shown, so this shared
            // header shows the delay count that showGongQiDate fills.
            viewDivider.setVisibility(View.GONE);
            tvYanqiLabel = view.findViewById(R.id.tv_yanqi_label);
            tvYanqiNum = view.findViewById(R.id.tv_yanqi_dayNum);
            tvYanqiLabel.setVisibility(View.VISIBLE);
            tvYanqiNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assigned in initView; it stays null until then.
     */
    private HeaderViewHolder mHeaderViewHolder;

    static class HeaderView2Holder {
        TextView tvException;
        TextView tvShunYan;

        HeaderView2Holder(View view) {
            tvException = (TextView) view.findViewById(R.id.tv_exception);
            tvShunYan = (TextView) view.findViewById(R.id.tv_shunyan);
        }
    }

    private HeaderView2Holder mHeaderView2Holder;


    /**
     * One row per date entry. Each row shows a day label, a date, a colored status badge and a
     * nested list of tasks.
     */
    class Adapter extends CommonAdapter<ProjectDelayDetailResponse.DatasBeanX.DatasBean> {

        public Adapter(Context context, List<ProjectDelayDetailResponse.DatasBeanX.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_project_delay_detail;
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, ProjectDelayDetailResponse.DatasBeanX.DatasBean item) {
            holder.setText(R.id.tv_step_time, item.day);
            // The stored date text is parsed with the given pattern and shown as month and day,
            // each followed by its fixed character.
            long date1 = DateUtils.formatToLong(item.date, "yyyy/MM/dd hh:mm:ss");
            holder.setText(R.id.tv_date, DateUtils.formatMonth(date1) + "月" + DateUtils.formatDay(date1) + "日");
            View stepBg = holder.getView(R.id.ll_step_time_bg);
            TextView tvState = holder.getView(R.id.tv_status);
            tvState.setText(item.states);
            // Only the two exact status labels get green or red. Any other value, including null,
            // falls through to yellow, because equals is called on the constant.
            if ("正常".equals(item.states)) {
                stepBg.setBackgroundResource(R.drawable.cz_shape_circle_green);
                tvState.setTextColor(mContext.getResources().getColor(R.color.cz_green));
            } else if ("延期".equals(item.states)) {
                stepBg.setBackgroundResource(R.drawable.cz_shape_circle_red);
                tvState.setTextColor(mContext.getResources().getColor(R.color.cz_red_normal));
            } else {
                stepBg.setBackgroundResource(R.drawable.cz_shape_circle_yellow);
                tvState.setTextColor(mContext.getResources().getColor(R.color.cz_yellow_shit));
            }
            NoScrollListView listView = holder.getView(R.id.lv_item);
            // Each bind builds a new nested adapter and hands it the row's date, so the delay
            // popups of its tasks start from that date.
            ItemAdapter itemAdapter = new ItemAdapter(mContext, item.gongqi, item.date);
            listView.setAdapter(itemAdapter);

            // Hides the connector lines at the ends of the timeline. With 3 rows, row 0 hides
            // line_1, row 2 hides line_2 and row 1 shows both. A single row hides both lines.
            if (holder.getmPosition() == 0) {
                holder.setVisibility(R.id.line_1, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.line_1, View.VISIBLE);
            }

            if (holder.getmPosition() == getCount() - 1) {
                holder.setVisibility(R.id.line_2, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.line_2, View.VISIBLE);
            }
        }
    }

    /**
     * Wraps a freshly inflated reason view. A new one is made for every reason on every bind, so
     * none of them is reused.
     */
    static class DelayReasonHolder {
        TextView tvDelayTime;
        TextView tvDelayReason;
        View view;

        public DelayReasonHolder(Context context) {
            view = View.inflate(context, R.layout.item_delay_reason, null);
            tvDelayTime = view.findViewById(R.id.tv_delay_time);
            tvDelayReason = view.findViewById(R.id.tv_delay_reason);
        }
    }

    class ItemAdapter extends CommonAdapter<ProjectDelayDetailResponse.DatasBeanX.DatasBean.GongqiBean> {
        /**
         * Date of the parent row, passed on to showDelayDialog when a task's delay label is
         * tapped.
         */
        String date;

        public ItemAdapter(Context context, List<ProjectDelayDetailResponse.DatasBeanX.DatasBean.GongqiBean> datas, String date) {
            super(context, datas);
            this.date = date;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_item_project_delay;
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, final ProjectDelayDetailResponse.DatasBeanX.DatasBean.GongqiBean item) {
            holder.setText(R.id.tv_content, item.name);
            TextView isYanqi = holder.getView(R.id.tv_delay);
            isYanqi.setText(item.is_yanqi);
            // Only the exact "未延期" text gets the grey background, and any other value gets the
            // blue one. The click listener below opens the delay popup whatever the label says.
            if ("未延期".equals(item.is_yanqi)) {
                isYanqi.setBackgroundResource(R.drawable.cz_shape_card_grey);
            } else {
                isYanqi.setBackgroundResource(R.drawable.cz_selector_btn_blue);
            }
            isYanqi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelayDialog(item, date);
                }
            });

            SwitchButton switchButton = holder.getView(R.id.sb_pass);
            // A task counts as finished only when is_finish is "1". The state is set without
            // firing a change event, and before the new listener is attached, so binding a row
            // never sends doFinish.
            switchButton.setCheckedImmediatelyNoEvent("1".equals(item.is_finish));
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every user toggle sends the task, either way. isChecked is not passed on, so
                    // the presenter gets only the task.
                    mPresenter.doFinish(item);
                }
            });
            // standard
            if (RuleUtils.isEmptyList(item.standard)) {
                holder.setText(R.id.tv_standard, "");
            } else {
                String standard = "";
                // Joins the standards with newlines between them and none at the end. For example,
                // ["a", "b", "c"] becomes "a\nb\nc".
                for (int i = 0; i < item.standard.size(); i++) {
                    standard = standard + item.standard.get(i);
                    if (i != item.standard.size() - 1) {
                        standard = standard + "\n";
                    }
                }
                holder.setText(R.id.tv_standard, standard);
            }
            LinearLayout llyDelayItem = (LinearLayout) holder.getView(R.id.lly_reason);
            // Clears reason rows left from an earlier bind first, so rebinding the same view does
            // not stack duplicate rows.
            llyDelayItem.removeAllViews();
            if (!RuleUtils.isEmptyList(item.reason)) {
                for (ProjectDelayDetailResponse.DatasBeanX.DatasBean.GongqiBean.Reason reason : item.reason) {
                    DelayReasonHolder reasonHolder = new DelayReasonHolder(mContext);
                    long date1 = DateUtils.formatToLong(reason.date, "yyyy/MM/dd hh:mm:ss");
                    // Each reason line shows its day count and its target date as month and day.
                    reasonHolder.tvDelayTime.setText("延期" + reason.days + "天至：" + DateUtils.formatMonth(date1) + "月" + DateUtils.formatDay(date1) + "日");
                    reasonHolder.tvDelayReason.setText("延期原因：" + reason.detail);
                    llyDelayItem.addView(reasonHolder.view);
                }

            }
        }
    }

    /**
     * Horizontal crew strip in the first header. Clicks go through the adapter's listener and
     * are ignored while it is null.
     */
    static class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.ViewHolder> {
        Context context;
        List<ProjectDelayDetailResponse.DatasBeanX.PersonBean> person;
        /**
         * Null until setOnItemClickListener is called.
         */
        OnItemClickListener onItemClickListener;

        interface OnItemClickListener {
            void onItemClick(View view, ProjectDelayDetailResponse.DatasBeanX.PersonBean personBean);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public PersonAdapter(Context context, List<ProjectDelayDetailResponse.DatasBeanX.PersonBean> person) {
            this.context = context;
            this.person = person;
        }

        @Override
        public PersonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, com.selleto.module.videoworksitelibrary.R.layout.vwl_item_person, null);
            // Each crew item wraps its width and fills the strip's height.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(PersonAdapter.ViewHolder holder, int position) {
            final ProjectDelayDetailResponse.DatasBeanX.PersonBean personBean = person.get(position);
            ImageLoaderTools.displayImage(personBean.icon, holder.roundIvUserIcon, ImageLoaderTools.getUserIconImageOptions());
            holder.tvUserName.setText(personBean.name);
            holder.tvUserRole.setText(personBean.roleName);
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
            // A null crew list counts as empty rather than throwing.
            return person == null ? 0 : person.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView roundIvUserIcon;
            TextView tvUserName;
            TextView tvUserRole;

            ViewHolder(View itemView) {
                super(itemView);
                roundIvUserIcon = itemView.findViewById(com.selleto.module.videoworksitelibrary.R.id.roundIv_user_icon);
                tvUserName = itemView.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_user_name);
                tvUserRole = itemView.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_user_role);
            }
        }
    }

}
