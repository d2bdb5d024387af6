/*
 * Loads one worksite's details from the server, fills an edit form with them, and posts the edited
 * form back. onCreate shows a blocking loading dialog and starts parseWorkData on a worker thread;
 * it fills myWork, workName and brandObject, then sends a Message to mHandler, which calls setData
 * on the main thread. Submitting goes through a confirmation dialog, then submitData builds the
 * request from the form and sends a message with arg1 1 that, on success, sets RESULT_OK and
 * finishes. Every message to mHandler dismisses the loading dialog, and getArea and getIndex
 * translate area spinner positions to and from the server's area codes.
 */
package com.daltavia.app.modules.worksite.edit_worksite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.design_style.SelectDesignStyleActivity;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 修改工地信息
 */
public class EditWorkAreaActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "EditWorkAreaActivity";
    /**
     * Request code for the design-style selector; onActivityResult only takes a picked style when
     * the result carries this code together with RESULT_OK.
     */
    public static final int Select_Apartment = 2001;

    private Button edit_btn_Style, edit_btn_submit;
    private Spinner edit_spinner_Area, edit_spinner_Way;
    private TextView edit_txt_loupan;//楼盘名称
    private ImageButton edit_imgBtn_back;//返回键
    private RadioGroup rg_sex;
    private RadioButton rb_man, rb_women;
    private EditText edit_eTxt_Proprietor,//业主姓名
            edit_eTxt_ProprietorTel,//业主电话
            edit_eTxt_ProprietorEmail,//业主邮箱
            edit_eTxt_CompanyEmail,//公司邮箱
            edit_eTxt_RoomNumber,//房间号
            edit_eTxt_ActualArea,//实测面积
            edit_eTxt_ParticularUse,//特殊用房
            edit_eTxt_Quanbao,//全包
            edit_eTxt_Banbao,//半包
            edit_eTxt_Qingbao,//清包
            edit_eTxt_ProjectMoney,//工程预算
            edit_eTxt_RuanZhuang,//软装预算
            edit_eTxt_MaterialsMoney,//主材预算
            edit_eTxt_AppliancesMoney,//家电预算
            edit_eTxt_FurnitureMoney,//家俱预算
            edit_eTxt_Summarize;//说明

    /**
     * Shown before each background load or submit and dismissed by mHandler after every message;
     * it is not cancelable, so the form stays blocked until such a message arrives.
     */
    private LoadingDialog myDialog;

    /**
     * Read from the "workId" intent extra; formatted into the info URL when loading and sent as
     * "jjid" when submitting.
     */
    private String workId;//工地id
    /**
     * workName and myWork are written on the worker thread by parseWorkData and read on the main
     * thread by setData, only after the Edit_Success message arrives.
     */
    private String workName = "";//工地Name
    private Work myWork = new Work();

    private List list = new ArrayList();


    /**
     * Spinner positions follow this array's order, and getArea and getIndex pair the same
     * positions with codes: 0 with 479, 1 with 480, 2 with 481, 3 with 482, 4 with 563.
     */
    private String area_strs[] = {"20㎡-50㎡", "51㎡-80㎡", "81㎡-100㎡", "101㎡-150㎡", "151㎡-200㎡"};
    /**
     * The selected entry is submitted as this literal string, and setData selects by exact string
     * match against Work.Way, so server values must equal these entries to be shown.
     */
    private String[] way_strs = {"装修全包", "装修半包", "装修清包", "装修套餐"};

    /**
     * Loading fills only its title, from StyleName; the id sent as "style" comes from the object
     * the style selector returns.
     */
    private SelectObject brandObject = new SelectObject();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // workId is read before the load thread starts, because parseWorkData formats it into the
        // request URL.
        workId = getIntent().getStringExtra("workId");
        setContentView(R.layout.activity_editworkarea);
        init();
        // The dialog is shown before the thread starts, so the handler's dismiss always has a
        // dialog to close.
        myDialog.show();
        // The load runs off the main thread because HttpUtil.queryStringForGet returns its result
        // synchronously, and Android throws when network I/O runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                parseWorkData();
            }
        }).start();
    }

    /**
     * Binds the array with the platform's simple spinner layouts; item positions equal array
     * indexes, which getArea and the way_strs lookup rely on.
     */
    void spinnerDataInit(Spinner mSpinner, String[] strs) {
        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(EditWorkAreaActivity.this, android.R.layout.simple_spinner_item, strs);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
    }

    void init() {
        myDialog = new LoadingDialog(this);
        myDialog.setCancelable(false);
        edit_btn_Style = (Button) findViewById(R.id.edit_btn_Style);
        edit_btn_submit = (Button) findViewById(R.id.edit_btn_submit);
        edit_spinner_Area = (Spinner) findViewById(R.id.edit_spinner_Area);
        edit_spinner_Way = (Spinner) findViewById(R.id.edit_spinner_Way);
        edit_txt_loupan = (TextView) findViewById(R.id.edit_txt_loupan);
        edit_imgBtn_back = (ImageButton) findViewById(R.id.edit_imgBtn_back);

        edit_eTxt_Proprietor = (EditText) findViewById(R.id.edit_eTxt_Proprietor);
        edit_eTxt_ProprietorTel = (EditText) findViewById(R.id.edit_eTxt_ProprietorTel);
        edit_eTxt_ProprietorEmail = (EditText) findViewById(R.id.edit_eTxt_ProprietorEmail);
        edit_eTxt_CompanyEmail = (EditText) findViewById(R.id.edit_eTxt_CompanyEmail);
        edit_eTxt_RoomNumber = (EditText) findViewById(R.id.edit_eTxt_RoomNumber);
        edit_eTxt_ActualArea = (EditText) findViewById(R.id.edit_eTxt_ActualArea);
        edit_eTxt_ParticularUse = (EditText) findViewById(R.id.edit_eTxt_ParticularUse);
        edit_eTxt_Quanbao = (EditText) findViewById(R.id.edit_eTxt_Quanbao);
        edit_eTxt_Banbao = (EditText) findViewById(R.id.edit_eTxt_Banbao);
        edit_eTxt_Qingbao = (EditText) findViewById(R.id.edit_eTxt_Qingbao);

        edit_eTxt_ProjectMoney = (EditText) findViewById(R.id.edit_eTxt_ProjectMoney);
        edit_eTxt_RuanZhuang = (EditText) findViewById(R.id.edit_eTxt_RuanZhuang);
        edit_eTxt_MaterialsMoney = (EditText) findViewById(R.id.edit_eTxt_MaterialsMoney);
        edit_eTxt_AppliancesMoney = (EditText) findViewById(R.id.edit_eTxt_AppliancesMoney);
        edit_eTxt_FurnitureMoney = (EditText) findViewById(R.id.edit_eTxt_FurnitureMoney);
        edit_eTxt_Summarize = (EditText) findViewById(R.id.edit_eTxt_Summarize);

        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rb_man = (RadioButton) findViewById(R.id.rb_man);
        rb_women = (RadioButton) findViewById(R.id.rb_women);

        // Only these three views get click listeners; onClick dispatches on their ids.
        edit_btn_Style.setOnClickListener(this);
        edit_btn_submit.setOnClickListener(this);
        edit_imgBtn_back.setOnClickListener(this);

        spinnerDataInit(edit_spinner_Area, area_strs);
        spinnerDataInit(edit_spinner_Way, way_strs);

    }

    /**
     * Start_Data is an arg1 value, not a what code: under Edit_Success, arg1 0 marks a finished
     * load and arg1 1 a finished submit.
     */
    final static int Start_Data = 0;//开始获取数据
    final static int Edit_Success = 1000;//成功
    final static int No_NetWork = 1001;//网络异常
    final static int No_Result = 1002;//没有数据
    final static int No_Data = 1003;//没有数据
    final static int Error_Data = 1004;//数据异常
    /**
     * mHandler has no case for UID_FAILED, so such a message only dismisses the dialog.
     */
    final static int UID_FAILED = 1005;//用户失效

    /**
     * Created in a field initializer, so it is bound to the main thread that constructs the
     * activity; worker threads can therefore send messages that touch views here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case No_NetWork:
                    Toast.makeText(EditWorkAreaActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
                    break;
                case No_Result:
                    Toast.makeText(EditWorkAreaActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
                    break;
                case No_Data:
                    Toast.makeText(EditWorkAreaActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
                    break;
                case Error_Data:
                    Toast.makeText(EditWorkAreaActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
                    break;
                case Edit_Success:
                    // A load result fills the form; a submit result shows a toast, returns
                    // RESULT_OK to the caller and closes the activity.
                    if (msg.arg1 == Start_Data) {
                        setData();
                    } else if (msg.arg1 == 1) {
                        Toast.makeText(EditWorkAreaActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                default:
                    break;
            }
            // Runs for every message, including codes that reach default, such as UID_FAILED or a
            // what left at 0.
            myDialog.dismiss();
        }
    };

    /**
     * 获取工地信息
     */
    private void parseWorkData() {
        // msg.what starts at 0 and each branch below sets it; arg1 marks the message as a load
        // result.
        Message msg = new Message();
        msg.arg1 = Start_Data;
        try {
            if (HttpUtil.checkNet(EditWorkAreaActivity.this)) {
                String urlStr = String.format(API.URL_WORK_INFO, workId);
                String result = HttpUtil.queryStringForGet(urlStr);
                ALog.i(urlStr);
                JSONObject jo = null;
                // A null response from the GET is reported as a network error, like a failed
                // connectivity check.
                if (result != null) {
                    jo = new JSONObject(result);
                    // optJSONArray returns null when "JJList" is missing; length() then throws,
                    // and the catch below reports Error_Data.
                    JSONArray ja_list = jo.optJSONArray("JJList");
                    if (ja_list.length() > 0) {
                        msg.what = Edit_Success;
                        // Only the first entry of the list is used; any further entries are
                        // ignored.
                        JSONObject jo_work = ja_list.getJSONObject(0);
                        workName = jo_work.optString("JJName");
                        myWork.Proprietor = jo_work.optString("Proprietor");
                        myWork.ProprietorTel = jo_work.optString("ProprietorTel");
                        myWork.ProprietorEmail = jo_work.optString("ProprietorEmail");
                        myWork.CompanyEmail = jo_work.optString("CompanyEmail");
                        myWork.RoomNumber = jo_work.optString("RoomNumber");
                        myWork.ApartmentID = jo_work.optString("ApartmentID");
                        // A missing Area becomes 0, which getIndex maps to spinner position 0,
                        // like any other unknown code.
                        myWork.Area = jo_work.optInt("Area", 0);
                        myWork.Way = jo_work.optString("Way");
                        myWork.ActualArea = jo_work.optString("ActualArea");
                        myWork.Style = jo_work.optString("Style");
                        // The style name goes into brandObject, not myWork, so the style button
                        // can show it and the selector can later replace it.
                        brandObject.title = jo_work.optString("StyleName");
                        myWork.ParticularUse = jo_work.optString("ParticularUse");
                        myWork.Quanbao = jo_work.optString("Quanbao");
                        myWork.Banbao = jo_work.optString("Banbao");
                        myWork.Qingbao = jo_work.optString("Qingbao");
                        myWork.ProjectMoney = jo_work.optString("ProjectMoney");
                        myWork.MaterialsMoney = jo_work.optString("MaterialsMoney");
                        myWork.AppliancesMoney = jo_work.optString("AppliancesMoney");
                        myWork.FurnitureMoney = jo_work.optString("FurnitureMoney");
                        myWork.RuanZhuang = jo_work.optString("RuanZhuang");
                        myWork.Summarize = jo_work.optString("Summarize");
                        // Sex is kept as the raw server string; setData only compares it against
                        // "女士".
                        myWork.Sex = jo_work.optString("Sex");

                    } else {
                        // 没有数据
                        msg.what = No_Data;
                    }


                } else {
                    // 网络异常
                    msg.what = No_NetWork;
                }

            } else {
                // 网络异常
                msg.what = No_NetWork;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including malformed JSON, ends as Error_Data, so the user sees
            // "数据获取失败！".
            msg.what = Error_Data;
        }
        // 发送消息
        mHandler.sendMessage(msg);
    }

    /**
     * 提交工地信息修改
     */
    void parseSubmitData(Map<String, String> params) {
        // Synchronous POST of a prepared String map; it checks connectivity and
        // UserHelper.getUser() before sending, and reports UID_FAILED when no user is present.
        Message msg = new Message();
        msg.arg1 = 1;
        try {
            if (HttpUtil.checkNet(this)) {
                if (UserHelper.getUser() != null) {
                    String url = Const.url_updateWorkInfo;
                    ALog.i(url);
                    String result = HttpUtil.queryStringForPost(url, params);
                    JSONObject obj = null;
                    if (result != null) {
                        obj = new JSONObject(result);
                        JSONArray ja_list = obj.optJSONArray("UpdateJJInfo");
                        // Success is judged only by a non-empty "UpdateJJInfo" array;
                        // getJSONObject(0) throws if the first element is not an object, which
                        // ends as Error_Data.
                        if (ja_list.length() > 0) {
                            // 成功
                            ja_list.getJSONObject(0);
                            msg.what = Edit_Success;

                        } else {
                            // 没有数据
                            msg.what = No_Data;
                        }

                    } else {
                        // 网络异常
                        msg.what = No_NetWork;
                    }

                } else {
                    // 用户失效
                    msg.what = UID_FAILED;
                }

            } else {
                // 网络异常
                msg.what = No_NetWork;
            }

        } catch (Exception e) {
            e.printStackTrace();
            msg.what = Error_Data;
        }

        // 发送消息
        mHandler.sendMessage(msg);
    }


    /**
     * Builds the update request from the form and hands it to XHttp.post, which parses the
     * response into UpdateJJInfoRsponse; the callbacks set msg.what and onFinish passes msg to
     * mHandler.
     */
    void submitData() {
        try {
            // Final so the anonymous callback can set what on it; arg1 1 marks a submit result,
            // and what stays 0 unless onSuccess or onError sets it.
            final Message msg = new Message();
            msg.arg1 = 1;
            RequestParams params = new RequestParams(Const.url_updateWorkInfo);
            params.addParameter("apikey", "YOUR_API_KEY");
            params.addParameter("jjid", workId);
            params.addParameter("proprietor", getTextStr(edit_eTxt_Proprietor));
            params.addParameter("proprietorTel", getTextStr(edit_eTxt_ProprietorTel));
            params.addParameter("proprietorEmail", getTextStr(edit_eTxt_ProprietorEmail));
            params.addParameter("companyEmail", getTextStr(edit_eTxt_CompanyEmail));
            // Only roomNumber, ruanzhuang and summarize are URL-encoded as UTF-8 here; the other
            // text fields are added as trimmed text.
            params.addParameter("roomNumber", URLEncoder.encode(getTextStr(edit_eTxt_RoomNumber), "utf-8"));
            // apartmentID is sent as "-1" in this request, whatever ApartmentID the load returned.
            params.addParameter("apartmentID", "-1");
            // The spinner position is sent as a server code, e.g. position 2 goes through getArea
            // and is sent as "481".
            params.addParameter("area", "" + getArea(edit_spinner_Area.getSelectedItemPosition()));
            params.addParameter("way", way_strs[edit_spinner_Way.getSelectedItemPosition()]);
            params.addParameter("actualArea", getTextStr(edit_eTxt_ActualArea));
            params.addParameter("style", brandObject.id);
            params.addParameter("particularUse", getTextStr(edit_eTxt_ParticularUse));
            // Budget fields go through getNumTxtStr, so an empty field is sent as "0" rather than
            // "".
            params.addParameter("quanbao", getNumTxtStr(edit_eTxt_Quanbao));
            params.addParameter("banbao", getNumTxtStr(edit_eTxt_Banbao));
            params.addParameter("qingbao", getNumTxtStr(edit_eTxt_Qingbao));
            params.addParameter("projectMoney", getNumTxtStr(edit_eTxt_ProjectMoney));
            params.addParameter("materialsMoney", getNumTxtStr(edit_eTxt_MaterialsMoney));
            params.addParameter("appliancesMoney", getNumTxtStr(edit_eTxt_AppliancesMoney));
            params.addParameter("furnitureMoney", getNumTxtStr(edit_eTxt_FurnitureMoney));
            params.addParameter("ruanzhuang", URLEncoder.encode(getTextStr(edit_eTxt_RuanZhuang), "utf-8"));
            params.addParameter("summarize", URLEncoder.encode(getTextStr(edit_eTxt_Summarize), "utf-8"));
            // "先生" when the man button is checked, otherwise "女士", including when no button is
            // checked.
            params.addParameter("Sex", rg_sex.getCheckedRadioButtonId() == rb_man.getId() ? "先生" : "女士");
            XHttp.post(params, UpdateJJInfoRsponse.class, new RequestCallBack<UpdateJJInfoRsponse>() {

                @Override
                public void onSuccess(UpdateJJInfoRsponse result) {
                    // Success needs a non-null response, a non-empty list and IsTrue equal to 1 on
                    // the first entry; otherwise what stays 0, the handler only dismisses the
                    // dialog and the activity stays open.
                    if (result != null && result.UpdateJJInfo != null && result.UpdateJJInfo.size() > 0 &&
                            1 == result.UpdateJJInfo.get(0).IsTrue) {
                        msg.what = Edit_Success;
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                    // Any request failure is shown as "没有数据！" through the No_Data code.
                    msg.what = No_Data;
                }

                @Override
                public void onFinish() {
                    // The loading dialog is dismissed only through the message sent here.
                    mHandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            // An exception while building the parameters, such as from URLEncoder, is only
            // printed; no message is sent, so the loading dialog stays up.
            e.printStackTrace();
        }
    }

    /**
     * Returns the view's text with leading and trailing whitespace removed; an empty field gives
     * "".
     */
    String getTextStr(TextView txtView) {
        return txtView.getText().toString().trim();
    }

    /**
     * Trims the text and returns "0" when nothing is left; the content is not checked, so "  "
     * gives "0" and "abc" stays "abc".
     */
    String getNumTxtStr(TextView txtView) {
        String str = txtView.getText().toString().trim();
        if (str.length() > 0) {
            return str;
        } else {
            return "0";
        }
    }

    /**
     * Builds the same fields as submitData as a String map, the form parseSubmitData takes; here
     * proprietor is URL-encoded as well. An encoding exception is printed and the map is returned
     * with only the entries put before it.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("apikey", "YOUR_API_KEY");
            params.put("jjid", workId);
            params.put("proprietor", URLEncoder.encode(getTextStr(edit_eTxt_Proprietor), "utf-8"));
            params.put("proprietorTel", getTextStr(edit_eTxt_ProprietorTel));
            params.put("proprietorEmail", getTextStr(edit_eTxt_ProprietorEmail));
            params.put("companyEmail", getTextStr(edit_eTxt_CompanyEmail));
            params.put("roomNumber", URLEncoder.encode(getTextStr(edit_eTxt_RoomNumber), "utf-8"));
            params.put("apartmentID", "-1");
            params.put("area", "" + getArea(edit_spinner_Area.getSelectedItemPosition()));
            params.put("way", way_strs[edit_spinner_Way.getSelectedItemPosition()]);
            params.put("actualArea", getTextStr(edit_eTxt_ActualArea));
            params.put("style", brandObject.id);
            params.put("particularUse", getTextStr(edit_eTxt_ParticularUse));
            params.put("quanbao", getNumTxtStr(edit_eTxt_Quanbao));
            params.put("banbao", getNumTxtStr(edit_eTxt_Banbao));
            params.put("qingbao", getNumTxtStr(edit_eTxt_Qingbao));
            params.put("projectMoney", getNumTxtStr(edit_eTxt_ProjectMoney));
            params.put("materialsMoney", getNumTxtStr(edit_eTxt_MaterialsMoney));
            params.put("appliancesMoney", getNumTxtStr(edit_eTxt_AppliancesMoney));
            params.put("furnitureMoney", getNumTxtStr(edit_eTxt_FurnitureMoney));
            params.put("ruanzhuang", URLEncoder.encode(getTextStr(edit_eTxt_RuanZhuang), "utf-8"));
            params.put("summarize", URLEncoder.encode(getTextStr(edit_eTxt_Summarize), "utf-8"));
            params.put("Sex", rg_sex.getCheckedRadioButtonId() == rb_man.getId() ? "先生" : "女士");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Runs on the main thread from mHandler after a successful load and copies myWork, workName
     * and the style title into the views.
     */
    private void setData() {
        edit_txt_loupan.setText(workName);
        edit_eTxt_Proprietor.setText(myWork.Proprietor);
        edit_eTxt_ProprietorTel.setText(myWork.ProprietorTel);
        edit_eTxt_ProprietorEmail.setText(myWork.ProprietorEmail);
        edit_eTxt_CompanyEmail.setText(myWork.CompanyEmail);
        edit_eTxt_RoomNumber.setText(myWork.RoomNumber);
        edit_eTxt_ActualArea.setText(myWork.ActualArea);
        edit_eTxt_ParticularUse.setText(myWork.ParticularUse);
        edit_eTxt_Quanbao.setText(myWork.Quanbao);
        edit_eTxt_Banbao.setText(myWork.Banbao);
        edit_eTxt_Qingbao.setText(myWork.Qingbao);
        edit_eTxt_ProjectMoney.setText(myWork.ProjectMoney);
        edit_eTxt_MaterialsMoney.setText(myWork.MaterialsMoney);
        edit_eTxt_AppliancesMoney.setText(myWork.AppliancesMoney);
        edit_eTxt_FurnitureMoney.setText(myWork.FurnitureMoney);
        edit_eTxt_RuanZhuang.setText(myWork.RuanZhuang);
        edit_eTxt_Summarize.setText(myWork.Summarize);
        edit_btn_Style.setText(brandObject.title);
        // getIndex turns the stored area code back into a spinner position, e.g. 482 becomes 3.
        edit_spinner_Area.setSelection(getIndex(myWork.Area));
        // The loop has no break, and when no entry matches, the Way spinner keeps its current
        // position, which is 0 on first load.
        for (int i = 0; i < way_strs.length; i++) {
            if (way_strs[i].equals(myWork.Way)) {
                edit_spinner_Way.setSelection(i);
            }
        }
        String sex = myWork.Sex;
        // Only the exact string "女士" selects the women button; any other value, including an empty
        // one, selects the man button.
        if ("女士".equals(sex)) {
            rg_sex.check(rb_women.getId());
        } else {
            rg_sex.check(rb_man.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result leaves brandObject unchanged; a matching result replaces the whole
        // object, id and title, with the selector's "SelectObject" extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == Select_Apartment) {
                brandObject = data.getParcelableExtra("SelectObject");
                edit_btn_Style.setText(brandObject.title);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_btn_submit:
                // Button slot 0 cancels with no listener; slot 2 confirms and starts the submit.
                EJAlertDialog submitAlertDialog = new EJAlertDialog(EditWorkAreaActivity.this);
                submitAlertDialog.setTitle("温馨提示");
                submitAlertDialog.setMessage("确认修改工地信息吗？");
                submitAlertDialog.setButton(0, "取消", null);
                submitAlertDialog.setButton(2, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog is shown before the worker thread starts and is
                        // dismissed when mHandler receives the submit message.
                        myDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                submitData();
                            }
                        }).start();
                    }
                });
                submitAlertDialog.show();
                break;
            case R.id.edit_imgBtn_back:
                finish();
                break;
            case R.id.edit_btn_Style:
                // The picked style returns through onActivityResult with the Select_Apartment
                // request code.
                Intent intent = new Intent(this, SelectDesignStyleActivity.class);
                startActivityForResult(intent, Select_Apartment);
                break;
        }
    }

    /**
     * Inverse of getArea: maps a server area code to a spinner position, e.g. 481 gives 2; any
     * unlisted code, including 0, gives position 0.
     */
    public int getIndex(int Area) {
        int index = 0;
        switch (Area) {
            case 479:
                index = 0;
                break;
            case 480:
                index = 1;
                break;
            case 481:
                index = 2;
                break;
            case 482:
                index = 3;
                break;
            case 563:
                index = 4;
                break;
        }
        return index;
    }

    /**
     * Maps a spinner position to a server area code, e.g. 4 gives 563; any position outside 0 to
     * 4, such as -1 when nothing is selected, gives 479.
     */
    public int getArea(int index) {
        int Area = 479;
        switch (index) {
            case 0:
                Area = 479;
                break;
            case 1:
                Area = 480;
                break;
            case 2:
                Area = 481;
                break;
            case 3:
                Area = 482;
                break;
            case 4:
                Area = 563;
                break;
        }
        return Area;
    }
}
