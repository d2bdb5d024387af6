/*
 * Grid adapter for selecting people, drawing each JJAboutBean as a square cell with avatar and
 * nickname. Cell size comes from the root width split into four columns with 6dp gaps, computed in
 * setItemWidth before any bind. Tapping a cell flips both its selected look and the bean's
 * isChecked, so selection lives in the data list.
 */
package com.selleto.communicate.group.chat;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.selleto.communicate.R;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.image.ImageLoaderTools;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class CommunicatePersonAdapter extends CommonAdapter<WorkSitePersonsResponse.JJAboutBean> {

    private AbsListView.LayoutParams itemLayoutParams;
    /**
     * Column count used in the width formula; it has to match the grid's column setting for cells
     * to fit.
     */
    private int horizentalNum = 4;
    private int itemWidth;

    public CommunicatePersonAdapter(Context context, List<WorkSitePersonsResponse.JJAboutBean> datas, int rootWidth) {
        super(context, datas);
        setItemWidth(rootWidth);
    }

    @Override
    public int getLayoutId() {
        return R.layout.communicate_persons;
    }

    /**
     * Example: width 1080 px with 6dp as 18 px gives (1080 - 3 * 18) / 4 = 256 after integer
     * division; a width under 54 px would give a negative size.
     */
    public void setItemWidth(int screenWidth) {
        int horizentalSpace = DensityUtil.dip2px(6);
        itemWidth = (screenWidth - (horizentalNum - 1) * horizentalSpace) / horizentalNum;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public void bindData(final ViewHolder holder, final WorkSitePersonsResponse.JJAboutBean item) {
        holder.setImageUrl(R.id.iv_icon, item.UserImg, ImageLoaderTools.getUserIconImageOptions());
        holder.setText(R.id.tv_name, item.UserNickName);
        View llyPerson = holder.getView(R.id.lly_persons);
        // Every bind resets the cell's params, so recycled views keep the current size.
        llyPerson.setLayoutParams(itemLayoutParams);
        // Reapplying the saved state on bind keeps recycled views from showing an earlier bean's
        // selection.
        llyPerson.setSelected(item.isChecked);
        holder.setSelected(R.id.tv_name, item.isChecked);
        llyPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads v.isSelected before v is flipped on the next line; swapping the two lines
                // would leave the name out of step with the cell.
                holder.setSelected(R.id.tv_name, !v.isSelected());
                v.setSelected(!v.isSelected());
                // Flipping the bean keeps the data in step, so a later bind draws the same state.
                item.isChecked = !item.isChecked;
            }
        });
    }
}
