/*
 * An abstract Android screen that lists SelectObject rows and hands the user's choice back to the
 * calling activity as its result. Subclasses supply the request URL, extra parameters, the
 * response class T and how to turn it into rows, plus flags for paging, icons, remarks, editing
 * and multi-select. A non-empty local list is shown as-is; otherwise pull-to-refresh drives
 * getDataFromNet(searchKey), which resets or advances pageCode, and the parsed rows reach the
 * adapter through showList. A single tap returns one item, while in multi-select mode rows are
 * ticked into multiSelectArray and onMultiSelectSubmit returns them all.
 */
package com.selleto.module.addworksite.selector.base_select;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivityOld;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.addworksite.R;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 选择器列表
 * 自定义请求数据的方式
 */
public abstract class BaseSelectActivity<P extends BaseSelectPresenter, T> extends BaseActivityOld<P>
        implements BaseSelectContract.View {
    /**
     * Intent extra key for the chosen SelectObject; onItemSelect also puts its id under "data1"
     * and its title under "data".
     */
    public static final String EXTRA_SELECT_ITEM = "SelectObject";
    /**
     * Intent extra key for the ArrayList of items ticked in multi-select mode.
     */
    public static final String EXTRA_SELECT_ARRAY = "SelectObjectArray";
    public static final String NAME_TITLE = "title";
    protected PullToRefreshLayout refresh_view;
    protected PullableRelativeLayout prl_content;
    protected PullableListView rv_communicate;
    public TextView tv_load_msg;
    private BaseSelectActivity<P, T>.Adapter mAdapter;
    private List<SelectObject> mData;
    /**
     * Zero-based page index sent as "code": set to 0 by pull-down, raised by pull-up, and lowered
     * again when a load fails.
     */
    protected int pageCode;
    /**
     * Copy of isPaging() taken in initVariable; initView and the requests read this field, so
     * initVariable must run before them.
     */
    private boolean isPaging;
    private String TAG = BaseSelectActivity.class.getSimpleName();
    /**
     * Keyword sent with every refresh and load-more; empty unless a subclass sets it.
     */
    protected String searchKey = "";
    /**
     * When a subclass sets this, requests also carry "state"=1.
     */
    protected boolean isBudgetClerk = false;
    protected boolean isJJ = false;
    /**
     * Rows ticked in multi-select mode, kept in tick order; contains and remove rely on
     * SelectObject.equals.
     */
    private ArrayList<SelectObject> multiSelectArray = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.layout_base_select;
    }

    @Override
    public void initVariable() {
        // Read once here; later code uses the field, not the method.
        isPaging = isPaging();

    }

    @Override
    public void initView() {

        initTitle();

        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        prl_content = (PullableRelativeLayout) findViewById(R.id.prl_content);
        rv_communicate = (PullableListView) findViewById(R.id.rv_communicate);
        tv_load_msg = (TextView) findViewById(R.id.tv_load_msg);

        mData = new ArrayList<>();
        // The adapter is given mData, and its display flags are set before setAdapter, so the
        // first bind already uses them.
        mAdapter = new Adapter(this, mData);
        mAdapter.setImgVisibility(isShowHead());
        mAdapter.setShowTel(isShowTel());
        rv_communicate.setAdapter(mAdapter);

        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down restarts at page 0, so showList replaces the rows instead of
                // appending.
                pageCode = 0;
                getDataFromNet(searchKey);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-up asks for the next page, and showList appends it because pageCode is now
                // above 0.
                pageCode++;
                getDataFromNet(searchKey);
            }
        });

        // The layout lets a pull start only when the list says it is scrolled to that edge.
        prl_content.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return rv_communicate.canPullUp();
            }
        });
        prl_content.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return rv_communicate.canPullDown();
            }
        });
        if (isPaging) {
            rv_communicate.setCanPullUp(true);
        } else {
            rv_communicate.setCanPullUp(false);
        }

        rv_communicate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multi-select mode a row tap does nothing; selection goes through the tick
                // area wired in bindData.
                if (getMultiSelect()) return;
                SelectObject item = mAdapter.getItem(position);
                onItemSelect(item);
            }
        });

    }

    /**
     * 子联系点击的时候调用
     * @param item
     */
    protected void onItemSelect(SelectObject item) {
        // The result carries the whole item plus its id and title as separate extras, then the
        // screen closes with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECT_ITEM, item);
        intent.putExtra("data1", item.id);
        intent.putExtra("data", item.title);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 多选的时候列表选完跳转
     */
    public void onMultiSelectSubmit() {
        Intent intent = new Intent();
        // Returns every ticked row at once, in the order it was ticked.
        intent.putExtra(EXTRA_SELECT_ARRAY, multiSelectArray);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void initTitle() {
        super.initTitle();
    }

    @Override
    public void initData() {

        // A non-empty local list turns off both pulls and skips the network entirely.
        if (getLocalData() != null && getLocalData().size() > 0) {
            rv_communicate.setCanPullUp(false);
            rv_communicate.setCanPUllDown(false);
            mAdapter.replaceData(getLocalData());
            return;
        }

        // autoRefresh fires onRefresh, which sets page 0 and loads with searchKey.
        refresh_view.autoRefresh();
    }

    /**
     * 外部传入搜索数据
     * @param selectObjectList
     */
    public void showDataList(List<SelectObject> selectObjectList) {
        // A non-empty list is shown as-is with pulling turned off; a null or empty list instead
        // reloads from the network with searchKey, not with this list.
        if(selectObjectList!=null&&selectObjectList.size()>0){
            rv_communicate.setCanPullUp(false);
            rv_communicate.setCanPUllDown(false);
            mAdapter.replaceData(selectObjectList);
            return;
        }else {
            refresh_view.autoRefresh();
        }
    }

    /**
     * 获取选择器数据 的url
     * @return
     */
    public abstract String getRequestUrl();

    /**
     * 设置选择器请求参数
     * @param params
     * @return
     */
    public abstract RequestParams getParams(RequestParams params);

    /**
     * 是否显示头像
     * @return
     */
    public abstract boolean isShowHead();

    /**
     * 是否展示电话
     * @return
     */
    public abstract boolean isShowTel();

    /**
     * 是否分页
     * @return
     */
    public abstract boolean isPaging();

    /**
     * 解析泛类
     * @param data
     * @return
     */
    protected abstract List<SelectObject> parseData(T data);

    /**
     * 返回T的class
     * @return
     */
    public abstract Class<T> getClazz();

    /**
     * 本地数据
     * @return
     */
    public abstract List<SelectObject> getLocalData();

    /**
     * 是否可以编辑
     * @return
     */
    public abstract boolean canModify();


    /**
     * 多选
     * @return
     */
    protected abstract boolean getMultiSelect();
    /**
     * 编辑
     */
    protected abstract void onModify(SelectObject item);

    /**
     * 网络请求
     */
    protected void getDataFromNet() {
        RequestParams params = new RequestParams(getRequestUrl());
        params.addParameter("userid", UserHelper.getUser().id);
        if (isPaging) {
            params.addParameter("code", pageCode);
            params.addParameter("pageSize", 20);
        }
        if (isBudgetClerk) {
            params.addParameter("state", 1);
        }
        if (isJJ) {
            params.addParameter("index", pageCode);
        }
        CL.e(TAG, "从网络请求策略列表===" + getParams(params).toString());
        XHttp.get(getParams(params), getClazz(), new RequestCallBack<T>() {
            @Override
            public void onSuccess(T result) {

                hideEmptyOrErrorPage();

                List<SelectObject> data = parseData(result);
                showList(data);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showErrorPage();
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, getRequestUrl());
    }

    /**
     * 网络的方式
     * @param keyWorld
     */
    protected void getDataFromNet(String keyWorld) {
        // Builds the query from userid and the keyword, adds "code" and "pageSize"=20 when paging
        // (page 2 sends code=2, pageSize=20), then lets getParams add subclass parameters.
        RequestParams params = new RequestParams(getRequestUrl());
        params.addParameter("userid", UserHelper.getUser().id);
        params.addParameter("keyword", keyWorld);
        if (isPaging) {
            params.addParameter("code", pageCode);
            params.addParameter("pageSize", 20);
        }
        if (isBudgetClerk) {
            params.addParameter("state", 1);
        }

        XHttp.get(getParams(params), getClazz(), new RequestCallBack<T>() {
            @Override
            public void onSuccess(T result) {

                // Clears any earlier error or empty page before the new rows go in.
                hideEmptyOrErrorPage();

                // parseData must return a non-null list, since showList calls size() on it for
                // later pages and passes it to the adapter.
                List<SelectObject> data = parseData(result);
                showList(data);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Lowers the page that failed so the next pull-up asks for it again; for example a
                // failed page 3 leaves pageCode at 2, and page 0 stays 0.
                if (pageCode > 0) {
                    pageCode--;
                }
                // Both indicators are stopped, because either a pull-down or a pull-up could have
                // started this request.
                refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
                refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                showErrorPage();
            }

            @Override
            public void onFinish() {
                // Runs after success or error, so the loading dialog is always hidden.
                hindLoadingDialog();
            }
        }, getRequestUrl());
    }

    /**
     * 展示数据
     * @param data
     */
    protected void showList(List<SelectObject> data) {
        // Only later pages of a paged list are appended; page 0 and unpaged lists replace the
        // rows. An empty page 2, for example, shows the "no more data" toast and adds nothing.
        if (isPaging && pageCode > 0) {
            if (data.size() == 0) {
                ToastUtil.showMessage(this, "没有更多数据了");
            }
            mAdapter.addData(data);
        } else {
            mAdapter.replaceData(data);
        }

        // Stops whichever pull indicator is running.
        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * 显示toast
     * @param message
     */
    public void showToast(String message) {
        ToastUtil.showMessage(this, message);
    }


    /**
     * Binds one SelectObject per row and reads the activity's canModify, getMultiSelect, onModify
     * and multiSelectArray while binding.
     */
    class Adapter extends CommonAdapter<SelectObject> {
        private boolean showHead;
        private boolean showTel;

        public Adapter(Context context, List<SelectObject> datas) {
            super(context, datas);
        }

        public void setImgVisibility(boolean isShow) {
            this.showHead = isShow;
        }

        public void setShowTel(boolean showTel) {
            this.showTel = showTel;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_base_selector;
        }

        @Override
        public void bindData(final ViewHolder holder, final SelectObject item) {
            // The icon image is loaded only when iconUrl is non-empty.
            if (!TextUtils.isEmpty(item.iconUrl)) {
                holder.setImageUrl(R.id.iv_icon, item.iconUrl, null);
            }
            holder.setText(R.id.tv_title, item.title);

            // The tv_tel view shows the item's remark and is hidden when the remark is empty.
            if (StringUtils.isEmpty(item.remark)) {
                holder.setVisibility(R.id.tv_tel, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_tel, View.VISIBLE);
                holder.setText(R.id.tv_tel, item.remark);
            }
            // These flags are applied after the content, so showHead or showTel false hides the
            // views even when data is present.
            if (!showHead) {
                holder.getView(R.id.iv_icon).setVisibility(View.GONE);
            }
            if (!this.showTel) {
                holder.getView(R.id.tv_tel).setVisibility(View.GONE);
            }

            // The edit button appears only when the subclass allows editing, and a click passes
            // this row's item to onModify.
            if (canModify()) {
                holder.setVisibility(R.id.tv_modify, View.VISIBLE);
                holder.getView(R.id.tv_modify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onModify(item);
                    }
                });
            } else {
                holder.setVisibility(R.id.tv_modify, View.GONE);
            }

            if (getMultiSelect()) {
                holder.setVisibility(R.id.lay_select_view, View.VISIBLE);
                // The tick icon is drawn from membership in multiSelectArray at bind time, so a
                // recycled row shows the right state.
                holder.getView(R.id.iv_select_view)
                        .setBackground(getResources().getDrawable(multiSelectArray.contains(item)
                                ? R.drawable.icon_gou_blue : R.drawable.icon_grey_circle));
                holder.getView(R.id.lay_select_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click toggles membership and swaps the icon on this row directly,
                        // without a full adapter refresh.
                        if (multiSelectArray.contains(item)) {
                            multiSelectArray.remove(item);
                            holder.getView(R.id.iv_select_view)
                                    .setBackground(getResources().getDrawable(R.drawable.icon_grey_circle));
                        } else {
                            multiSelectArray.add(item);
                            holder.getView(R.id.iv_select_view)
                                    .setBackground(getResources().getDrawable(R.drawable.icon_gou_blue));
                        }
                    }
                });
            } else {
                holder.setVisibility(R.id.lay_select_view, View.GONE);
            }
        }

    }
}
