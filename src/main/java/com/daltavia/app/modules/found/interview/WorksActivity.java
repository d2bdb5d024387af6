/*
 * Shows a pageable list of work sites fetched from the server, lets the user pick one, and binds
 * it to either an LJJId or a photo folder. loadData shows the dialog and runs parseData on a new
 * thread. parseData requests page code for the ListingsName term and posts a Message to mHandler,
 * which replaces the rows on page 0 or appends them later, then dismisses the dialog. Row taps
 * record the chosen index in flag. The bind button posts that row's JJId, and the activity
 * finishes once any JSON reply arrives.
 */
package com.daltavia.app.modules.found.interview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.api.ApiServer;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.common.view.xlist.XListView;
import com.daltavia.app.modules.found.anli_guanli.bean.susuo;
import com.daltavia.app.modules.found.liangfang_worksite.bean.WorkArea;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工地列表页面
 */
public class WorksActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {

    private ImageButton back;
    private XListView mylistview;
    /**
     * Rows backing myAdapter. The handler swaps in a new list on page 0 and appends on later
     * pages, and flag indexes into this list.
     */
    private List<WorkArea> workAreas = new ArrayList<WorkArea>();
    /**
     * Rows backing sosuomyAdapter; sosuocheckBoxs marks them with the same index as workAreas.
     */
    private List<susuo> workArea = new ArrayList<susuo>();
    private Button bindwork;
    private EditText myworks_search_keyword;
    private Button myworks_search;
    private RequestQueue mQueue;
    private LoadingDialog myDialog;
    /**
     * Sent on bind when type is not 1080. onCreate overwrites it with the intent extra, which is
     * null when the extra is absent.
     */
    private String PhotosFolderId = "";
    /**
     * 1080 selects the LJJId parameter and the LBJJ endpoint; any other value sends PhotosFolderId
     * to InterviewUpdate.
     */
    private int type = 0;
    /**
     * Index in workAreas of the checked row, or -1 for none. Each page-0 result resets it, so a
     * selection never carries over to a new list.
     */
    private int flag = -1;
    private int LJJId = 0;
    /**
     * Search term sent URL-encoded with each list request; it starts as the intent extra and is
     * replaced by the search box text.
     */
    private String ListingsName = "";
    private TextView top_txt;
    /**
     * Page number requested from the server. It is 0 on create, refresh and search, load more
     * increments it, and the handler uses it for scrolling.
     */
    private int code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works);
        mQueue = Volley.newRequestQueue(this);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            LJJId = intent.getIntExtra("LJJId", 0);
            ListingsName = intent.getStringExtra("ListingsName");
            PhotosFolderId = intent.getStringExtra("PhotosFolderId");
            System.out.println("传过来的值：：LJJId的值：" + LJJId + "listingsName的值：" + ListingsName + "type的值：" + type);
            Log.i("test", "PhotosFolderIdmsg=" + PhotosFolderId);
        }
        // Views must be looked up before initView attaches listeners to them, and the dialog must
        // exist before loadData shows it.
        findViewById();
        initView();
        myDialog = new LoadingDialog(this);
        myDialog.setCancelable(false);
        code = 0;
        loadData();
    }

    private void initView() {
        myworks_search.setOnClickListener(this);
        back.setOnClickListener(this);
        bindwork.setOnClickListener(this);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so item positions are shifted by one
                checkBoxs(position - 1);
                sosuocheckBoxs(position - 1);
                Log.i("test", " arg2==" + position + "UUUUUUUUU" + "arg2-1==" + (position - 1));
                dataChanged();
            }
        });
    }

    private void findViewById() {
        back = (ImageButton) findViewById(R.id.work_imgBtn_back);
        mylistview = (XListView) findViewById(R.id.works);
        bindwork = (Button) findViewById(R.id.bindwork);
        myworks_search_keyword = (EditText) findViewById(R.id.myworks_search_keyword);
        myworks_search = (Button) findViewById(R.id.myworks_search);
        mylistview.setPullLoadEnable(true);
        mylistview.setPullRefreshEnable(true);
        mylistview.setXListViewListener(this);
    }

    /**
     * Inflates a fresh row on every call and reads the workAreas field each time, so the handler's
     * reassignment of that field shows after setAdapter or notifyDataSetChanged.
     */
    BaseAdapter myAdapter = new BaseAdapter() {

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(WorksActivity.this).inflate(R.layout.item_workcheck_list, null);
            TextView select_txt = (TextView) view.findViewById(R.id.item_TextView);
            RadioButton bt_modification = (RadioButton) view.findViewById(R.id.item_cb);
            // The radio only mirrors the row's flag as set by checkBoxs; the next redraw replaces
            // whatever the widget itself toggled.
            bt_modification.setChecked(getItem(i).flag);
            select_txt.setText(getItem(i).JJName);
            return view;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public WorkArea getItem(int i) {
            return workAreas.get(i);
        }

        @Override
        public int getCount() {
            return workAreas.size();
        }
    };
    BaseAdapter sosuomyAdapter = new BaseAdapter() {

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(WorksActivity.this).inflate(R.layout.item_workcheck_list, null);
            TextView select_txt = (TextView) view.findViewById(R.id.item_TextView);
            RadioButton bt_modification = (RadioButton) view.findViewById(R.id.item_cb);
            bt_modification.setChecked(getItem(i).flag);
            select_txt.setText(getItem(i).JJName);
            return view;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public susuo getItem(int i) {
            return workArea.get(i);
        }

        @Override
        public int getCount() {
            return workArea.size();
        }
    };

    /**
     * Created on the main thread during construction, so messages sent from the worker threads are
     * handled on the UI thread. Every case falls through to dismissing the dialog; 1005 has no
     * case and only dismisses it.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // arg1 is the page number captured when the request began.
                    if (msg.arg1 == 0) {
                        workAreas = new ArrayList<WorkArea>();
                        flag = -1;
                    }
                    workAreas.addAll((List<WorkArea>) msg.obj);
                    mylistview.setAdapter(myAdapter);
                    // Scrolls to code times ten. After two load-mores code is 2, so the list jumps
                    // to position 20. It reads the current code, not arg1.
                    mylistview.setSelection(code * 10);
                    break;
                case 1001:
                    Toast.makeText(WorksActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
                    break;
                case 1002:
                    Toast.makeText(WorksActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 1003:
                    if (msg.arg1 == 0) {
                        workAreas = new ArrayList<WorkArea>();
                        flag = -1;
                        // Notifying makes the list redraw with zero rows; without it the old rows
                        // would stay on screen.
                        dataChanged();
                    }
                    Toast.makeText(WorksActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
                    break;
                case 1004:
                    Toast.makeText(WorksActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            myDialog.dismiss();
        }
    };

    /**
     * Network work runs off the main thread. Each call starts its own thread, so overlapping calls
     * can run at once.
     */
    void loadData() {
        myDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                parseData();
            }
        }).start();
    }

    protected void dataChanged() {
        myAdapter.notifyDataSetChanged();
        sosuomyAdapter.notifyDataSetChanged();
    }

    /**
     * Checks only row j and unchecks the rest. With three rows and j = 1, rows 0 and 2 become
     * false and flag becomes 1. A j outside 0 to size-1, such as -1 from a header tap, unchecks
     * every row and leaves flag unchanged.
     */
    public void checkBoxs(int j) {

        for (int i = 0; i < workAreas.size(); i++) {

            if (i == j) {
                workAreas.get(j).flag = true;
                flag = j;
            } else {
                workAreas.get(i).flag = false;
            }
        }

    }

    /**
     * Same as checkBoxs but over workArea; both write flag, with the same j.
     */
    public void sosuocheckBoxs(int j) {

        for (int i = 0; i < workArea.size(); i++) {

            if (i == j) {
                workArea.get(j).flag = true;
                flag = j;
            } else {
                workArea.get(i).flag = false;
            }
        }

    }

    void parseData() {
        Message msg = new Message();
        // Copying code keeps the URL and arg1 in agreement even if code changes while this thread
        // runs.
        int page = code;
        msg.arg1 = page;
        try {
            if (HttpUtil.checkNet(this)) {
                if (UserHelper.getUser() != null) {
                    // A null ListingsName makes URLEncoder.encode throw, which the catch turns
                    // into 1004.
                    String url = ApiServer.of("http://api.example/api/ComClerk/JJList.aspx?userid=") + UserHelper.getUser().id
                            + "&ListingsName=" + URLEncoder.encode(ListingsName, "utf-8") + "&code=" + page;
                    System.out.println(url);
                    String result = HttpUtil.queryStringForGet(url);
                    System.out.println(result);
                    if (result != null) {
                        JSONObject jo_all = new JSONObject(result);
                        JSONArray ja_list = jo_all.optJSONArray("JJList");
                        JSONArray ja_num = jo_all.optJSONArray("JJNum");
                        // JJNum's content is unused but required. A missing array throws a
                        // NullPointerException and an empty one a JSONException, and both end in
                        // 1004.
                        ja_num.getJSONObject(0);
                        // Page 0 replaces the list; later pages append to it. The handler applies
                        // the rows on the UI thread.
                        List<WorkArea> rows = new ArrayList<WorkArea>();
                        msg.obj = rows;
                        // A missing JJList throws and ends in 1004. An empty one gives 1003; page 0
                        // then clears the list, later pages leave the rows already held.
                        if (ja_list.length() > 0) {
                            WorkArea workArea;
                            msg.what = 1000;
                            for (int i = 0; i < ja_list.length(); i++) {
                                JSONObject jo_workarea = ja_list.getJSONObject(i);
                                workArea = new WorkArea();
                                workArea.JJId = jo_workarea.optString("JJId");
                                workArea.JJName = jo_workarea.optString("JJName");
                                workArea.JJImg = jo_workarea.optString("JJImg");
                                workArea.GoodComment = jo_workarea.optString("GoodComment");
                                workArea.NomalComment = jo_workarea.optString("NomalComment");
                                workArea.PoorComment = jo_workarea.optString("PoorComment");
                                workArea.utel = jo_workarea.optString("utel");
                                workArea.jltel = jo_workarea.optString("jltel");
                                rows.add(workArea);
                            }
                        } else {
                            msg.what = 1003;
                        }
                    } else {
                        msg.what = 1001;
                    }
                } else {
                    // No logged-in user gives 1005, so no toast appears.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bindwork) {
            upload();
        } else if (id == R.id.myworks_search) {
            String name = myworks_search_keyword.getText().toString().trim();
            // The check uses the untrimmed text while name is trimmed. Input of only spaces
            // therefore passes and searches with an empty term.
            if (TextUtils.isEmpty(myworks_search_keyword.getText())) {//如果输入框为空
                // Re-attaching the adapter redraws the current rows without reloading.
                mylistview.setAdapter(myAdapter);
                Toast.makeText(getApplicationContext(), "不能为空", Toast.LENGTH_SHORT).show();// 如果输入框输入的为空则弹出以上信息
            } else {
                // Restarting at page 0 makes the search results replace the list instead of
                // appending.
                code = 0;
                ListingsName = name;
                loadData();
            }
        } else if (id == R.id.work_imgBtn_back) {
            finish();
        }
    }

    private void upload() {

        // flag stays -1 until a row is tapped, and again after every page-0 load.
        if (flag == -1) {
            Toast.makeText(this, "请选择工地", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("apikey", "YOUR_API_KEY");
            if (type == 1080) {
                params.put("LJJId", "" + LJJId);

            } else {
                params.put("PhotosFolderId", PhotosFolderId);
            }

            // The selected row's JJId is encoded with the one-argument URLEncoder, which uses the
            // platform default charset.
            params.put("JJId", URLEncoder.encode(workAreas.get(flag).JJId));
            // The copy without apikey is what gets logged, so the key never reaches the log.
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("apikey");
            Log.i("test", "msg" + logParams.toString());
            myDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = null;
                    Message msg = new Message();
                    // type picks the endpoint, matching the parameter chosen above.
                    if (type == 1080) {
                        result = HttpUtil.queryStringForPost(ApiServer.of("http://api.example/api/ComClerk/LBJJ.aspx"),
                                params);
                        Log.i("test", "houseWork" + type);

                    } else {
                        Log.i("test", "houseWork3333333");
                        result = HttpUtil.queryStringForPost(
                                ApiServer.of("http://api.example/api/ComClerk/InterviewUpdate.aspx"), params);
                    }
                    System.out.println(result);
                    if (result != null) {

                        try {
                            JSONObject jo_all = new JSONObject(result);
                            // Any parseable reply becomes 1002. The handler then toasts msg (empty
                            // when the key is absent, since optString is used) and finishes,
                            // whatever the server reported.
                            msg.what = 1002;
                            msg.obj = jo_all.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = 1004;
                        }
                    } else {
                        msg.what = 1001;
                    }
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Builds the same parameters and endpoints as upload and also reads the selected row from
     * workAreas.
     */
    private void sosuoupload() {
        if (flag == -1) {
            Toast.makeText(this, "请选择工地", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("apikey", "YOUR_API_KEY");
            if (type == 1080) {
                params.put("LJJId", "" + LJJId);

            } else {
                params.put("PhotosFolderId", PhotosFolderId);
            }

            params.put("JJId", URLEncoder.encode(workAreas.get(flag).JJId));
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("apikey");
            Log.i("test", "msg" + logParams.toString());
            myDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = null;
                    Message msg = new Message();
                    if (type == 1080) {
                        result = HttpUtil.queryStringForPost(ApiServer.of("http://api.example/api/ComClerk/LBJJ.aspx"),
                                params);
                        Log.i("test", "houseWork" + type);
                    } else {
                        Log.i("test", "houseWork3333333");
                        result = HttpUtil.queryStringForPost(
                                ApiServer.of("http://api.example/api/ComClerk/InterviewUpdate.aspx"), params);
                    }
                    System.out.println(result);
                    if (result != null) {
                        try {
                            JSONObject jo_all = new JSONObject(result);
                            msg.what = 1002;
                            msg.obj = jo_all.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = 1004;
                        }
                    } else {
                        msg.what = 1001;
                    }
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    @Override
    public void onRefresh() {
        Log.i("test", "onRefresh");
        code = 0;
        // The pull indicators stop at once; the loading dialog covers the wait for data.
        onLoad();
        loadData();
    }

    @Override
    public void onLoadMore() {
        Log.i("test", "onLoadMore");
        // Incrementing first makes parseData request the next page. From page 0 it fetches code=1,
        // which the handler appends.
        code++;
        loadData();
        onLoad();
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        mylistview.stopRefresh();
        mylistview.stopLoadMore();
        // The refresh label shows the current local time in the default locale format.
        mylistview.setRefreshTime(new Date().toLocaleString());
    }
}
