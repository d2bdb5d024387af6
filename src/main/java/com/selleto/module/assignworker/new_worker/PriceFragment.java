/*
 * A list screen of price entries in which tapping any row opens PriceInfoActivity. initVariable
 * fills the data list with three empty PriceResponse objects, and initView binds that list to the
 * pull-to-refresh list view through the inner adapter. Rows show no values from their items; each
 * row only wires its background to open the detail screen.
 */
package com.selleto.module.assignworker.new_worker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.assignworkerlibrary.R;

import java.util.ArrayList;
import java.util.List;

public  class PriceFragment extends BaseFragment{
    PullableListView listView;
    /**
     * Backing list handed to the adapter in initView; its three entries give the list three
     * identical rows.
     */
    ArrayList<PriceResponse> data=new ArrayList<>();
    AssignWokersListAdapter adapter;
    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_price;
    }

    @Override
    public void initVariable() {
        data.add(new PriceResponse());
        data.add(new PriceResponse());
        data.add(new PriceResponse());

    }

    @Override
    public void initView() {
        listView = findView(R.id.list_view);
        adapter=new AssignWokersListAdapter(getContext(),data);
        listView.setAdapter(adapter);

    }
    /**
     * Row adapter that ignores the item's contents; the only thing it binds is the click handler
     * on the row background.
     */
    public class AssignWokersListAdapter extends CommonAdapter<PriceResponse> {
        public AssignWokersListAdapter(Context mContext, List<PriceResponse> mDatas) {
            super(mContext, mDatas);
        }
        @Override
        public void bindData(final ViewHolder holder, PriceResponse item) {
           holder.getView(R.id.tv_delay);
            LinearLayout ll_bg=holder.getView(R.id.ll_bg);
            ll_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every row opens the same detail screen and passes no data identifying the
                    // row that was tapped.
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
