/*
 * Collects a new case record from a form (name, intro, case type, new or old house, four spinner
 * choices, a listing, a designer and an optional site), posts it to Const.url_addanli on a
 * background thread, and then uploads the chosen photos. The photo paths live in datas, which
 * backs the grid. Picker screens, the photo selector and incoming intents all add to or replace
 * that list. The worker thread reports through mHandler with a code. Only on success does the
 * handler start a multipart upload, tagged with the PhotosFolderId the server returned, so the
 * case must exist before any photo is sent.
 */
package com.daltavia.app.modules.found.anli_guanli.add;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.designer.SelectDesignerActivity;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;
import com.selleto.module.authentic.UserHelper;
import com.photoselector.pick_photo.SimplePhotoSelectorActivity;
import com.daltavia.app.R;
import com.daltavia.app.common.base.ECBaseActivity;
import com.daltavia.app.common.response.Entity;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.common.utils.http.update.HttpMultipartPost;
import com.daltavia.app.modules.found.anli_guanli.AnLiWorksActivity;
import com.daltavia.app.modules.found.anli_guanli.UploadAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form state between calls: values picked in other screens arrive in onActivityResult
 * and are read later by the submit branch of onClick.
 */
public class AddAnLiActivity extends ECBaseActivity implements View.OnClickListener {

    private ImageButton img_back;
    private Button bt_loupan, bt_shejishi, bt_commit, bt_work;
    private Spinner sp_jushi, sp_fengge, sp_yanse, sp_jiage;
    private GridView myGrid;
    private EditText et_explain, et_name;
    private BaseAdapter adapter;
    private RadioButton rb_classic, rb_design, rb_xfzx, rb_jfgz;
    private RadioGroup rgp_fw;
    ListView listView;
    ArrayList<String> listfile = new ArrayList<String>();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_anli);
        // Order matters: the loading dialog and views must exist before initView wires listeners,
        // and the adapter must exist before onNewIntent or onActivityResult call
        // notifyDataSetChanged.
        initDialog();
        findViewById();
        initView();
        adapter = new UploadAdapter(this, datas);
        myGrid.setAdapter(adapter);
        Bundle bundle = this.getIntent().getExtras();
        // Paths from the starting intent's "files" extra are appended to datas; with no such extra
        // the list starts empty here.
        if (bundle != null && bundle.getStringArrayList("files") != null) {
            ArrayList<String> fileList = bundle.getStringArrayList("files");
            datas.addAll(fileList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when a running instance receives a new intent; without a "files" list the current
        // photo list is left as it is.
        Bundle bundle = intent.getExtras();
        Log.i("test", "!!!!!!!onNewIntent!!!!!!!!");
        if (bundle != null && bundle.getStringArrayList("files") != null) {
            //重置列表：首位保留默认加号图片，其后为选择的照片路径
            datas.clear();
            datas.add("camera_default");
            ArrayList<String> fileList = bundle.getStringArrayList("files");
            datas.addAll(fileList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void findViewById() {
        img_back = (ImageButton) this.findViewById(R.id.img_back);
        sp_jushi = (Spinner) this.findViewById(R.id.sp_jushi);
        sp_fengge = (Spinner) this.findViewById(R.id.sp_fengge);
        sp_yanse = (Spinner) this.findViewById(R.id.sp_yanse);
        sp_jiage = (Spinner) this.findViewById(R.id.sp_jiage);
        bt_loupan = (Button) this.findViewById(R.id.bt_loupan);
        bt_shejishi = (Button) this.findViewById(R.id.bt_shejishi);
        myGrid = (GridView) findViewById(R.id.myGrid);
        et_explain = (EditText) this.findViewById(R.id.et_explain);
        et_name = (EditText) this.findViewById(R.id.et_name);
        bt_commit = (Button) this.findViewById(R.id.bt_commit);
        bt_work = (Button) this.findViewById(R.id.bt_work);
        rb_classic = (RadioButton) this.findViewById(R.id.rb_classic);
        rb_design = (RadioButton) this.findViewById(R.id.rb_design);
        rb_xfzx = (RadioButton) this.findViewById(R.id.rb_xfzx);
        rb_jfgz = (RadioButton) this.findViewById(R.id.rb_jfgz);
        rgp_fw = (RadioGroup) this.findViewById(R.id.rgp_fw);
    }

    @Override
    protected void initView() {
        img_back.setOnClickListener(this);
        bt_loupan.setOnClickListener(this);
        bt_shejishi.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        bt_work.setOnClickListener(this);

        // Only the two house-state buttons change IsOld (old renovation gives 1, new decoration
        // gives 0); any other checked id leaves the previous value, which starts at 0.
        rgp_fw.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_jfgz:
                        IsOld = 1;
                        Log.i("test", "旧房改造msgtest==" + IsOld);
                        break;

                    case R.id.rb_xfzx:
                        IsOld = 0;
                        Log.i("test", "新房装修msgtest==" + IsOld);
                        break;

                    default:
                        break;
                }

            }
        });
        registerListenerForMyGrid();
    }

    private void registerListenerForMyGrid() {
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first cell reacts to a tap; the chosen image comes back through
                // onActivityResult under REQUEST_SELECT_PHOTO and is appended to datas.
                if (position == 0) {
                    Launcher.openActivity(AddAnLiActivity.this, SimplePhotoSelectorActivity.class, null, REQUEST_SELECT_PHOTO);
                }
            }
        });

        myGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 (the add cell) is never removed. Any other cell shows
                // datas[position - 1], which is removed.
                // Returning true consumes the long press, so no click follows it.
                if (position != 0) {
                    datas.remove(position - 1);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    /**
     * Request codes let onActivityResult tell the photo, listing, designer and site results apart;
     * each must be distinct from AnLiWorksActivity.ANLIWORK.
     */
    private final int REQUEST_SELECT_PHOTO = 4;
    public static final int REQUEST_CODE_LOUPAN = 1001;
    public static final int REQUEST_CODE_DESIGNER = 1002;

    private ArrayList<String> datas = new ArrayList<String>();
    /**
     * Replaced by the server's PhotosFolderId on a successful submit and then sent with the photo
     * upload.
     */
    private String photosID = "0";
    /**
     * Stays null until a designer is picked, and TextUtils.isEmpty treats null as empty, so submit
     * is refused until then.
     */
    private String shejiID;
    private int IsOld = 0;//0为新房 1为旧房
    /**
     * The site is optional: if none was chosen, JJId is sent as an empty string.
     */
    private String JJId = "";
    private String JJName = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                AddAnLiActivity.this.finish();
                break;

            case R.id.bt_loupan:
                Launcher.openActivity(this, SelectHouseAreaActivity.class, null, REQUEST_CODE_LOUPAN);
                break;
            case R.id.bt_work:
                // Unlike the other pickers this one is started directly, and its result is matched
                // on AnLiWorksActivity.ANLIWORK.
                Intent intent = new Intent(this, AnLiWorksActivity.class);
                startActivityForResult(intent, AnLiWorksActivity.ANLIWORK);
                break;
            case R.id.bt_shejishi:
                Launcher.openActivity(this, SelectDesignerActivity.class, null, REQUEST_CODE_DESIGNER);
                break;
            case R.id.bt_commit:
                //获取控件信息
                final String name = et_name.getText().toString().trim();
                final String intro = et_explain.getText().toString().trim();
                // 3 means no case type chosen and fails the completeness check; rb_classic gives 0
                // and rb_design gives 1, and because design is tested second it would win if both
                // were checked.
                int type = 3;
                if (rb_classic.isChecked())
                    type = 0;
                if (rb_design.isChecked())
                    type = 1;


                final String jushi = (String) sp_jushi.getSelectedItem();
                final String fengge = (String) sp_fengge.getSelectedItem();
                final String yanse = (String) sp_yanse.getSelectedItem();
                final String jiage = (String) sp_jiage.getSelectedItem();
                // The listing is read from the button text, so the check below compares it with
                // the button's initial label to see whether a listing was ever picked.
                final String loupan = bt_loupan.getText().toString().trim();

                //判断填写是否完整
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(intro) && type != 3 && !TextUtils.isEmpty(jushi) &&
                        !TextUtils.isEmpty(fengge) && !TextUtils.isEmpty(yanse) && !TextUtils.isEmpty(jiage)
                        && !loupan.equals("选择楼盘") && !TextUtils.isEmpty(shejiID)) {
                    // Free-text and spinner values go through the one-argument URLEncoder.encode,
                    // which uses the platform default charset. SUid, JJId, TypeId, IsOld and
                    // UserId are sent unencoded.
                    final Map<String, String> params = new HashMap<String, String>();
                    params.put("apikey", "YOUR_API_KEY");
                    params.put("CaseName", URLEncoder.encode(name));//案例名称
                    params.put("Intro", URLEncoder.encode(intro));//案例简介
                    params.put("TypeId", String.valueOf(type));//案例类型
                    params.put("IsOld", String.valueOf(IsOld));//是旧房还是新房
                    params.put("HRType", URLEncoder.encode(jushi));//居室
                    params.put("Style", URLEncoder.encode(fengge));//风格
                    params.put("Color", URLEncoder.encode(yanse));//颜色
                    params.put("Price", URLEncoder.encode(jiage));//价格
                    params.put("ListringName", URLEncoder.encode(loupan));//楼盘
                    params.put("SUid", shejiID);//设计师id
                    params.put("JJId", JJId);//施工工地
                    params.put("UserId", UserHelper.getUser().id + "");//用户id

                    Log.i("test", "test" + params.toString());

                    // The dialog cannot be cancelled and is dismissed only in mHandler, so every
                    // branch of the worker must end in sendMessage.
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Outcome codes: 1000 when status is "1", 1002 for any other status,
                            // 1004 when the body is not JSON, 1001 when no result came back.
                            Message msg = new Message();
                            String result = HttpUtil.queryStringForPost(Const.url_addanli, params);
                            System.out.println(result);
                            if (result != null) {
                                JSONObject jo_all;
                                try {
                                    jo_all = new JSONObject(result);
                                    if (jo_all.optString("status").equals("1")) {
                                        // Written on the worker thread before sendMessage, so the
                                        // handler reads the new id when it handles code 1000.
                                        photosID = jo_all.optString("PhotosFolderId");
                                        msg.what = 1000;
                                    } else
                                        msg.what = 1002;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    msg.what = 1004;
                                }
                            } else
                                msg.what = 1001;
                            mHandler.sendMessage(msg);
                        }
                    }).start();
                } else
                    Toast.makeText(this, "信息填写不完整", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here, so earlier choices and the photo list stay untouched;
        // data is only read for RESULT_OK.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_CODE_LOUPAN) {
            // The selected listing's title becomes the button text, and the submit branch reads
            // that text as ListringName.
            SelectObject mListings = data.getParcelableExtra("SelectObject");
            bt_loupan.setText(mListings.title);
        }
        if (requestCode == REQUEST_CODE_DESIGNER) {
            SelectObject sheji = data.getParcelableExtra("SelectObject");
            bt_shejishi.setText(sheji.title);
            // Both the label and the id are kept: the label for display, the id as SUid in the
            // submit request.
            shejiID = sheji.id;

        }
        if (requestCode == AnLiWorksActivity.ANLIWORK) {
            // The site id is sent as JJId; the name is only shown on the button.
            JJId = data.getStringExtra("JJId");
            JJName = data.getStringExtra("JJName");
            bt_work.setText(JJName);
        }
        if (requestCode == REQUEST_SELECT_PHOTO) {
            // The picked image's path is appended after any existing entries; long-press removal
            // in the grid undoes it.
            Uri selectedImage = data.getData();
            datas.add(selectedImage.getPath());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created during field initialisation on the main thread, so it binds to the main looper, and
     * the dismiss and toasts below run on the UI thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Dismissed before the code is examined, so the dialog closes whatever the outcome.
            dialog.dismiss();
            switch (msg.what) {
                case 1000:
                    ArrayList<Entity> uploadList = new ArrayList<Entity>();
                    // Skips the placeholder entry: for datas ["camera_default", "/a.jpg",
                    // "/b.jpg"] the upload list gets two entities.
                    for (int i = 0; i < datas.size(); i++) {
                        if ("camera_default".equals(datas.get(i)))
                            continue;
                        Entity entity = new Entity(datas.get(i), true);
                        uploadList.add(entity);
                    }
                    // With no real photos, no upload task is created, but the case itself is
                    // already saved.
                    if (uploadList.size() > 0) {
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("apikey", "YOUR_API_KEY"));
                        params.add(new BasicNameValuePair("PhotosFolderId", photosID));
                        HttpMultipartPost task = new HttpMultipartPost(AddAnLiActivity.this, uploadList, params);
                        task.execute();
                    }
                    // Shown right after task.execute() returns, so it reports the case record and
                    // does not wait for the photo upload.
                    Toast.makeText(AddAnLiActivity.this, "添加成功！", Toast.LENGTH_SHORT).show();
                    break;
                // 1001 means no response, 1002 means the server refused, and 1004 means the reply
                // could not be parsed; each of these only shows a toast and keeps the form for
                // another try.
                case 1001:
                    Toast.makeText(AddAnLiActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
                    break;
                case 1002:
                    Toast.makeText(AddAnLiActivity.this, "案例添加失败！", Toast.LENGTH_SHORT).show();
                    break;
                case 1004:
                    Toast.makeText(AddAnLiActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private LoadingDialog dialog;
    private ProgressDialog m_pDialog;

    private void initDialog() {
        // Non-cancellable so the user cannot leave the spinner while the submit request is still
        // running.
        dialog = new LoadingDialog(this, "提交中...");
        dialog.setCancelable(false);
        // Horizontal progress dialog on a 0 to 100 scale; its cancel button only dismisses the
        // dialog and does not stop any work.
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_pDialog.setMessage("请耐心等候，正在上传。。。");
        m_pDialog.setMax(100);
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(false);
        m_pDialog.setButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
