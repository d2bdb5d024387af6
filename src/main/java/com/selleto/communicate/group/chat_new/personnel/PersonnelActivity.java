/*
 * Shows a chat session's members in a swipeable list and offers a delete prompt from each row's
 * swipe menu. initVariable reads the session id and the member list from the intent, copies the
 * list into datas and builds the presenter. It must run before initView and initData, which use
 * the presenter and the recycler view. initData hides the list and asks the presenter for data.
 * The presenter answers through refreshList, showErrorMessage or showSuccess. The adapter reads
 * the activity's datas field at bind time, so whichever list that field holds is the one drawn.
 */
package com.selleto.communicate.group.chat_new.personnel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat_new.chat_list.ConversationListResponse;
import com.selleto.communicate.group.chat_new.personnel.utils.DeleteDialog;
import android.support.v7.widget.DividerItemDecoration;
import com.selleto.communicate.group.chat_new.personnel.utils.SwipeRecyclerView;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PersonnelActivity extends BaseActivity implements PersonnelContract.View {


    private SwipeRecyclerView mRecyclerView;
    PersonnelContract.Presenter presenter;
    /**
     * Rows drawn by MyAdapter; starts as a copy of the intent list and is later replaced by the
     * list passed to refreshList.
     */
    List<ConversationListResponse.DatasBean.UserListBean> datas = new ArrayList<>();
    private List<ConversationListResponse.DatasBean.UserListBean> userListBeen;
    int chatSessionId;

    @Override
    public int getLayoutResId() {
        return R.layout.personnel;
    }

    @Override
    public void initVariable() {
        // Falls back to 0 when the extra is absent.
        chatSessionId = getIntent().getIntExtra("chatSessionId", 0);
        userListBeen = getIntent().getParcelableArrayListExtra("userList");
        // The caller must pass "userList"; a missing extra yields null, and addAll then throws
        // NullPointerException.
        datas.addAll(userListBeen);
        presenter = new PersonnelPresenter(this, chatSessionId);
    }

    @Override
    public void showSuccess() {
        if (null != dialog) {
            dialog.dismiss();
        }
        if (null != deleteDialog) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public void initView() {
        initTitle();

        mRecyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        myAdapter = new MyAdapter(this);
        mRecyclerView.setAdapter(myAdapter);

        mRecyclerView.setRightClickListener(new SwipeRecyclerView.OnRightClickListener() {
            @Override
            public void onRightClick(int position, int viewType) {
                //根据不同的右边菜单，执行不同的操作
                if (viewType == 0) {
                    //点击“删除”菜单后，弹出是否删除该item的对话框
                    if (null == deleteDialog) {
                        // Created on the first delete tap and reused afterwards; showSuccess
                        // dismisses it.
                        deleteDialog = new DeleteDialog(PersonnelActivity.this,
                                "温馨提示",
                                "确认删除该策略？");
                    }
                    // The listener is set again on every tap, so the last one set is the one that
                    // runs.
                    deleteDialog.setOnConfirmClickListener(new DeleteDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    deleteDialog.showPopupWindow();
                }
            }
        });
    }

    public RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(this);
    }

    MyAdapter myAdapter;
    EJAlertDialog dialog;
    /**
     * Null until the first swipe-menu delete tap.
     */
    DeleteDialog deleteDialog;

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("群组人员");
        mTopBar.setRightText("保存  ", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {

            }
        });

    }

    @Override
    public void initData() {
        // Stays hidden until refreshList receives a non-empty list.
        mRecyclerView.setVisibility(View.GONE);
        presenter.getData();
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private Context mContext;

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attach set to false applies the parent's layout params
            // without attaching the view; RecyclerView attaches the view itself.
            return new ViewHolder(LayoutInflater.from(PersonnelActivity.this).inflate(R.layout.item_linear1, parent, false));
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            // Reads the outer datas field on every bind, so rows bound after refreshList show the
            // new list.
            holder.userName.setText(datas.get(position).getUserNickName());
        }

        @Override
        public int getItemCount() {
            // The null guard yields an empty list instead of a crash.
            return PersonnelActivity.this.datas == null ? 0 : datas.size();
        }


        /**
         * Looks each child view up once per holder; only userName is filled in onBindViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            RoundImageView userImage;
            TextView userName;
            CheckBox select;
            TextView delete;
            public LinearLayout ll_item;
            public LinearLayout ll_hidden;

            public ViewHolder(View itemView) {
                super(itemView);

                userImage = (RoundImageView) itemView.findViewById(R.id.userImage);
                userName = (TextView) itemView.findViewById(R.id.userName);
                select = (CheckBox) itemView.findViewById(R.id.select);
                delete = (TextView) itemView.findViewById(R.id.delete);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                ll_hidden = (LinearLayout) itemView.findViewById(R.id.ll_hidden);
            }
        }
    }


    @Override
    public void showErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshList(List<ConversationListResponse.DatasBean.UserListBean> list) {

        // A null list leaves the current rows and visibility unchanged.
        if (null == list) return;
        // An empty list hides the recycler but keeps the old datas.
        if (list.size() <= 0) {
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        // datas now holds the caller's list itself rather than a copy.
        datas = list;

        mRecyclerView.setVisibility(View.VISIBLE);
        // A fresh adapter makes the recycler discard its old views and bind everything again from
        // datas.
        myAdapter = new MyAdapter(this);
        mRecyclerView.setAdapter(myAdapter);
    }
}
