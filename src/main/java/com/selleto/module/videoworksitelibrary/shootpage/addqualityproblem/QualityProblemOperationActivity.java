package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.photoselector.ui.MutiPhotoSelectorActivity;
import com.selleto.communicate.group.member.GroupMemberActivity;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.setp_dialog.SelectStepPopup;
import com.selleto.module.videoworksitelibrary.setp_dialog.StepListResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.view.QualityPicShowActivity;
import com.selleto.module.videoworksitelibrary.worksite_problem.WorksiteQualityProblemActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or edits one quality problem of a step: before and after photos, texts, status, fine and
 * who may fine. The presenter holds the problem; this screen shows and reads it.
 */
public class QualityProblemOperationActivity extends BaseActivity implements QualityProblemOperationContract.View {

    public static final String EXTRA_BUNDLE = QualityProblemOperationActivity.class.getSimpleName();
    private static final int REQUEST_FINE_PERSON = 0;
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_CAMERA = 405;

    /**
     * The screen shown last; the presenter tells it to refresh after each result.
     */
    public static QualityProblemOperationActivity intence;

    private QualityProblemOperationPresenter presenter;
    private TextView tvStep, tvQUser, tvQDate, tvHUser, tvHDate, tvFinePerson, tvOverdue, tvPermission;
    private EditText etStandard, etProblemContent, etHideProblem, etMesure, etWorkMesure, etEjMesure;
    private EditText etFineMoney, etRectificationDay;
    private RadioGroup rgOpenType, rgStatus;
    private View llFine;
    private PicAdapter beforeAdapter, afterAdapter;
    private ProgressDialog uploadDialog;
    private List<Role> selectRoles = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_quality_problem_operation;
    }

    @Override
    public void initVariable() {
        intence = this;
        presenter = new QualityProblemOperationPresenter(this);
    }

    @Override
    public void initView() {
        initTitle();
        tvStep = findView(R.id.tv_step);
        tvQUser = findView(R.id.tv_q_user);
        tvQDate = findView(R.id.tv_q_date);
        tvHUser = findView(R.id.tv_h_user);
        tvHDate = findView(R.id.tv_h_date);
        tvFinePerson = findView(R.id.tv_fine_person);
        tvOverdue = findView(R.id.tv_overdue);
        tvPermission = findView(R.id.tv_permission);
        etStandard = findView(R.id.et_standard);
        etProblemContent = findView(R.id.et_problem_content);
        etHideProblem = findView(R.id.et_hide_problem);
        etMesure = findView(R.id.et_mesure);
        etWorkMesure = findView(R.id.et_work_mesure);
        etEjMesure = findView(R.id.et_ej_mesure);
        etFineMoney = findView(R.id.et_fine_money);
        etRectificationDay = findView(R.id.et_rectification_day);
        rgOpenType = findView(R.id.rg_open_type);
        rgStatus = findView(R.id.rg_status);
        llFine = findView(R.id.ll_fine);
        beforeAdapter = new PicAdapter(0, (GridView) findView(R.id.gv_before));
        afterAdapter = new PicAdapter(1, (GridView) findView(R.id.gv_after));
        tvStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkStepId();
            }
        });
        findView(R.id.tv_choose_standard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startChoiceStandard();
            }
        });
        tvFinePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getWorksitePerson();
            }
        });
        tvPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionSettingDialog dialog = new PermissionSettingDialog(QualityProblemOperationActivity.this);
                dialog.setView(View.inflate(QualityProblemOperationActivity.this, R.layout.dialog_permission, null));
                dialog.show();
                dialog.setSelect(selectRoles);
                dialog.setOnCommitListener(new PermissionSettingDialog.OnCommitListener() {
                    @Override
                    public void onCommit(List<Role> roles) {
                        presenter.setPermissions(roles);
                    }
                });
            }
        });
        findView(R.id.tv_problem_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openProblemList();
            }
        });
        findView(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitData(NetUtils.isConnected(QualityProblemOperationActivity.this));
            }
        });
    }

    @Override
    public void initData() {
        presenter.initVariable(getIntent());
        presenter.initView();
        tvStep.setText(presenter.getJJParticularsName());
        presenter.getSelectPermission();
        presenter.reCheckStepId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (intence == this) intence = null;
        super.onDestroy();
    }

    /**
     * Redraws both photo grids after another screen returned.
     */
    public void setUpdate() {
        beforeAdapter.notifyDataSetChanged();
        afterAdapter.notifyDataSetChanged();
    }

    /**
     * The problem came from the server: fill the screen from it.
     */
    @Override
    public void refreshDate(QualityProblemResponse.QualityProblem item) {
        presenter.initVariable(getIntent());
        presenter.initView();
    }

    @Override
    public void setFinePerson(int empId, String empName) {
        tvFinePerson.setText(TextUtils.isEmpty(empName) ? "请选择" : empName);
    }

    @Override
    public void setTitle(String title) {
        mTopBar.setText(title);
    }

    @Override
    public void setUsername(String empName, String empId) {
        tvQUser.setText(empName);
        tvHUser.setText(empId);
    }

    @Override
    public void setCreateData(String date, String catetory) {
        tvQDate.setText(date);
        tvHDate.setText(catetory);
    }

    @Override
    public void setRectificationDay(int day) {
        etRectificationDay.setText(String.valueOf(day));
    }

    @Override
    public void setFineMoney(int money) {
        etFineMoney.setText(String.valueOf(money));
    }

    @Override
    public void setOverdueFine(int money) {
        tvOverdue.setText("逾期罚款：" + money + "元");
    }

    @Override
    public void setStandard(String standard) {
        etStandard.setText(standard);
    }

    @Override
    public void setProblenContent(String problenContent) {
        etProblemContent.setText(problenContent);
    }

    @Override
    public void refreshBeforeImages(List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> imgUrls) {
        beforeAdapter.setImages(imgUrls);
    }

    @Override
    public void refreshAfterImages(List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> imgUrls) {
        afterAdapter.setImages(imgUrls);
    }

    @Override
    public void setStatusProgress(String statusProgress) {
        for (int i = 0; i < rgStatus.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rgStatus.getChildAt(i);
            if (rb.getText().toString().equals(statusProgress)) {
                rb.setChecked(true);
            }
        }
    }

    @Override
    public int getRectificationDay() {
        return StringUtils.parseInt(etRectificationDay.getText().toString().trim());
    }

    @Override
    public int getFineMoney() {
        return StringUtils.parseInt(etFineMoney.getText().toString().trim());
    }

    @Override
    public String getHideProblen() {
        return etHideProblem.getText().toString().trim();
    }

    @Override
    public String getDesc() {
        return getIntent().getStringExtra("desc");
    }

    @Override
    public String getStandard() {
        return etStandard.getText().toString().trim();
    }

    @Override
    public String getStatusProgress() {
        RadioButton rb = findView(rgStatus.getCheckedRadioButtonId());
        return rb == null ? "" : rb.getText().toString();
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getProblenContent() {
        return etProblemContent.getText().toString().trim();
    }

    @Override
    public void hideFineSettingView() {
        llFine.setVisibility(View.GONE);
    }

    @Override
    public void showFineSettingView() {
        llFine.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStepPopup(String stepName) {
        SelectStepPopup popup = new SelectStepPopup(this, StringUtils.parseInt(stepName), VWLHelper.getUser().id);
        popup.setOnStepSelectListener(new SelectStepPopup.OnStepSelectListener() {
            @Override
            public void onSelect(StepListResponse.DatasBean selectedStep) {
                presenter.setStep(selectedStep.PhotosFolderId, selectedStep.PhotosName);
                tvStep.setText(selectedStep.PhotosName);
            }
        });
        popup.showPopupWindow();
    }

    @Override
    public void selectStep(String stepName) {
        showStepPopup(stepName);
    }

    @Override
    public void openProblemList(ShootPageBundle shootPageBundle) {
        Intent intent = new Intent(this, WorksiteQualityProblemActivity.class);
        intent.putExtra(WorksiteQualityProblemActivity.EXTRA_BUNDLE, shootPageBundle);
        startActivity(intent);
    }

    @Override
    public void showUploadProgress() {
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadDialog.setMessage("正在上传...");
        uploadDialog.setCancelable(false);
        uploadDialog.show();
    }

    @Override
    public void setUploadProgress(int progress) {
        if (uploadDialog != null) uploadDialog.setProgress(progress);
    }

    @Override
    public void hideUploadProgress() {
        if (uploadDialog != null) uploadDialog.dismiss();
    }

    /**
     * Someone else's problem: its texts stay readable but cannot be changed, and no before photo
     * can be added.
     */
    @Override
    public void disableEdit(QualityProblemResponse.QualityProblem item) {
        EditText[] fields = {etStandard, etProblemContent, etHideProblem, etMesure, etWorkMesure, etEjMesure};
        for (EditText field : fields) {
            field.setEnabled(false);
        }
        for (int i = 0; i < rgOpenType.getChildCount(); i++) {
            rgOpenType.getChildAt(i).setEnabled(false);
        }
        findView(R.id.tv_choose_standard).setEnabled(false);
        beforeAdapter.setEditable(false);
    }

    @Override
    public void refreshNotify(QuaNotifyResponse response) {
        if (response.datas == null || StringUtils.isEmpty(response.datas.CountDown)) return;
        new NotifyPopup(this, "温馨提示", "", response.datas).showPopupWindow();
    }

    @Override
    public void setOpenType(String msg) {
        int index = StringUtils.parseInt(msg) - 1;
        if (index < 0 || index >= rgOpenType.getChildCount()) index = 0;
        ((RadioButton) rgOpenType.getChildAt(index)).setChecked(true);
    }

    @Override
    public String getOpenType() {
        View checked = findView(rgOpenType.getCheckedRadioButtonId());
        return String.valueOf(rgOpenType.indexOfChild(checked) + 1);
    }

    @Override
    public void setOverdue(int overdue) {
        tvOverdue.setVisibility(overdue == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMessageVisible(int type) {
        tvOverdue.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setMesure(String mesureType) {
        etMesure.setText(mesureType);
    }

    @Override
    public String getMesure() {
        return etMesure.getText().toString().trim();
    }

    @Override
    public void showWorkSitePersonList(int businessType) {
        Intent intent = new Intent(this, FinePersonActivity.class);
        intent.putExtra(GroupMemberActivity.EXTRA_JJ_ID, businessType);
        startActivityForResult(intent, REQUEST_FINE_PERSON);
    }

    @Override
    public void showPermissions(List<Role> power) {
        selectRoles = power == null ? new ArrayList<Role>() : power;
        StringBuilder names = new StringBuilder();
        for (Role role : selectRoles) {
            if (names.length() > 0) names.append("、");
            names.append(role.getRoleName());
        }
        tvPermission.setText(names.length() == 0 ? "罚款权限：未设置" : "罚款权限：" + names);
    }

    @Override
    public void setHideProblen(String hideProblen) {
        etHideProblem.setText(hideProblen);
    }

    @Override
    public void setEjMesure(String desc) {
        etEjMesure.setText(desc);
    }

    @Override
    public String getEjMesure() {
        return etEjMesure.getText().toString().trim();
    }

    @Override
    public void setWorkMesure(String workMesure) {
        etWorkMesure.setText(workMesure);
    }

    @Override
    public String getWorkMesure() {
        return etWorkMesure.getText().toString().trim();
    }

    @Override
    public void showGetRoleFailedDilog(FailedReason failedReason) {
        showToast("获取罚款权限失败：" + failedReason);
    }

    @Override
    public void startCamera(String surfaceStatus, String imgStatus, String videoIntroduce) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("path", surfaceStatus);
        intent.putExtra("option1", imgStatus);
        intent.putExtra("leftBottomText", VWLHelper.getUser().nickName);
        intent.putExtra("cName_key", VWLHelper.getUser().ZUname);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void startChoicePhoto() {
        startActivityForResult(new Intent(this, MutiPhotoSelectorActivity.class), REQUEST_PICK_PHOTO);
    }

    @Override
    public void setActivityResult(int requestCode, Intent data) {
        setResult(requestCode, data);
    }

    @Override
    public void startPicPreview(PicShowActivity.PicBundle picBundle, String title) {
        Intent intent = new Intent(this, QualityPicShowActivity.class);
        intent.putExtra("EXTRA_BUNDLE", picBundle);
        intent.putExtra("from", "1");
        intent.putExtra("time", title);
        intent.putExtra("jjid", String.valueOf(presenter.getJJId()));
        intent.putExtra("stepid", presenter.getStepId());
        intent.putExtra("jjParticularsName", presenter.getJJParticularsName());
        intent.putExtra("qualityProblemId", presenter.getQualityProblemId());
        intent.putExtra("quality", (Parcelable) getIntent().getParcelableExtra(EXTRA_BUNDLE));
        intent.putExtra("desc", getDesc());
        startActivity(intent);
    }

    @Override
    public void startChooseStandard(String curStep, String JJPNstaus) {
        QualityProblemStandardActivity.QualityProblemStandardBundle bundle = new QualityProblemStandardActivity.QualityProblemStandardBundle();
        bundle.stepId = curStep;
        bundle.JJParticularsName = JJPNstaus;
        Intent intent = new Intent(this, QualityProblemStandardActivity.class);
        intent.putExtra(QualityProblemStandardActivity.EXTRA, bundle);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void setResultOk() {
        setResult(RESULT_OK);
    }

    /**
     * Photos of one time (0 before, 1 after), with a last cell that adds more while editable.
     */
    class PicAdapter extends BaseAdapter {
        private final int time;
        private boolean editable = true;
        private List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> images = new ArrayList<>();

        PicAdapter(final int time, GridView gridView) {
            this.time = time;
            gridView.setAdapter(this);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position < images.size()) {
                        presenter.startPreviewPic(position, time);
                    } else {
                        choosePhotoSource();
                    }
                }
            });
        }

        void setImages(List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        void setEditable(boolean editable) {
            this.editable = editable;
            notifyDataSetChanged();
        }

        private void choosePhotoSource() {
            new AlertDialog.Builder(QualityProblemOperationActivity.this)
                    .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                presenter.startCamera(time);
                            } else {
                                presenter.startChoicePhoto(time);
                            }
                        }
                    }).show();
        }

        @Override
        public int getCount() {
            return images.size() + (editable ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(QualityProblemOperationActivity.this, R.layout.vwl_item_problem_pic, null);
            }
            ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            if (position < images.size()) {
                QualityProblemResponse.QualityProblem.QualitiyProblemImg img = images.get(position);
                ImageLoaderTools.loadImage(img.type == 1 ? "file://" + img.imgUrl : img.imgUrl, ivPic);
            } else {
                ivPic.setImageResource(R.mipmap.defalt_add_pic);
            }
            return convertView;
        }
    }

    /**
     * What a caller hands this screen: which problem, of which step and worksite, and whether it
     * is added (operation 0) or edited (1).
     */
    public static class QualityProblemOperationBundle implements Parcelable {
        public String qualityProblemId;
        public int operation;
        public String JJId;
        public int from;
        public String standardId;
        public String problemStandard;
        public String stepId;
        public String JJParticularsName;

        public String getQualityProblemId() {
            return qualityProblemId;
        }

        public void setQualityProblemId(String qualityProblemId) {
            this.qualityProblemId = qualityProblemId;
        }

        public QualityProblemOperationBundle() {
        }

        protected QualityProblemOperationBundle(Parcel in) {
            this.qualityProblemId = in.readString();
            this.operation = in.readInt();
            this.JJId = in.readString();
            this.from = in.readInt();
            this.standardId = in.readString();
            this.problemStandard = in.readString();
            this.stepId = in.readString();
            this.JJParticularsName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.qualityProblemId);
            dest.writeInt(this.operation);
            dest.writeString(this.JJId);
            dest.writeInt(this.from);
            dest.writeString(this.standardId);
            dest.writeString(this.problemStandard);
            dest.writeString(this.stepId);
            dest.writeString(this.JJParticularsName);
        }

        public static final Creator<QualityProblemOperationBundle> CREATOR = new Creator<QualityProblemOperationBundle>() {
            @Override
            public QualityProblemOperationBundle createFromParcel(Parcel source) {
                return new QualityProblemOperationBundle(source);
            }

            @Override
            public QualityProblemOperationBundle[] newArray(int size) {
                return new QualityProblemOperationBundle[size];
            }
        };
    }
}
