/*
 * Binds each listing from the house-area response into a row: the image from ListingsImg, the
 * title from ListingsName and the checkbox from isCheck. Inflation and holder handling sit in
 * CommonAdapter; this class supplies only the layout id and the binding for each item.
 */
package com.selleto.customer.adapter;

import android.content.Context;

import com.selleto.customer.R;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.module.addworksite.selector.loupan.HouseAreaResponse;

import java.util.List;

public class LoupanAdapter extends CommonAdapter<HouseAreaResponse.ListingsListBean> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_loupan_item_view;
    }

    public LoupanAdapter(Context context, List<HouseAreaResponse.ListingsListBean> datas) {
        super(context, datas);
    }

    @Override
    public void bindData(ViewHolder holder, HouseAreaResponse.ListingsListBean item) {
        holder.setImageUrl(R.id.iv_icon,item.ListingsImg,null);
        holder.setText(R.id.tv_title,item.ListingsName);
        // Only shows the bean's flag; no listener is attached here, so the bean must change for
        // the box to change.
        holder.setChecked(R.id.cb_s,item.isCheck);
    }
}
