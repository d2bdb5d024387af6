/*
 * Edits an existing case: on start it fetches the case named by the PhotosFolderId intent extra,
 * fills the form from the first CaseInfo entry, and on submit posts the form's values to the
 * case-update endpoint. Loading goes through a Volley queue whose callback writes both the backing
 * fields and the widgets. Submitting runs a blocking HTTP post on a new thread that hands a result
 * code to mHandler, which closes the loading dialog and shows a toast. The listing, designer and
 * work-team buttons open picker screens whose results arrive in onActivityResult and replace the
 * button text and the ids that submit sends.
 */
package com.daltavia.app.modules.found.anli_guanli.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.designer.SelectDesignerActivity;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.modules.found.anli_guanli.AnLiWorksActivity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:设置案例   可以设置 案例名称 ,简介, 工程类型 , 房屋类型 , 住宅类型 , 住宅风格 , 住宅颜色 , 住宅价格 ,关联楼盘,关联施工队 ,设计师    ( 没有保存图片)
 */

public class SetAnLiActivity extends Activity implements View.OnClickListener {

    private ImageButton back;//返回按钮

    private EditText set_name;//案例名称
    private EditText set_explain;//功能简介
    private RadioButton set_classic;//古典工程
    private RadioButton set_design;//设计工程
    private RadioButton set_xfzx;//新房装修
    private RadioButton set_jfgz;//旧房改造

    /**
     * Holds the new-house and old-house buttons; its listener keeps IsOld in step with whichever
     * of the two is checked.
     */
    private RadioGroup set_fw;
    private Spinner sp_jushi;//住宅类型
    private Spinner sp_fengge;//住宅风格
    private Spinner sp_yanse;//住宅颜色
    private Spinner sp_jiage;//住宅价格
    /**
     * The listing, work-team and designer buttons each open a picker and then show the chosen
     * name; submit reads the listing name back from set_loupan's text.
     */
    private Button set_loupan;
    private Button set_work;
    private Button set_shejishi;
    private Button set_commit;
    /**
     * Created in initData and needed by volleyGet; it stays null until then.
     */
    private RequestQueue mRequestQueue = null;

    /**
     * Passed to the listing and designer pickers and matched again in onActivityResult, so they
     * must differ from each other and from AnLiWorksActivity.ANLIWORK.
     */
    public static final int REQUEST_CODE_LOUPAN = 1001;
    public static final int REQUEST_CODE_DESIGNER = 1002;

    /**
     * Server values are matched against these lists in getId; a spinner only lands on the right
     * entry if it lists its items in this same order.
     */
    private static String[] jushiInfo = {"楼中楼", "错层", "复式", "别墅", "大户型", "中户型", "小户型", "单身公寓"};
    private static String[] fenggeInfo = {"简欧风格", "简装修", "清新", "豪华", "混搭", "另类", "典雅", "温馨", "时尚", "田园", "简约", "墨西哥", "意大利", "西班牙", "东南亚", "地中海", "北欧", "希腊", "港式", "日式", "韩式", "中式", "古典风格", "欧美风格", "现代风格"};
    private static String[] yanseInfo = {"灰色", "绿色", "紫色", "黄色", "橙色", "蓝色", "红色", "黑色", "白色"};
    private static String[] jiageInfo = {"10万以上", "9万-10万", "8万-9万", "7万-8万", "6万-7万", "5万-6万", "4万-5万", "3万-4万", "2万-3万", "1万-2万"};
    private String PhotosFolderId = "0";//跳转的案例的id
    private String CaseName = "";
    private String Intro = "";//案例简介
    private int TypeId;//案例类型
    /**
     * 0 means new-house renovation and 1 means old-house; it is written by the load callback and
     * by the radio listener and sent as-is on submit, so it is 0 if neither has run.
     */
    private int IsOld;
    private String HRType = "";
    private String Style = "";
    private String Color = "";
    private String Price = "";
    private String ListringName = "";
    private String Stylist = "";
    /**
     * Filled from the loaded case and overwritten by the work-team picker; sent as JJId on submit.
     */
    private String JJId = "";//工装id
    private String JJName = "";
    /**
     * Sent as SUid; only the designer picker sets it, because the load callback reads the
     * designer's name into Stylist but no id, so it stays empty unless a designer is picked.
     */
    private String shejiID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setanliactivity);
        // Views must be bound and the dialog created first, because initView attaches listeners to
        // them and initData shows the dialog.
        findViewById();
        initView();
        initData();
    }

    private LoadingDialog dialog;

    private void findViewById() {
        back = (ImageButton) findViewById(R.id.img_back);
        set_name = (EditText) findViewById(R.id.set_name);
        set_explain = (EditText) findViewById(R.id.set_explain);
        set_classic = (RadioButton) findViewById(R.id.set_classic);
        set_design = (RadioButton) findViewById(R.id.set_design);
        set_xfzx = (RadioButton) findViewById(R.id.set_xfzx);
        set_jfgz = (RadioButton) findViewById(R.id.set_jfgz);
        set_fw = (RadioGroup) findViewById(R.id.set_fw);
        sp_jushi = (Spinner) findViewById(R.id.set_jushi);
        sp_fengge = (Spinner) findViewById(R.id.set_fengge);
        sp_yanse = (Spinner) findViewById(R.id.set_yanse);
        sp_jiage = (Spinner) findViewById(R.id.set_jiage);
        set_loupan = (Button) findViewById(R.id.set_loupan);
        set_work = (Button) findViewById(R.id.set_work);
        set_shejishi = (Button) findViewById(R.id.set_shejishi);
        set_commit = (Button) findViewById(R.id.set_commit);
        dialog = new LoadingDialog(this);

        set_fw.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Fires both on user taps and when the load callback calls setChecked, so IsOld is
                // updated either way; any other id leaves it unchanged.
                switch (arg1) {
                    case R.id.set_jfgz://旧房改造
                        IsOld = 1;
                        Log.i("test", "旧房改造msgtest==" + IsOld);
                        break;

                    case R.id.set_xfzx://新房装修
                        IsOld = 0;
                        Log.i("test", "新房装修msgtest==" + IsOld);
                        break;

                }
            }
        });
    }

    private void initView() {
        back.setOnClickListener(this);
        set_loupan.setOnClickListener(this);
        set_shejishi.setOnClickListener(this);
        set_commit.setOnClickListener(this);
        set_work.setOnClickListener(this);
    }

    /**
     * The id must be read before volleyGet formats it into the URL, and the queue must exist
     * before the request is added to it.
     */
    private void initData() {
        PhotosFolderId = getIntent().getStringExtra("PhotosFolderId");
        mRequestQueue = Volley.newRequestQueue(this);
        dialog.show();
        volleyGet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The submit case collects the form, posts it off the main thread and reports through
     * mHandler; the picker cases return through onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.set_commit:
                final String name = set_name.getText().toString().trim();//案例名称
                final String intro = set_explain.getText().toString().trim();//案例简介
                // Starts at 3, which is sent when neither project-type button is checked; classic
                // gives 0, design gives 1, and if both were checked the later test wins with 1.
                int type = 3;//案例类型
                if (set_classic.isChecked()) {//古典工程
                    type = 0;
                }
                if (set_design.isChecked()) {//设计工程
                    type = 1;
                }

                // The selected items are cast to String, so each spinner's adapter must hold
                // strings.
                final String jushi = (String) sp_jushi.getSelectedItem();//住宅类型
                final String fengge = (String) sp_fengge.getSelectedItem();//住宅风格
                final String yanse = (String) sp_yanse.getSelectedItem();//住宅颜色
                final String jiage = (String) sp_jiage.getSelectedItem();//住宅价格
                // The listing is sent by name, taken from whatever text the load callback or the
                // listing picker last put on the button.
                final String loupan = set_loupan.getText().toString().trim();//楼盘名称

                final Map<String, String> params = new HashMap<String, String>();
                params.put("apikey", "YOUR_API_KEY");
                // Free-text and option values are URL-encoded with the platform default charset
                // before they go into the map; the numeric and id fields go in unencoded.
                params.put("CaseName", URLEncoder.encode(name));//名称
                params.put("Intro", URLEncoder.encode(intro));//简介
                params.put("TypeId", String.valueOf(type));//工程类型
                params.put("IsOld", String.valueOf(IsOld));//房屋类型
                params.put("HRType", URLEncoder.encode(jushi));//住宅类型
                params.put("Style", URLEncoder.encode(fengge));//住宅风格
                params.put("Color", URLEncoder.encode(yanse));//住宅颜色
                params.put("Price", URLEncoder.encode(jiage));//住宅价格
                params.put("ListringName", URLEncoder.encode(loupan));//楼盘名称
                params.put("SUid", shejiID);//设计师id
                params.put("JJId", JJId);//施工队id
                params.put("PhotosFolderId", PhotosFolderId);
                // UserHelper.getUser() must return a user at this point; its id is concatenated
                // with an empty string to turn it into a String.
                params.put("UserId", UserHelper.getUser().id + "");//用户id
                Log.i("test", "test" + params.toString());
                dialog.show();
                // The post blocks, so it runs on a new thread; the outcome goes back as a Message
                // because widgets may only be touched on the main thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Message msg = new Message();
                        String result = HttpUtil.queryStringForPost(Const.url_CaseUpdate, params);
                        System.out.println(result);
                        // A null result is treated as a connection failure and gives code 1001.
                        if (result != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(result);
                                String status = jsonObject.optString("status");
                                // Only the string "1" counts as success; a missing status becomes
                                // an empty string through optString and gives 1002.
                                if (status.equals("1")) {//成功
                                    msg.what = 1000;
                                } else {
                                    msg.what = 1002;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Response text that is not valid JSON gives 1004.
                                msg.what = 1004;
                            }
                        } else {
                            msg.what = 1001;
                        }
                        // Every branch sets msg.what, so the handler always gets one of its four
                        // codes and closes the dialog.
                        mHandler.sendMessage(msg);
                    }

                }).start();

                break;
            case R.id.set_loupan://关联楼盘
                Launcher.openActivity(SetAnLiActivity.this, SelectHouseAreaActivity.class, null, REQUEST_CODE_LOUPAN);
                break;
            case R.id.set_shejishi://设计师
                Launcher.openActivity(SetAnLiActivity.this, SelectDesignerActivity.class, null, REQUEST_CODE_DESIGNER);
                break;
            case R.id.set_work:
                Intent intent = new Intent(SetAnLiActivity.this, AnLiWorksActivity.class);
                startActivityForResult(intent, AnLiWorksActivity.ANLIWORK);
                break;
        }
    }

    /**
     * 获取案例详情并填充到界面
     */
    private void volleyGet() {
        dialog.dismiss();
        // Const.url_CaseInfo receives the case id as its only format argument.
        String url = String.format(Const.url_CaseInfo, PhotosFolderId);
        HttpUtil.volley_get(url, mRequestQueue, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.i("test", "result===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing status defaults to 0, so any status but 1 leaves the form
                    // untouched and shows the user nothing.
                    int status = jsonObject.optInt("status", 0);
                    if (status == 1) {
                        JSONArray jsonArray = jsonObject.optJSONArray("CaseInfo");
                        // Only the first CaseInfo entry is used; a missing or empty array throws
                        // here, and the catch below leaves the form as it was.
                        JSONObject jsonObject2 = jsonArray.getJSONObject(0);
                        Log.i("test", "jsonObject2===" + jsonObject2.toString());

                        // The values are kept in fields as well as shown, since JJId is sent again
                        // on submit unless the work-team picker replaces it.
                        CaseName = jsonObject2.optString("CaseName");
                        TypeId = jsonObject2.optInt("TypeId", 0);
                        IsOld = jsonObject2.optInt("IsOld", 0);
                        Stylist = jsonObject2.optString("Stylist");
                        Color = jsonObject2.optString("Color");
                        Style = jsonObject2.optString("Style");
                        Intro = jsonObject2.optString("Intro");
                        Price = jsonObject2.optString("Price");
                        JJId = jsonObject2.optString("JJId");
                        HRType = jsonObject2.optString("HRType");
                        JJName = jsonObject2.optString("JJName");
                        ListringName = jsonObject2.optString("ListringName");
                        set_name.setText(CaseName);
                        set_explain.setText(Intro);
                        // Any TypeId other than 1, including 0 and 3, checks the classic button.
                        if (TypeId == 1) {
                            set_design.setChecked(true);//设计工程
                        } else {
                            set_classic.setChecked(true);//古典工程
                        }
                        // Checking these buttons also triggers the set_fw listener, which writes
                        // the same value into IsOld again.
                        if (IsOld == 0) {
                            set_xfzx.setChecked(true);//新房装修
                        } else {
                            set_jfgz.setChecked(true);//旧房改造
                        }

                        // getId maps each text to its array index and falls back to 0 when the
                        // server value is not in the list, so an unknown style selects the first
                        // style entry.
                        sp_jushi.setSelection(getId(HRType, 0), true);
                        sp_fengge.setSelection(getId(Style, 1), true);
                        sp_yanse.setSelection(getId(Color, 2), true);
                        sp_jiage.setSelection(getId(Price, 3), true);
                        // The listing and designer names are only shown as button text; submit
                        // reads the listing back from this text.
                        set_loupan.setText(ListringName);
                        set_work.setText(JJName);
                        set_shejishi.setText(Stylist);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * @param value 值
     * @param type  0:居室,1:风格,2:颜色,3:价格
     * @return 值在对应数组中的下标,找不到时为0
     */
    private int getId(String value, int type) {
        // Linear search in the array chosen by type; id stays 0 when nothing matches or when type
        // is outside 0-3. For example, value "蓝色" with type 2 matches yanseInfo[5] and returns 5.
        int id = 0;
        int i = 0;
        switch (type) {
            case 0://居室
                for (i = 0; i < jushiInfo.length; i++) {
                    // value must not be null, because equals is called on it; optString in the
                    // load callback returns an empty string rather than null for a missing key.
                    if (value.equals(jushiInfo[i])) {
                        id = i;
                        break;
                    }
                }
                break;
            case 1://风格
                for (i = 0; i < fenggeInfo.length; i++) {
                    if (value.equals(fenggeInfo[i])) {
                        id = i;
                        break;
                    }
                }
                break;
            case 2://颜色
                for (i = 0; i < yanseInfo.length; i++) {
                    if (value.equals(yanseInfo[i])) {
                        id = i;
                        break;
                    }
                }
                break;
            case 3://价格
                for (i = 0; i < jiageInfo.length; i++) {
                    if (value.equals(jiageInfo[i])) {
                        id = i;
                        break;
                    }
                }
                break;
        }
        return id;
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed on the main
     * thread, so messages sent from the submit thread are handled on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is closed first for every code, including unknown ones, so it always goes
            // away once the worker reports.
            dialog.dismiss();
            switch (msg.what) {
                case 1000:
                    Toast.makeText(SetAnLiActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                    break;
                case 1001:
                    Toast.makeText(SetAnLiActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
                    break;
                case 1002:
                    Toast.makeText(SetAnLiActivity.this, "案例添加失败！", Toast.LENGTH_SHORT).show();
                    break;
                case 1004:
                    Toast.makeText(SetAnLiActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves the previous values in
        // place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOUPAN) {
                // Picker results carry a SelectObject parcelable under "SelectObject"; for the
                // listing only the title is kept, since submit sends the listing by name.
                SelectObject mListings = data.getParcelableExtra("SelectObject");
                set_loupan.setText(mListings.title);
            }
            if (requestCode == REQUEST_CODE_DESIGNER) {
                SelectObject sheji = data.getParcelableExtra("SelectObject");
                set_shejishi.setText(sheji.title);
                // The designer id is kept for the SUid parameter, while the title is only
                // displayed.
                shejiID = sheji.id;
            }
            if (requestCode == AnLiWorksActivity.ANLIWORK) {
                // The work-team screen returns the id and the name as plain string extras, and
                // both replace the values loaded from the server.
                JJId = data.getStringExtra("JJId");
                JJName = data.getStringExtra("JJName");
                set_work.setText(data.getStringExtra("JJName"));
            }
        }

    }
}
