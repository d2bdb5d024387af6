/*
 * Shows a list of text phrases and, in edit mode only, per-row edit and remove icons. Clicks on
 * those icons are passed to the EditClickListener as the row position.
 */
package com.selleto.communicate.group.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.bean.CommonLanguageBean;

import java.util.List;

public class CommonLanguageAdapter extends BaseAdapter {

    /**
     * The adapter holds the caller's list itself, so changes to that list show up on the next
     * redraw.
     */
    private List<CommonLanguageBean.DatasBean> browseDatas;
    private EditClickListener editClickListener;
    private boolean isEdit;

    public CommonLanguageAdapter(List<CommonLanguageBean.DatasBean> browseDatas, EditClickListener editClickListener) {
        this.browseDatas = browseDatas;
        this.editClickListener = editClickListener;
    }

    /**
     * Only takes effect when rows are next bound in getView, so the list must be redrawn after a
     * change.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public int getCount() {
        return browseDatas.size();
    }

    @Override
    public CommonLanguageBean.DatasBean getItem(int position) {
        return browseDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.layout_common_language_item, null);
        }
        TextView tv_name = view.findViewById(R.id.tv_name);

        ImageView iv_edit = view.findViewById(R.id.iv_edit);
        ImageView iv_remove = view.findViewById(R.id.iv_remove);
        CommonLanguageBean.DatasBean datasBean = getItem(position);
        tv_name.setText(datasBean.getContents());
        // The tag stores the row position as an Integer. The listeners read it back through
        // toString and Integer.valueOf, so position 3 is reported as 3.
        iv_edit.setTag(position);
        iv_remove.setTag(position);
        if (isEdit) {
            iv_edit.setVisibility(View.VISIBLE);
            iv_remove.setVisibility(View.VISIBLE);
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posi = Integer.valueOf(view.getTag().toString());
                    editClickListener.onEditClick(posi);
                }
            });
            iv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posi = Integer.valueOf(view.getTag().toString());
                    editClickListener.onRemoveClick(posi);
                }
            });
        } else {
            // Listeners set in an earlier edit pass stay attached, but the GONE icons can't be
            // clicked.
            iv_edit.setVisibility(View.GONE);
            iv_remove.setVisibility(View.GONE);
        }

        return view;
    }

    public interface EditClickListener {
        void onEditClick(int position);

        void onRemoveClick(int position);
    }
}
