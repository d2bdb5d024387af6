/*
 * Shows a list of people from a List of FollowBean. Each row is inflated from user_logo_layout and
 * gets a head image through ImageLoaderTools plus name and job title texts. A view handed back by
 * the list is reused, but its child views are looked up with findViewById on every call.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.FollowBean;

import java.util.List;

public class PersonAdapter extends BaseAdapter{
    List<FollowBean> followBeanList;
    Context context;
    public PersonAdapter(Context context,List<FollowBean> followBeanList){
        this.context=context;
        this.followBeanList=followBeanList;
    }
    @Override
    public int getCount() {
        return followBeanList.size();
    }

    @Override
    public FollowBean getItem(int position) {
        return followBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            // Inflated with a null parent, so the layout_ attributes of the layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.user_logo_layout, null);
        }
        ImageView user=(ImageView) convertView.findViewById(R.id.gy1);
        TextView t1=(TextView) convertView.findViewById(R.id.txt_name_cus);
        TextView t2=(TextView) convertView.findViewById(R.id.txt_role_cus);
        // All three fields are set on every call, so a recycled row always gets this position's
        // image request and texts.
        ImageLoaderTools.displayImage(getItem(position).headimg,user, ImageLoaderTools.getDisplayImageOptions());
        t1.setText(getItem(position).name);
        t2.setText(getItem(position).job_title);
        return convertView;
    }
}
