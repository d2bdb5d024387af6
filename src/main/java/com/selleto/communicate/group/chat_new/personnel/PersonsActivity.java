/*
 * Read-only list of group members shown with a ListView, plus a top-bar button that opens
 * GroupAddPersonActivity. initVariable replaces datas with the intent's "userList" and creates the
 * adapter. initView must run after that so it can attach the adapter. Each row shows the member's
 * nickname and icon, and the row views are reused through a tag-stored holder.
 */
package com.selleto.communicate.group.chat_new.personnel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat_new.chat_list.ConversationListResponse;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.common.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class PersonsActivity extends BaseActivity {

    private ListView listView;
    List<ConversationListResponse.DatasBean.UserListBean> datas = new ArrayList<>();
    private MyAdapter myAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_persons;
    }

    @Override
    public void initVariable() {
        // Replaces the initial empty list; a missing extra leaves datas null, and getCount then
        // reports 0.
        datas = getIntent().getParcelableArrayListExtra("userList");
        // Created here so the adapter exists before initView sets it on the list.
        myAdapter = new MyAdapter();
    }

    @Override
    public void initView() {
        initTitle();

        listView = (ListView) findViewById(R.id.listView);

        listView.setAdapter(myAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("群组人员");
        // Starts the add-member screen with an explicit intent that carries no extras.
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setClass(PersonsActivity.this, GroupAddPersonActivity.class);
                startActivity(intent);
            }
        });
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses each user's id as the row id, so a row's id follows its user rather than its
            // position.
            return datas.get(position).getUserId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder h;
            // Inflates and looks up child views only for a new row; a reused row gets its cached
            // holder back from the tag.
            if (null == convertView) {
                h = new ViewHolder();
                convertView = LayoutInflater.from(PersonsActivity.this).inflate(R.layout.item_linear1, null);

                h.userImage = (RoundImageView) convertView.findViewById(R.id.userImage);
                h.userName = (TextView) convertView.findViewById(R.id.userName);
                h.select = (CheckBox) convertView.findViewById(R.id.select);
                h.delete = (TextView) convertView.findViewById(R.id.delete);
                h.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                h.ll_hidden = (LinearLayout) convertView.findViewById(R.id.ll_hidden);

                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }
            // Text and icon are set on every call because a reused row still shows the previous
            // member's data.
            h.userName.setText(datas.get(position).getUserNickName());
            ImageLoaderTools.loadIcon(datas.get(position).getUserImg(), h.userImage);
            return convertView;
        }

        /**
         * Caches one row's child views so findViewById runs only when the row is first inflated.
         */
        private class ViewHolder {
            RoundImageView userImage;
            TextView userName;
            CheckBox select;
            TextView delete;
            public LinearLayout ll_item;
            public LinearLayout ll_hidden;
        }
    }

}
