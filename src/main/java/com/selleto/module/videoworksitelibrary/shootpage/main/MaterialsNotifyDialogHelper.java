/*
 * Builds and runs a modal dialog in which the user orders materials for one photo folder. The user
 * picks a delivery date, picks a brand and a model for each material row, sets counts, attaches
 * images, and then submits the order or reports that the material is not needed. The constructor
 * stores the caller's data and calls init, which inflates the views and wires the buttons;
 * initData then seeds the date picker and the material list, inserting a blank item at index 0
 * that is drawn as the column-header row. Brand and model taps fetch choices over HTTP into
 * single-choice grids, and the chosen values are written into the row held in
 * currentSelectPosition. The host activity must forward onActivityResult so that camera and
 * gallery results reach the image list, and setOnSubmitClick must be called before any request
 * succeeds.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.adapter.MaterialStandardImageAdapter;
import com.selleto.module.videoworksitelibrary.view.QualityPicShowActivity;
import com.google.gson.Gson;
import com.photoselector.ui.MutiPhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.xutils.http.RequestParams;

/**
 * Each instance owns one material dialog (mDialog) and builds it entirely in the constructor, so
 * show and dismiss only toggle its visibility.
 */
public class MaterialsNotifyDialogHelper {

    private Activity context;
    private Dialog mDialog;
    private TextView tvRemindDetail;
    private Spinner spReason;
    private TextView tvPerson, supplierName;
    private TextView tvOwnerName;
    private TextView time_none;
    private DatePicker dpDate;
    private ImageView ivCallPhone, ivOwnerCallPhone;
    private Button btnCommit;
    private TextView tv_WithoutThisMaterial;
    private ListView materialsList; //原有品牌型号listView
    private NoScrollGridView nsg_h_img;
    /**
     * This is the caller's own list, not a copy, and it is mutated here: initData inserts a header
     * placeholder at index 0, so adapter position p maps to list index p, and real items start at
     * 1.
     */
    private List<MaterialsNotifyResponse.DatasBean.MaterialItemBean> datasBeanList = new ArrayList<>();
    private List<BrandReponse.DatasBean> brandList = new ArrayList<>();
    private List<ModelResponse.DatasBean> modelList = new ArrayList<>();
    /**
     * This is the row index of the last brand or model tap; the brand and model dialogs read it
     * later, when the HTTP response arrives, to decide which row receives the choice.
     */
    private int currentSelectPosition;
    private OnSubmitClick onSubmitClick;
    private int photoFolderId;
    private String TargetName, TargetTel;
    private MaterialsNotifyResponse.DatasBean.MaterialStandardBean MaterialStandard;
    private LinearLayout ll_img;
    private InfoAdapter infoAdapter;
    private MaterialStandardImageAdapter materialStandardImageAdapter;
    private String MaterialTemindTypeName, photoFolderName, MaterialName;
    /**
     * These are date strings in yyyy-MM-dd form. minTime is the earliest delivery date that commit
     * accepts, and ExecutionTime is the date the picker starts on.
     */
    private String updateTime, minTime, ExecutionTime;
    /**
     * Only the second constructor sets these; with the first one, the owner name label gets null
     * and the owner dial button passes null to the dialer.
     */
    private String uName, uTel;
    int minYear, minMonth, minDay;

    /**
     * This is the intent extra key under which the gallery picker returns the selected file paths;
     * onActivityResult reads it for REQUEST_SELECT_PICTURE.
     */
    public static final String EXTRA_PHOTOS = "photos";  //已选图片选中记录的key，根据这个key获取选中图片的地址集合
    public static final int REQUEST_SELECT_PICTURE = 1;  //选择图库图片request code
    /**
     * This is the request code for the camera; onActivityResult turns its "resultfile" paths into
     * local images.
     */
    public static final int REQUESTCODE = 405;   //照片上传
    /**
     * This is the base folder for new images, set once when the image adapter is first created.
     * The camera saves into it, and gallery compression writes into its subfolder named by
     * selectWhat.
     */
    private String path;
    /**
     * Nothing in this class assigns this field, so it keeps the int default 0, and the gallery
     * compression and folder scan both use the subfolder path/0.
     */
    private int selectWhat;

    /**
     * This constructor sets everything except the owner name and phone, then builds the dialog at
     * once through init.
     */
    public MaterialsNotifyDialogHelper(Activity context, int photoFolderId, String photoFolderName,  String updateTime,
                                       String minTime, String MaterialTemindTypeName,
                                       List<MaterialsNotifyResponse.DatasBean.MaterialItemBean> datasBeanList,
                                       MaterialsNotifyResponse.DatasBean.MaterialStandardBean MaterialStandard, String ExecutionTime,
                                       String MaterialName, String TargetName, String TargetTel) {
        this.context = context;
        this.photoFolderId = photoFolderId;
        this.photoFolderName = photoFolderName;
        this.minTime = minTime;
        this.updateTime = updateTime;
        this.datasBeanList = datasBeanList;
        this.MaterialStandard = MaterialStandard;
        this.MaterialTemindTypeName = MaterialTemindTypeName;
        this.ExecutionTime = ExecutionTime;
        this.MaterialName = MaterialName;
        this.TargetName = TargetName;
        this.TargetTel = TargetTel;
        init();

    }

    /**
     * This is the same as the first constructor, but it also stores the owner name and phone shown
     * next to the owner call button.
     */
    public MaterialsNotifyDialogHelper(Activity context, int photoFolderId, String photoFolderName, String updateTime,
                                       String minTime, String MaterialTemindTypeName,
                                       List<MaterialsNotifyResponse.DatasBean.MaterialItemBean> datasBeanList,
                                       MaterialsNotifyResponse.DatasBean.MaterialStandardBean MaterialStandard, String ExecutionTime,
                                       String MaterialName, String TargetName, String TargetTel, String uNmae, String uTel) {
        this.context = context;
        this.photoFolderId = photoFolderId;
        this.photoFolderName = photoFolderName;
        this.minTime = minTime;
        this.updateTime = updateTime;
        this.datasBeanList = datasBeanList;
        this.MaterialStandard = MaterialStandard;
        this.MaterialTemindTypeName = MaterialTemindTypeName;
        this.ExecutionTime = ExecutionTime;
        this.MaterialName = MaterialName;
        this.TargetName = TargetName;
        this.TargetTel = TargetTel;
        this.uName = uNmae;
        this.uTel = uTel;
        init();

    }



    /**
     * All views are looked up before listeners use them, and initData runs last because it fills
     * dpDate, time_none and materialsList, which must already be bound.
     */
    private void init() {
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.vwl_dialog_materials_notify, null);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        tvRemindDetail = (TextView) view.findViewById(R.id.tvRemindDetail);
        spReason = (Spinner) view.findViewById(R.id.spReason);
        tvPerson = (TextView) view.findViewById(R.id.tvPerson);
        time_none = (TextView) view.findViewById(R.id.time_none);
        dpDate = (DatePicker) view.findViewById(R.id.dpDate);
        tvOwnerName = (TextView) view.findViewById(R.id.ownerName);
        ivOwnerCallPhone = (ImageView) view.findViewById(R.id.ivOwnerCallPhone);
        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        tv_WithoutThisMaterial = (TextView) view.findViewById(R.id.tv_WithoutThisMaterial);
        materialsList = (ListView) view.findViewById(R.id.materialsList);
        nsg_h_img = (NoScrollGridView) view.findViewById(R.id.nsg_h_img);
        ll_img = (LinearLayout) view.findViewById(R.id.ll_img);
        supplierName = (TextView) view.findViewById(R.id.supplierName);
        ivCallPhone = (ImageView) view.findViewById(R.id.ivCallPhone);
        // The supplier call icon is shown or hidden by whether TargetName is empty, not by whether
        // TargetTel is set.
        supplierName.setText(TargetName);
        if (TextUtils.isEmpty(TargetName)) {
            ivCallPhone.setVisibility(View.GONE);
        } else {
            ivCallPhone.setVisibility(View.VISIBLE);
        }
        tvOwnerName.setText(uName);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This builds the chosen date as yyyy-MM-dd. DatePicker months are zero-based, so
                // getMonth() 2 becomes 3 and is padded to "03".
                String str = dpDate.getYear() + "-" + formatTime(dpDate.getMonth() + 1) + "-" + formatTime(dpDate.getDayOfMonth());
                // The chosen date is compared with minTime through DateUtils.getDays; a positive
                // result stops the submit and opens the notice dialog instead.
                if (DateUtils.getDays(str, minTime) > 0) {

                    //如果配送时间无效给个弹窗提示
                    int vl = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), str);
                    String strVl;
                    if (vl > 0) {
                        strVl = vl + "天";
                    } else if (vl == 0) {
                        strVl = "今天";
                    } else {
                        strVl = String.valueOf(vl).replace("-", "") + "天前";
                    }
                    // This is the day count from today to minTime, shown in the notice as the
                    // supplier's reasonable delivery lead time.
                    String strVlMin = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), minTime) + "";
                    String strTime = minTime;
                    // The &nbsp entities indent the first line, and the font tags color the
                    // values. The string is rendered with Html.fromHtml below.
                    String strDate = String.format("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp 对不起，您选择的配送时间为" + "<font color=\"#f25722\">%s</font>", strVl);
                    strDate += String.format(",材料商合理配送时间为" + "<font color=\"#f25722\">%s</font>", strVlMin + "天");
                    strDate += String.format(",您需要将配送时间设置至" + "<font color=\"#f25722\">%s</font>", strTime);
                    strDate += String.format(" 或" + "<font color=\"#f25722\">%s</font>", strTime + " 以后");
                    // The notice is a second Dialog over the main one. Its close and confirm
                    // buttons both only dismiss it, so the main dialog stays open and the user can
                    // pick another date.
                    final Dialog dialog = new Dialog(context, R.style.testDialog);
                    View view = View.inflate(context, R.layout.vwl_dialog_materials_time_notify, null);
                    TextView content = (TextView) view.findViewById(R.id.content);
                    content.setText(Html.fromHtml(strDate));
                    view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.btnCommit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(view);
                    dialog.show();
                    // Returning here skips the serialization and upload below, so nothing is sent
                    // while the date is rejected.
                    return;
                }

                Gson gson = new Gson();

                // Reads the counts of the rows on screen, mapping each child view to its item by
                // the first visible position and skipping the header row. Rows off screen keep the
                // count stored by the adapter's text watcher.
                for (int i = 0; i < materialsList.getChildCount(); i++) {
                    int position = materialsList.getFirstVisiblePosition() + i;
                    // Header row 0 is skipped so that its label text "数量" is never stored as a
                    // count. For example, with first visible position 2, child 1 maps to item 3.
                    if (position < 1 || position >= datasBeanList.size()) {
                        continue;
                    }
                    EditText Count = (EditText) materialsList.getChildAt(i).findViewById(R.id.Count);
                    datasBeanList.get(position).setCNum(Count.getText().toString());
                }

                // The header placeholder is taken out so that it is not serialized with the real
                // items, then put back at index 0 so the adapter's header row still lines up. This
                // keeps the list consistent if commit runs again after a failed request.
                datasBeanList.remove(0);
                String info_datasBeanList = gson.toJson(datasBeanList);
                datasBeanList.add(0, new MaterialsNotifyResponse.DatasBean.MaterialItemBean());

                Log.d("json_datasBeanList", info_datasBeanList);
                // The commit path always sends an empty reason string.
                submitMaterialsInfo(str, info_datasBeanList, "");
            }
        });

        tv_WithoutThisMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request runs only from the alert's positive button; if the alert is
                // dismissed otherwise, nothing is sent.
                EJAlertDialog dialog = EJAlertDialog.buildAlert(context, "是否确认无此材料？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WithoutThisMaterial();
                    }
                });
                dialog.show();
            }
        });

        materialsList.setVisibility(View.VISIBLE);
        ivCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toTel(TargetTel);
            }
        });

        ivOwnerCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toTel(uTel);
            }
        });
        // This runs after every listener is wired, because it fills the views those listeners
        // read.
        initData();
    }

    //用户选择无此材料
    private void WithoutThisMaterial() {
        // This posts only the folder id and the current user id. Status 1 shows a success toast
        // and calls onConfirm(true); any other status or a network error shows a failure toast and
        // leaves the listener uncalled. The dialog is not dismissed here.
        RequestParams params = new RequestParams(API.POST_DEAL_NO_MATERIAL);
        params.addParameter("photosFolderId", photoFolderId);
        params.addParameter("userId", UserHelper.getLastLoginUserId());
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    Toast.makeText(context, "设置成功！", Toast.LENGTH_SHORT).show();
                    onSubmitClick.onConfirm(true);
                } else {
                    Toast.makeText(context, "设置失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                Toast.makeText(context, "设置失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //提交补充材料内容
    private void submitMaterialsInfo(String date, String Materials, String reason) {
        // The date, the material JSON and the reason go as form parameters next to the folder and
        // user ids.
        RequestParams params = new RequestParams(API.POST_MATERIALS_INFO);
        params.addParameter("photosFolderId", photoFolderId);
        params.addParameter("delayDate", date);
        params.addParameter("userId", UserHelper.getLastLoginUserId());
        params.addParameter("jsonMaterial", Materials);
        params.addParameter("reason", reason);

        // Only local images (type 1) are uploaded, each as a file part named "q_" plus its file
        // name, so /a/b/123.jpg is sent as "q_123.jpg". Images of any other type are not sent.
        if (MaterialStandard != null && MaterialStandard.getImglist() != null && MaterialStandard.getImglist().size() > 0) {
            for (MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean bean : MaterialStandard.getImglist()) {
                if (bean.type == 1) {
                    File file = new File(bean.getImgUrl());
                    params.addBodyParameter("q_" + file.getName(), file);
                }
            }
        }
        // Progress callbacks are ignored. Status 1 shows success and calls onConfirm(true);
        // otherwise the server message is shown, and the "" + concatenation turns a null message
        // into the text "null" rather than passing null to makeText.
        XHttp.uploadFile(params, BaseResponse.class, new ProgressCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.status == 1) {
                    Toast.makeText(context, "设置成功！", Toast.LENGTH_SHORT).show();
                    onSubmitClick.onConfirm(true);
                } else {
                    Toast.makeText(context, "" + response.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                Toast.makeText(context, "" + errorInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {

            }
        });
    }


    /**
     * This returns a relative day count in full-width parentheses: 5 gives "（5天）", 0 gives "（今天）",
     * and -2 gives "（2天之前）". The negative suffix differs from the "天前" used in the commit notice.
     */
    private String getTime(String sDate) {
        String strTime;
        int vl = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), sDate);
        if (vl > 0) {
            strTime = vl + "天";
        } else if (vl == 0) {
            strTime = "今天";
        } else {
            strTime = String.valueOf(vl).replace("-", "") + "天之前";
        }
        return "（" + strTime + "）";
    }

    /**
     * This label is set once from ExecutionTime in initData and again on every picker change, so
     * it always shows the picker's current date relative to today.
     */
    private void setTimeNoneText(String sDate) {
        time_none.setText("设置" + MaterialName + "时间" + getTime(sDate));
    }

    /**
     * This fills the dialog once, during construction.
     */
    private void initData() {
        setTimeNoneText(ExecutionTime);

        // The remind text is replaced only when updateTime is non-null and non-empty; otherwise
        // tvRemindDetail keeps whatever text the layout gives it.
        if (updateTime != null && !Objects.equals(updateTime, "")) {

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("当前节点【" + photoFolderName + "】，需要材料下单，请在下方选择品牌与型号，输入数量，并上传材料单图片");
            tvRemindDetail.setText(stringBuilder.toString());

            int tempDay = DateUtils.getDays(minTime, updateTime);
            String date;
            if (tempDay < 0) {
                date = minTime;
            } else {
                date = updateTime;
            }


        } else {
            String date = minTime;
        }

        // ExecutionTime is cut at fixed positions, 0–3 for the year, 5–6 for the month and 8–9 for
        // the day, so it must be at least ten characters in yyyy-MM-dd form. A shorter string
        // throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        minYear = Integer.parseInt(ExecutionTime.substring(0, 4));
        minMonth = Integer.parseInt(ExecutionTime.substring(5, 7));
        minDay = Integer.parseInt(ExecutionTime.substring(8, 10));

        Log.d("date", "date.year" + minYear + "\n" + "date.month" + minMonth + "\n" + "date.day" + minDay);


        // The picker takes a zero-based month, so a parsed month of 3 is passed as 2. The picker
        // starts at ExecutionTime and sets no lower bound; minTime is enforced only when commit is
        // pressed.
        dpDate.init(minYear, minMonth - 1, minDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                //在这里处理日期被改变后的逻辑
                String str = year + "-" + formatTime(monthOfYear + 1) + "-" + formatTime(dayOfMonth);
                setTimeNoneText(str);
            }
        });


        // The blank item becomes adapter row 0, which InfoAdapter draws as the column header.
        // Because the caller's list is mutated, the caller sees it grow by one.
        datasBeanList.add(0, new MaterialsNotifyResponse.DatasBean.MaterialItemBean());
        materialsList.setAdapter(new InfoAdapter(datasBeanList));


        bindMaterialStandardImageAdapter();
    }

    /**
     * With no MaterialStandard the whole image section is hidden. The first call creates the
     * adapter over MaterialStandard.getImglist(); later calls only notify it, so images appended
     * to that same list show up in the grid.
     */
    private void bindMaterialStandardImageAdapter() {
        if (MaterialStandard == null) {
            ll_img.setVisibility(View.GONE);
        } else {
            ll_img.setVisibility(View.VISIBLE);
            if (materialStandardImageAdapter == null) {
                // The millisecond timestamp gives each adapter creation its own image folder under
                // the material base path.
                path = FileConfig.getMaterialBasePath() + "/" + System.currentTimeMillis();

                materialStandardImageAdapter = new MaterialStandardImageAdapter(context, MaterialStandard.getImglist(),
                        new MaterialStandardImageAdapter.MaterialStandardImageListener() {
                            @Override
                            public void startPreviewPic(int position) {
                                PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
                                for (MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean img : MaterialStandard.getImglist()) {
                                    if (img.type == 1) {
                                        PhotoBean bean = new PhotoBean("file://" + img.getImgUrl(), "");
                                        picBundle.photos.add(bean);
                                    } else {
                                        PhotoBean bean = new PhotoBean(img.getImgUrl(), "");
                                        picBundle.photos.add(bean);
                                    }
                                }
                                picBundle.selectPage = position;
                                picBundle.supportDesc = true;
                                Intent intent = new Intent(context, QualityPicShowActivity.class);
                                intent.putExtra("from", "4");
                                intent.putExtra("EXTRA_BUNDLE", picBundle);
                                // Request code 0 is not handled by this class's onActivityResult.
                                context.startActivityForResult(intent, 0);
                            }

                            @Override
                            public void startCamera() {
                                // The camera gets the folder to save into and two user labels; its
                                // result comes back under REQUESTCODE.
                                Intent camera = new Intent(context, CameraActivity.class);
                                camera.putExtra("path", path);
                                camera.putExtra("option1", 0);
                                camera.putExtra("leftBottomText", VWLHelper.getUser().nickName);
                                camera.putExtra("cName_key", VWLHelper.getUser().ZUname);
                                context.startActivityForResult(camera, REQUESTCODE);
                            }

                            @Override
                            public void startChoicePhoto() {
                                // The picker result comes back under REQUEST_SELECT_PICTURE with
                                // paths under EXTRA_PHOTOS.
                                Intent intent = new Intent(context, MutiPhotoSelectorActivity.class);
                                context.startActivityForResult(intent, REQUEST_SELECT_PICTURE);
                            }
                        });
                nsg_h_img.setAdapter(materialStandardImageAdapter);
            } else {
                materialStandardImageAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 品牌弹窗
     *
     * @param brandList
     */
    public void showBrandListDialog(List<BrandReponse.DatasBean> brandList) {
        // The brand that matches the current row's brandId is pre-checked before the grid is
        // shown. On confirm, the checked brand's id and name are copied into that row, and its
        // model is reset to id 0 and an empty name.
        this.brandList = brandList;
        final Dialog dialog;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not close this dialog; only the confirm and cancel buttons
        // do, both through cancel().
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.materials_dialog_layout, null);
        TextView title = view.findViewById(R.id.title);
        title.setText("选择品牌（单选）");

        GridView brandListView = view.findViewById(R.id.brandListView);
        for (int i = 0; i < brandList.size(); i++) {
            if (datasBeanList.get(currentSelectPosition).getBrandId() == brandList.get(i).getId()) {
                brandList.get(i).setChecked(true);
            }
        }
        this.brandList = brandList;
        brandListView.setAdapter(new BrandAdapter(brandList));
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing confirm without tapping also writes back the pre-checked brand, which
                // still clears the row's model. After a tap, BrandAdapter leaves exactly one item
                // checked.
                for (int i = 0; i < brandList.size(); i++) {
                    if (brandList.get(i).isChecked()) {
                        datasBeanList.get(currentSelectPosition).setBrandId(brandList.get(i).getId());

                        datasBeanList.get(currentSelectPosition).setBrandName(brandList.get(i).getName());

                        //选择品牌时应该将型号id 重置0
                        datasBeanList.get(currentSelectPosition).setBrandModelId(0);
                        datasBeanList.get(currentSelectPosition).setBrandModelName("");
                    }
                }
                // A fresh adapter over the same list redraws every row with the updated brand and
                // model names.
                materialsList.setAdapter(new InfoAdapter(datasBeanList));
                dialog.cancel();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 型号弹窗
     *
     * @param modelList
     */
    public void showModelListDialog(List<ModelResponse.DatasBean> modelList) {
        // This works like the brand dialog: the row's current model is pre-checked, and confirm
        // copies the checked model's id and name into the row at currentSelectPosition without
        // touching its brand.
        final Dialog dialog;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.materials_dialog_layout, null);
        TextView title = view.findViewById(R.id.title);
        title.setText("选择型号（单选）");
        GridView brandListView = view.findViewById(R.id.brandListView);
        for (int i = 0; i < modelList.size(); i++) {
            // This only sets flags and never clears them; BrandAdapter and ModelAdapter clear all
            // flags on the first tap.
            if (datasBeanList.get(currentSelectPosition).getBrandModelId() == modelList.get(i).getId()) {
                modelList.get(i).setChecked(true);
            }
        }
        this.modelList = modelList;
        brandListView.setAdapter(new ModelAdapter(modelList));

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < modelList.size(); i++) {
                    if (modelList.get(i).isChecked()) {
                        //向相应节点的型号Id,Name赋值
                        datasBeanList.get(currentSelectPosition).setBrandModelId(modelList.get(i).getId());
                        datasBeanList.get(currentSelectPosition).setBrandModelName(modelList.get(i).getName());
                    }
                }
                // The material list is rebuilt so the row shows the new model name.
                materialsList.setAdapter(new InfoAdapter(datasBeanList));
                dialog.cancel();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }




    /**
     * Row 0 is a header with fixed labels, and rows 1 and up are editable material rows. The
     * adapter holds the same list as datasBeanList, so count, brand and model edits land in the
     * list that commit serializes.
     */
    class InfoAdapter extends BaseAdapter {

        List<MaterialsNotifyResponse.DatasBean.MaterialItemBean> item = new ArrayList<>();

        public InfoAdapter(List<MaterialsNotifyResponse.DatasBean.MaterialItemBean> MaterialItemBeanList) {
            item = MaterialItemBeanList;
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public MaterialsNotifyResponse.DatasBean.MaterialItemBean getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view;
            // The watcher is attached only when a row view is first inflated. A recycled view
            // keeps its watcher, which finds its current row through the EditText tag reset on
            // every bind.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_standard_materials_item_edit, null);
                final EditText countView = (EditText) view.findViewById(R.id.Count);
                countView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Object tag = countView.getTag();
                        // Tag 0 is the header, so its "数量" label text never reaches an item.
                        // Binding a row also fires this watcher, which writes the row's own count
                        // back unchanged.
                        if (tag instanceof Integer && (Integer) tag > 0) {
                            item.get((Integer) tag).setCNum(s.toString());
                        }
                    }
                });
            } else {
                view = convertView;
            }

            MaterialsNotifyResponse.DatasBean.MaterialItemBean datasBean = getItem(position);
            TextView GoodTypeName = (TextView) view.findViewById(R.id.GoodTypeName);
            TextView BrandName = (TextView) view.findViewById(R.id.BrandName);
            TextView ModelName = (TextView) view.findViewById(R.id.ModelName);
            TextView BrandNameTemp = (TextView) view.findViewById(R.id.BrandNameTemp);
            TextView ModelNameTemp = (TextView) view.findViewById(R.id.ModelNameTemp);
            final EditText Count = (EditText) view.findViewById(R.id.Count);
            // The tag is set before the count text below, so the watcher triggered by that setText
            // updates this row and not the view's previous one.
            Count.setTag(position);
            TextView tv_jian = (TextView) view.findViewById(R.id.tv_jian);
            TextView tv_jia = (TextView) view.findViewById(R.id.tv_jia);

            View line = view.findViewById(R.id.line);
            final LinearLayout rel = (LinearLayout) view.findViewById(R.id.activity_standard_person);
            // Touching the row moves focus off the count field and hides the keyboard. Returning
            // false lets the touch continue to child views.
            rel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //点击空白处保证editText失去焦点
                    rel.requestFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Count.getWindowToken(), 0);
                    return false;
                }
            });

            // The divider is shown only under the last row.
            if (item.size() - 1 == position) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }

            //0记录默认补充材料行
            if (position == 0) {
                // The header row shows column titles, disables its count field and hides the plus
                // and minus buttons.
                GoodTypeName.setText("项目");
                BrandNameTemp.setText("品牌");
                ModelNameTemp.setText("型号");
                Count.setText("数量");
                Count.setEnabled(false);

                BrandNameTemp.setVisibility(View.VISIBLE);

                ModelNameTemp.setVisibility(View.VISIBLE);

                BrandName.setVisibility(View.GONE);

                ModelName.setVisibility(View.GONE);

                tv_jian.setVisibility(View.GONE);
                tv_jia.setVisibility(View.GONE);

            } else {
                // Listeners are reattached on every bind so the captured position matches the row
                // this view now shows.
                BrandName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target row is recorded before the request starts; tapping another
                        // row before the brand list arrives makes the dialog write into that other
                        // row.
                        currentSelectPosition=position;
                        getBrandByGoodTypeId(String.valueOf(item.get(position).getGoodsTypeId()));
                    }
                });

                ModelName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentSelectPosition=position;
                        // The row's goods type id and current brand id are sent as strings; after
                        // a brand change the brand id is the new brand's, while the model id has
                        // been reset to 0.
                        getModelByGoodTypeId(String.valueOf(item.get(position).getGoodsTypeId()),String.valueOf(item.get(position).getBrandId()));
                    }
                });

                tv_jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        numC(false, Count);
                    }
                });

                tv_jia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        numC(true, Count);
                    }
                });

                BrandName.setVisibility(View.VISIBLE);
                ModelName.setVisibility(View.VISIBLE);
                BrandNameTemp.setVisibility(View.GONE);
                ModelNameTemp.setVisibility(View.GONE);

                tv_jian.setVisibility(View.VISIBLE);
                tv_jia.setVisibility(View.VISIBLE);


                GoodTypeName.setText(datasBean.getProjectName());

                BrandName.setText(datasBean.getBrandName());
                if (!datasBean.getBrandModelName().equals("")) {
                    ModelName.setText(datasBean.getBrandModelName() + " ");
                }
                // This triggers the row's watcher, which stores the same count back into the item.
                Count.setText(datasBean.getCNum());
                Count.setEnabled(true);
            }
            return view;
        }

        //计算数量
        private void numC(boolean isJia, EditText Count) {
            // An empty field counts as 0. Plus adds one, and minus stops at 0, so "0" stays "0"
            // and "" becomes "1". Text that is not an integer makes Integer.valueOf throw
            // NumberFormatException.
            int num = 0;
            String count_S = Count.getText().toString().trim();
            if (!StringUtils.isEmpty(count_S)) {
                num = Integer.valueOf(count_S);
            }
            if (isJia) {
                num++;
            } else if (num > 0) {
                //不允许为负数
                num--;
            }
            // setText fires the row's watcher, which saves the new count into the row item.
            Count.setText("" + num);
        }
    }

    /**
     * Single choice is kept in the checked flags of the brand items themselves, which
     * showBrandListDialog reads on confirm.
     */
    class BrandAdapter extends BaseAdapter {

        List<BrandReponse.DatasBean> brandList;

        public BrandAdapter(List<BrandReponse.DatasBean> brandList) {
            this.brandList = brandList;
        }

        @Override
        public int getCount() {
            return brandList.size();
        }

        @Override
        public BrandReponse.DatasBean getItem(int position) {
            return brandList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.materials_dialog_item, null);
            } else {
                view = convertView;
            }
            final TextView itemName = view.findViewById(R.id.Name);
            if (brandList.get(position).isChecked()) {
                itemName.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_blue));
                itemName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                itemName.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_bg));
                itemName.setTextColor(context.getResources().getColor(R.color.gray04));
            }
            itemName.setSelected(brandList.get(position).isChecked());
            itemName.setText(brandList.get(position).getName());
            itemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every flag is cleared before the tapped one is set, so at most one brand
                    // stays checked.
                    for (int i = 0; i < brandList.size(); i++) {
                        brandList.get(i).setChecked(false);
                    }
                    brandList.get(position).setChecked(true);

                    // Redrawing the grid applies the blue and gray styles to match the new flags.
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * This mirrors BrandAdapter for models: a tap clears every checked flag and sets only the
     * tapped one.
     */
    class ModelAdapter extends BaseAdapter {
        List<ModelResponse.DatasBean> modelList;

        public ModelAdapter(List<ModelResponse.DatasBean> modelList) {
            this.modelList = modelList;
        }

        @Override
        public int getCount() {
            return modelList.size();
        }

        @Override
        public ModelResponse.DatasBean getItem(int position) {
            return modelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.materials_dialog_item, null);
            }
            TextView itemName = view.findViewById(R.id.Name);

            final ModelResponse.DatasBean datasBean = getItem(position);
            if (modelList.get(position).isChecked()) {
                itemName.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_blue));
                itemName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                itemName.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_bg));
                itemName.setTextColor(context.getResources().getColor(R.color.gray04));
            }

            itemName.setText(datasBean.getName());
            itemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing all flags first keeps the choice single, as showModelListDialog
                    // expects on confirm.
                    for (int i = 0; i < modelList.size(); i++) {
                        modelList.get(i).setChecked(false);
                    }
                    modelList.get(position).setChecked(true);

                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    //获取品牌
    public void getBrandByGoodTypeId(String goodTypeId) {
        // This is a GET with the goods type id and the user id. Status 1 opens the brand dialog
        // with the returned list; any other status or an error shows the server or error message
        // in a toast.
        RequestParams params = new RequestParams(API.GET_BRAND_BY_GOODTYPEID);
        params.addParameter("goodsTypeId", goodTypeId);
        params.addParameter("UserId", UserHelper.getUser().id);
        XHttp.get(params, BrandReponse.class, new RequestCallBack<BrandReponse>() {
            @Override
            public void onSuccess(BrandReponse result) {
                if (result.status == 1) {
                    showBrandListDialog(result.getDatas());
                } else {
                    Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_BRAND_BY_GOODTYPEID);
    }

    //获取型号
    public void getModelByGoodTypeId(String goodsTypeId, String brandId) {
        // This is a GET with the goods type id, the brand id and the user id. Status 1 opens the
        // model dialog; otherwise the message is toasted.
        RequestParams params = new RequestParams(API.GET_MODEL_BY_BRAND_ID);
        params.addParameter("goodsTypeId", goodsTypeId);
        params.addParameter("brandId", brandId);
        params.addParameter("UserId", UserHelper.getUser().id);
        XHttp.get(params, ModelResponse.class, new RequestCallBack<ModelResponse>() {
            @Override
            public void onSuccess(ModelResponse result) {
                if (result.status == 1) {
                    showModelListDialog(result.getDatas());
                } else {
                    Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_MODEL_BY_BRAND_ID);
    }

    /**
     * Both success paths call this listener without a null check, so it must be set before a
     * submit or a "no material" request can finish.
     */
    public void setOnSubmitClick(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }

    /**
     * The guard keeps a second show call from acting on a dialog that is already visible.
     */
    public void show() {
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * This pads values below 10 to two digits for yyyy-MM-dd strings: 7 gives "07" and 12 stays
     * "12".
     */
    public String formatTime(int time) {
        if (time < 10) {
            return "0" + time;
        }
        return time + "";
    }

    /**
     * The host activity must forward its results here. Camera results are handled only when the
     * call returns RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera returns its saved paths under "resultfile", and they are added as local
        // (type 1) images.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            ArrayList<String> files = bundle.getStringArrayList("resultfile");
            List<MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean> imgs = new ArrayList<>();

            for (String file : files) {
                File f = new File(file);
                MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean img = new MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean();
                img.setImgUrl(f.getAbsolutePath());
                img.type = 1;
                imgs.add(img);
            }

            // The camera is launched only from the image adapter, which exists only when
            // MaterialStandard is non-null, so the list is reachable here.
            MaterialStandard.getImglist().addAll(imgs);
            bindMaterialStandardImageAdapter();
        }

        // Gallery results are handled only on RESULT_OK, and a null intent is ignored.
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            handlePhoto(data.getStringArrayListExtra(EXTRA_PHOTOS));
        }
    }

    /**
     * An empty or null selection does nothing. Otherwise the picked files are compressed with
     * Luban into path/selectWhat, and the image list is then refreshed from that folder.
     */
    private void handlePhoto(final ArrayList<String> stringArrayListExtra) {
        if (RuleUtils.isEmptyList(stringArrayListExtra)) {
            return;
        }
        List<File> files = new ArrayList<>();
        for (String s : stringArrayListExtra) {
            files.add(new File(s));
        }

        // This local path shadows the field and names the subfolder that both the compression
        // target and scanLocalPic use.
        final String path = this.path + File.separator + selectWhat;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Luban.compress(files, new File(path))
                .putGear(4)
                .setMaxSize(100)
                .setMaxHeight(1280)
                .setMaxWidth(720)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        if (!RuleUtils.isEmptyList(fileList)) {
                            for (int i = 0; i < fileList.size(); i++) {
                                File outputFile = fileList.get(i);
                                File newFile;
                                // Any output that is not inside the target folder is copied there
                                // under a millisecond-based .jpg name, so that the folder scan
                                // below picks it up.
                                if (!outputFile.getParentFile().equals(new File(path))) {
                                    newFile = new File(path + File.separator + System.currentTimeMillis() + ".jpg");
                                    FileUtils.createFolder(path);
                                    FileUtils.copyFile(outputFile.getAbsolutePath(), newFile.getAbsolutePath());
                                    fileList.set(i, newFile);
                                }
                            }
                        }
                        // Every file found in the target folder that is not already listed is
                        // appended to the image list, not just the ones returned in fileList.
                        refreshLocalPhoto();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "图片处理失败", Toast.LENGTH_SHORT).show();
                        // The list is refreshed even on failure, so any files already written to
                        // the folder still appear.
                        refreshLocalPhoto();
                    }
                });
    }


    /**
     * Each scanned file is added only if no local (type 1) image already has the same absolute
     * path, so repeated scans do not duplicate entries. Matching is by exact path string.
     */
    private void refreshLocalPhoto() {
        List<MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean> localList = scanLocalPic(selectWhat);
        List<MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean> imgList = MaterialStandard.getImglist();
        for (MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean local : localList) {
            boolean exists = false;
            for (MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean img : imgList) {
                if (img.type == 1 && local.getImgUrl().equals(img.getImgUrl())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                imgList.add(local);
            }
        }
        bindMaterialStandardImageAdapter();
    }

    /**
     * The parameter names the subfolder under path that is scanned. The folder is created first;
     * listFiles returns null when it cannot be read, which yields an empty list. Every file found
     * is added as a local (type 1) image whatever its extension.
     */
    public List<MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean> scanLocalPic(int time){
        File dir = new File(path + "/" + time);
        dir.mkdirs();
        List<MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean> imglist = new ArrayList<>();

        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean img = new MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean();
                img.setImgUrl(file.getAbsolutePath());
                img.type = 1;
                imglist.add(img);
            }
        }
        return imglist;
    }

    private void toTel(String TargetTel) {
        // This passes the number straight to the dialer helper; for the owner button it is null
        // when the first constructor was used.
        Launcher.openDial(context, TargetTel);
    }

    /**
     * Both calls in this class pass true, and only after a request returns status 1.
     */
    public interface OnSubmitClick {
        void onConfirm(boolean isSuccess);
    }

}
