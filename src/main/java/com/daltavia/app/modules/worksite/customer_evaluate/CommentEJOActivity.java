/*
 * Lets a customer rate a worksite job item by item and then submit the rating. On create, a
 * background thread fetches the rating categories into selectObjects and posts a Message to
 * mHandler. The handler runs on the main thread and builds the CommentEJOListAdapter, whose perces
 * map collects the star ratings. Pressing the comment button gathers parameters from getParams_2
 * and checks that every value is non-empty and every category was rated. It then submits them on
 * another thread through parseSubmitData. Both network methods report through mHandler, which
 * tells the load from the submit by arg1 (0 or 1); a successful submit returns RESULT_OK and
 * closes the screen.
 */
package com.daltavia.app.modules.worksite.customer_evaluate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.HttpUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentEJOActivity extends Activity implements View.OnClickListener {

    private ListView coms_list;
    private CommentEJOListAdapter myAdapter;
    private Button coms_btn_comment;
    private LoadingDialog myDialog;
    private ImageButton coms_imgBtn_back;
    private EditText item_coms_eTxt;
    private RadioButton item_coms_rBtn, item_coms_rBtn2, item_coms_rBtn3;

    /**
     * Job id taken from the "workId" extra and sent as jjid with the submission.
     */
    private String jjId;
    /**
     * Filled by parseData on the worker thread and handed to the adapter only after the whole list
     * is built and the 1000 message arrives.
     */
    private List<SelectObject> selectObjects = new ArrayList<>();

    /**
     * Overall grade set by the three radio buttons to "6", "7" or "8"; it stays empty until one is
     * checked, and onClick refuses to submit while it is empty.
     */
    private String comType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_ejo);

        jjId = getIntent().getStringExtra("workId");

        init();

        // The dialog cannot be cancelled and is dismissed in handleMessage, so the screen stays
        // blocked until parseData reports back.
        myDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                parseData();
            }
        }).start();
    }

    /**
     * 初始化组件
     */
    void init() {
        myDialog = new LoadingDialog(this);
        myDialog.setCancelable(false);
        coms_btn_comment = (Button) findViewById(R.id.coms_btn_comment);
        coms_list = (ListView) findViewById(R.id.coms_list);
        coms_imgBtn_back = (ImageButton) findViewById(R.id.coms_imgBtn_back);
        item_coms_rBtn = (RadioButton) findViewById(R.id.item_coms_rBtn);
        item_coms_rBtn2 = (RadioButton) findViewById(R.id.item_coms_rBtn2);
        item_coms_rBtn3 = (RadioButton) findViewById(R.id.item_coms_rBtn3);
        item_coms_eTxt = (EditText) findViewById(R.id.item_coms_eTxt);
        coms_btn_comment.setOnClickListener(this);
        coms_imgBtn_back.setOnClickListener(this);

        // Each listener writes comType only when its own button becomes checked, so the unchecking
        // of the previous button is ignored and the last checked button wins.
        item_coms_rBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    comType = "6";
                }
            }
        });
        item_coms_rBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    comType = "7";
                }
            }
        });
        item_coms_rBtn3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    comType = "8";
                }
            }
        });
    }

    /**
     * 获取 评价类型
     */
    void parseData() {

        Message msg = new Message();
        // arg1 0 marks this as the category load, so case 1000 in the handler builds the list
        // instead of finishing the activity.
        msg.arg1 = 0;
        try {
            if (HttpUtil.checkNet(this)) {
                if (UserHelper.getUser() != null) {

                    String url = API.GET_COMMENT_TYPE;

                    System.out.println(url);

                    String result = HttpUtil.queryStringForGet(url);

                    System.out.println(result);

                    if (result != null) {
                        // If the reply has no AssessList01 array, the length call below ends in
                        // the catch block and the result is code 1004.
                        JSONArray ja_list = new JSONObject(result).optJSONArray("AssessList01");

                        if (ja_list.length() > 0) {

                            msg.what = 1000;

                            for (int i = 0; i < ja_list.length(); i++) {
                                // Each entry becomes one rated row: AssessID is the value the
                                // submission sends, and AssessName is the text shown beside the
                                // rating bar.
                                JSONObject jo_com = ja_list.getJSONObject(i);

                                SelectObject selectObject = new SelectObject();
                                selectObject.id = jo_com.optString("AssessID");
                                selectObject.title = jo_com.optString("AssessName");

                                selectObjects.add(selectObject);
                            }

                        } else {
                            msg.what = 1003;
                        }

                    } else {
                        msg.what = 1001;
                    }

                } else {
                    // The handler has no case for 1005, so this result only dismisses the dialog
                    // and shows no message.
                    msg.what = 1005;
                }
            } else {
                msg.what = 1001;
            }

        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 1004;
        }
        // Sent from the worker thread; mHandler was created with the activity on the main thread,
        // so the UI work in handleMessage runs there.
        mHandler.sendMessage(msg);
    }

    /**
     * Posts the finished form on a worker thread and reports through mHandler with arg1 1; a
     * non-empty EjpjAdd array in the reply counts as success, and an empty one gives code 1003.
     */
    void parseSubmitData(Map<String, String> params) {
        Message msg = new Message();
        msg.arg1 = 1;
        try {
            if (HttpUtil.checkNet(this)) {
                if (UserHelper.getUser() != null) {

                    String url = API.POST_CUSTOMER_COMMENT;

                    System.out.println(url);

                    String result = HttpUtil.queryStringForPost(url, params);

                    System.out.println(result);

                    if (result != null) {
                        JSONArray ja_list = new JSONObject(result).optJSONArray("EjpjAdd");

                        if (ja_list.length() > 0) {

                            ja_list.getJSONObject(0);

                            msg.what = 1000;

                        } else {
                            msg.what = 1003;
                        }

                    } else {
                        msg.what = 1001;
                    }

                } else {
                    msg.what = 1005;
                }
            } else {
                msg.what = 1001;
            }

        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 1004;
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Builds the submission from the current UI state; it reads myAdapter, so it can only run
     * after the categories have loaded.
     */
    Map<String, String> getParams_2() {

        Map<String, String> params = new HashMap<>();

        params.put("apikey", "YOUR_API_KEY");
        params.put("jjid", jjId);

        String assess = comType;

        StringBuffer sb = new StringBuffer();

        // 每项格式为 id:分数，分数为星级的两倍，各项以 | 分隔
        for (int i = 0; i < selectObjects.size(); i++) {
            // A category the user never touched scores 0 here; onClick separately refuses to
            // submit while any category is missing.
            Float score = 0.0F;
            if (myAdapter.perces.containsKey(i)) {
                score = myAdapter.perces.get(i);
            }

            sb.append(selectObjects.get(i).id + ":");
            // For example, ids A and B rated 3.5 and 5 stars give "A:7|B:10"; the int cast drops
            // any fraction left after doubling.
            sb.append(((int)(score * 2)) + "");
            if (i < selectObjects.size() - 1) {
                sb.append("|");
            }
        }

        String content = item_coms_eTxt.getText().toString().trim();

        params.put("assessScore", sb.toString());
        params.put("assess", assess);
        // The remark is URL-encoded with the platform default charset before it goes into the map.
        params.put("content", URLEncoder.encode(content));

        return params;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Shared by both requests: arg1 0 shows the loaded categories, while arg1 1
                // reports a successful submission and closes with RESULT_OK so EvaluateActivity
                // reloads.
                case 1000:

                    if (msg.arg1 == 0) {
                        myAdapter = new CommentEJOListAdapter(selectObjects, CommentEJOActivity.this);
                        coms_list.setAdapter(myAdapter);
                    } else if (msg.arg1 == 1) {
                        Toast.makeText(CommentEJOActivity.this, "评价成功！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case 1001:
                    Toast.makeText(CommentEJOActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
                    break;
                case 1002:
                    Toast.makeText(CommentEJOActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
                    break;
                case 1003:
                    Toast.makeText(CommentEJOActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
                    break;
                case 1004:
                    Toast.makeText(CommentEJOActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Reached for every code, including 1005 and unknown ones, so each show() before a
            // request is matched by a dismiss.
            myDialog.dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.coms_btn_comment:

                // Validation runs on the main thread before any request: every form value must be
                // non-empty and every category index must have an entry in perces.
                Map<String, String> params = getParams_2();

                Boolean isFinish = true;

                Iterator iter = params.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = entry.getKey().toString();
                    String value = entry.getValue().toString();
                    // The apikey value is masked in the log; every other value is printed as it
                    // is.
                    System.out.println(key + ":" + (key.equals("apikey") ? "***" : value));
                    // Catches an unchecked overall grade or a remark that is empty after trimming.
                    if (value.equals("")) {
                        isFinish = false;
                    }
                }

                for (int i = 0; i < selectObjects.size(); i++) {
                    // perces gains an entry only after a rating change, so an untouched row blocks
                    // submission even though getParams_2 would send it as 0.
                    if (!myAdapter.perces.containsKey(i)) {
                        isFinish = false;
                    }
                }

                if (isFinish) {
                    myDialog.show();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // params is effectively final, which lets the anonymous Runnable
                            // capture it.
                            parseSubmitData(params);
                        }
                    }).start();
                } else {
                    Toast.makeText(this, "请填写完整评论！", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.coms_imgBtn_back:

                finish();

                break;
        }
    }
}
