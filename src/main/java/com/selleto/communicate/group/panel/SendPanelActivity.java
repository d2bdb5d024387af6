/*
 * Collects a description, photos and a set of checked group members, then hands them back to the
 * calling screen as a parcelable Result. Intent extras supply the type id, project name and
 * project id. initData starts the presenter, and the showTypes callback hides the loading label
 * and requests the members that fill the member grid. Toggling members rebuilds the shared
 * fineUserId and fineUserName strings, which are read when the result is built. setResult
 * compresses the picture files that exist with Luban, returns RESULT_OK with the Result and
 * finishes.
 */
package com.selleto.communicate.group.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.communicate.utils.FastCilckUtil;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.module.api.API;
import com.photoselector.ui.MutiPhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

public class SendPanelActivity extends BaseActivity implements SendPanelContract.View {
    /**
     * EXTRA_PANEL_TYPE, EXTRA_JJNAME and EXTRA_JJID are read from the starting intent and
     * EXTRA_PANEL_RESULT is written to the result; EXTRA_ID and EXTRA_NAME are read from the
     * person-picker result in onActivityResult.
     */
    public static final String EXTRA_PANEL_TYPE = "EXTRA_PANEL_TYPE";
    public static final String EXTRA_PANEL_RESULT = "EXTRA_PANEL_RESULT";
    public static final String EXTRA_JJNAME = "EXTRA_JJNAME";
    public static final String EXTRA_JJID = "EXTRA_JJID";
    public static final String EXTRA_ID = "ID";
    public static final String EXTRA_NAME = "NAME";

    /**
     * onActivityResult tells results apart by these request codes, so they must stay distinct.
     */
    public static final int REQUEST_SELECT_PICTURE = 0x00;
    public static final int REQUEST_FINE_PERSON = 0x3e7;
    TextView tvTypeLoading;
    EditText etContent;
    NoScrollGridView gvPics;
    NoScrollGridView gv_members;
    TypeAdapter typeAdapter;
    /**
     * Set by showPictures; the picture-grid clicks and onBackPressed read it.
     */
    PictureAdapter pictureAdapter;
    /**
     * Member grid adapter; it stays null until loadMemberData receives a non-empty list.
     */
    Adapter adapter;
    SendPanelContract.Presenter presenter;
    private EJAlertDialog createTypeDialog;
    private int parentTypeId;
    private String TAG = SendPanelActivity.class.getSimpleName();
    private LinearLayout lly_member;
    private String jjName;
    private int jjId;
    LinearLayout ll_complaint_penalty;
    TextView tv_owner_fine_person;
    /**
     * Selected member ids joined with "-" and nicknames joined with "、". Both start empty and are
     * rebuilt by getMemberStr on every member toggle, or replaced by setFinePerson.
     */
    protected String fineUserId = "";
    protected String fineUserName = "";
    /**
     * Members currently checked in the member grid, in the order they were checked;
     * Adapter.setItemChecked keeps it free of duplicates.
     */
    List<GroupMemberResponse.Member> fineUserIdList = new ArrayList<>();
    private String memberStr = "";


    @Override
    public int getLayoutResId() {
        return R.layout.wsc_activity_send_panel;
    }

    @Override
    public void initVariable() {
        // Missing extras default to 0. A type id of 1 switches the person labels to the
        // complaint-target wording.
        parentTypeId = getIntent().getIntExtra(EXTRA_PANEL_TYPE, 0);
        jjName = getIntent().getStringExtra(EXTRA_JJNAME);
        jjId = getIntent().getIntExtra(EXTRA_JJID, 0);
        // The presenter takes the type id at construction, so the extras must be read before it is
        // created.
        presenter = new SendPanelPresenter(this, parentTypeId);
        Log.e(TAG, "==========我要投诉界面了========");
    }

    @Override
    public void initView() {
        initTitle();
        etContent = (EditText) findView(R.id.et_content);
        gvPics = (NoScrollGridView) findView(R.id.gv_pics);
        tvTypeLoading = (TextView) findView(R.id.tv_type_loading);
        ll_complaint_penalty = (LinearLayout) findView(R.id.ll_complaint_penalty);
        tv_owner_fine_person = (TextView) findView(R.id.tv_owner_fine_person);

        gvPics.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The penalty row and the member section are shown for every type. Type 1 gets the
        // complaint-target prompt and every other type gets the confirming-person prompt.
        ll_complaint_penalty.setVisibility(View.VISIBLE);
        //投诉罚款
        if (1 == parentTypeId) {
            tv_owner_fine_person.setText("选择投诉对象");
        } else {
            tv_owner_fine_person.setText("选择相关确认人");
        }

        gvPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats the last cell as the add-picture cell, so tapping it opens the
                // multi-photo selector. The picked paths come back through onActivityResult with
                // REQUEST_SELECT_PICTURE.
                if (position == gvPics.getCount() - 1) {
                    Intent intent = new Intent(SendPanelActivity.this, MutiPhotoSelectorActivity.class);
                    startActivityForResult(intent, REQUEST_SELECT_PICTURE);
                } else {
                    PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
                    picBundle.supportDesc = false;
                    picBundle.supportVoice = false;
                    // The preview opens on the tapped photo. Because the add cell is last, grid
                    // positions of real photos match indices in the photo list.
                    picBundle.selectPage = position;

                    for (int i = 0; i < pictureAdapter.getDatas().size(); i++) {
                        picBundle.photos.add(new PhotoBean("file://" + pictureAdapter.getDatas().get(i), "" + i));
                    }

                    // Drops the entry built from the trailing add cell, so three photos plus the
                    // add cell give the viewer three photos.
                    picBundle.photos.remove(picBundle.photos.size() - 1);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_BUNDLE", picBundle);
                    Launcher.openActivity(SendPanelActivity.this, PicShowActivity.class, bundle);
                }
            }
        });

        gvPics.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Returning false for the add cell leaves the long press unhandled, so no delete
                // dialog appears for it.
                if (position == gvPics.getCount() - 1) {
                    return false;
                }
                showDeletePicDialog(position);

                return true;
            }
        });


        lly_member = (LinearLayout) findView(R.id.lly_member);
        gv_members = (NoScrollGridView) findView(R.id.gv_members);

        gv_members.setOverScrollMode(View.OVER_SCROLL_NEVER);

        lly_member.setVisibility(View.VISIBLE);

        gv_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The grid is hidden when the member list is empty, and only then is adapter left
                // unset. Each tap toggles that member and rebuilds the joined strings.
                adapter.setItemChecked(position);
            }
        });

    }


    private void showAddTypeDialog() {

        // Blank input closes the dialog without adding anything. Otherwise the entered name goes
        // to presenter.addType, and showAddTypesErrorDialog retries with the same name.
        createTypeDialog = EJAlertDialog.buildAlert(this, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (StringUtils.isEmpty(createTypeDialog.getText())) {
                    return;
                }

                presenter.addType(createTypeDialog.getText());
            }
        });
        createTypeDialog.setTitle("新增类别");
        createTypeDialog.showEditText("");
        createTypeDialog.setHintText("请输入类别名称");
        createTypeDialog.setCancelable(false);
        createTypeDialog.show();
    }

    private void showDeletePicDialog(final int position) {
        // Confirming asks the presenter to delete the picture at the long-pressed position.
        EJAlertDialog.buildAlert(this, "是否确认移除这张照片？", "确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.delPicture(position);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setRightText("发送", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Sending proceeds only when FastCilckUtil.isFastClick() returns true. The loading
                // dialog shown here is hidden later by showToast or by setResult.
                if (FastCilckUtil.isFastClick()) {
                    showLoadingDialog();
                    presenter.send();
                }
            }
        });
        mTopBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void showLoadTypesProgress() {
    }

    @Override
    public void showLoadTypesErrorDialog() {
        // Retry asks the presenter to fetch the types again.
        EJAlertDialog alertDialog = EJAlertDialog.buildAlert(this, "Sorry,图片类别加载失败", "重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.getTypes();
            }
        });
        alertDialog.show();

    }

    @Override
    public void showTypes(List<PanelTypeResponse.PanelType> types) {
        tvTypeLoading.setVisibility(View.GONE);
        // Members are requested only after types arrive, with isJionJJ 0, the project id from the
        // intent and the GET_JJ_ABOUT endpoint. The type list itself is never displayed.
        presenter.loadMemberDatas(0, jjId, API.GET_JJ_ABOUT);
    }

    @Override
    public void showAddTypesErrorDialog(final String typeName) {
        EJAlertDialog alertDialog = EJAlertDialog.buildAlert(this, "Sorry,图片类别添加失败", "重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.addType(typeName);
            }
        });
        alertDialog.show();
    }

    @Override
    public void loadMemberData(List<GroupMemberResponse.Member> members) {
        // An empty or null list hides the member grid. Otherwise a new adapter replaces any
        // earlier one, while fineUserIdList keeps whatever was already checked.
        if (RuleUtils.isEmptyList(members)) {
            gv_members.setVisibility(View.GONE);
        } else {
            adapter = new Adapter(this, members, 0, false);
            gv_members.setAdapter(adapter);
        }
    }

    @Override
    public void loadMemberError() {

    }

    @Override
    public void showPictures(List<String> pics) {
        // Each call replaces the adapter with a new list. The click handlers treat that list's
        // last entry as the add cell.
        pictureAdapter = new PictureAdapter(this, pics);
        gvPics.setAdapter(pictureAdapter);
    }

    @Override
    public void hideTypesView() {
    }

    @Override
    public PanelTypeResponse.PanelType getSelectedType() {
        // Always returns null, so the type check in onBackPressed always passes.
        return null;
    }

    @Override
    public String getDesc() {
        // Returns the raw text, which may be empty.
        return etContent.getText().toString();
    }

    @Override
    public String getJJName() {
        return jjName;
    }


    @Override
    public void setResult(final String desc, List<String> pics, final PanelTypeResponse.PanelType type) {
        // Each branch below hides this dialog, except the compression-error path, where showToast
        // hides it.
        showLoadingDialog();
        //向Luban类传入需要压缩的图片列表
        List<File> uploadList = new ArrayList<>();
        // Paths that don't exist on disk are left out of compression.
        for (int i = 0; i < pics.size(); i++) {
            if (new File(pics.get(i)).exists()) {
                uploadList.add(new File(pics.get(i)));
                CL.e(TAG, "路径===" + pics.get(i));
                CL.e(TAG, "压缩之前的大小===" + new File(pics.get(i)).length() / 1024);
            }
        }

        if (uploadList.size() > 0) {
            // THIRD_GEAR selects Luban's compression level. The callback's file paths replace the
            // original paths in the result.
            Luban.compress(this, uploadList).putGear(Luban.THIRD_GEAR).launch(new OnMultiCompressListener() {
                @Override
                public void onStart() {
                    CL.e(TAG, "回调开始压缩");
                }

                @Override
                public void onSuccess(List<File> fileList) {
                    hindLoadingDialog();
                    ArrayList<String> ss = new ArrayList<String>();
                    for (File file : fileList) {
                        CL.e(TAG, "压缩之后的大小===" + file.length() / 1024);
                        CL.e(TAG, "压缩之后的路径===" + file.getPath());
                        ss.add(file.getPath());
                    }
                    Intent resultIntent = new Intent();
                    // The result carries the current fineUserId and fineUserName, so the members
                    // checked at send time are the ones returned.
                    resultIntent.putExtra(EXTRA_PANEL_RESULT, new Result(
                            desc, fineUserId, fineUserName, ss, type
                    ));
                    CL.e(TAG, "type====" + type);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    CL.e(TAG, "压缩结束");
                }

                @Override
                public void onError(Throwable e) {
                    CL.e(TAG, "压缩出错");
                    // On failure the activity stays open with its inputs, so the user can tap send
                    // again.
                    showToast("图片压缩失败，请重试");
                }
            });
        } else {
            // With no existing file to compress, the incoming paths are copied as they are into an
            // ArrayList for the parcelable result.
            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_PANEL_RESULT, new Result(
                    desc, fineUserId, fineUserName, new ArrayList<>(pics), type
            ));

            CL.e(TAG, "投诉ID=" + fineUserId + ",投诉对象=" + fineUserName);
            setResult(RESULT_OK, resultIntent);
            hindLoadingDialog();
            finish();
        }

    }

    @Override
    public void showToast(String msg) {
        // Hiding the loading dialog here means any message shown through showToast also ends the
        // busy state.
        hindLoadingDialog();
        ToastUtil.showMessage(this, msg);
    }

    /**
     * 被罚单人
     */
    public void setFinePerson(String userId, String userName) {
        // An empty name resets the label to the type-specific prompt. The id and name are stored
        // either way.
        if (!StringUtils.isEmpty(userName)) {
            tv_owner_fine_person.setText(userName);
        } else {
            if (1 == parentTypeId) {
                tv_owner_fine_person.setText("点击选择投诉对象");
            } else {
                tv_owner_fine_person.setText("点击选择相关确认人");
            }
        }
        fineUserId = userId;
        fineUserName = userName;
    }

    @Override
    public String getFinePersonIds() {
        return fineUserId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled pickers change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_PICTURE:
                if (presenter != null) {
                    presenter.handleSelectPics(data.getStringArrayListExtra("photos"));
                }
                break;
            case REQUEST_FINE_PERSON:
                // The person picker returns a single id and name. They replace the strings built
                // from the member grid until the next toggle.
                String userId = data.getStringExtra(EXTRA_ID);
                String userName = data.getStringExtra(EXTRA_NAME);
                setFinePerson(userId, userName);
                break;
        }
    }


    /**
     * 返回键处理
     */
    @Override
    public void onBackPressed() {
        // Leaves at once only when the picture list holds at most one entry (the add cell) and the
        // text is empty. Otherwise it asks before discarding the edit.
        if (getSelectedType() == null && pictureAdapter.getDatas().size() <= 1 && StringUtils.isEmpty(etContent.getText().toString())) {
            super.onBackPressed();
        } else {
            showQuitDialog();
        }
    }

    private void showQuitDialog() {
        EJAlertDialog.buildAlert(this, "确认退出编辑吗？", "退出", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * 获取选中数据
     */
    private void getMemberStr() {
        // Each builder gets a separator after every member, and the final values cut off the last
        // character. For example, ids 3 and 7 with nicknames A and B give memberStr "A,B",
        // fineUserId "3-7" and fineUserName "A、B". An empty list yields three empty strings.
        StringBuilder sb = new StringBuilder();
        StringBuilder idSB = new StringBuilder();
        StringBuilder nameSB = new StringBuilder();
        for (int i = 0; i < fineUserIdList.size(); i++) {
            sb.append(fineUserIdList.get(i).UserNickName).append(",");
            idSB.append(fineUserIdList.get(i).UserId).append("-");
            nameSB.append(fineUserIdList.get(i).UserNickName).append("、");
            // These running joins start from the previous values but are overwritten after the
            // loop, so the outcome depends only on fineUserIdList.
            fineUserId = fineUserId + fineUserIdList.get(i).UserId;
            fineUserName = fineUserName + fineUserIdList.get(i).UserNickName;
            if (1 < fineUserIdList.size() && i != fineUserIdList.size() - 1) {
                fineUserId = fineUserId + "-";
                fineUserName = fineUserName + "、";
            }
        }
        memberStr = fineUserIdList.isEmpty() ? "" : sb.toString().substring(0, sb.toString().length() - 1);
        fineUserId = fineUserIdList.isEmpty() ? "" : idSB.toString().substring(0, idSB.toString().length() - 1);
        fineUserName = fineUserIdList.isEmpty() ? "" : nameSB.toString().substring(0, nameSB.toString().length() - 1);

        Log.e(TAG, "memberStr=========" + memberStr);
        Log.e(TAG, "fineUserId=========" + fineUserId);
        Log.e(TAG, "fineUserName=========" + fineUserName);
    }

    /**
     * 人员爆炸窗adapter
     */
    class Adapter extends CommonAdapter<GroupMemberResponse.Member> {
        private boolean needSelectType;

        public Adapter(Context context, List<GroupMemberResponse.Member> datas, int screenWidth, boolean needSelectType) {
            super(context, datas);
            this.needSelectType = needSelectType;

        }

        @Override
        public void bindData(ViewHolder holder, GroupMemberResponse.Member item) {
            TextView tvType = holder.getView(R.id.tv_member);
            // Shows the nickname followed by the role in parentheses; isChecked drives the
            // selected look.
            tvType.setText(item.UserNickName + "(" + item.RoleName + ")");
            tvType.setSelected(item.isChecked);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_group_newmember;
        }

        /**
         * Flips isChecked on the member at that position and mirrors it into fineUserIdList:
         * checking adds the member unless it is already present, and unchecking removes it. The
         * joined strings are then rebuilt and the grid is redrawn.
         */
        public void setItemChecked(int positions) {
            if (mDatas != null) {
                mDatas.get(positions).isChecked = !mDatas.get(positions).isChecked;
                if (mDatas.get(positions).isChecked) {
                    if (!fineUserIdList.contains(mDatas.get(positions))) {
                        fineUserIdList.add(mDatas.get(positions));
                    }
                } else {
                    if (fineUserIdList.contains(mDatas.get(positions))) {
                        fineUserIdList.remove(mDatas.get(positions));
                    }
                }
                Log.e(TAG, "fineUserIdList里面的大小=========" + fineUserIdList.size());
                getMemberStr();
                notifyDataSetChanged();
            }
        }


    }


    /**
     * Single-choice list of panel types; the selection lives in each item's enabled flag.
     */
    static class TypeAdapter extends CommonAdapter<PanelTypeResponse.PanelType> {

        private boolean needSelectType;

        public TypeAdapter(Context context, List<PanelTypeResponse.PanelType> datas, int screenWidth, boolean needSelectType) {
            super(context, datas);
            this.needSelectType = needSelectType;

        }

        @Override
        public void bindData(ViewHolder holder, PanelTypeResponse.PanelType item) {
            TextView tvType = holder.getView(R.id.tv_type);
            tvType.setText(item.name);
            tvType.setSelected(item.enabled);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wsc_item_type;
        }

        /**
         * Clears every other item. With needSelectType true, the tapped item always ends up
         * selected; with false, tapping the selected item again clears it and leaves nothing
         * selected.
         */
        public void onItemClick(int position) {
            for (int i = 0; i < this.getDatas().size(); i++) {
                if (i == position) {
                    if (needSelectType) {
                        getDatas().get(i).enabled = true;
                    } else {
                        getDatas().get(i).enabled = !getDatas().get(i).enabled;
                    }
                } else {
                    getDatas().get(i).enabled = false;
                }
            }

            notifyDataSetChanged();
        }

        /**
         * Returns the first enabled item, or null when the list is empty or nothing is enabled.
         */
        public PanelTypeResponse.PanelType getSelectedItem() {
            if (RuleUtils.isEmptyList(getDatas())) {
                return null;
            } else {
                for (PanelTypeResponse.PanelType panelType : this.getDatas()) {
                    if (panelType.enabled) {
                        return panelType;
                    }
                }
            }

            return null;
        }

    }

    /**
     * Grid of picture paths. A null entry shows the add-picture icon, and any other entry is
     * loaded as a local file.
     */
    static class PictureAdapter extends CommonAdapter<String> {


        public PictureAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, String item) {
            if (item == null) {
                holder.setImageResource(R.id.iv_content, R.drawable.cz_add_pic_selector);
            } else {
                holder.setImageUrl(R.id.iv_content, "file://" + item, ImageLoaderTools.getDisplayImageOptions());
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.wsc_item_picture;
        }
    }

    /**
     * Parcelable payload returned under EXTRA_PANEL_RESULT. fineUserIds and fineUserNames hold the
     * "-" and "、" joined strings.
     */
    public static class Result implements Parcelable {
        public String desc;
        public String fineUserIds;
        public String fineUserNames;
        public ArrayList<String> pictures;
        public PanelTypeResponse.PanelType type;

        public Result(String desc, String fineUserIds, String fineUserNames, ArrayList<String> pictures, PanelTypeResponse.PanelType type) {
            this.desc = desc;
            this.fineUserIds = fineUserIds;
            this.fineUserNames = fineUserNames;
            this.pictures = pictures;
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor: desc, ids,
            // names, pictures, type.
            dest.writeString(this.desc);
            dest.writeString(this.fineUserIds);
            dest.writeString(this.fineUserNames);
            dest.writeStringList(this.pictures);
            dest.writeParcelable(this.type, flags);
        }

        protected Result(Parcel in) {
            this.desc = in.readString();
            this.fineUserIds = in.readString();
            this.fineUserNames = in.readString();
            this.pictures = in.createStringArrayList();
            // PanelType's class loader is needed to unparcel the nested type.
            this.type = in.readParcelable(PanelTypeResponse.PanelType.class.getClassLoader());
        }

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }


}
