/*
 * Shows the members of a group as a list of nicknames and avatars. The member list comes from the
 * launching intent. initVariable stores the list in datas and creates the adapter, and initView
 * attaches the adapter to the ListView. The adapter reads the activity's datas field directly
 * instead of keeping its own copy, so datas must be filled before the list is shown.
 */
package com.daltavia.app.modules.ec_im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.communicate.group.chat_new.chat_list.ConversationListResponse;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.common.view.TopBar;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

public class PersonsActivity extends BaseActivity {
    private ListView listView;
    private MyAdapter myAdapter;
    List<ConversationListResponse.DatasBean.UserListBean> datas = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_persons;
    }

    @Override
    public void initVariable() {
        // The list comes from the parcelable extra "userList". If the extra is missing, datas
        // becomes null and the list shows no rows.
        datas = getIntent().getParcelableArrayListExtra("userList");
        myAdapter = new MyAdapter();


    }

    @Override
    public void initView() {
        initTitle();
        listView = findViewById(R.id.listView);
        listView.setAdapter(myAdapter);
    }

    @Override
    public void initData() {


    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("群组人员");

        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                //邀请按钮
            }
        });

    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView does not call the other methods
            // with a null list.
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return PersonsActivity.this.datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the member's user id rather than the position.
            return PersonsActivity.this.datas.get(position).getUserId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder mHolder;
            // Row views are inflated only when there is no recycled view. The holder stored as the
            // view's tag saves repeating the findViewById lookups when a row is reused. Inflating
            // with a null parent means the layout's root parameters are not applied.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(PersonsActivity.this).inflate(R.layout.item_linear1, null);
                mHolder.userImage = convertView.findViewById(R.id.userImage);
                mHolder.userName = convertView.findViewById(R.id.userName);
                mHolder.select = convertView.findViewById(R.id.select);
                mHolder.delete = convertView.findViewById(R.id.delete);
                mHolder.ll_item = convertView.findViewById(R.id.ll_item);
                mHolder.ll_hidden = convertView.findViewById(R.id.ll_hidden);
                convertView.setTag(mHolder);
            } else {
                //得到缓存的布局
                mHolder = (ViewHolder) convertView.getTag();
            }
            // Only the nickname and avatar are filled in. The checkbox, delete text and the two
            // item layouts are looked up but not changed here.
            mHolder.userName.setText(datas.get(position).getUserNickName());
            ImageLoaderTools.loadIcon(datas.get(position).getUserImg(), mHolder.userImage);
            return convertView;
        }

        /**
         * Caches the child views of one row so recycled rows skip the lookups.
         */
        private class ViewHolder {
            CheckBox select;
            TextView delete;
            RoundImageView userImage;
            TextView userName;
            public LinearLayout ll_item;
            public LinearLayout ll_hidden;
        }
    }

}
