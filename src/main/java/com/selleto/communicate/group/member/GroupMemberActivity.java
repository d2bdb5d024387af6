/*
 * Shows the people linked to one record as a list and opens a chat with whichever person is
 * tapped. initVariable builds the presenter, picks the request URL and reads the pre-checked ids
 * and flags from the intent. initView wires the list and submit button. initData then resolves the
 * record id, shows any cached list and asks the presenter to load, which answers through
 * refreshData. initData needs initVariable to have run first, because it reads requestUrl and
 * presenter. The inner Adapter draws each member with either a checkbox or a shield switch, and
 * the switch writes changes back through the presenter.
 */
package com.selleto.communicate.group.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat_new.ChatNewActivity;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseActivity implements GroupMemberContract.View {
    public static final String EXTRA_TYPEID = "TYPEID";
    public static final String EXTRA_IS_EJUBAO = "EXTRA_IS_EJUBAO";
    public static final String EXTRA_ID_PEISONGJIA = "EXTRA_IS_EJUBAO";
    public static final String EXTRA_JJ_ID = "EXTRA_JJ_ID";
    public static final String EXTRA_CHECKED_ID = "EXTRA_CHECKED_ID";

    protected boolean isEjuBao;
    protected boolean isShowChecked; //是否显示单选按钮
    /**
     * Sent to the server as the OwnerShow parameter; initVariable sets it to 1.
     */
    protected int isOwnerShow;
    protected String requestUrl;
    ListView lvMember;
    protected TextView tv_submit;//提交按钮

    GroupMemberPresenter presenter;
    /**
     * Ids parsed from EXTRA_CHECKED_ID; it stays null when that extra is empty, and
     * batchItemChecked then checks nothing.
     */
    List<Integer> fineUserIdList;
    Adapter adapter;

    private int jjid;
    private int typeID;
    public static final String EXTRA_HIDdEN_RADIOBUTTON = "EXTRA_HIDdEN_RADIOBUTTON";
    private boolean hiddenRadioButton = false; // 隐藏 Adapter 里的 RadioButton 按钮的标志


    /**
     * @return activity的布局资源id
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_member;
    }

    /**
     * 初始化变量
     */
    @Override
    public void initVariable() {
        presenter = new GroupMemberPresenter(this);
        requestUrl = API.GET_JJ_ABOUT;
        isOwnerShow = 1;
        String userIds = getIntent().getStringExtra(EXTRA_CHECKED_ID);
        hiddenRadioButton = getIntent().getBooleanExtra(EXTRA_HIDdEN_RADIOBUTTON, false);
        if (!StringUtils.isEmpty(userIds)) {
            // The extra holds user ids joined by "-": for example "12-40" gives [12, 40]. A piece
            // that is not a number makes Integer.valueOf throw NumberFormatException.
            String[] userIdArray = userIds.split("-");

            fineUserIdList = new ArrayList<>();
            for (String id : userIdArray) {
                fineUserIdList.add(Integer.valueOf(id));
            }
        }

        isEjuBao = getIntent().getBooleanExtra(EXTRA_IS_EJUBAO, false);
        // The default of 0 makes loadMember leave the TypeId parameter out.
        typeID = getIntent().getIntExtra(EXTRA_TYPEID, 0);
    }

    /**
     * 初始化界面、设置点击事件
     */
    @Override
    public void initView() {
        initTitle();
        lvMember = (ListView) findView(R.id.lv_member);
        lvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chat is opened before the row's checked flag flips, and setItemChecked then
                // redraws the whole list.
                onMemberClick(adapter.getItem(position));
                adapter.setItemChecked(position);
            }
        });
        tv_submit = (TextView) findView(R.id.tv_submit);
        // isShowChecked is read here, so it has to be set before initView runs.
        tv_submit.setVisibility(isShowChecked ? View.VISIBLE : View.GONE);
    }

    public void onMemberClick(GroupMemberResponse.Member item) {
        int userid = item.UserId;
        String userName = item.UserNickName;
        Intent intent = new Intent(this, ChatNewActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("ChatId", item.UserId);
        intent.putExtra("ChatTitle", item.UserNickName);
        startActivity(intent);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        mTopBar.setText("相关人员");
        mTopBar.addRightBtn(R.mipmap.add_3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMember();
            }
        });
    }

    /**
     * jjid is only filled in by initData, so this sends 0 if the button is pressed before initData
     * has run.
     */
    private void addMember() {
        Intent intent=new Intent(this,GroupMemberAddActivity.class);
        intent.putExtra(EXTRA_JJ_ID,jjid);
        startActivity(intent);
    }

    /**
     * 初始化数据并把数据绑定到View上、初始化之前的一些网络请求
     */
    @Override
    public void initData() {

        NetUtils.isConnected(GroupMemberActivity.this);
        // The record id can arrive as an int or as a string extra.
        jjid = getIntent().getIntExtra(EXTRA_JJ_ID, 0);
        // An int of 0 falls back to parsing the string extra, so "57" gives 57. If neither extra
        // is present, getStringExtra returns null and parseInt throws NumberFormatException.
        jjid= jjid==0?Integer.parseInt(getIntent().getStringExtra(EXTRA_JJ_ID)):jjid;
        //取缓存数据
        if(requestUrl.equals(API.GET_JJ_ABOUT_ZL)){
            List<GroupMemberResponse.Member> list =presenter.getPromeber(jjid);
            if(list!=null&&list.size()>0){
                refreshData(list);
            }
        }
        // When the network result arrives, refreshData replaces anything drawn from the cache.
        presenter.loadMember(isOwnerShow, jjid, requestUrl,typeID);
    }

    @Override
    public void refreshData(List<GroupMemberResponse.Member> members) {
        // An empty result shows the empty page and leaves any earlier adapter attached.
        if(RuleUtils.isEmptyList(members)){
            showEmptyPage();
        }else {
            // A new adapter is built on every refresh, so manual checks are lost. batchItemChecked
            // then checks each pre-checked user, and in a checkbox list also picks it through
            // onMemberClick.
            adapter = new Adapter(GroupMemberActivity.this, members, isShowChecked);
            lvMember.setAdapter(adapter);
            adapter.batchItemChecked(fineUserIdList);
        }


    }

    @Override
    public void editSuccess() {
        showToast("设置成功");
    }

    /**
     * isShowChecked is copied when the adapter is built, so a later change to the activity field
     * only takes effect on the next refresh.
     */
    class Adapter extends CommonAdapter<GroupMemberResponse.Member> {
        boolean isShowChecked;

        public Adapter(Context context, List<GroupMemberResponse.Member> datas, boolean isShowChecked) {
            super(context, datas);

            this.isShowChecked = isShowChecked;
        }

        @Override
        public void bindData(ViewHolder holder, final GroupMemberResponse.Member item) {
            holder.setImageUrl(R.id.iv_head, item.UserImg, ImageLoaderTools.getUserIconImageOptions());
            holder.setText(R.id.tv_name, item.UserNickName);
            holder.setText(R.id.tv_role_name, item.RoleName);

            // Checkbox mode shows only the checkbox. Otherwise the shield switch is shown or
            // hidden according to IsCanShield.
            if (isShowChecked) {
                holder.setVisibility(R.id.cb_owner_fine, View.VISIBLE);
                holder.setChecked(R.id.cb_owner_fine, item.isChecked);
            } else {
                holder.setVisibility(R.id.cb_owner_fine, View.GONE);
                SwitchButton IsShield = (SwitchButton) holder.getView(R.id.IsShield);
                if (!StringUtils.isEmpty(item.IsCanShield)) {
                    // A value of "0" or an empty value hides the switch. Any other value binds it
                    // to this member.
                    if (String.valueOf(item.IsCanShield).equals("0")) {
                        IsShield.setVisibility(View.GONE);
                    } else {
                        if (hiddenRadioButton) {
                            holder.setVisibility(R.id.cb_owner_fine, View.GONE);
                        } else {
                            IsShield.setVisibility(View.VISIBLE);
                        }
                        // The old listener is removed before setChecked, so a recycled row does
                        // not send an update for the member it showed before.
                        IsShield.setOnCheckedChangeListener(null);
                        IsShield.setChecked(String.valueOf(item.IsShield).equals("1"));
                        IsShield.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The member is updated first, so when the row is drawn again it
                                // keeps the new state without a reload. Then "1" or "0" is posted.
                                item.IsShield = isChecked ? "1" : "0";
                                presenter.updateAnexcuseUser(String.valueOf(item.UserId), isChecked ? "1" : "0");
                            }
                        });
                    }
                } else {
                    IsShield.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_group_member;
        }

        /**
         * Flips the flag rather than setting it, so calling this twice on a row brings it back to
         * where it was. A position outside mDatas throws IndexOutOfBoundsException.
         */
        public void setItemChecked(int positions) {
            if (mDatas != null) {
                mDatas.get(positions).isChecked = !mDatas.get(positions).isChecked;
                notifyDataSetChanged();
            }
        }

        public void batchItemChecked(List<Integer> userIdList) {
            if (mDatas != null && userIdList != null) {

                for (int i = 0, size = mDatas.size(); i < size; i++) {
                    // The int UserId is boxed to an Integer, so contains matches by value. Each
                    // match calls setItemChecked, and each of those calls notifyDataSetChanged.
                    if (userIdList.contains(mDatas.get(i).UserId)) {
                        if (isShowChecked) {
                            onMemberClick(mDatas.get(i));
                        }
                        setItemChecked(i);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 with RESULT_OK reloads. initData reads the record id from the
        // intent again and then fetches the list again.
        if(resultCode == RESULT_OK&&requestCode==10001) {
            //刷新
            initData();
        }
    }

}
