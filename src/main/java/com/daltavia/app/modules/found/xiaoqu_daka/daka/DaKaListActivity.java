/*
 * Shows a pull-to-refresh list of sign-in entries for one neighbourhood, given by the launching
 * intent, and opens the shoot page to add or edit an entry. Pulling down or up calls the
 * presenter. The presenter fetches a page and calls back replaceOrAddData, then
 * stopRefreshOrLoadMore. entryType chooses between two modes. In normal mode the title shows the
 * neighbourhood name and rows are clickable. In history mode the title has a search box and a
 * person filter, and the add button is hidden. Results from the shoot page trigger a refresh, and
 * results from the person selector trigger a search by the chosen user's id.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.daka;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.WebSiteHelper;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.xiaoqu_daka.shoot.main.NeighbourhoodShootPageActivity;

import java.util.ArrayList;
import java.util.List;

public class DaKaListActivity extends BaseActivity implements DaKaListContract.View {
    /**
     * Modes read from the "entryType" extra; a missing extra falls back to normal mode.
     */
    public static final int ENTRY_FROM_NORMAL = 0;
    public static final int ENTRY_FROM_HISTORY = 1;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.prl_content)
    PullableRelativeLayout prl_content;
    @BindView(R.id.plv_list)
    PullableListView plv_list;
    @BindView(R.id.btn_add_sign)
    Button btn_add_sign;
    private int entryType;
    private MyAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; the adapter's replace and add calls change what the list
     * shows.
     */
    private List<DaKaResponse.DatasBean> mData;
    private DaKaListPresenter mPresenter;

    //用于保存小区ID和小区名称
    private String neighbourhoodId;
    private String neighbourhoodName;
    /**
     * Request codes used to tell apart the two results handled in onActivityResult.
     */
    public static final int REQUEST_SELECT_PERSON = 902;
    public static final int REQUEST_EDIT_DIARY = 903;
    /**
     * Last result of the person selector, passed back into it as the preselection on the next
     * open.
     */
    private ArrayList<PersonListResponse.UserListBean> selectPerson;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_da_ka_list;
    }

    @Override
    public void initVariable() {
        neighbourhoodId = getIntent().getStringExtra("neighbourhoodId");
        neighbourhoodName = getIntent().getStringExtra("neighbourhoodName");
        entryType = getIntent().getIntExtra("entryType", ENTRY_FROM_NORMAL);
        mPresenter = new DaKaListPresenter(this);
        // The presenter keeps its own copy of the id and sends it as ListingsID on every request.
        mPresenter.setNeighbourhoodId(getIntent().getStringExtra("neighbourhoodId"));
        mData = new ArrayList<>();
        mAdapter = new MyAdapter(this, mData);
    }

    @Override
    public void initView() {
        initTitle();
        initListView();
        btn_add_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new entry has an empty diary id and always asks the shoot page to upload the
                // location.
                start2Shoot(true, "");
            }
        });
    }

    private void initListView() {
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.refreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadMoreData();
            }
        });
        // The layout only starts a pull when the inner list is scrolled to its top (pull down) or
        // bottom (pull up).
        prl_content.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return plv_list.canPullDown();
            }
        });
        prl_content.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return plv_list.canPullUp();
            }
        });
        plv_list.setAdapter(mAdapter);
        plv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open the shoot page only in normal mode; in history mode taps do nothing.
                if (entryType == ENTRY_FROM_NORMAL) {
                    DaKaResponse.DatasBean datasBean = (DaKaResponse.DatasBean) parent.getAdapter().getItem(position);
                    // Location upload is off only when Type ends in "0". For example, Type "10"
                    // gives false and "11" gives true. The entry's ForumId is passed as the diary
                    // to edit.
                    start2Shoot(!datasBean.Type.endsWith("0"), datasBean.ForumId);
                }
            }
        });
    }

    /**
     * Opens the shoot page for result, so returning with RESULT_OK reloads the list through
     * REQUEST_EDIT_DIARY.
     */
    private void start2Shoot(boolean isUploadLocation, String diaryID) {
        Intent intent = new Intent(this, NeighbourhoodShootPageActivity.class);
        NeighbourhoodShootPageActivity.ShootPageBundle shootPageBundle = new NeighbourhoodShootPageActivity.ShootPageBundle();
        shootPageBundle.buildingID = neighbourhoodId;
        shootPageBundle.buildingName = neighbourhoodName;
        shootPageBundle.isUploadLocation = isUploadLocation;
        shootPageBundle.diaryID = diaryID;
        intent.putExtra(NeighbourhoodShootPageActivity.EXTRA_BUNDLE, shootPageBundle);
        startActivityForResult(intent, REQUEST_EDIT_DIARY);
    }

    @Override
    public void initData() {
        // Starts the first load through the same refresh listener that a manual pull uses.
        refresh_view.autoRefresh();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        if (entryType == ENTRY_FROM_HISTORY) {
            mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
                @Override
                public void onSearch(String text) {
                    // A text search clears the user filter by passing an empty user id.
                    mPresenter.searchData(text, "");
                }
            });
            mTopBar.setFullSearchViewIcon(R.mipmap.icon_small_man, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DaKaListActivity.this, SelectPersonActivity.class);
                    intent.putExtra("EXTRA_SELECTED_USER", selectPerson);
                    startActivityForResult(intent, REQUEST_SELECT_PERSON);
                }
            });
            mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                }
            });
            // INVISIBLE hides the add button while keeping its layout space.
            mTopBar.hideRightBtnById(R.id.id_add_btn, View.INVISIBLE);
            btn_add_sign.setVisibility(View.GONE);
        } else {
            mTopBar.setText(neighbourhoodName);
            mTopBar.setRightText("进入小区", new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                    // The detail page URL is built from the neighbourhood id parsed as an int.
                    String url = WebSiteHelper.xiaoQuDetail(StringUtils.parseInt(neighbourhoodId));
                    WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(null, url);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extraInfo", webViewBundle);
                    Launcher.openActivity(DaKaListActivity.this, ShareWebViewActivity.class, bundle);
                }
            });
        }

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void replaceOrAddData(int type, List<DaKaResponse.DatasBean> datas) {
        // A null or empty page becomes an empty list, so a page-0 result with no data still clears
        // old rows.
        if (RuleUtils.isEmptyList(datas)) {
            datas = new ArrayList<>();
        }
        // type is the presenter's page number. Page 0 replaces the rows and any later page appends
        // them; for example, page 2 goes to addData.
        if (type <= 0) {
            mAdapter.replaceData(datas);
        } else {
            mAdapter.addData(datas);
        }
    }

    @Override
    public void stopRefreshOrLoadMore() {
        // Both are finished because this one callback ends either a refresh or a load-more, and
        // the view does not track which one is running.
        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_EDIT_DIARY:
                refresh_view.autoRefresh();
                break;
            case REQUEST_SELECT_PERSON:
                selectPerson = data.getParcelableArrayListExtra("EXTRA_RESULT_USER");
                // An empty selection keeps the current list. Otherwise only the first selected
                // person is used, with an empty keyword.
                if (RuleUtils.isEmptyList(selectPerson))
                    return;
                mPresenter.searchData("", selectPerson.get(0).userId + "");
                break;
        }
    }

    public class MyAdapter extends CommonAdapter<DaKaResponse.DatasBean> {

        public MyAdapter(Context context, List<DaKaResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, DaKaResponse.DatasBean item) {
            //初始化Recycler View
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rlv_pic);
            // Three columns, combined with PicAdapter's cap of three, fit all shown pictures in a
            // single row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(DaKaListActivity.this, 3);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            PicAdapter picAdapter = new PicAdapter(item.ConImg);
            recyclerView.setAdapter(picAdapter);
            holder.setText(R.id.tv_date, item.DataTime);
            // The head image, name and role are set only when the entry carries user data.
            if (item.AUsers != null) {
                holder.setImageUrl(R.id.iv_head, item.AUsers.img, null);
                holder.setText(R.id.tv_name, item.AUsers.Name);
                holder.setText(R.id.tv_role, "(" + item.AUsers.Roel + ")");
            }
            // An empty description is replaced by a fixed placeholder text.
            if (TextUtils.isEmpty(item.ForumCon))
                holder.setText(R.id.tv_describe, "没有描述内容");
            else
                holder.setText(R.id.tv_describe, item.ForumCon);

            holder.setText(R.id.tv_location, item.Address);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_neighbourhood_daka;
        }
    }

    /**
     * Static so it needs no activity instance; it shows the pictures of one entry from its ConImg
     * list.
     */
    public static class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

        private List<DaKaResponse.DatasBean.ConImgBean> conImgBeanList;

        public PicAdapter(List<DaKaResponse.DatasBean.ConImgBean> conImgBeanList) {
            this.conImgBeanList = conImgBeanList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Inflated without a parent, so the cell's layout params come from the RecyclerView
            // rather than the item layout.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_daka_image, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            ImageLoaderTools.displayImage(conImgBeanList.get(position).Imgs, viewHolder.iv_pic, ImageLoaderTools.getDisplayImageOptions());
        }

        @Override
        public int getItemCount() {
            // Shows at most three pictures. For example, 5 images give 3 cells and 2 images give
            // 2.
            return conImgBeanList.size() < 3 ? conImgBeanList.size() : 3;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_pic)
            ImageView iv_pic;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
