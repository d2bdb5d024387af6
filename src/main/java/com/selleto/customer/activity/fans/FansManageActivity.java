/*
 * Shows a fans summary header above a paged list of fans, and filters that list by search text,
 * date range, region or store, reward role and completion status. initData adds the header, binds
 * the adapter and starts two requests. The fission request fills the header totals. The role
 * request selects the first role, which starts the summary request, which rebuilds the four status
 * filters and loads page 0 of the list. Every filter change sets pageCode to 0 and calls
 * getFanscountData, which sends all current filter fields at once. roleBeanList is shared with the
 * adapter and is replaced on page 0 and appended to on later pages.
 */
package com.selleto.customer.activity.fans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.customer.R;
import com.selleto.customer.adapter.FansTypeAdapter;
import com.selleto.customer.adapter.FansumAdapter;
import com.selleto.customer.bean.FansFissionDataBean;
import com.selleto.customer.bean.FansManageBean;
import com.selleto.customer.bean.FansumBean;
import com.selleto.customer.respone.RewardRoleResponse;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.component.BaseWhiteActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.common.view.TopWhiteBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

/**
 * 饭团管理
 */

public class FansManageActivity extends BaseWhiteActivity {

    /**
     * Root layout, passed to the city popup as its parent view.
     */
    LinearLayout activity_standard_person;
    PullableListView listview;
    PullToRefreshLayout refreshView;
    private FansTypeAdapter typeAdapter;//上方类型
    private FansManageAdapter fansManageAdapter;
    private FansumAdapter fansumAdapter;//属性

    /**
     * Same list instance the adapter reads, so getFanscountData changes it in place and then calls
     * bindAdapter to notify; item clicks also index into it.
     */
    private List<FansManageBean.DatasBean> roleBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent as PageNo; 0 also tells the success handler to replace the list
     * instead of appending to it.
     */
    private int pageCode;
    /**
     * Starting value sent by getRewardRoleData; afterwards it is overwritten by the first returned
     * role or by a tap in the role grid, and is sent with the summary and list requests.
     */
    private int RoleId = 14;// 查看其他角色收益

    private CitySelectorFullNetPopup popupWindow;
    private String beginDate;//开始日期
    private String endDate;//结束日期
    private String keyWord;//搜索查询内容

    /**
     * Region filters; each setter below leaves only its own field possibly non-empty, so at most
     * one level of the region filter applies. All four start as null until the first selection.
     */
    public String zuid;//服务中心选择的值
    public String mdId;//门店选择的值
    public String cityId;//城市选择的值
    public String provinceId;//省份选择的值


    private List<FansumBean.ShowItemBean> showItemBeanList = new ArrayList<>();
    /**
     * Selected status filter, reset to 0 each time the summary reloads so it matches the first
     * entry being checked.
     */
    private int Status;//筛选
    private ViewHolder viewHolder;
    /**
     * Taken from the selected role entry together with RoleId and sent as JlUsersId and JLUserId.
     */
    private int jLUserId;//经理

    private LinearLayout ll_bottom;
    private LinearLayout ll_jigou;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fans_manage;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        initTitle();
        activity_standard_person = findView(R.id.activity_standard_person);
        listview = (PullableListView) findViewById(R.id.listview);
        refreshView = findView(R.id.refresh_view);
        ll_bottom = findView(R.id.ll_bottom);
        ll_jigou = findView(R.id.ll_jigou);
        // The bottom bar that opens the union list appears only for company and shop duties.
        if (UserHelper.getUser().userDuty == Role.COMPANY.getCode() || UserHelper.getUser().userDuty == Role.SHOP.getCode()) {
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down goes back to the first page, so the success handler clears the old
                // rows.
                pageCode = 0;
                getFanscountData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is incremented before the request; if the request fails, onError steps
                // it back.
                pageCode++;
                getFanscountData();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                // The header takes list position 0, so the first fan row arrives as position 1 and
                // reads roleBeanList index 0.
                FansManageBean.DatasBean fansManageBean = roleBeanList.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putParcelable("fansManageBean_key", fansManageBean);
                // Jump type 2 is the same value the header shortcuts send to
                // PersonalIncomeActivity.
                bundle.putInt("jumpType_key", 2);
                Launcher.openActivity(context, PersonalIncomeActivity.class, bundle);
            }
        });
        ll_jigou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", UserHelper.getLastLoginUserId() + "");
                Launcher.openActivity(context, UnionListActivity.class, bundle);
            }
        });
    }

    /**
     * Ends both the refresh and the load-more states, because the same callbacks serve both
     * gestures. It is called on success and on error, so the spinner stops either way.
     */
    public void stopRefresh() {
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.showFullSearchView(new TopWhiteBar.OnSearchListener() {
            @Override
            public void onSearch(String text) {
                // A new search keeps the date, region, role and status filters and restarts from
                // page 0.
                keyWord = text;
                pageCode = 0;
                getFanscountData();
            }
        });
        mTopBar.addRightBtn(R.mipmap.ic_fan_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        mTopBar.addRightBtn(R.mipmap.ic_fan_mendian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup hangs below the top bar and uses the activity root as its parent.
                showCityPopupWindow(activity_standard_person, mTopBar);
            }
        });
    }

    @Override
    public void initData() {
        // The header is inflated and added before bindAdapter calls setAdapter, and viewHolder
        // must exist before any response reaches the loadHeadView methods.
        initHeaderView();
        bindAdapter();
        getFissionData();
        getRewardRoleData();
    }

    private void initHeaderView() {
        // The header holder receives the activity as its Context so it can launch screens from the
        // header totals.
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_fansmanage_header, null);
        viewHolder = new ViewHolder(headerView, this);
        listview.addHeaderView(headerView);
    }

    private void bindAdapter() {
        // The adapter is created once over roleBeanList. Later calls only notify it, because it
        // already holds the same list.
        if (fansManageAdapter == null) {
            fansManageAdapter = new FansManageAdapter(roleBeanList);
            listview.setAdapter(fansManageAdapter);
        } else {
            fansManageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the header views. Because the class is static, it launches screens through the Context
     * passed to its constructor rather than through the activity.
     */
    static class ViewHolder {
        TextView tvJlMoney;
        TextView tvDFansNum;
        TextView tvTFansNum;
        TextView tvOFansNum;
        NoScrollGridView rewardGv;
        NoScrollGridView sxGv;
        LinearLayout ly_liebian;//多级粉丝数
        LinearLayout ly_d_fans_num;//今日粉丝
        LinearLayout ly_t_fans_num;//总粉丝
        LinearLayout ly_o_fans_num;//签单粉丝
        TextView tv_liebian_num;//总粉丝数

        private Context mContext;

        ViewHolder(View view, Context context) {
            mContext = context;
            ly_liebian = view.findViewById(R.id.ly_liebian);
            ly_d_fans_num = view.findViewById(R.id.ly_d_fans_num);
            ly_t_fans_num = view.findViewById(R.id.ly_t_fans_num);
            ly_o_fans_num = view.findViewById(R.id.ly_o_fans_num);
            tv_liebian_num = view.findViewById(R.id.tv_liebian_num);
            tvJlMoney = view.findViewById(R.id.tv_jl_money);
            tvDFansNum = view.findViewById(R.id.tv_d_fans_num);
            tvTFansNum = view.findViewById(R.id.tv_t_fans_num);
            tvOFansNum = view.findViewById(R.id.tv_o_fans_num);
            rewardGv = view.findViewById(R.id.reward_gv);
            sxGv = view.findViewById(R.id.sx_gv);
            // All four header blocks share one listener, which branches on the clicked view id.
            ly_liebian.setOnClickListener(myFansClickListener);
            ly_d_fans_num.setOnClickListener(myFansClickListener);
            ly_t_fans_num.setOnClickListener(myFansClickListener);
            ly_o_fans_num.setOnClickListener(myFansClickListener);
        }

        /**
         * Maps each header total to a statistics key, a fansLayId of 1 to 3 and a screen title for
         * PersonalIncomeActivity.
         */
        private View.OnClickListener myFansClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的粉丝
                if (view.getId() == R.id.ly_liebian) {
                } else if (view.getId() == R.id.ly_d_fans_num) {
                    //1今天新增粉丝
                    GoFansCountPage("todayfans", 1, "今日新增粉丝");
                } else if (view.getId() == R.id.ly_t_fans_num) {
                    //2累计粉丝条数
                    GoFansCountPage("allfans", 2, "累计粉丝");
                } else if (view.getId() == R.id.ly_o_fans_num) {
                    //3累计签单粉丝条数
                    GoFansCountPage("allfanssigning", 3, "累计签单粉丝");
                }
            }
        };

        /**
         * 跳转到粉丝页面
         */
        public void GoFansCountPage(String StatisticsKey, int fansLayId, String titleName) {
            // Builds a bean for the current user and puts the title in the nickname field. It uses
            // the same bundle keys as a row click, plus the statistics key and layout id that pick
            // which count the target screen shows.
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

    /**
     * 加载头布局
     */
    private void loadHeadViewFission(FansFissionDataBean.DatasBean fansFissionDataBean) {
        // Each value is concatenated with an empty string, so setText gets a CharSequence and
        // never treats a number as a resource id.
        viewHolder.tvJlMoney.setText(fansFissionDataBean.getMoney() + "");
        viewHolder.tvDFansNum.setText(fansFissionDataBean.getJinrifans() + "");
        viewHolder.tvTFansNum.setText(fansFissionDataBean.getZongfans() + "");
        viewHolder.tvOFansNum.setText(fansFissionDataBean.getQiandanshu() + "");
        viewHolder.tv_liebian_num.setText(fansFissionDataBean.getUserTotal() + "");
    }

    private void loadHeadViewRole(List<RewardRoleResponse.DatasBean> roleResponseList) {
        // A null or empty role list leaves the role grid empty and never starts the summary
        // request, so the fan list stays unloaded.
        if (roleResponseList != null && roleResponseList.size() > 0) {
            // The first role is marked checked and its ids are copied before the summary request,
            // so the first summary and list requests use that role.
            roleResponseList.get(0).isChecked = true;
            RoleId = roleResponseList.get(0).getRoleId();
            jLUserId = roleResponseList.get(0).getJlUserId();
            getFansumData();
            // A tapped role replaces both ids and reloads the summary, which in turn reloads the
            // list from page 0.
            typeAdapter = new FansTypeAdapter(roleResponseList, new FansTypeAdapter.TypeClickListener() {
                @Override
                public void setRole(int roleId, int jlUserId) {
                    RoleId = roleId;
                    jLUserId = jlUserId;
                    getFansumData();
                }
            });
            viewHolder.rewardGv.setAdapter(typeAdapter);
        }
    }

    private void loadHeadViewFansum(FansumBean.DatasBean fansumBean) {
        // The four status entries are rebuilt from each new summary. Entry i gets type i, and only
        // entry 0 starts checked.
        showItemBeanList.clear();
        Status = 0;
        for (int i = 0; i < 4; i++) {
            FansumBean.ShowItemBean showItemBean = new FansumBean.ShowItemBean();
            showItemBean.setCheck(i == 0);
            showItemBean.setType(i);
            if (i == 0) {
                showItemBean.setNum(fansumBean.getToTal());
                showItemBean.setTypeName("全部");
            } else if (i == 1) {
                showItemBean.setNum(fansumBean.getUnfinished());
                showItemBean.setTypeName("当月未完成");
            } else if (i == 2) {
                showItemBean.setNum(fansumBean.getFinished());
                showItemBean.setTypeName("满额完成 ");
            } else if (i == 3) {
                showItemBean.setNum(fansumBean.getOverfulFilled());
                showItemBean.setTypeName("超额完成");
            }
            showItemBeanList.add(showItemBean);
        }

        // The adapter is created on the first summary. After that, the shared list is refilled and
        // currentPosition is set back to 0 so the highlight matches the reset Status.
        if (fansumAdapter == null) {
            fansumAdapter = new FansumAdapter(showItemBeanList, new FansumAdapter.TypeClickListener() {

                @Override
                public void setRole(int status) {
                    // A tapped status entry becomes the Status filter and reloads from page 0.
                    Status = status;
                    pageCode = 0;
                    getFanscountData();
                }
            });
            viewHolder.sxGv.setAdapter(fansumAdapter);
        } else {
            fansumAdapter.currentPosition = 0;
            fansumAdapter.notifyDataSetChanged();
        }
        // Every summary load also reloads the list, so switching roles refreshes both the counts
        // and the rows.
        pageCode = 0;
        getFanscountData();

    }

    /**
     * 时间选择
     */
    private void showDateDialog() {
        // A new dialog is built on each open. beginDate and endDate change only when a wheel
        // scrolls, so untouched wheels keep the earlier values, which are null on first use.
        final DialogPopup dialogDate = new DialogPopup(this);
        dialogDate.setTitle("选择日期");
        View view = View.inflate(this, R.layout.dialog_standard_date, null);
        DialogHolder dialogHolder = new DialogHolder(view);
        dialogHolder.dpv_start.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                // Joins the picker's strings, so year "2020", month "3" and day "7" give
                // "2020-3-7"; any padding comes from the picker itself.
                beginDate = year + "-" + month + "-" + day;
            }
        });
        dialogHolder.dpv_end.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                endDate = year + "-" + month + "-" + day;
            }
        });
        dialogDate.setContentView(view);
        dialogDate.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query runs on confirm, not on scroll, so scrolling without confirming leaves
                // the list unchanged until the next query.
                pageCode = 0;
                getFanscountData();
                dialogDate.dismiss();
            }
        });
        dialogDate.showPopupWindow();
    }

    /**
     * 选择城市
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        // Without a connection, a toast is shown and no popup opens.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // A popup that is already showing is dismissed before it is shown again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The popup and its listener are created only once and reused on later opens.
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parentView, UserHelper.getUser().id + "", true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {

                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    // contentType 0 to 3 routes the id to the matching setter; any other value
                    // changes no filter.
                    switch (contentType) {
                        case 0://省份
                            setProvinceId(content);
                            break;
                        case 1://城市
                            setCityId(content);
                            break;
                        case 2://服务中心
                            setZuid(content);
                            break;
                        case 3:
                            setMdId(content);//门店
                            break;
                    }
                    // When searchStatus is false, the selection is only recorded. When it is true,
                    // the list reloads from page 0 and the popup closes.
                    if (searchStatus) {
                        pageCode = 0;
                        getFanscountData();
                        popupWindow.dismiss();
                    }
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * -1 clears the province, and the lower levels are always cleared. For example,
     * setProvinceId(12) leaves provinceId "12" and the other three "".
     */
    public void setProvinceId(int provinceId) {
        if (provinceId == -1) {
            this.provinceId = "";
        } else {
            this.provinceId = String.valueOf(provinceId);
        }
        this.cityId = "";
        this.zuid = "";
        this.mdId = "";
    }

    /**
     * Clears province, store and service center. For example, setCityId(37) gives cityId "37", and
     * setCityId(-1) leaves all four empty.
     */
    public void setCityId(int cityId) {
        this.provinceId = "";
        if (cityId == -1) {
            this.cityId = "";
        } else {
            this.cityId = String.valueOf(cityId);
        }

        this.zuid = "";
        this.mdId = "";
    }

    /**
     * Keeps only the service-center id; -1 clears it too.
     */
    public void setZuid(int zuid) {
        this.provinceId = "";
        this.cityId = "";

        if (zuid == -1) {
            this.zuid = "";
        } else {
            this.zuid = String.valueOf(zuid);
        }

        this.mdId = "";
    }

    /**
     * Keeps only the store id; -1 clears every region filter.
     */
    public void setMdId(int mdId) {
        this.provinceId = "";
        this.cityId = "";
        this.zuid = "";

        if (mdId == -1) {
            this.mdId = "";
        } else {
            this.mdId = String.valueOf(mdId);
        }
    }

    /**
     * Looks up the start and end date wheels in the inflated dialog layout.
     */
    class DialogHolder {
        DatePickerView dpv_start, dpv_end;

        public DialogHolder(View view) {
            dpv_start = (DatePickerView) view.findViewById(R.id.dpv_start);
            dpv_end = (DatePickerView) view.findViewById(R.id.dpv_end);
        }

    }

    /**
     * 饭团信息
     */
    private void getFissionData() {
        // Posts the user id with TypeId "1" and fills the header from the first returned element
        // only. Errors are ignored, so the header totals stay as the layout sets them.
        RequestParams request = new RequestParams(API.FANSBROWSE_FANSFISSIONDATA);
        request.addParameter("UserId", UserHelper.getUser().id);
        request.addParameter("TypeId", "1");
        XHttp.post(request, FansFissionDataBean.class, new RequestCallBack<FansFissionDataBean>() {
            @Override
            public void onSuccess(FansFissionDataBean result) {
                List<FansFissionDataBean.DatasBean> Data = result.getDatas();
                if (Data != null && Data.size() > 0) {
                    loadHeadViewFission(Data.get(0));
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取角色信息
     */
    public void getRewardRoleData() {
        // Sent as a GET with userid, the current RoleId and typeId 2. A loading dialog covers it
        // and is hidden in onFinish.
        RequestParams request = new RequestParams(API.GET_REWARD_ROLE);
        request.addParameter("userid", UserHelper.getLastLoginUserId());
        request.addParameter("RoleId", RoleId);
        request.addParameter("typeId", 2);
        showLoadingDialog();
        XHttp.get(request, RewardRoleResponse.class, new RequestCallBack<RewardRoleResponse>() {
            @Override
            public void onSuccess(RewardRoleResponse result) {
                // Status 1 is treated as success; any other status shows the server's message and
                // leaves the role grid empty.
                if (result.status == 1) {
                    loadHeadViewRole(result.getDatas());
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_REWARD_ROLE);
    }

    /**
     * 粉丝汇总
     */
    private void getFansumData() {
        // Sent without a loading dialog, and errors are ignored. A non-empty result goes to
        // loadHeadViewFansum, which then starts the list request.
        RequestParams request = new RequestParams(API.FANSBROWSE_FANSUM);
        request.addParameter("UserId", UserHelper.getUser().id);
        request.addParameter("RoleId", RoleId);
        request.addParameter("JlUsersId", jLUserId);
        XHttp.post(request, FansumBean.class, new RequestCallBack<FansumBean>() {
            @Override
            public void onSuccess(FansumBean result) {
                List<FansumBean.DatasBean> Data = result.getDatas();
                if (Data != null && Data.size() > 0) {
                    loadHeadViewFansum(Data.get(0));
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 粉丝详情
     */
    private void getFanscountData() {
        // Sends every filter as it stands, including null or empty values, with a fixed page size
        // of 10.
        RequestParams request = new RequestParams(API.FANSREWARD_FANSCOUNT);
        request.addParameter("UserId", UserHelper.getUser().id);
        request.addParameter("StartDate", beginDate);
        request.addParameter("EndDate", endDate);
        request.addParameter("MDId", mdId);
        request.addParameter("ZUid", zuid);
        request.addParameter("ProvinceId", provinceId);
        request.addParameter("CityId", cityId);
        request.addParameter("PageNo", pageCode);
        request.addParameter("PageSize", 10);
        request.addParameter("Status", Status);
        request.addParameter("roleId", RoleId);
        request.addParameter("keyWord", keyWord);
        request.addParameter("JLUserId", jLUserId);
        XHttp.post(request, FansManageBean.class, new RequestCallBack<FansManageBean>() {
            @Override
            public void onSuccess(FansManageBean result) {
                stopRefresh();
                List<FansManageBean.DatasBean> Data = result.getDatas();
                // Page 0 replaces the rows and later pages append them. For example, after pages 0
                // and 1 the list holds up to 20 rows.
                if (pageCode == 0) {
                    roleBeanList.clear();
                    roleBeanList.addAll(Data);
                } else {
                    roleBeanList.addAll(Data);
                }
                bindAdapter();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                stopRefresh();
                showToast(reason.toString());
                // Steps the page back after a failed load-more, so the next pull asks for the same
                // page again: a failure at page 2 leaves pageCode 1, and the next pull requests 2
                // again.
                if (pageCode > 0) {
                    pageCode--;
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
