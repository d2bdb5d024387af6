/*
 * Shows the signed-in user's worksites in a pull-to-refresh, paged list, in one of two modes
 * chosen by the "worktype" extra. With 1080, a worker thread does a blocking GET, parses the page
 * with Gson into cacheHouseWorks and reports a result code to mHandler on the main thread. With
 * any other value, a Volley request is parsed with org.json into cacheAreas and merged into
 * workAreas inside its own callback. All loads share pageIndex and the filter fields type/typeid:
 * onStart, refresh, filter changes, search and a successful child activity set pageIndex to 0
 * first, load-more raises it, and failed loads lower it again through stepBack. Item clicks either
 * open an action dialog whose buttons launch screens in other installed apps, or open a dialog of
 * four counts fetched on a separate thread.
 */
package com.daltavia.app.modules.found.liangfang_worksite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.addworksite.AddWorksiteActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.api.ApiServer;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.photoselector.ui.MyDialog1;
import com.daltavia.app.R;
import com.daltavia.app.common.receiver.ChatNumReceiver;
import com.daltavia.app.common.utils.Utils;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.common.view.BarImageView;
import com.daltavia.app.common.view.xlist.XListView;
import com.daltavia.app.modules.found.liangfang_worksite.adapter.MyHouseWorkAdapter;
import com.daltavia.app.modules.found.liangfang_worksite.adapter.MyWorkArea_listAdapter;
import com.daltavia.app.modules.found.liangfang_worksite.add.AddHouseAreaActivity;
import com.daltavia.app.modules.found.liangfang_worksite.bean.House;
import com.daltavia.app.modules.found.liangfang_worksite.bean.HouseWork;
import com.daltavia.app.modules.found.liangfang_worksite.bean.WorkArea;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance is the click listener for the activity's buttons, the action dialog's buttons and
 * the count dialog's rows, the change listener for the three filter checkboxes, and the
 * refresh/load-more listener of the list.
 */
public class MyWorkAreaActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,XListView.IXListViewListener{
    /**
     * Neither code is checked on return: onActivityResult reloads on any RESULT_OK, whatever
     * request produced it.
     */
    public final int myRequestCode=900;
    public final int AddRequestCode=901;
    private XListView mywork_ltV;
    private List<WorkArea> workInfoItemList=null;
    /**
     * Zero-based page number sent in both list URLs; the result handlers replace the shown list
     * when it is 0 and append to it when it is above 0.
     */
    private int pageIndex=0;
    /**
     * type goes into the video list URL and typeid into the house list URL, both set by the filter
     * checkboxes; selectPosition is the last clicked list position, used by the action dialog
     * buttons and work_one/work_two.
     */
    private int type=0,selectPosition=0,typeid=0;
    private UserResponse.UserInfoBean user;
    private LoadingDialog myDialog;
    private ImageButton mywork_imgBtn_back,mywork_imgBtn_add,ib_add;
    private CheckBox mywork_cbox_allwork,mywork_cbox_badwork,mywork_cbox_finishwork;
    private TextView mywork_txt_workTotal,mywork_txt_workMargin,num01,num02,num03,num04,txt_top;
    private AlertDialog dialog;
    private Button dialog_btn_seeWork,dialog_btn_editWork,btn_search,
            dialog_btn_evaluateWork,dialog_btn_shootWork,dialog_btn_weekWork,work_one,work_two;
    private LinearLayout lay_work,ll_search;
    private EditText et_ss;
    private MyDialog1 mySelectDialog;
    /**
     * onCreate always overwrites this initial value with the "worktype" extra, so a missing extra
     * gives 0 and the video mode.
     */
    private int worktype=720;
    private MyWorkArea_listAdapter myAdapter=null;
    private MyHouseWorkAdapter myAdapter2=null;
    /**
     * workAreas backs the video adapter across pages; cacheAreas holds only the page most recently
     * parsed and is cleared before each parse.
     */
    private List<WorkArea> workAreas=new ArrayList<WorkArea>();
    private List<WorkArea> cacheAreas=new ArrayList<WorkArea>();
    private List<House> houses=new ArrayList<House>();
    /**
     * Replaced by a new Gson result on each house load; mHandler reads its LJJList, JJNum and msg
     * after the worker thread sends its code.
     */
    private HouseWork cacheHouseWorks=new HouseWork();
    /**
     * Filled from the first entry of the response's JJNum array: index 3 is shown as the worksite
     * total and index 0 as the remaining margin.
     */
    private String[] jnums=new String[4];
    /**
     * Passed into the video list URL: 2 in house mode and 1 otherwise, set once in onCreate.
     */
    private int typeids=1;
    /**
     * When true, list clicks open the count dialog (GZItemCick) instead of the action dialog.
     */
    private boolean isShowZDYDialog=false;
    /**
     * Parsed from the clicked row's tag in CreatePJDialog; selectedJJ narrows the count request
     * when it is non-empty.
     */
    private String selectedJJ="",JJName;
    /**
     * True until the first successful house load, which takes over the parsed list itself; later
     * loads clear or append into that same list.
     */
    private boolean first=true;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    private boolean isXMJL=false;
    /**
     * When true, tapping any of the three large rows in the count dialog also finishes this
     * activity.
     */
    private boolean CloseActivity = false;

    private String url;
    /**
     * Written by parseTXData on its worker thread and read by myHandler on the main thread only
     * after the 1000 message arrives.
     */
    private int AllNum01,AllNum02,AllNum03,AllNum04;
    /**
     * Base address of the count request; parseTXData appends the user id and, when a row was
     * chosen, "&JJId=" and its id.
     */
    private String VQTJURL=ApiServer.of("http://service.example/api/JJUser/AdultsInfo.aspx?userid=");

    //声明volley
    private RequestQueue mRequestQueue=null;
    private BarImageView chatlist;
    /**
     * Shows msg.arg1 as the badge on the chat button; it is created on the main thread, so its
     * messages are handled there.
     */
    private Handler handlernum=new Handler(){
        public void handleMessage(Message msg) {
            Log.i("test", "activityNum===" + msg.arg1);
            chatlist.setBar(msg.arg1);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myworkarea);
        // Stored in a static field of the receiver so that any message it sends to this handler
        // updates the badge; a later instance of this activity replaces it.
        ChatNumReceiver.handler=handlernum;
        chatlist= (BarImageView) findViewById(R.id.chatlist);
        chatlist.setOnClickListener(this);
        txt_top = (TextView) findViewById(R.id.txt_top);
        user = UserHelper.getUser();

        mImageLoader = ImageLoader.getInstance();
        // The image loader is configured with library defaults on every onCreate before any
        // adapter receives it.
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // The extras are read before init() because init() chooses the list click listener and
        // hides views from isShowZDYDialog and worktype.
        this.isShowZDYDialog=this.getIntent().getBooleanExtra("isShowZDYDialog", false);
        this.isXMJL=this.getIntent().getBooleanExtra("isXMJL", false);
        this.CloseActivity = this.getIntent().getBooleanExtra("CloseActivity", false);
        this.worktype=this.getIntent().getIntExtra("worktype", 0);
        mRequestQueue= Volley.newRequestQueue(this);
        // init() must run before the branch below, which sets text on checkboxes that init() looks
        // up.
        init();
        // In house mode the two filter boxes are relabelled, but their listeners still set the
        // same type/typeid pairs as in video mode.
        if(worktype==1080){
            txt_top.setText("量房工地");
            mywork_cbox_badwork.setText("已申请验房");
            mywork_cbox_finishwork.setText("未申请验房");
            typeids=2;
        }else{
            typeids=1;
            txt_top.setText("视频工地");
        }

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.common_default_img)
                .showStubImage(R.mipmap.common_default_img)
                .showImageOnFail(R.mipmap.common_default_img)
                .cacheOnDisc()
                .cacheInMemory()
                .build();

        // This dereferences user, so UserHelper.getUser() must already return a user here even
        // though parseHouseWorkData still checks for null.
        if("2".equals(user.rTypeId)){
            mywork_imgBtn_add.setVisibility(View.GONE);//rTypeId为2时隐藏添加按钮
        }
        // ib_add is looked up with the same id as mywork_imgBtn_add, so either condition hides the
        // same button.
        if(isXMJL){
            ib_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Each time the activity becomes visible, including on return from the screens it
        // launches, the list is reloaded from page 0.
        pageIndex=0;
        // Offline, no request is made and the shown list stays as it was.
        if (NetUtils.isConnected(this)){
            myDialog.show();
            loadData();
        }else{
            Toast.makeText(this, "网络故障，请检查网络是否可用！", Toast.LENGTH_SHORT).show();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Volley's cancelAll(tag) drops only pending requests whose tag equals this activity;
        // callbacks of cancelled requests are not delivered.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    };

    /**
     * Binds views and listeners; the action buttons are looked up in mySelectDialog's own view,
     * not in the activity layout.
     */
    private void init() {

        et_ss = (EditText) findViewById(R.id.et_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

        myDialog=new LoadingDialog(this);
        mySelectDialog=new MyDialog1(this, R.layout.view_dialog_select);
        dialog_btn_seeWork=(Button) mySelectDialog.findViewById(R.id.dialog_btn_seeWork);
        dialog_btn_editWork=(Button) mySelectDialog.findViewById(R.id.dialog_btn_editWork);
        dialog_btn_evaluateWork=(Button)mySelectDialog.findViewById(R.id.dialog_btn_evaluateWork);
        dialog_btn_shootWork=(Button) mySelectDialog.findViewById(R.id.dialog_btn_shootWork);
        dialog_btn_weekWork=(Button) mySelectDialog.findViewById(R.id.dialog_btn_weekWork);

        mywork_imgBtn_back=(ImageButton) findViewById(R.id.mywork_imgBtn_back);
        mywork_imgBtn_add=(ImageButton) findViewById(R.id.mywork_imgBtn_add);
        mywork_txt_workTotal=(TextView) findViewById(R.id.mywork_txt_workTotal);
        mywork_txt_workMargin=(TextView) findViewById(R.id.mywork_txt_workMargin);
        mywork_cbox_allwork=(CheckBox) findViewById(R.id.mywork_cbox_allwork);
        mywork_cbox_badwork=(CheckBox) findViewById(R.id.mywork_cbox_badwork);
        mywork_cbox_finishwork=(CheckBox) findViewById(R.id.mywork_cbox_finishwork);
        mywork_ltV=(XListView)findViewById(R.id.mywork_ltV);
        lay_work = (LinearLayout) findViewById(R.id.lay_work);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        work_one=(Button) findViewById(R.id.work_one);
        work_two=(Button) findViewById(R.id.work_two);

        mywork_imgBtn_back.setOnClickListener(this);
        mywork_imgBtn_add.setOnClickListener(this);
        mywork_cbox_allwork.setOnCheckedChangeListener(this);
        mywork_cbox_badwork.setOnCheckedChangeListener(this);
        mywork_cbox_finishwork.setOnCheckedChangeListener(this);
        dialog_btn_editWork.setOnClickListener(this);
        dialog_btn_evaluateWork.setOnClickListener(this);
        dialog_btn_shootWork.setOnClickListener(this);
        dialog_btn_weekWork.setOnClickListener(this);
        dialog_btn_seeWork.setOnClickListener(this);
        work_two.setOnClickListener(this);
        work_one.setOnClickListener(this);

        // Both gestures are enabled; the list calls onRefresh and onLoadMore on this activity.
        mywork_ltV.setPullLoadEnable(true);
        mywork_ltV.setPullRefreshEnable(true);
        mywork_ltV.setXListViewListener(this);
        // Hidden at start; only checking the second filter box makes it visible.
        dialog_btn_weekWork.setVisibility(View.GONE);
        ib_add = (ImageButton) findViewById(R.id.mywork_imgBtn_add);

        // In house mode without isShowZDYDialog no item click listener is set here, and the totals
        // row, margin text and search bar are hidden.
        if(this.isShowZDYDialog){
            mywork_ltV.setOnItemClickListener(new GZItemCick());
        }else{
            if(worktype==1080){
                Log.i("test","msghouseWork");
             lay_work.setVisibility(View.GONE);
                mywork_txt_workMargin.setVisibility(View.GONE);
                ll_search.setVisibility(View.GONE);
            }else{
                mywork_ltV.setOnItemClickListener(new MyItemCick());
            }

        }
    }

    /**
     * Always runs the load off the main thread; the house branch blocks on HTTP there, and the
     * video branch only queues a Volley request, whose callbacks Volley delivers on the main
     * thread.
     */
    void loadData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(worktype==1080){
                    parseHouseWorkData();
                }else{
                    getVideoData(false);

                }
            }
        }).start();
    }




    /**
     * Runs on the worker thread from loadData and touches no views; it only fills cacheHouseWorks
     * and sends one result code to mHandler.
     */
    protected void parseHouseWorkData() {//量房工地联网请求数据
        Message msg=new Message();
        // The page asked for, so a failure can step a load-more back to it.
        msg.arg1=pageIndex;
        try {
            if (NetUtils.isConnected(this)) {
                if(user!=null){
                    // Arguments in order: user id as text, page number, house filter typeid.
                    String url=String.format(Const.url_houseworklist,""+user.id,pageIndex,typeid);
                    System.out.println(url);
                    ALog.i("url=" + url);
                    String result=HttpUtil.queryStringForGet(url);
                    System.out.println(result);
                    ALog.i("result=" + result);
                    if(result!=null){
                        // A fresh object per load, so houses, which may still be the previous
                        // LJJList, is not replaced in place.
                        cacheHouseWorks=null;
                        cacheHouseWorks=new HouseWork();
                        Gson gson=new Gson();
                        cacheHouseWorks=gson.fromJson(result, HouseWork.class);
                        // The server's status decides the code: 1 means success (1000); anything
                        // else sends 1002, which shows the server's msg.
                        if(cacheHouseWorks.status==1){
                            msg.what=1000;
                        }else{
                            msg.what=1002;
                        }

                    }else{
                        // 1001 covers both an offline device and a null HTTP result.
                        msg.what=1001;
                    }

                }else{
                    msg.what=1005;
                }


            }else{
                msg.what=1001;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a Gson parse error or a null cacheHouseWorks from an empty
            // body, ends as 1004.
            msg.what=1004;
        }
        // Handed to the main thread, where mHandler updates the list and steps pageIndex back on
        // failure.
        mHandler.sendMessage(msg);
    }

    /**
     * Ends every kind of load: dismisses the loading dialog if shown, stops both list animations
     * and stamps the refresh time.
     */
    private void onLoad() {
        if(myDialog!=null&&myDialog.isShowing()){
            myDialog.dismiss();
        }
        mywork_ltV.stopRefresh();
        mywork_ltV.stopLoadMore();
        mywork_ltV.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * Main-thread end of parseHouseWorkData and parseData: every code other than 1000 first steps
     * pageIndex back using the page in arg1.
     */
    Handler mHandler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // parseData leaves arg1 at 0, so its failures never change pageIndex;
            // parseHouseWorkData puts the requested page in arg1.
            if(msg.what!=1000){
                stepBack(msg.arg1);
            }
            switch (msg.what) {
                case 1000://请求数据成功
                    if(worktype==1080){
                        // The first success uses LJJList directly; afterwards page 0 clears and
                        // refills houses while higher pages append to it.
                        if(first){
                            houses = cacheHouseWorks.LJJList;
                            first=false;
                        }else{
                            if(pageIndex==0){
                                houses.clear();
                            }
                            houses.addAll(cacheHouseWorks.LJJList);
                        }
                        mywork_txt_workTotal.setText("量房工地数："+cacheHouseWorks.JJNum);
                        // A new adapter is built over the whole list on each success, then the
                        // view is scrolled back to where the new page starts.
                        myAdapter2 = new MyHouseWorkAdapter(MyWorkAreaActivity.this, houses,mImageLoader,responseListener());
                        mywork_ltV.setAdapter(myAdapter2);
                        // Treats a page as ten rows: after page 2 loads, selection moves to row
                        // 19; on page 0 the value is -1.
                        mywork_ltV.setSelection(pageIndex*10-1);
                    }else{
                        // Video results reach this case only through parseData; getVideoData
                        // merges cacheAreas in its own Volley callback.
                        if(pageIndex==0){
                            workAreas.clear();
                            workAreas.addAll(cacheAreas);
                        }else{
                            workAreas.addAll(cacheAreas);
                        }
                        mywork_txt_workTotal.setText("视频工地数："+jnums[3]);
                        mywork_txt_workMargin.setText("工地余量："+jnums[0]);
                        myAdapter = new MyWorkArea_listAdapter(MyWorkAreaActivity.this, workAreas,mImageLoader);
                        mywork_ltV.setAdapter(myAdapter);
                        mywork_ltV.setSelection(pageIndex*10-1);
                    }
                    onLoad();
                    break;
                case 1001://网络异常
                    Toast.makeText(MyWorkAreaActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
                    onLoad();
                    break;
                case 1002:
                    // Shows the msg field from the server's own reply, which parseHouseWorkData
                    // stored before sending 1002.
                    Toast.makeText(MyWorkAreaActivity.this, cacheHouseWorks.msg, Toast.LENGTH_SHORT).show();
                    onLoad();
                    break;
                case 1003://没有数据
                    Toast.makeText(MyWorkAreaActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
                    onLoad();
                    break;
                case 1004:
                    Toast.makeText(MyWorkAreaActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
                    onLoad();
                    break;
                default:
                    break;
            }
            // Runs for every code, including 1005, which has no case and so shows nothing.
            myDialog.dismiss();
        }
    };

    //工地
    private void getVideoData(boolean isSearch){
        //volley请求
        if(mRequestQueue==null){
            mRequestQueue=Volley.newRequestQueue(this);
        }else{



            // The page this request asked for, kept so a failure later can step back only if
            // pageIndex has not moved since.
            final int sent=pageIndex;
            // Format arguments: user id, page, video filter type, mode typeids, and the search
            // term, which is empty unless searching.
            if (!isSearch){
            url = String.format(Const.url_worklist,""+user.id,pageIndex,type,typeids,"");
            }else{
                try {
                    // The search text is trimmed and URL-encoded; Java always supports UTF-8, so
                    // the catch is not reached in practice.
                    url = String.format(Const.url_worklist,""+user.id,pageIndex,type,typeids, URLEncoder.encode(et_ss.getText().toString().trim(),"UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            ALog.i("url="+url);
            // Both listeners below run on the main thread, so they update views directly instead
            // of going through mHandler.
            HttpUtil.volley_get(url, mRequestQueue, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Hides the soft keyboard; after a search this closes the one opened by the
                    // search box.
                    InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_ss.getWindowToken(),0);
                    // The dialog and list animations are stopped before parsing, so every outcome
                    // below leaves them closed.
                    myDialog.dismiss();
                    onLoad();
                    ALog.i("response="+response);
                    try {
                        // Cleared first, so a failed parse leaves cacheAreas empty while workAreas
                        // keeps the rows already shown.
                        cacheAreas.clear();
                        if (response!=null){
                            JSONObject jo_all=new JSONObject(response);
                            // optJSONArray returns null for a missing key, so a reply without
                            // JJList throws on length() and lands in the catch with a toast; a
                            // missing JJNum fails the same way.
                            JSONArray ja_list=jo_all.optJSONArray("JJList");
                            JSONArray ja_num=jo_all.optJSONArray("JJNum");
                            // An empty JJList counts as failure: a load-more past the last page
                            // shows the message and steps back to the previous page.
                            if (ja_list.length()>0) {
                                JSONObject jo_num = ja_num.getJSONObject(0);
                                jnums[0] = jo_num.optString("synum01");
                                jnums[1] = jo_num.optString("synum02");
                                jnums[2] = jo_num.optString("synum03");
                                jnums[3] = jo_num.optString("synum04");
                                for (int i = 0; i < ja_list.length(); i++) {
                                    JSONObject jo_workarea = ja_list.getJSONObject(i);
                                    WorkArea workArea = new WorkArea();
                                    workArea.JJId = jo_workarea.optString("JJId");
                                    workArea.JJName = jo_workarea.optString("JJName");
                                    workArea.JJImg = jo_workarea.optString("JJImg");
                                    workArea.GoodComment = jo_workarea.optString("GoodComment");
                                    workArea.NomalComment = jo_workarea.optString("NomalComment");
                                    workArea.PoorComment = jo_workarea.optString("PoorComment");
                                    workArea.utel = jo_workarea.optString("utel");
                                    workArea.jltel = jo_workarea.optString("jltel");
                                    workArea.SUtel = jo_workarea.optString("SUtel");
                                    workArea.CreateDate = jo_workarea.optString("CreateDate");
                                    workArea.Intro = jo_workarea.optString("Intro");
                                    workArea.sUserImg = jo_workarea.optString("sUserImg");
                                    workArea.IsImg = jo_workarea.optString("IsImg");
                                    workArea.IsVideo = jo_workarea.optString("IsVideo");
                                    workArea.SUNmae = jo_workarea.optString("SUNmae");
                                    workArea.YUName = jo_workarea.optString("YUName");
                                    // optInt gives 0 when PayTypeId is absent or not a number; the
                                    // string fields become "" when absent.
                                    workArea.PayTypeId = jo_workarea.optInt("PayTypeId");
                                    cacheAreas.add(workArea);
                                }
                                if(worktype==1080){
                                    if(first){
                                        houses = cacheHouseWorks.LJJList;
                                        first=false;
                                    }else{
                                        if(pageIndex==0){
                                            houses.clear();
                                        }
                                        houses.addAll(cacheHouseWorks.LJJList);
                                    }
                                    mywork_txt_workTotal.setText("量房工地数："+cacheHouseWorks.JJNum);
                                    myAdapter2 = new MyHouseWorkAdapter(MyWorkAreaActivity.this, houses,mImageLoader,responseListener());
                                    mywork_ltV.setAdapter(myAdapter2);
                                    mywork_ltV.setSelection(pageIndex*10-1);
                                }else{
                                    // Page 0 replaces the shown rows with this page; higher pages
                                    // append, so after pages 0 and 1 workAreas holds both.
                                    if(pageIndex==0){
                                        workAreas.clear();
                                        workAreas.addAll(cacheAreas);
                                    }else{
                                        workAreas.addAll(cacheAreas);
                                    }
                                    mywork_txt_workTotal.setText("视频工地数："+jnums[3]);
                                    mywork_txt_workMargin.setText("工地余量："+jnums[0]);
                                    myAdapter = new MyWorkArea_listAdapter(MyWorkAreaActivity.this, workAreas,mImageLoader);
                                    mywork_ltV.setAdapter(myAdapter);
                                    mywork_ltV.setSelection(pageIndex*10-1);
                                }

                                onLoad();
                            }else {
                                // Example: load-more moved pageIndex from 2 to 3 and page 3 came
                                // back empty, so sent is 3 and pageIndex returns to 2.
                                stepBack(sent);
                                // Prefers the server's msg text and falls back to a fixed error
                                // message when the reply has none.
                                Toast.makeText(MyWorkAreaActivity.this, jo_all.optString("msg", "数据错误 ，请稍后再试"), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            stepBack(sent);
                            Toast.makeText(MyWorkAreaActivity.this, "数据错误 ，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stepBack(sent);
                        Toast.makeText(MyWorkAreaActivity.this, "数据错误 ，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError Error) {
                    // Network or HTTP errors end the same way as bad data: animations stopped,
                    // page stepped back, error toast.
                    myDialog.dismiss();
                    onLoad();
                    Log.i("test","VolleyError="+Error.toString());
                    stepBack(sent);
                    Toast.makeText(MyWorkAreaActivity.this, "数据错误 ，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    /**
     * Blocking form of the video load, meant for a worker thread: fills cacheAreas and jnums, then
     * reports 1000, 1003, 1001, 1005 or 1004 to mHandler.
     */
    void parseData(){
        Message msg=new Message();
        try {
            if (HttpUtil.checkNet(this)) {
                if(user!=null){
                    // Passes four values to the same format string that getVideoData fills with
                    // five.
                    String url=String.format(Const.url_worklist,user.id,pageIndex,type,typeids);
                    System.out.println(url);
                    String result=HttpUtil.queryStringForGet(url);
                    System.out.println(result);
                    if(result!=null){
                        cacheAreas.clear();
                        JSONObject jo_all=new JSONObject(result);
                        JSONArray ja_list=jo_all.optJSONArray("JJList");
                        JSONArray ja_num=jo_all.optJSONArray("JJNum");
                        if (ja_list.length()>0) {
                            JSONObject jo_num=ja_num.getJSONObject(0);
                            jnums[0]=jo_num.optString("synum01");
                            jnums[1]=jo_num.optString("synum02");
                            jnums[2]=jo_num.optString("synum03");
                            jnums[3]=jo_num.optString("synum04");
                            // Set before the loop; an exception while reading items replaces it
                            // with 1004 in the catch.
                            msg.what=1000;
                            for (int i = 0; i < ja_list.length(); i++) {
                                JSONObject jo_workarea = ja_list.getJSONObject(i);
                                WorkArea workArea=new WorkArea();
                                workArea.JJId=jo_workarea.optString("JJId");
                                workArea.JJName=jo_workarea.optString("JJName");
                                workArea.JJImg= jo_workarea.optString("JJImg");
                                workArea.GoodComment=jo_workarea.optString("GoodComment");
                                workArea.NomalComment=jo_workarea.optString("NomalComment");
                                workArea.PoorComment=jo_workarea.optString("PoorComment");
                                workArea.utel=jo_workarea.optString("utel");
                                workArea.jltel=jo_workarea.optString("jltel");
                                workArea.SUtel=jo_workarea.optString("SUtel");
                                workArea.CreateDate=jo_workarea.optString("CreateDate");
                                workArea.Intro=jo_workarea.optString("Intro");
                                workArea.sUserImg=jo_workarea.optString("sUserImg");
                                workArea.IsImg=jo_workarea.optString("IsImg");
                                workArea.IsVideo=jo_workarea.optString("IsVideo");
                                workArea.SUNmae=jo_workarea.optString("SUNmae");
                                workArea.YUName=jo_workarea.optString("YUName");
                                workArea.PayTypeId=jo_workarea.optInt("PayTypeId");
                                cacheAreas.add(workArea);
                            }
                        }else {
                            // An empty list is its own code, 1003, which shows a "no data" toast.
                            msg.what=1003;
                        }
                    }else{
                        msg.what=1001;
                    }
                }else{
                    msg.what=1005;
                }


            }else{
                msg.what=1001;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what=1004;
        }
        mHandler.sendMessage(msg);
    }


    /**
     * Any successful child result clears the filters and reloads page 0 with the loading dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==RESULT_OK) {
            // Unchecking fires onCheckedChanged with false, and that path does nothing, so no
            // extra loads start here.
            mywork_cbox_badwork.setChecked(false);
            mywork_cbox_finishwork.setChecked(false);
            mywork_cbox_allwork.setChecked(false);
            pageIndex=0;
            type=0;
            myDialog.show();
            loadData();
        }
    };

    @Override
    public void onClick(View v) {
        // Handles the activity's own buttons, the action dialog's buttons and the count dialog's
        // rows in one switch keyed on view id.
        switch (v.getId()) {
            case R.id.chatlist:
                Utils.toGt(this);
                break;
            case R.id.btn_search:
                // Search always starts from page 0 and calls getVideoData directly on the main
                // thread, without the loading dialog.
                pageIndex=0;
                getVideoData(true);
                break;
            case R.id.mywork_imgBtn_back:
                finish();
                break;
            case R.id.mywork_imgBtn_add:
                Intent intent1;
                // House mode opens the house form and video mode the worksite form; a RESULT_OK
                // from either reloads the list.
                if(worktype==1080){
                    intent1 = new Intent(this,AddHouseAreaActivity.class);
                    startActivityForResult(intent1, AddRequestCode);
                }else{
                    intent1 = new Intent(this,AddWorksiteActivity.class);
                    startActivityForResult(intent1, AddRequestCode);

                }

                break;
            case R.id.dialog_btn_seeWork:/*************查看进度事件************/
                //跳转到我的App查看进度
                // 拿到要跳转应用包名和应用的入口类名
                Intent intentSee=new Intent();
                // Targets an explicit component in another app's package; the extras carry the
                // worksite chosen in MyItemCick.
                ComponentName componentName =new ComponentName("com.torralio.app", "com.torralio.app.CraftGridActivity");
                intentSee.setComponent(componentName);
                intentSee.setAction(Intent.ACTION_VIEW);
                // Subtracts one from the clicked position: a click at position 3 reads
                // workAreas.get(2).
                intentSee.putExtra("jjid", workAreas.get(selectPosition-1).JJId);
                intentSee.putExtra("jjname", workAreas.get(selectPosition-1).JJName);
                intentSee.putExtra("startDate", "");
                intentSee.putExtra("suname", workAreas.get(selectPosition-1).SUNmae);
                intentSee.putExtra("JLUId", user.id+"");
                intentSee.putExtra("decorationAddrID", workAreas.get(selectPosition-1).JJId);
                intentSee.putExtra("zuname", workAreas.get(selectPosition-1).YUName);
                intentSee.putExtra("address", workAreas.get(selectPosition-1).JJName);
                // startActivity throws when that component is not installed, and the prompt below
                // then opens a download address in the browser.
                try {
                    startActivity(intentSee);
                } catch (Exception e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("下载安装").setMessage("您还没有安装e居宝或安装的不是最新版！点击确定下载")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //页面跳转
                                    Uri uri = Uri.parse("http://service.example/app/client.apk");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.show();
                    e.printStackTrace();
                }
                // The action dialog is closed whether the launch worked or the prompt appeared.
                mySelectDialog.dismiss();
                break;
            case R.id.dialog_btn_shootWork:/*************视频录制事件************/
                try {
                    // All values travel in one Bundle under a single extra key, with type set to
                    // true.
                    ComponentName comName = new ComponentName("Com.torralio.jianli", "Com.torralio.jianli.FlowMainActivity2");
                    Intent intent3 = new Intent();
                    intent3.setComponent(comName);
                    Bundle data = new Bundle();
                    System.out.println(workAreas.get(selectPosition-1).JJId);
                    data.putString("addressID",workAreas.get(selectPosition-1).JJId);
                    data.putString("userID", user.id +"");
                    data.putBoolean("type",true);
                    data.putString("workInfo", workAreas.get(selectPosition-1).JJName);
                    intent3.putExtra("Android.intent.extra.workInfo",data);
                    startActivity(intent3);
                } catch (Exception e) {
                    e.printStackTrace();

                    AlertDialog.Builder ab = new AlertDialog.Builder(this).setMessage("你未安装含该界面的应用，是否去下载该应用")
                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //页面跳转
                                    Uri uri = Uri.parse("http://service.example/app/apk.html");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog ad = ab.create();
                    ad.show();
                }
                mySelectDialog.dismiss();
                break;
            // This button only closes the action dialog.
            case R.id.dialog_btn_weekWork:
                mySelectDialog.dismiss();
                break;
            // work_one and work_two sit in the activity layout and use selectPosition from the
            // last item click; unlike the dialog buttons, they do not close mySelectDialog.
            case R.id.work_one:
                try {
                    ComponentName comName = new ComponentName("Com.torralio.jianli", "Com.torralio.jianli.MyWorkListActivity2");
                    Intent intent3 = new Intent();
                    intent3.setComponent(comName);
                    Bundle data = new Bundle();
                    data.putString("addressID",workAreas.get(selectPosition-1).JJId);
                    data.putString("userID", user.id+"");
                    data.putString("workInfo", workAreas.get(selectPosition-1).JJName);
                    intent3.putExtra("Android.intent.extra.userInfo",data);
                    startActivity(intent3);
                } catch (Exception e) {
                    e.printStackTrace();

                    AlertDialog.Builder ab = new AlertDialog.Builder(this).setMessage("你未安装含该界面的应用，是否去下载该应用")
                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //页面跳转
                                    Uri uri = Uri.parse("http://service.example/app/apk.html");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog ad = ab.create();
                    ad.show();
                }
            break;
            case R.id.work_two:
                try {
                    ComponentName comName = new ComponentName("Com.torralio.jianli", "Com.torralio.jianli.QueryActivity");
                    Intent intent3 = new Intent();
                    intent3.setComponent(comName);
                    Bundle data = new Bundle();

                    data.putString("addressID",workAreas.get(selectPosition-1).JJId);
                    data.putString("userID", user.id+"");
                    data.putString("workInfo", workAreas.get(selectPosition-1).JJName);
                    intent3.putExtra("Android.intent.extra.userInfo",data);
                    startActivity(intent3);
                } catch (Exception e) {
                    e.printStackTrace();

                    AlertDialog.Builder ab = new AlertDialog.Builder(this).setMessage("你未安装含该界面的应用，是否去下载该应用")
                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //页面跳转
                                    Uri uri = Uri.parse("http://service.example/app/apk.html");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog ad = ab.create();
                    ad.show();
                }
                break;
            // These ids belong to the count dialog built in CreatePJDialog, and dialog holds that
            // dialog; tapping a count only closes it.
            case R.id.ll_num01:
                dialog.dismiss();

                break;
            case R.id.ll_num02:
                dialog.dismiss();

                break;
            case R.id.ll_num03:
                dialog.dismiss();
                break;
            case R.id.ll_num04:
                dialog.dismiss();
                break;
            // The three large rows close the count dialog, and end this activity too when the
            // CloseActivity extra was true.
            case R.id.main_lyt_train1:
                dialog.dismiss();
                if (this.CloseActivity){
                finish();
                }

                break;
            case R.id.main_lyt_train3:
                dialog.dismiss();
                if (this.CloseActivity){
                    finish();
                }
                break;
            case R.id.main_lyt_train11:
                dialog.dismiss();
                if (this.CloseActivity){
                    finish();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
        // Filter mapping: all sets type 0 and typeid 0, the second box type 1 and typeid 2, the
        // third type 2 and typeid 1; each resets to page 0 and reloads.
        switch (buttonView.getId()) {
            case R.id.mywork_cbox_allwork:
                if (isChecked) {
                    typeid=0;
                    type=0;
                    pageIndex=0;
                    myDialog.show();
                    loadData();
                    // The checked box is made unclickable so tapping it again cannot uncheck it,
                    // leaving exactly one filter active.
                    mywork_cbox_allwork.setClickable(false);
                    mywork_cbox_badwork.setClickable(true);
                    mywork_cbox_finishwork.setClickable(true);
                    // Unchecking the other two boxes calls this method again with false, which
                    // returns without loading.
                    mywork_cbox_badwork.setChecked(false);
                    mywork_cbox_finishwork.setChecked(false);
                    dialog_btn_weekWork.setVisibility(View.GONE);
                }
                break;

            case R.id.mywork_cbox_badwork:
                if (isChecked) {
                    type=1;
                    typeid=2;
                    pageIndex=0;
                    myDialog.show();
                    loadData();
                    mywork_cbox_badwork.setClickable(false);
                    mywork_cbox_allwork.setClickable(true);
                    mywork_cbox_finishwork.setClickable(true);
                    mywork_cbox_allwork.setChecked(false);
                    mywork_cbox_finishwork.setChecked(false);
                    // Only this filter shows the weekly button in the action dialog; the other two
                    // hide it.
                    dialog_btn_weekWork.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mywork_cbox_finishwork:
                if (isChecked) {
                    type=2;
                    typeid=1;
                    pageIndex=0;
                    myDialog.show();
                    loadData();
                    mywork_cbox_finishwork.setClickable(false);
                    mywork_cbox_badwork.setClickable(true);
                    mywork_cbox_allwork.setClickable(true);
                    mywork_cbox_badwork.setChecked(false);
                    mywork_cbox_allwork.setChecked(false);
                    dialog_btn_weekWork.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds the count dialog for a row: reads its id and name, wires the rows to onClick, starts
     * the count request and shows the dialog.
     */
    private void CreatePJDialog(View v) {
        // The row tag must be "id,name": a tag of "12,North site" gives selectedJJ "12" and JJName
        // "North site"; a tag without a comma makes the second split throw.
        selectedJJ = v.findViewById(R.id.ll_item).getTag().toString().split(",")[0];
        JJName = v.findViewById(R.id.ll_item).getTag().toString().split(",")[1];

        AlertDialog.Builder bul = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_gz_item, null);
        LinearLayout ll_zcps = (LinearLayout) view.findViewById(R.id.main_lyt_train1);
        ll_zcps.setOnClickListener(this);
        LinearLayout ll_gzbx = (LinearLayout) view.findViewById(R.id.main_lyt_train11);
        ll_gzbx.setOnClickListener(this);
        LinearLayout ll_zjtx = (LinearLayout) view.findViewById(R.id.main_lyt_train3);
        ll_zjtx.setOnClickListener(this);
        LinearLayout ll_num01 = (LinearLayout) view.findViewById(R.id.ll_num01);
        ll_num01.setOnClickListener(this);
        num01 = (TextView) view.findViewById(R.id.num01);
        LinearLayout ll_num02 = (LinearLayout) view.findViewById(R.id.ll_num02);
        ll_num02.setOnClickListener(this);
        num02 = (TextView) view.findViewById(R.id.num02);
        LinearLayout ll_num03 = (LinearLayout) view.findViewById(R.id.ll_num03);
        ll_num03.setOnClickListener(this);
        num03 = (TextView) view.findViewById(R.id.num03);
        LinearLayout ll_num04 = (LinearLayout) view.findViewById(R.id.ll_num04);
        ll_num04.setOnClickListener(this);
        num04 = (TextView) view.findViewById(R.id.num04);
        // The count TextViews are assigned above before this thread starts, so myHandler has views
        // to fill when its message arrives.
        new Thread() {
            public void run() {
                parseTXData();
            }
        }.start();
        dialog = bul.create();
        dialog.show();
        // The content view is set after show(), replacing the dialog's default layout with the
        // inflated one.
        dialog.setContentView(view);
    }

    /**
     * Main-thread end of parseTXData: 1000 copies the four counts into the dialog; 1001 and 1004
     * leave the dialog's values unchanged.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    num01.setText(AllNum01 + "");
                    num02.setText(AllNum02 + "");
                    num03.setText(AllNum03 + "");
                    num04.setText(AllNum04 + "");
                    break;
                case 1004:
                    break;
            }
        }
    };

    /**
     * Runs on its own thread: fetches the four counts for the user, narrowed to the chosen row
     * when selectedJJ is non-empty, then messages myHandler.
     */
    private void parseTXData() {
        Message msg = new Message();
        try {
            if (HttpUtil.checkNet(this)) {
                String url = TextUtils.isEmpty(selectedJJ) ? VQTJURL + user.id : VQTJURL + user.id + "&JJId=" + selectedJJ;

                String result = HttpUtil.queryStringForGet(url);
                Log.i("test", "result" + result);
                Log.i("test", "url" + url);

                // A null or non-JSON result throws here and is reported as 1004; a missing count
                // key reads as 0 through optInt.
                JSONObject obj = new JSONObject(result);
                AllNum01 = obj.optInt("AllNum01");
                AllNum02 = obj.optInt("AllNum02");
                AllNum03 = obj.optInt("AllNum03");
                AllNum04 = obj.optInt("AllNum04");
                msg.what = 1000;
            } else {
                msg.what = 1001;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 1004;
        }
        myHandler.sendMessage(msg);
    }

    /**
     * Pull-down always restarts from page 0, so the result handlers replace the list rather than
     * append.
     */
    @Override
    public void onRefresh() {
        pageIndex=0;
        loadData();
    }
    @Override
    public void onLoadMore() {
        // Moves to the next page; the result handlers append whenever pageIndex is above 0, and a
        // failed load steps it back so the next pull-up asks for the same page.
        pageIndex ++;
        loadData();
    }

    // Every reload sets pageIndex to 0 first, so only a load-more sends a page above 0. A reload
    // started since then has moved pageIndex, and that is left alone.
    private void stepBack(int sent){
        // Example: a load-more moved pageIndex from 1 to 2 and failed, so sent is 2 and pageIndex
        // returns to 1; a failed page 0 load has sent 0 and changes nothing.
        if(sent>0&&pageIndex==sent){
            pageIndex--;
        }
    }
    /**适配器操作成功后重新加载第一页数据
     *  */
    public MyHouseWorkAdapter.LocationListener  responseListener() {
        // A new listener is created for each house adapter; its onSuccess restarts the list from
        // page 0 with the loading dialog.
        MyHouseWorkAdapter.LocationListener listener=new   MyHouseWorkAdapter.LocationListener(){

            @Override
            public void onSuccess() {
                pageIndex=0;
                myDialog.show();
                loadData();


            }
        } ;
        return listener;
    }
    /**
     * Remembers the clicked position for the action buttons and opens the action dialog; nothing
     * is launched until a button is tapped.
     */
    public class MyItemCick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            selectPosition=arg2;
            mySelectDialog.show();

        }
    }

    /**
     * Opens the count dialog for the clicked row's own view, whose ll_item tag supplies the id and
     * name.
     */
    public class GZItemCick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            CreatePJDialog(arg1);
        }
    }

    /**
     * Launches the other app's screen directly for the clicked row, sending its id, name, user id
     * and a fixed "Week" value in one Bundle.
     */
    public class MyHouseWorkItemCick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
            Log.i("test","MyHouseWorkItemCickmsg==="+position);
            try {
                ComponentName comName = new ComponentName("Com.torralio.jianli", "Com.torralio.jianli.FlowMainActivity2");
                Intent intent3 = new Intent();
                intent3.setComponent(comName);
                Bundle data = new Bundle();
                // Indexes workAreas with the clicked position minus one, the same offset the
                // action buttons use.
                data.putString("addressID",workAreas.get(position-1).JJId);
                Log.i("test","msgJJId"+workAreas.get(position-1).JJId);
                data.putString("userID", user.id +"");
                data.putString("Week", "工地量房");
                data.putString("workInfo", workAreas.get(position-1).JJName);
                intent3.putExtra("Android.intent.extra.workInfo",data);
                startActivity(intent3);
            } catch (Exception e) {
                e.printStackTrace();
                AlertDialog.Builder ab= new AlertDialog.Builder(MyWorkAreaActivity.this).setMessage("你未安装含该界面的应用，是否去下载该应用")
                        .setPositiveButton("下载",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //页面跳转
                                Uri uri = Uri.parse("http://service.example/app/apk.html");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                            }
                        }).setNegativeButton("取消",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                AlertDialog ad = ab.create();
                ad.show();
            }
        }
    }
}
