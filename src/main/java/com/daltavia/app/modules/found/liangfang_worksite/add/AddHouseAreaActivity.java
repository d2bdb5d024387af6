/*
 * Collects a listing, a designer, a counselor, an inspection order and a room number, then posts
 * them as a form to Const.url_addhouse. Each choice comes from a picker screen opened for a
 * result; onActivityResult stores the returned object and updates the button label. On submit,
 * designer and listing are checked, the parameters are built, and parseSubmitData runs on a worker
 * thread. It passes an outcome code to mHandler, which shows a toast and dismisses the loading
 * dialog on the UI thread. Status 1 from the server sets RESULT_OK and closes the screen.
 */
package com.daltavia.app.modules.found.liangfang_worksite.add;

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
import android.widget.Toast;

import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.counselor.SelectCounselorActivity;
import com.selleto.module.addworksite.selector.designer.SelectDesignerActivity;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.modules.found.liangfang_worksite.bean.YFIndent;
import com.daltavia.app.modules.found.liangfang_worksite.yanfang_dingdan.AddHouseDent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddHouseAreaActivity extends Activity implements View.OnClickListener {
     private Button add_btn_housesindent;
     private Button add_btn_submit;
     private Button add_btn_architect;
     private Button add_btn_houses;
     private ImageButton add_imgBtn_back;
     private EditText add_eTxt_House;
     /**
      * The current order is passed to AddHouseDent on each open and replaced by the one it
      * returns.
      */
     private YFIndent yfIndent = null;
     private Button add_btn_salesman;
    public static final int Select_counselor = 2006;
     
     private SelectObject  mStore = new SelectObject();
     /**
      * The counselor starts as an empty object, so initView can fill in its fields without
      * creating one.
      */
     private SelectObject mCounselor = new SelectObject();
 	 /**
 	  * These stay null until a choice is made; the designer may also be preset in initView.
 	  * checkEmpty tests for that null.
 	  */
 	 private SelectObject mDesigner;
 	 private SelectObject mListings;
 	 public LoadingDialog myDialog;
 	    //选择设计师id
 	    public static final int Select_Designer = 2003;
 	    private String networkSellId;
 	    //选择楼盘id
 	   public static final int Select_Listings = 2002;
 	   
 	   /**
 	    * This stays 0 until an order is returned, and is then sent as "0".
 	    */
 	   private int OrderId=0;
     
     @Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.activity_addhousearea);
 		// This must run before initView, because initView sets listeners on the views assigned
 		// here.
 		findViewById();
 		initView();
 		}
 	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_btn_housesindent:
			Intent intentadd = new Intent(this,AddHouseDent.class);
			intentadd.putExtra("yfIndent", yfIndent);
			// Request code 2010 matches the case handled in onActivityResult.
			startActivityForResult(intentadd, 2010);
			break;
		case R.id.add_btn_submit:
			// checkEmpty shows its own message. Returning here means the dialog never appears and
			// nothing is sent.
			if (checkEmpty()) return;
			myDialog.show();
			// The map is final so the worker thread's Runnable can capture it.
			final Map<String, String> params = new HashMap<String, String>();
			// If building the map throws, the exception is only printed. The request still goes
			// out with whatever keys were already added.
			try {
			params.put("apikey", "YOUR_API_KEY");
			// Only listingsName and RoomNum are URL-encoded as UTF-8; the ids are sent as they
			// are.
			params.put("listingsName", URLEncoder.encode(mListings.title, "utf-8"));
			params.put("designerId", mDesigner.id);
			params.put("listingsId", mListings.id);
			params.put("OrderId", OrderId + "");
			params.put("networkSellId", networkSellId);
			// Appending "" turns the Editable into a String; an empty field gives "".
			params.put("RoomNum", URLEncoder.encode(add_eTxt_House.getText() + "", "utf-8"));
			System.out.println("params=" + params.toString());
			} catch (Exception e) {
			e.printStackTrace();
			}
			myDialog.show();
			// The network call runs off the UI thread. Its outcome returns only through mHandler.
			new Thread(new Runnable() {
			@Override
			public void run() {
			parseSubmitData(params);
			}
			}).start();
			break;
		case R.id.add_btn_houses:
			Launcher.openActivity(this, SelectHouseAreaActivity.class, null, Select_Listings);
			break;
		case R.id.add_imgBtn_back:
			finish();
			break;
		case R.id.add_btn_architect:
			Launcher.openActivity(this, SelectDesignerActivity.class,null,Select_Designer);
			break;
		case R.id.add_btn_salesman:

			Launcher.openActivity(AddHouseAreaActivity.this, SelectCounselorActivity.class, null, Select_counselor);
			break;

		default:
			break;
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker leaves all fields and labels as they were.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case Select_Designer:
                // The designer, listing and counselor pickers all return their choice as a
                // Parcelable under "SelectObject".
                mDesigner = intent.getParcelableExtra("SelectObject");
                add_btn_architect.setText(mDesigner.title);
                break;
            case Select_Listings:
                mListings =intent.getParcelableExtra("SelectObject");
                add_btn_houses.setText(mListings.title);
                break;
            case 2010:
			          yfIndent = (YFIndent) intent.getSerializableExtra("yfIndent");
			          add_btn_housesindent.setText(yfIndent.YFName);
			          OrderId = intent.getIntExtra("OrderId", 0);
			          Log.i("test","msgOrderId=="+OrderId);
        	          break;
        	          
        	          
        	          
        case Select_counselor:

            mCounselor = intent.getParcelableExtra("SelectObject");
            // A counselor chosen here overrides any counselor preset in initView.
            networkSellId = mCounselor.id;
            add_btn_salesman.setText(mCounselor.title);
            break;
            
            default:
                break;
        }
    }
	
	
	
	/**
	 * Runs on the worker thread and sends exactly one message. The code is 1001 with no network,
	 * 1005 with no logged-in user, 1000 for status 1, and 1002 for any other status, with the
	 * server's "msg" text in obj.
	 */
	public void parseSubmitData(Map<String, String> params) {
		Log.i("test","params:"+params.toString());
		Message msg = new Message();
		if (HttpUtil.checkNet(this)) {
			if (UserHelper.getUser() != null) {
				Log.i("test","params: + params.toString()");
				String url = Const.url_addhouse;
				System.out.println(url);
				Log.i("test","params:"+params.toString());
				String result = HttpUtil.queryStringForPost(url, params);
				// A null or empty response leaves msg.what at 0, which matches no case, so the
				// handler only dismisses the dialog.
				if (result != null && !result.equals("")) {
					try {
						JSONObject jo_all = new JSONObject(result);
						int isTrue = jo_all.optInt("status");
						msg.obj = jo_all.optString("msg");
						if (isTrue==1) {
							msg.what = 1000;
						} else {
							msg.what = 1002;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Log.i("test","tianjiagongdi:"+result);
			} else {
				msg.what = 1005;
			}
		} else {
			msg.what = 1001;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * A Handler created this way is bound to the thread that creates the activity, so
	 * handleMessage can touch views and show toasts.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				Toast.makeText(AddHouseAreaActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
				break;
			case 1002:
				Toast.makeText(AddHouseAreaActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 1000:
				Toast.makeText(AddHouseAreaActivity.this, "添加工地成功！", Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish(); // 添加成功，关闭当前Activity
				break;
			case 1004:
				Toast.makeText(AddHouseAreaActivity.this, "数据异常！", Toast.LENGTH_SHORT).show();
				break;
			}
			// The dialog is dismissed after every message, including codes that have no case, such
			// as 1005.
			myDialog.dismiss();
		};
	};
	/**
	 * 提交前：数据校验
	 */
	private boolean checkEmpty() {
		// Only the designer and the listing are required. The counselor, order and room number may
		// be left empty.
		if (mDesigner == null) {
			ToastUtil.showMessage(this, "请选择设计师.");
			return true;
		}
		if (mListings == null) {
			ToastUtil.showMessage(this, "请选择楼盘.");
			return true;
		}
		return false;
	}
     
     
     public void findViewById() {
    	     add_btn_housesindent = (Button) findViewById(R.id.add_btn_housesindent);
    	     add_btn_submit= (Button) findViewById(R.id.add_btn_submit);
    	     add_btn_architect = (Button) findViewById(R.id.add_btn_architect);
    	     add_btn_houses = (Button) findViewById(R.id.add_btn_houses);
    	     add_imgBtn_back = (ImageButton) findViewById(R.id.add_imgBtn_back);
    	     add_eTxt_House = (EditText) findViewById(R.id.add_eTxt_House);
    	     add_btn_salesman = (Button) findViewById(R.id.add_btn_salesman);
	    }
     
     
     
     public void initView() {
    	      add_btn_submit.setOnClickListener(this);
    	      add_btn_housesindent.setOnClickListener(this);
    	      add_btn_architect.setOnClickListener(this);
    	      add_btn_houses.setOnClickListener(this);
    	      add_imgBtn_back.setOnClickListener(this);
    	      add_btn_salesman.setOnClickListener(this);
         	 // The dialog cannot be cancelled by the user, so only the handler closes it once the
         	 // request has finished.
         	 myDialog = new LoadingDialog(this);
    		 myDialog.setCancelable(false);

    		/**
    		 * 当前用户是设计师或业务员的时候，默认选中当前用户
    		 */
    		
    		if(UserHelper.getUser().userDuty==13)
			  {
				// For userDuty 13 the designer is preset to the current user, so checkEmpty passes
				// without opening the picker.
				mDesigner = new SelectObject();
          		mDesigner.id=UserHelper.getUser().id+"";
          		mDesigner.title=UserHelper.getUser().trueName;
          		add_btn_architect.setText(mDesigner.title);
          		
			  }

			// Duty 32 fills in the counselor's id and title, and networkSellId with the same id.
			// For other users networkSellId stays null until a counselor is picked.
			if("32".equals(UserHelper.getUser().userDuty+"")){
				mCounselor.id=UserHelper.getUser().id+"";
				networkSellId = mCounselor.id;
				mCounselor.title=UserHelper.getUser().trueName;
				add_btn_salesman.setText(mCounselor.title);

			}
     }
 
 }
