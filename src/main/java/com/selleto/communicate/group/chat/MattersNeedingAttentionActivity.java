/*
 * Shows an editable list of numbered notes for one site and hands the result back to the caller.
 * initVariable reads the intent extras and requests API.GET_CAREFUL with the jjID extra. Only a
 * non-null success response leads to initViews, which finds the views, fills mnaBeanList from the
 * server items or with one blank entry, and wires the buttons. The add button appends numbered
 * entries, and the two toggles set isOpen to 1 or 0. The send button checks the list through
 * MattersNeedingAttentionHelper, asks for confirmation and finishes with RESULT_OK and a Bundle
 * holding the notes as JSON plus isOpen.
 */
package com.selleto.communicate.group.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.communicate.R;
import com.selleto.communicate.group.utils.MattersNeedingAttentionHelper;
import com.selleto.communicate.group.utils.NumberFormatUtil;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MattersNeedingAttentionActivity extends BaseActivity {
    /**
     * Intent key for the panel type id read into parentTypeId; the caller passes jjName and jjID
     * under literal keys.
     */
    public static final String EXTRA_PANEL_TYPE = "EXTRA_PANEL_TYPE";

    private String TAG = MattersNeedingAttentionActivity.class.getSimpleName();

    private RecyclerView rv_mna;
    MNAAdapter mnaAdapter;
    /**
     * Backing list of note rows that the send button reads; entries added on this screen get their
     * zero-based index as postion.
     */
    List<MNABean> mnaBeanList = new ArrayList<>();

    private int parentTypeId;

    TextView tv_mna_one;
    TextView tv_mna_two;

    /**
     * Open flag returned with the result: 1 when tv_mna_one is selected, 0 when tv_mna_two is; the
     * server's IsOpen overwrites the starting 0.
     */
    int isOpen = 0;
    int IsUpdate = 1;//0：不可编辑 1：可编辑
    int JJID;
    String jjName;

    /**
     * Saved notes from the server; stays null unless the response carries a non-null datas.
     */
    List<Item> results;

    Button ib_send;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_mattersneedingattention;
    }

    @Override
    public void initVariable() {
        //接收Activity传递过来的参数;
        Intent intent = getIntent();
        // A missing EXTRA_PANEL_TYPE or jjID extra reads as 0.
        parentTypeId = getIntent().getIntExtra(EXTRA_PANEL_TYPE, 0);
        jjName = intent.getStringExtra("jjName");
        JJID = intent.getIntExtra("jjID", 0);

        // The screen is built only after this request succeeds with a body, so nothing in
        // initViews runs on an error or a null response.
        RequestParams params = new RequestParams(API.GET_CAREFUL);
        params.addParameter("jjid", JJID);
        CL.e(TAG, "params====" + params.toString());
        XHttp.get(params, DatasResponse.class, new RequestCallBack<DatasResponse>() {

            @Override
            public void onSuccess(DatasResponse result) {
                CL.e(TAG, "");
                if (result != null) {
                    int status = result.status;
                    String msg = result.msg;
                    final DataBean dataBean = result.datas;
                    // When datas is null the fields keep their defaults (isOpen 0, IsUpdate 1,
                    // results null), so the screen opens editable with one blank entry.
                    if (dataBean != null) {
                        results = dataBean.Item;
                        isOpen = dataBean.IsOpen;
                        IsUpdate = dataBean.IsUpdate;
                    }


                    // Built only now because initViews branches on results, isOpen and IsUpdate,
                    // all of which the response has just set.
                    initViews();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                CL.e(TAG, "");

            }

            @Override
            public void onFinish() {

            }
        }, API.GET_CAREFUL);


    }

    /**
     * Finds every view, creates mnaAdapter (which the add button in initTitle checks for) and
     * attaches all listeners.
     */
    private void initViews() {
        tv_mna_one = (TextView) findView(R.id.tv_mna_one);
        tv_mna_two = (TextView) findView(R.id.tv_mna_two);

        rv_mna = (RecyclerView) findView(R.id.rv_mna);
        LinearLayoutManager manager = new LinearLayoutManager(MattersNeedingAttentionActivity.this);
        // Rows stack from the bottom, so a newly added last entry stays in view.
        manager.setStackFromEnd(true);
        rv_mna.setLayoutManager(manager);
        mnaAdapter = new MNAAdapter();

        rv_mna.setAdapter(mnaAdapter);
        // isOpen 0 selects the second toggle and any other value selects the first, so exactly one
        // toggle starts selected.
        if (isOpen == 0) {
            tv_mna_two.setSelected(true);
            tv_mna_one.setSelected(false);

        } else {
            tv_mna_one.setSelected(true);
            tv_mna_two.setSelected(false);
        }
        ib_send = (Button) findView(R.id.ib_send);
        // IsUpdate 0 hides the send button and sets both toggles non-focusable and non-clickable
        // at this point. Any other value shows the send button and adds another add button to the
        // top bar.
        if (IsUpdate == 0) {

            ib_send.setVisibility(View.GONE);
            tv_mna_two.setFocusable(false);
            tv_mna_one.setFocusable(false);
            tv_mna_two.setClickable(false);
            tv_mna_one.setClickable(false);

        } else {
            ib_send.setVisibility(View.VISIBLE);

            mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                    MNABean mnaBean = new MNABean();
                    // New entries get the next zero-based index and a label numbered one higher:
                    // with two entries, the new bean gets postion 2 and the label number
                    // formatInteger(3).
                    mnaBean.setPostion(mnaBeanList.size());

                    mnaBean.setText_postion("注意事项" + NumberFormatUtil.formatInteger(mnaBeanList.size() + 1));
                    // The bean goes into mnaBeanList, which the send button reads, and into the
                    // adapter for display, and then the list scrolls to it.
                    mnaBeanList.add(mnaBean);
                    mnaAdapter.addData(mnaBean);
                    rv_mna.scrollToPosition(mnaBeanList.size() - 1);
                }
            });
        }
        mTopBar.setLeftBtn(R.drawable.common_btn_back_selector, new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        mTopBar.setText(jjName + "注意事项");
        mTopBar.setVisibility(View.VISIBLE);

        // With server items, the helper's beans replace mnaBeanList and the button reads as
        // confirm. With none, the button reads as send and the list starts with a single blank
        // entry.
        if (results != null && results.size() != 0) {
            ib_send.setText("确认");
            ArrayList<MNABean> mnaBeanLists = MattersNeedingAttentionHelper.getMNABeansForItems(results);
            mnaBeanList.clear();
            mnaBeanList.addAll(mnaBeanLists);
        } else {
            ib_send.setText("发送");
            // The loop body runs once, seeding postion 0 with the label number formatInteger(1).
            for (int i = 0; i < 1; i++) {
                MNABean mnaBean = new MNABean();
                mnaBean.setPostion(i);
                String text = "注意事项" + NumberFormatUtil.formatInteger(i + 1);
                CL.e(TAG, "(i + 1)==" + (i + 1) + ",text==" + text);
                mnaBean.setText_postion(text);
                mnaBeanList.add(mnaBean);
            }
        }

        CL.e(TAG, "mnaBeanList里面有多少对象===" + mnaBeanList.size());

        mnaAdapter.replaceData(mnaBeanList);

        ib_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The helper decides what can be sent; a null result shows a toast that there is
                // no data, and no dialog opens.
                final List<MNABean> resultLists = MattersNeedingAttentionHelper.getSendList(mnaBeanList);
                if (resultLists == null) {
                    ToastUtil.showMessage(MattersNeedingAttentionActivity.this, "数据为空,不能发送");

                } else {
                    String message = "";
                    // The wording follows the user's role: designers are warned they may send once
                    // per site, super managers that they may confirm and edit once. Any other role
                    // gets an empty message.
                    if (UserHelper.getUser().userDuty == Role.DESIGNER.getCode()) {
                        message = "每个设计师每个工地只能发一次工地注意事项，您确定要发送吗?";

                    } else if (UserHelper.getUser().userDuty == Role.SUPER_MANAGER.getCode()) {
                        message = "每个工程部经理每个工地只能确认一次工地注意事项并且还能编辑一次工地注意事项，您确定要确认吗?";

                    }
                    showDialog(resultLists, message);
                }


            }


        });

        tv_mna_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking the first toggle sets isOpen to 1 and leaves only it selected; the
                // second toggle mirrors this with 0.
                isOpen = 1;
                if (!tv_mna_one.isSelected()) {
                    tv_mna_one.setSelected(true);
                }
                if (tv_mna_two.isSelected()) {
                    tv_mna_two.setSelected(false);
                }
            }
        });
        tv_mna_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = 0;
                if (!tv_mna_two.isSelected()) {
                    tv_mna_two.setSelected(true);
                }
                if (tv_mna_one.isSelected()) {
                    tv_mna_one.setSelected(false);
                }
            }
        });

    }

    /**
     * Only the positive button produces a result; the negative button closes the dialog and leaves
     * the screen open.
     */
    private void showDialog(final List<MNABean> resultLists, String message) {
        AlertDialog alertDialog2 = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Intent resultIntent = new Intent();
                        String desc = MattersNeedingAttentionHelper.getDescJsonForList(resultLists);
                        //传递注意事项规范化的结果
                        Bundle bundle = new Bundle();
                        bundle.putString("desc", desc);//注意事项内容jsonArray的集合
                        // isOpen is read when the button is pressed, so it carries the last toggle
                        // choice.
                        bundle.putInt("isOpen", isOpen);
                        resultIntent.putExtra("EXTRA_PANEL_RESULT", bundle);
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create();
        alertDialog2.show();
    }

    @Override
    public void initView() {


    }

    @Override
    protected void initTitle() {
        super.initTitle();

        // mnaAdapter is created only in initViews after the request succeeds, so taps before then
        // are ignored rather than touching a missing adapter and RecyclerView.
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                if (mnaAdapter == null) {
                    return;
                }
                MNABean mnaBean = new MNABean();
                mnaBean.setPostion(mnaBeanList.size());

                mnaBean.setText_postion("注意事项" + NumberFormatUtil.formatInteger(mnaBeanList.size() + 1));
                mnaBeanList.add(mnaBean);
                mnaAdapter.addData(mnaBean);
                rv_mna.scrollToPosition(mnaBeanList.size() - 1);
            }
        });
    }


    @Override
    public void initData() {


    }

    /**
     * Binds each MNABean to a row with a label and an EditText, writing edits straight back into
     * the bean so mnaBeanList holds the typed text when sending.
     */
    class MNAAdapter extends BaseQuickAdapter<MNABean, BaseViewHolder> {
        public MNAAdapter() {
            super(R.layout.item_adapter_mna);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MNABean item) {
            helper.setText(R.id.item_mna_tv, item.getText_postion());
            EditText editText = helper.getView(R.id.item_mna_et);
            // Rows are recycled, so the watcher a previous bind left on this EditText is taken
            // from its tag and removed first. Otherwise edits, and the setText below, would be
            // written into the bean the row showed before.
            Object oldWatcher = editText.getTag(R.id.item_mna_et);
            if (oldWatcher instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // The text is set before the new watcher is attached, so filling the row does not
            // trigger afterTextChanged for this item.
            helper.setText(R.id.item_mna_et, item.getText());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    item.setText(editable.toString());
                }
            };
            editText.addTextChangedListener(watcher);
            // Storing the watcher in the tag, keyed by the EditText id, lets the next bind of this
            // row remove it.
            editText.setTag(R.id.item_mna_et, watcher);

        }
    }

    /**
     * Parsed body of the GET_CAREFUL request; onSuccess acts only on datas.
     */
    public class DatasResponse{
        DataBean datas;
        String msg;
        int status;

    }

    /**
     * IsOpen and IsUpdate seed the activity fields read by initViews, and Item holds the saved
     * notes.
     */
    public class DataBean{
        int IsOpen;
        int IsUpdate;
        List<Item> Item;

    }



    /**
     * One saved note from the server with its Id and text; MattersNeedingAttentionHelper turns a
     * list of these into MNABeans.
     */
    public static class Item implements Serializable{
        int Id;
        String Intro;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String intro) {
            Intro = intro;
        }
    }


    /**
     * One editable row: postion is the index given at creation, text is what the user typed (null
     * until edited), and text_postion is the shown label.
     */
    public static class MNABean implements Serializable {

        int postion;
        String text;
        String text_postion;

        public int getPostion() {
            return postion;
        }

        public void setPostion(int postion) {
            this.postion = postion;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText_postion() {
            return text_postion;
        }

        public void setText_postion(String text_postion) {
            this.text_postion = text_postion;
        }
    }
}
