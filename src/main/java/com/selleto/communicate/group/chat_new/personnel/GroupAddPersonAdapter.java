/*
 * List adapter for the contact picker. Each row shows a letter header only on the first contact
 * with that sort letter, then the nickname, the avatar or a default icon, and a radio button that
 * follows the contact's selectStatus. Tapping a row toggles between normal and manual selection,
 * while auto-selected contacts stay locked. The section helpers map a sort letter to the first
 * position that carries it; they serve both the headers here and the activity's side bar.
 */
package com.selleto.communicate.group.chat_new.personnel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.selleto.communicate.R;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.image.ImageLoaderTools;

import java.util.List;

/**
 * Description: 组 --》添加群组人员
 * <p>
 */

public class GroupAddPersonAdapter extends CommonAdapter<LinkmanResponse.LinkmanInfo> {

    private  boolean selectMode = true;

    public GroupAddPersonAdapter(Context context, List<LinkmanResponse.LinkmanInfo> datas) {
        super(context, datas);
    }

    @Override
    public void bindData(final ViewHolder holder, final LinkmanResponse.LinkmanInfo item) {

        int section = getSectionForPosition(item);

        // A header appears when this row's position is the first position for its letter. For
        // example, items A, A, B show headers at positions 0 and 2.
        if (holder.getmPosition() == getPositionForSection(section)) {
            holder.getView(R.id.catalog).setVisibility(View.VISIBLE);
            holder.setText(R.id.catalog, item.getSortLetters());
        } else {
            holder.getView(R.id.catalog).setVisibility(View.GONE);
        }
        holder.setText(R.id.title, item.UserNickName);
        if (TextUtils.isEmpty(item.UserImg)) {
            ((ImageView) holder.getView(R.id.friend_icon)).setImageResource(R.mipmap.common_default_user_icon);
        } else {
            ImageLoaderTools.loadIcon(item.UserImg,  ( ImageView)holder.getView(R.id.friend_icon) );
        }

        if (selectMode) {
            holder.getView(R.id.cb_select).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.cb_select).setVisibility(View.GONE);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips NORMAL and MANUAL_SELECT and updates the radio button at once.
                // AUTO_SELECT rows ignore taps.
                if (selectMode) {
                    if (item.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_AUTO_SELECT)
                        return;
                    if (item.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_MANUAL_SELECT) {
                        item.selectStatus = LinkmanResponse.LinkmanInfo.STATUS_NORMAL;
                        ((RadioButton) holder.getView(R.id.cb_select)).setChecked(false);
                    } else {
                        item.selectStatus = LinkmanResponse.LinkmanInfo.STATUS_MANUAL_SELECT;
                        ((RadioButton) holder.getView(R.id.cb_select)).setChecked(true);

                    }
                }
            }
        });
        // Rows are recycled, so the button's enabled and checked state is set again from
        // selectStatus on every bind.
        if (item.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_AUTO_SELECT) {
            holder.getView(R.id.cb_select).setEnabled(false);
        } else
            holder.getView(R.id.cb_select).setEnabled(true);
        if (item.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_NORMAL) {
            ((RadioButton) holder.getView(R.id.cb_select)).setChecked(false);
        } else if (item.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_MANUAL_SELECT) {
            ((RadioButton) holder.getView(R.id.cb_select)).setChecked(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contacts_list;
    }


    public int getSectionForPosition(LinkmanResponse.LinkmanInfo item) {
        // The section is the char code of the first sort letter, for example "B" gives 66. This
        // needs a non-empty sort letter.
        return item.getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        // A linear scan returns the first item whose upper-cased first letter equals section, or
        // -1 when there is none.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getItem(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
