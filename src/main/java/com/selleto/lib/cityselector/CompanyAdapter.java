/*
 * Binds each CompanyResponse.CompanyBean to one item_mendian row, showing a single line of text in
 * tv_company.
 */
package com.selleto.lib.cityselector;

import android.content.Context;

import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.utils.StringUtils;

import java.util.List;

public class CompanyAdapter extends CommonAdapter<CompanyResponse.CompanyBean> {

    public CompanyAdapter(Context context, List<CompanyResponse.CompanyBean> datas) {
        super(context, datas);

    }

    @Override
    public void bindData(ViewHolder holder, CompanyResponse.CompanyBean item) {
        // The text is userNickName followed by mendianName in parentheses, added only when
        // StringUtils.isEmpty reports mendianName as non-empty; for example "A" and "B" give
        // "A(B)", while an empty mendianName gives just "A".
        String mendianS = "";
        if (!StringUtils.isEmpty(item.mendianName)) {
            mendianS = "(" + item.mendianName + ")";
        }
        holder.setText(R.id.tv_company, item.userNickName + mendianS);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mendian;
    }

}
