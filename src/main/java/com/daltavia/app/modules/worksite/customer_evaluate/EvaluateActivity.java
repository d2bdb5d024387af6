/*
 * Displays the customer's existing evaluation of a job and lets them add a new one. parseData
 * fetches it on a worker thread for the workId extra. It fills objects from EjpjInfo01 and the
 * overall grade and remark from EjpjInfo02, then signals mHandler. The handler shows the list or,
 * for an empty result, the empty-state layout. The comment button opens CommentEJOActivity with
 * request code reCode, and a RESULT_OK from it reruns parseData so the new evaluation appears.
 */
package com.daltavia.app.modules.worksite.customer_evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluateActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for CommentEJOActivity; onActivityResult reloads only for this code.
     */
    public static final int reCode = 11;

    private LoadingDialog myDialog;
    private ImageButton evaluate_imgBtn_back;
    private TextView eva_txt_comLevel, eva_txt_comContent;
    private LinearLayout eva_lyt_none;
    private ScrollView eva_scroll_content;
    private ListView eva_list;
    private Button eva_btn_com;

    private EvaluatePageListAdapter myAdapter;

    private String JJid;

    private List<SelectObject> objects = new ArrayList<>();

    /**
     * Written by parseData on the worker thread and shown by handleMessage once the 1000 message
     * arrives.
     */
    private String comLevel = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);

        JJid = getIntent().getStringExtra("workId");

        init();

        myDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                parseData();
            }
        }).start();
    }

    void init() {
        myDialog = new LoadingDialog(this);
        myDialog.setCancelable(false);
        evaluate_imgBtn_back = (ImageButton) findViewById(R.id.evaluate_imgBtn_back);
        eva_txt_comLevel = (TextView) findViewById(R.id.eva_txt_comLevel);
        eva_txt_comContent = (TextView) findViewById(R.id.eva_txt_comContent);

        eva_lyt_none = (LinearLayout) findViewById(R.id.eva_lyt_none);
        eva_scroll_content = (ScrollView) findViewById(R.id.eva_scroll_content);
        eva_list = (ListView) findViewById(R.id.eva_list);

        eva_btn_com = (Button) findViewById(R.id.eva_btn_com);

        evaluate_imgBtn_back.setOnClickListener(this);
        eva_btn_com.setOnClickListener(this);
    }

    void parseData() {

        // Cleared first so that a reload after a new evaluation replaces the rows rather than
        // appending to them.
        objects.clear();

        Message msg = new Message();
        try {
            if (HttpUtil.checkNet(this)) {
                if (UserHelper.getUser() != null) {

                    // The job id fills the format placeholder of the endpoint.
                    String url = String.format(API.GET_CUSTOMER_EVALUATE, JJid);

                    System.out.println(url);

                    String result = HttpUtil.queryStringForGet(url);

                    System.out.println(result);

                    if (result != null) {
                        JSONObject jo_all = new JSONObject(result);
                        JSONArray ja_com = jo_all.optJSONArray("EjpjInfo01");
                        JSONArray ja_other = jo_all.optJSONArray("EjpjInfo02");

                        if (ja_com.length() > 0) {

                            msg.what = 1000;

                            for (int i = 0; i < ja_com.length(); i++) {
                                JSONObject jo_com = ja_com.optJSONObject(i);

                                SelectObject object = new SelectObject();
                                // For each item, the category name goes into id and the score into
                                // title, and these objects are passed to EvaluatePageListAdapter
                                // in that form.
                                object.id = jo_com.optString("assessname");
                                object.title = jo_com.optString("Score");

                                objects.add(object);
                            }

                            // Only the first EjpjInfo02 entry is read; if EjpjInfo01 has rows but
                            // EjpjInfo02 is missing or empty, this throws and the result becomes
                            // 1004.
                            JSONObject jo_evaluate = ja_other.getJSONObject(0);

                            comLevel = jo_evaluate.optString("assessname");
                            content = jo_evaluate.optString("content");
                        } else {
                            msg.what = 1003;
                        }

                    } else {
                        msg.what = 1001;
                    }

                } else {
                    // The handler has no case for 1005, so this result only dismisses the dialog.
                    msg.what = 1005;
                }
            } else {
                msg.what = 1001;
            }

        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 1004;
        }
        // mHandler belongs to the main thread, so the views are changed only in handleMessage.
        mHandler.sendMessage(msg);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1000:

                    // Success swaps the empty-state layout for the scroll content; code 1003 does
                    // the reverse.
                    eva_txt_comLevel.setText("评价：" + comLevel);
                    eva_txt_comContent.setText(content);

                    myAdapter = new EvaluatePageListAdapter(EvaluateActivity.this, objects);
                    eva_list.setAdapter(myAdapter);

                    eva_lyt_none.setVisibility(View.GONE);
                    eva_scroll_content.setVisibility(View.VISIBLE);

                    break;
                case 1001:
                    Toast.makeText(EvaluateActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
                    break;
                case 1002:
                    Toast.makeText(EvaluateActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
                    break;
                case 1003:
                    eva_lyt_none.setVisibility(View.VISIBLE);
                    eva_scroll_content.setVisibility(View.GONE);
                    Toast.makeText(EvaluateActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
                    break;
                case 1004:
                    Toast.makeText(EvaluateActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Runs for every code, so the non-cancelable dialog shown before each load is closed.
            myDialog.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case reCode:
                    // A successful comment triggers the same load as onCreate, shown behind the
                    // dialog.
                    myDialog.show();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            parseData();
                        }
                    }).start();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluate_imgBtn_back:
                finish();
                break;
            case R.id.eva_btn_com:
                Intent intent = new Intent(this, CommentEJOActivity.class);
                intent.putExtra("workId", JJid);
                // The child calls setResult(RESULT_OK) only after a successful submission, so
                // leaving it with its back button does not trigger a reload.
                startActivityForResult(intent, reCode);
                break;
        }
    }
}
