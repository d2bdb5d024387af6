/*
 * Binds each CityBean to one item_city row, showing its CityName in tv_city; the popup's city list
 * is filled through this adapter.
 */
package com.selleto.lib.cityselector;

import android.content.Context;

import com.selleto.lib.cityselector.bean.CityBean;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;

import java.util.List;

public class CityAdapter extends CommonAdapter<CityBean> {

    public CityAdapter(Context context, List<CityBean> datas) {
        super(context, datas);

    }

    @Override
    public void bindData(ViewHolder holder, CityBean item) {
        holder.setText(R.id.tv_city, item.CityName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_city;
    }

}
