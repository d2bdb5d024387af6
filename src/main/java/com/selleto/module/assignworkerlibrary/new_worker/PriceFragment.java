/*
 * Fragment showing a pull-to-refresh list of price entries. initVariable fills the data list with
 * three empty PriceResponse objects, and initView builds an inner CommonAdapter on that list and
 * attaches it to the list view. Tapping a row's background opens PriceInfoActivity.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

public class PriceFragment extends BaseFragment {

    PullableListView listView;
    AssignWokersListAdapter adapter;
    ArrayList<PriceResponse> data = new ArrayList<>();

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_price;
    }

    @Override
    public void initVariable() {
        // Three blank entries give three rows; PriceResponse declares no fields of its own, so the
        // rows differ only by position.
        data.add(new PriceResponse());
        data.add(new PriceResponse());
        data.add(new PriceResponse());
    }

    @Override
    public void initView() {
        listView = (PullableListView) findView(R.id.list_view);
        // The adapter is built on the data list filled in initVariable.
        adapter = new AssignWokersListAdapter(getContext(), data);
        listView.setAdapter(adapter);
    }


    /**
     * Binds each row's click to open PriceInfoActivity without reading the item, so every row
     * opens the same screen.
     */
    public class AssignWokersListAdapter extends CommonAdapter<PriceResponse> {

        public AssignWokersListAdapter(Context context, List<PriceResponse> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, PriceResponse item) {
            holder.getView(R.id.tv_delay);
            LinearLayout ll_bg = (LinearLayout) holder.getView(R.id.ll_bg);
            ll_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is the enclosing fragment's, reachable because this adapter is a
                    // non-static inner class.
                    Launcher.openActivity(getActivity(), PriceInfoActivity.class);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_price_list;
        }
    }
}
