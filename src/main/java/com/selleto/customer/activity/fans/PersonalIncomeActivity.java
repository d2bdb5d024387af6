/*
 * Shows one user's fan and income screen: a header of summary figures filled once by
 * getFissionData, above a paged fan list filled by getFanscountData and switched between a signed
 * and an unsigned tag. Intent extras read in initVariable decide the title, which header parts are
 * shown and the request parameters; initView wires pull gestures and clicks, and initData inflates
 * the header, binds the adapter and fires both requests. pageCode and swichTagType are the shared
 * state: a pull-down or tag switch resets pageCode to 0 and refetches, load-more raises it, and
 * the list callback replaces the data on page 0 and appends on later pages. Header tiles open new
 * instances of this same screen with jumpType 2 and a statistics key.
 */
package com.selleto.customer.activity.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.adapter.PersonalFansAdapter;
import com.selleto.customer.bean.FansFissionDataBean;
import com.selleto.customer.bean.FansManageBean;
import com.selleto.customer.bean.PersonalFansBean;
import com.selleto.lib.common.component.BaseWhiteActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.TopWhiteBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class PersonalIncomeActivity extends BaseWhiteActivity {
    PullableRelativeLayout prlContent;
    PullableListView listview;
    PullToRefreshLayout refreshView;
    LinearLayout activity_standard_person;
    private LinearLayout ll_bottom;
    private LinearLayout ll_jigou;
    //记录页码
    private int pageCode;
    private PersonalFansAdapter personalFansAdapter;
    private ViewHolder viewHolder;
    private List<PersonalFansBean.DatasBean> personalFansBeanList = new ArrayList<>();
    /**
     * Taken from the intent; its user id goes into both requests and the launched detail screens,
     * and its nickname feeds the title.
     */
    FansManageBean.DatasBean fansManageBean;
    /**
     * When non-empty, getFanscountData also sends it as statisticsKey together with jumpJJid.
     */
    public String StatisticsKey;
    private int fansLayId;//1表示当前用户从自己列表中点击今日粉丝 2表示当前用户从自己列表中点击累计粉丝 3为累计签单粉丝
    private int swichTagType = 0;//0 就是未签单类型标签  1是签单
    /**
     * 1 hides the header block and bottom bar and reads a date range and title; 2 hides only the
     * bottom bar; GoFansCountPage always launches with 2.
     */
    private int jumpType;
    /**
     * Both dates are only read when jumpType is 1; otherwise they stay null yet are still added to
     * both requests.
     */
    public String startDate;
    public String endDate;
    public String title;
    public int jumpJJid;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_personal_income;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initVariable() {
        // Missing extras fall back to 0 for jumpType and -1 for fansLayId; -1 makes getFissionData
        // send TypeId "0" and leaves the header tiles unclickable.
        jumpType = getIntent().getIntExtra("jumpType_key", 0);
        fansManageBean = getIntent().getParcelableExtra("fansManageBean_key");
        StatisticsKey = getIntent().getStringExtra("StatisticsKey");
        fansLayId = getIntent().getIntExtra("fansLayId", -1);
        if (jumpType == 1) {
            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");
            StatisticsKey = getIntent().getStringExtra("StatisticsKey");
            title = getIntent().getStringExtra("title");
            jumpJJid = getIntent().getIntExtra("jumpJJid", 0);
        }
    }

    @Override
    public void initView() {
        // initTitle reads jumpType, fansLayId and fansManageBean, so it relies on initVariable
        // having filled them first.
        initTitle();
        activity_standard_person = findView(R.id.activity_standard_person);
        listview = (PullableListView) findViewById(R.id.listview);
        prlContent = findView(R.id.prl_content);
        refreshView = findView(R.id.refresh_view);
        ll_bottom = findView(R.id.ll_bottom);
        ll_jigou = findView(R.id.ll_jigou);

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Back to the first page so onSuccess clears the list instead of appending.
                pageCode = 0;
                getFanscountData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Raised before the request; onError steps it back if the page fails to load.
                pageCode++;
                getFanscountData();
            }
        });
        // Pull gestures only start when the list itself is scrolled to its top or bottom edge.
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return listview.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return listview.canPullUp();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header added with addHeaderView(View) has null item data, so clicks on it
                // fall into the null return below.
                PersonalFansBean.DatasBean user = (PersonalFansBean.DatasBean) parent.getItemAtPosition(position);
                if (null == user) {
                    return;
                }
                Intent intent = new Intent(context, FansChatNewActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("ChatId", user.getUserId());
                intent.putExtra("ChatTitle", user.getUserNickName());
                startActivity(intent);
            }
        });
        ll_jigou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", "" + fansManageBean.getUserId());
                Launcher.openActivity(context, UnionListActivity.class, bundle);
            }
        });
    }


    @Override
    public void initData() {
        // The header is added before the adapter is set, and viewHolder must exist before either
        // request returns because loadHeadViewFission writes into it.
        initHeaderView();
        bindAdapter();
        getFissionData();
        getFanscountData();
    }

    private void initHeaderView() {
        View itemLayout = LayoutInflater.from(context).inflate(R.layout.layout_personal_income_header, null);
        viewHolder = new ViewHolder(itemLayout, this, fansLayId);
        listview.addHeaderView(itemLayout);
        // Starts on the unsigned tag, matching swichTagType's initial 0, before any list request
        // is sent.
        swichTagView(0);
        viewHolder.ll_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", "" + fansManageBean.getUserId());
                Launcher.openActivity(context, IncomeDetailActivity.class, bundle);
            }
        });
        viewHolder.tv_y_qiandan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the tag already selected does nothing, so no duplicate request is made.
                if (swichTagType == 1) {
                    return;
                }
                // A tag switch restarts paging so the new tag's first page replaces the old list.
                pageCode = 0;
                swichTagView(1);
                getFanscountData();
            }
        });
        viewHolder.tv_n_qiandan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (swichTagType == 0) {
                    return;
                }
                pageCode = 0;
                swichTagView(0);
                getFanscountData();
            }
        });
        // Visibility follows jumpType from initVariable; other values keep both the header block
        // and the bottom bar.
        if (jumpType == 1) {
            viewHolder.ll_headview.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else if (jumpType == 2) {
            ll_bottom.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        if (jumpType == 1) {
            mTopBar.setText(title);
            // The right-hand title button opens this screen again for the cumulative fans
            // statistic.
            mTopBar.setRightText("累计粉丝", new TopWhiteBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                    GoFansCountPage("allfans", 2, "累计粉丝");
                }
            });
        } else {
            // For a statistic page the nickname is the statistic's name set by GoFansCountPage.
            // Otherwise, with nickname "A" the title is "A的收入", and with an empty nickname it is
            // just "我的", since the ternary only appends the suffix in its else branch.
            if (fansLayId == 1 || fansLayId == 2 || fansLayId == 3) {
                mTopBar.setText(fansManageBean.getUserNickName());
            } else {
                mTopBar.setText(StringUtils.isEmpty(fansManageBean.getUserNickName()) ? "我的" : fansManageBean.getUserNickName() + "的收入");
            }
        }
    }
    /**
     * Builds a bean for the logged-in user carrying titleName as its nickname, so the launched
     * screen, having fansLayId 1 to 3, shows titleName as its title and queries with
     * StatisticsKey.
     */
    public void GoFansCountPage(String StatisticsKey, int fansLayId, String titleName) {
        FansManageBean.DatasBean fansManageBean = new FansManageBean.DatasBean();
        fansManageBean.setUserId(UserHelper.getUser().id);
        fansManageBean.setUserNickName(titleName);
        Bundle bundle = new Bundle();
        bundle.putParcelable("fansManageBean_key", fansManageBean);
        bundle.putInt("jumpType_key", 2);
        bundle.putString("StatisticsKey", StatisticsKey);
        bundle.putInt("fansLayId", fansLayId);
        Launcher.openActivity(this, PersonalIncomeActivity.class, bundle);
    }
    /**
     * The adapter is built once around personalFansBeanList and then only notified, so callbacks
     * must change that same list in place rather than replace the field.
     */
    private void bindAdapter() {
        if (personalFansAdapter == null) {
            personalFansAdapter = new PersonalFansAdapter(personalFansBeanList);
            listview.setAdapter(personalFansAdapter);
        } else {
            personalFansAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Copies the first record's figures into the header as strings; concatenating with "" also
     * turns numbers into text.
     */
    private void loadHeadViewFission(FansFissionDataBean.DatasBean datasBean) {
        viewHolder.tvJlMoney.setText("" + datasBean.getMoney());
        viewHolder.tvDFansNum.setText("" + datasBean.getJinrifans());
        viewHolder.tvTFansNum.setText("" + datasBean.getZongfans());
        viewHolder.tvOFansNum.setText("" + datasBean.getQiandanshu());
        viewHolder.tv_liebian_num.setText("" + datasBean.getUserTotal());

    }

    /**
     * Keeps swichTagType, which getFanscountData sends as typeId, in step with the selected tag
     * and its indicator image.
     */
    private void swichTagView(int type) {
        swichTagType = type;

        if (type == 1) {
            viewHolder.iv_n_in.setVisibility(View.GONE);
            viewHolder.iv_y_in.setVisibility(View.VISIBLE);

            viewHolder.tv_y_qiandan.setSelected(true);
            viewHolder.tv_n_qiandan.setSelected(false);
        } else {
            viewHolder.iv_n_in.setVisibility(View.VISIBLE);
            viewHolder.iv_y_in.setVisibility(View.GONE);

            viewHolder.tv_y_qiandan.setSelected(false);
            viewHolder.tv_n_qiandan.setSelected(true);
        }
    }

    /**
     * 返回列表页面收入数据
     */
    private void getFissionData() {
        // TypeId is "0" when no fansLayId extra was given and "1" otherwise; only the first
        // returned record is shown, and failures leave the header unchanged because onError and
        // onFinish are empty.
        RequestParams requestParams = new RequestParams(API.FANSBROWSE_FANSFISSIONDATA);
        requestParams.addParameter("UserId", fansManageBean.getUserId());
        if (fansLayId == -1) {
            requestParams.addParameter("TypeId", "0");
        } else {
            requestParams.addParameter("TypeId", "1");
        }
        requestParams.addParameter("StartDate", startDate);
        requestParams.addParameter("endDate", endDate);
        XHttp.get(requestParams, FansFissionDataBean.class, new RequestCallBack<FansFissionDataBean>() {

            @Override
            public void onSuccess(FansFissionDataBean result) {
                List<FansFissionDataBean.DatasBean> list = result.getDatas();
                if (list != null && list.size() > 0) {
                    loadHeadViewFission(list.get(0));
                }

            }

            @Override
            public void onError(FailedReason reason, String message) {

            }

            @Override
            public void onFinish() {

            }
        }, API.FANSBROWSE_FANSFISSIONDATA);

    }

    /**
     * Fetches one page of ten fans for the current tag; pageNo is pageCode, starting at 0.
     */
    private void getFanscountData() {
        RequestParams requestParams = new RequestParams(API.FANSUNION_FANSSIGNININFO);
        requestParams.addParameter("userId", fansManageBean.getUserId());
        requestParams.addParameter("pageNo", pageCode);
        requestParams.addParameter("StartDate", startDate);
        requestParams.addParameter("endDate", endDate);
        requestParams.addParameter("typeId", swichTagType);
        // The statistic key and jjId are sent only together, and jjId is 0 unless jumpType 1
        // supplied it.
        if (!StringUtils.isEmpty(StatisticsKey)) {
            requestParams.addParameter("statisticsKey", StatisticsKey);
            requestParams.addParameter("jjId", jumpJJid);
        }
        requestParams.addParameter("pageSize", 10);
        // The dialog is hidden again in every callback, including onFinish.
        showLoadingDialog();
        XHttp.post(requestParams, PersonalFansBean.class, new RequestCallBack<PersonalFansBean>() {
            @Override
            public void onSuccess(PersonalFansBean response) {
                hindLoadingDialog();
                stopRefresh();
                List<PersonalFansBean.DatasBean> list = response.getDatas();
                // Page 0 replaces the list; for example pageCode 2 appends the third batch of up
                // to ten after the twenty already shown.
                if (pageCode == 0) {
                    personalFansBeanList.clear();
                    personalFansBeanList.addAll(list);
                } else {
                    personalFansBeanList.addAll(list);
                }
                bindAdapter();
            }

            @Override
            public void onError(FailedReason reason, String message) {
                hindLoadingDialog();
                stopRefresh();
                // Undo the failed load-more step: pageCode 1 failing returns to 0, so the next
                // load-more asks for page 1 again; a failed page 0 stays at 0.
                if (pageCode > 0) {
                    pageCode--;
                }
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }

    /**
     * Both finish calls are made because the callback doesn't track whether a pull-down or a
     * load-more started the request.
     */
    public void stopRefresh() {
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Holds the header's views; being static, it keeps its own context and fansLayId to highlight
     * the current tile and launch further statistic screens.
     */
    static class ViewHolder {
        Context mContext;
        LinearLayout ly_liebian;
        LinearLayout ly_d_fans_num;
        LinearLayout ly_t_fans_num;
        LinearLayout ly_o_fans_num;
        int fansLayId;
        LinearLayout ll_headview;

        TextView tv_liebian_num;
        LinearLayout ll_income;
        TextView tvJlMoney;
        TextView tvDFansNum;
        TextView tvTFansNum;
        TextView tvOFansNum;
        TextView tv_y_qiandan;
        ImageView iv_y_in;
        TextView tv_n_qiandan;
        ImageView iv_n_in;

        TextView tv_liebian_text;
        TextView tv_d_fans_text;
        TextView tv_t_fans_text;
        TextView tv_o_fans_text;


        ViewHolder(View itemLayout, Context context, int fansLayId) {
            mContext = context;
            this.fansLayId = fansLayId;

            ly_liebian = (LinearLayout) itemLayout.findViewById(R.id.ly_liebian);
            ly_d_fans_num = (LinearLayout) itemLayout.findViewById(R.id.ly_d_fans_num);
            ly_t_fans_num = (LinearLayout) itemLayout.findViewById(R.id.ly_t_fans_num);
            ly_o_fans_num = (LinearLayout) itemLayout.findViewById(R.id.ly_o_fans_num);

            ll_headview = (LinearLayout) itemLayout.findViewById(R.id.ll_headview);
            ll_income = (LinearLayout) itemLayout.findViewById(R.id.ll_income);
            tv_liebian_num = (TextView) itemLayout.findViewById(R.id.tv_liebian_num);
            tvJlMoney = (TextView) itemLayout.findViewById(R.id.tv_jl_money);
            tvDFansNum = (TextView) itemLayout.findViewById(R.id.tv_d_fans_num);
            tvTFansNum = (TextView) itemLayout.findViewById(R.id.tv_t_fans_num);
            tvOFansNum = (TextView) itemLayout.findViewById(R.id.tv_o_fans_num);
            tv_y_qiandan = (TextView) itemLayout.findViewById(R.id.tv_y_qiandan);
            iv_y_in = (ImageView) itemLayout.findViewById(R.id.iv_y_in);
            tv_n_qiandan = (TextView) itemLayout.findViewById(R.id.tv_n_qiandan);
            iv_n_in = (ImageView) itemLayout.findViewById(R.id.iv_n_in);
            tv_liebian_text = (TextView) itemLayout.findViewById(R.id.tv_liebian_text);
            tv_d_fans_text = (TextView) itemLayout.findViewById(R.id.tv_d_fans_text);
            tv_t_fans_text = (TextView) itemLayout.findViewById(R.id.tv_t_fans_text);
            tv_o_fans_text = (TextView) itemLayout.findViewById(R.id.tv_o_fans_text);

            // Tiles only react to clicks on statistic pages, where fansLayId is 1, 2 or 3.
            if (fansLayId == 1 || fansLayId == 2 || fansLayId == 3) {
                ly_liebian.setOnClickListener(myFansClickListener);
                ly_d_fans_num.setOnClickListener(myFansClickListener);
                ly_t_fans_num.setOnClickListener(myFansClickListener);
                ly_o_fans_num.setOnClickListener(myFansClickListener);
            }
            tv_liebian_num.setTextColor(mContext.getResources().getColor(R.color.common_blackText_5b));
            tv_liebian_text.setTextColor(mContext.getResources().getColor(R.color.common_blackText_5b));

            // Colours the tile for the current statistic orange; on a non-statistic page the
            // fission tile is hidden instead.
            if (fansLayId == 1) {
                tvDFansNum.setTextColor(mContext.getResources().getColor(R.color.orange));
                tv_d_fans_text.setTextColor(mContext.getResources().getColor(R.color.orange));

            } else if (fansLayId == 2) {
                tvTFansNum.setTextColor(mContext.getResources().getColor(R.color.orange));
                tv_t_fans_text.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else if (fansLayId == 3) {
                tvOFansNum.setTextColor(mContext.getResources().getColor(R.color.orange));
                tv_o_fans_text.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else {
                ly_liebian.setVisibility(View.GONE);
            }

        }

        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * the constructor attaches it to the tiles.
         */
        private View.OnClickListener myFansClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fission tile opens the fan management screen; every other tile opens its
                // statistic unless this page already shows it.
                if (view.getId() == R.id.ly_liebian) {
                    mContext.startActivity(new Intent(mContext, FansManageActivity.class));
                } else if (view.getId() == R.id.ly_d_fans_num) {
                    if (fansLayId != 1) {
                        GoFansCountPage("todayfans", 1, "今日新增粉丝");
                    }
                } else if (view.getId() == R.id.ly_t_fans_num) {
                    if (fansLayId != 2) {
                        GoFansCountPage("allfans", 2, "累计粉丝");

                    }
                } else if (view.getId() == R.id.ly_o_fans_num) {
                    if (fansLayId != 3) {
                        GoFansCountPage("allfanssigning", 3, "累计签单粉丝");

                    }
                }
            }
        };

        /**
         * Mirrors the outer GoFansCountPage but launches from mContext, because a static nested
         * class cannot call the activity's instance method.
         */
        public void GoFansCountPage(String StatisticsKey, int fansLayId, String titleName) {
            FansManageBean.DatasBean fansManageBean = new FansManageBean.DatasBean();
            fansManageBean.setUserId(UserHelper.getUser().id);
            fansManageBean.setUserNickName(titleName);
            Bundle bundle = new Bundle();
            bundle.putParcelable("fansManageBean_key", fansManageBean);
            bundle.putInt("jumpType_key", 2);
            bundle.putString("StatisticsKey", StatisticsKey);
            bundle.putInt("fansLayId", fansLayId);
            Launcher.openActivity(mContext, PersonalIncomeActivity.class, bundle);
        }
    }
}
