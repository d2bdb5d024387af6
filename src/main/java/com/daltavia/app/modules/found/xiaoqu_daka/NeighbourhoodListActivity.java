/*
 * Shows a paged, pull-to-refresh list of neighbourhoods near the user. The list can be searched,
 * filtered by a tab and extended with a neighbourhood picked on another screen. The activity only
 * shows data: each user action (pull down, pull up, tab change, search key, returned pick) calls
 * the presenter. The presenter answers through addOrReplaceData, stopLoadData and showMessage.
 * initView wires listeners that use the views, presenter and adapter created in initVariable, and
 * initData starts the first load.
 */
package com.daltavia.app.modules.found.xiaoqu_daka;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.Utils;
import com.daltavia.app.modules.found.xiaoqu_daka.daka.DaKaListActivity;

import java.util.ArrayList;
import java.util.List;

public class NeighbourhoodListActivity extends BaseActivity implements NeighbourhoodListContract.View {
    /**
     * Backing list handed to the adapter at construction; later changes go through the adapter's
     * replaceData and addData, not through this field.
     */
    private List<NeighbourhoodResponse.AreaInfosBean> mData;
    private NeighbourhoodListPresenter mPresenter;
    private MyAdapter mAdapter;

    ImageButton btn_back;
    EditText et_search;
    TextView tv_right_text;
    Button btn_add_neighbourhood;
    PullToRefreshLayout refresh_view;
    PullableRelativeLayout prl_content;
    PullableListView lv_neighboruhood;
    RadioGroup rg_top_tab;

    /**
     * Request code for the neighbourhood picker; onActivityResult only acts on results carrying
     * it.
     */
    public static final int CODE_CHOOSE_NEIGHBOURHOOD = 1001;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_neighbourhood_list;
    }

    @Override
    public void initVariable() {
        btn_back = (ImageButton) findView(R.id.btn_back);
        et_search = (EditText) findView(R.id.et_search);
        tv_right_text = (TextView) findView(R.id.tv_right_text);
        btn_add_neighbourhood = (Button) findView(R.id.btn_add_neighbourhood);
        refresh_view = (PullToRefreshLayout) findView(R.id.refresh_view);
        prl_content = (PullableRelativeLayout) findView(R.id.prl_content);
        lv_neighboruhood = (PullableListView) findView(R.id.lv_neighboruhood);
        rg_top_tab = (RadioGroup) findView(R.id.rg_top_tab);
        // The presenter receives this activity as its view, so its callbacks land in the View
        // methods below.
        mPresenter = new NeighbourhoodListPresenter(this);
        mData = new ArrayList<>();
        mAdapter = new MyAdapter(this, mData);
    }

    @Override
    public void initView() {
        initTitle();
        // Pull down makes the presenter restart from page 0, and pull up makes it ask for the next
        // page.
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
        // Whether a pull may start is decided by the list's own canPullDown and canPullUp, not by
        // the container.
        prl_content.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {

            @Override
            public boolean onCheckPullDown() {
                return lv_neighboruhood.canPullDown();
            }
        });

        prl_content.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {

            @Override
            public boolean onCheckPullUp() {
                return lv_neighboruhood.canPullUp();
            }
        });

        lv_neighboruhood.setAdapter(mAdapter);
        lv_neighboruhood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the adapter by position, and a null item opens
                // nothing.
                NeighbourhoodResponse.AreaInfosBean item = (NeighbourhoodResponse.AreaInfosBean) parent.getAdapter().getItem(position);
                if (item != null) {
                    // The int id is turned into a String for the extra. A tapped row sends
                    // entryType 0 with its name and id, while the header text sends empty strings
                    // and 1.
                    start2DakaList(item.ListingsName, item.ListingsID + "", 0);
                }
            }
        });

        rg_top_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_all maps to presenter type 0 and rb_short_distance to type 1; any other id is
                // ignored. setDataType shows the loading dialog and reloads from page 0.
                switch (checkedId) {
                    case R.id.rb_all:
                        mPresenter.setDataType(0);
                        break;
                    case R.id.rb_short_distance:
                        mPresenter.setDataType(1);
                        break;
                }
            }
        });

        btn_add_neighbourhood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2AllNeighbour();
            }
        });

        tv_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2DakaList("", "", 1);
            }
        });
    }

    /**
     * All three extras are always set, so the target screen gets the same keys whichever entry
     * path is used.
     */
    private void start2DakaList(String buildingName, String buildingId, int startType) {
        Intent intent = new Intent();
        intent.setClass(this, DaKaListActivity.class);
        intent.putExtra("neighbourhoodName", buildingName);
        intent.putExtra("neighbourhoodId", buildingId);
        intent.putExtra("entryType", startType);
        startActivity(intent);
    }

    private void start2AllNeighbour() {
        Intent intent = new Intent(this, SelectHouseAreaActivity.class);
        // The pick returns through onActivityResult under CODE_CHOOSE_NEIGHBOURHOOD.
        startActivityForResult(intent, CODE_CHOOSE_NEIGHBOURHOOD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with the matching code is handled. The picked object's id goes to the
        // presenter, which posts it and reloads the list when the server answers with status 1.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_CHOOSE_NEIGHBOURHOOD) {
                SelectObject mListings = data.getParcelableExtra("SelectObject");
                mPresenter.addNeighbourhood(mListings.id);
            }
        }
    }

    @Override
    public void initData() {
        // The first load is started through the refresh layout rather than by calling the
        // presenter directly.
        refresh_view.autoRefresh();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The shared top bar from BaseActivity is hidden; the layout's own back button and search
        // field take its place.
        mTopBar.setVisibility(View.GONE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search fires on the IME search or send action, or on Enter. The event can be
                // null for IME actions, hence the null check, and returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String search = et_search.getText().toString().trim();
                    // This sets the search word and reloads from page 0. A later pull down clears
                    // the word in the presenter, although the text stays in the field.
                    mPresenter.setSearchKey(search);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void stopLoadData() {
        // Both indicators are finished because the caller doesn't say which gesture was running.
        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void addOrReplaceData(int code, List<NeighbourhoodResponse.AreaInfosBean> data) {
        // code is the page number the presenter requested. For example, if pages 0 and 1 return
        // rows and page 2 returns an empty list, the list keeps its rows, pull up is turned off
        // and the no-more-data toast appears. Pull up comes back when a page 0 result replaces the
        // list after a refresh, filter or search.
        if (code <= 0) {
            prl_content.setCanPullUp(true);
            mAdapter.replaceData(data);
        } else {
            if (data == null || data.size() == 0) {
                prl_content.setCanPullUp(false);
                ToastUtil.showMessage(this, R.string.no_more_data);
            }
            mAdapter.addData(data);
        }
        stopLoadData();
    }

    /**
     * Fills one item_neighbourhood row per AreaInfosBean, covering image, name, four counts,
     * distance and address.
     */
    public class MyAdapter extends CommonAdapter<NeighbourhoodResponse.AreaInfosBean> {
        public MyAdapter(Context context, List<NeighbourhoodResponse.AreaInfosBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_neighbourhood;
        }

        @Override
        public void bindData(ViewHolder holder, NeighbourhoodResponse.AreaInfosBean item) {
            holder.setImageUrl(R.id.iv_head, item.ListingsImg, null);
            holder.setText(R.id.tv_name, item.ListingsName);

            // The int counts are joined with "" so setText receives Strings.
            holder.setText(R.id.tv_pic_num, item.ImgNum + "");
            holder.setText(R.id.tv_video_num, item.RzNum + "");
            holder.setText(R.id.tv_person_num, item.cardRSum + "");
            holder.setText(R.id.tv_sign_in_num, item.cardSum + "");
            // Distance arrives as text and is parsed to a float before Utils.getDistance formats
            // it behind the fixed label.
            holder.setText(R.id.tv_distance, "距离您" + Utils.getDistance(Float.parseFloat(item.Distance)));
            holder.setText(R.id.tv_location, item.Address);
        }
    }
}
