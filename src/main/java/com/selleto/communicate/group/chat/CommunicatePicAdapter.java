/*
 * Grid adapter showing picked pictures as square thumbnails, five across with 6dp gaps, sized by
 * setItemWidth from the root width. A bean whose path is empty draws the add-picture icon, and any
 * other path loads as a local file.
 */
package com.selleto.communicate.group.chat;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.selleto.communicate.R;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.StringUtils;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class CommunicatePicAdapter extends CommonAdapter<CommunicatePictureBean> {

    private AbsListView.LayoutParams itemLayoutParams;
    private int horizentalNum = 5;
    private int itemWidth;

    public CommunicatePicAdapter(Context context, List<CommunicatePictureBean> datas, int rootWidth) {
        super(context, datas);
        setItemWidth(rootWidth);
    }

    @Override
    public int getLayoutId() {
        return R.layout.communicate_picture;
    }

    public void setItemWidth(int screenWidth) {
        int horizentalSpace = DensityUtil.dip2px(6);
        // Example: width 1080 px with 6dp as 18 px gives (1080 - 4 * 18) / 5 = 201 after integer
        // division.
        itemWidth = (screenWidth - (horizentalNum - 1) * horizentalSpace) / horizentalNum;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public void bindData(ViewHolder holder, CommunicatePictureBean item) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_picture);
        iv.setLayoutParams(itemLayoutParams);
        // An empty path, as StringUtils judges it, marks the add-picture cell rather than a photo.
        if (StringUtils.isEmpty(item.path)) {
            holder.setImageResource(R.id.iv_picture, R.mipmap.communicate_add_pic);
        } else {
            // The path is taken as a local file, so it must be an absolute filesystem path.
            holder.setImageUrl(R.id.iv_picture, "file://" + item.path, ImageLoaderTools.getDisplayImageOptions());
        }
    }
}
