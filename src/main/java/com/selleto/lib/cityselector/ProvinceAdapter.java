/*
 * Binds each ProvinceBean to one item_province row, showing its ProvinceName in tv_province; the
 * popup's province list uses it, and its click handler reads rows back through getItem.
 */
package com.selleto.lib.cityselector;

import android.content.Context;

import com.selleto.lib.cityselector.bean.ProvinceBean;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;

import java.util.List;

public class ProvinceAdapter extends CommonAdapter<ProvinceBean> {

    public ProvinceAdapter(Context context, List<ProvinceBean> datas) {
        super(context, datas);

    }

    @Override
    public void bindData(ViewHolder holder, ProvinceBean item) {
        holder.setText(R.id.tv_province, item.ProvinceName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_province;
    }
}
