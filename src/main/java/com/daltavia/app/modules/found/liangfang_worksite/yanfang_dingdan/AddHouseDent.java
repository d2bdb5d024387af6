/*
 * Builds an inspection order. The user picks a company, types an area and chooses inside or
 * outside the ring, and the fee is recomputed on each area edit or ring change. Three price
 * settings (codes 28, 29, 30) are fetched at start. The listeners write the shared fields
 * univalence, bottomPrice and addition, and the fee code reads them into price and Money. Pay and
 * reserve both post the order. On status 1 the screen returns a YFIndent and OrderId to its caller
 * and closes. A passed yfIndent pre-fills the form, and the falg extra adds JJId to the post.
 */
package com.daltavia.app.modules.found.liangfang_worksite.yanfang_dingdan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.yanfang_company.SelectYFCompanyActivity;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.modules.found.liangfang_worksite.bean.YFIndent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加验房订单
 * 
 *
 */
public class AddHouseDent extends Activity implements View.OnClickListener {
	private TextView add_txt_remark;// 收费标准，备注
	private Button add_btn_Homeinspector,btn_pay,btn_order,add_btn_houses;// 选择验房公司
	private RadioGroup rg_within;
	private RadioButton rb_outer,rb_within;
	private EditText add_eTxt_area;
	private TextView txt_houseprice;// 验房费用
	private ImageButton add_imgBtn_back;
	/**
	 * price is the area times the unit price before the minimum and the surcharge. Money is the
	 * fee, kept unrounded and rounded half up whenever it is shown or sent.
	 */
	private float price = (float) 0.00, Money = 0;
	private RequestQueue mRequestQueue = null;// 请求队列对象
	/**
	 * PayTypeId is set by the button pressed just before posting. WayTypeId is 0 for inside and 1
	 * for outside, set by the radio group or restored from yfIndent.
	 */
	private int PayTypeId = 0, WayTypeId = 0;
	private String SUId = "";
	/**
	 * Per-square-meter price in hundredths, from setting 28. It stays 0 until that response
	 * arrives, and the watcher skips the fee while it is 0.
	 */
	private float univalence = 0;// 验房单价
	/**
	 * bottomPrice comes from setting 29 and addition from setting 30. Both read 0 until their
	 * responses arrive or when getInt cannot parse them.
	 */
	private int bottomPrice = 0, addition = 0;// 验房费用（最低收费），三环外费用(次)
	/**
	 * Set only by the company picker. It stays null when the company was restored from yfIndent,
	 * which is why judge also accepts YFUserId.
	 */
	private SelectObject mStore = null;// 已选择的验房公司
	public static final int HomeHnspectionCompany = 2010;// 验房公司选择
	private String YFUserId;// 验房公司的id
	private int OrderId = 0;
	/**
	 * Read from the JJId extra and posted only when falg is true.
	 */
	private String JJid = "";// 继续添加时为值
	private YFIndent yfIndent=null;
	private  boolean falg=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addhousesdent);
		// Views must be looked up before initView attaches listeners and before the restore block
		// below writes to them.
		findViewById();
		initView();

		Intent intent=getIntent();
		falg=intent.getBooleanExtra("falg",false);
		JJid=intent.getStringExtra("JJId");

		Log.i("test",falg+"==falg==="+JJid);

		// Restoring area text runs the watcher, but univalence is still 0 here, so nothing is
		// recomputed. Checking rb_outer runs the ring listener, which sets Money to 0 + 0 = 0. The
		// saved Money must therefore be assigned after that call, as it is.
		yfIndent=(YFIndent) intent.getSerializableExtra("yfIndent");
		if(yfIndent!=null){
			add_btn_Homeinspector.setText(yfIndent.YFName);
			add_eTxt_area.setText(yfIndent.YFArea);
			WayTypeId=yfIndent.WayTypeId;
			YFUserId=yfIndent.YFId;
			if(WayTypeId==1){
				rb_outer.setChecked(true);
			}
			Money=yfIndent.Money;
			Log.i("test", "yfIndentmsgMoney" + Money);
			txt_houseprice.setText((int)Money +"元");
		}
		// The three settings requests are independent, and their replies may arrive in any order.
		// Arrivals repaint only the remark, not the fee, which updates on the next area edit or
		// ring change.
		mRequestQueue = Volley.newRequestQueue(this);
		HttpUtil.volley_get(Const.url_addHousePrice + "28", mRequestQueue,
				new MyResponseListener28());
		HttpUtil.volley_get(Const.url_addHousePrice + "29", mRequestQueue,
				new MyResponseListener29());
		HttpUtil.volley_get(Const.url_addHousePrice + "30", mRequestQueue,
				new MyResponseListener30());

	}

	// 查找控件并实例化
	private void findViewById() {
		add_txt_remark = (TextView) findViewById(R.id.add_txt_remark);// 收费标准备注
		add_btn_Homeinspector = (Button) findViewById(R.id.add_btn_Homeinspector);// 验房公司
		btn_pay = (Button) findViewById(R.id.btn_pay);// 支付
		btn_order = (Button) findViewById(R.id.btn_order);// 预定
		rg_within=(RadioGroup)findViewById(R.id.rg_within);// 室内外三环
		rb_outer= (RadioButton)findViewById(R.id.rb_outer);
		rb_within= (RadioButton)findViewById(R.id.rb_within);
		add_eTxt_area = (EditText) findViewById(R.id.add_eTxt_area);// 面积
		txt_houseprice = (TextView) findViewById(R.id.txt_houseprice);// 费用
		add_imgBtn_back = (ImageButton) findViewById(R.id.add_imgBtn_back);// 返回命键

	}

	// 控件初始化
	private void initView() {
		btn_pay.setOnClickListener(this);
		btn_order.setOnClickListener(this);
		add_btn_Homeinspector.setOnClickListener(this);
		add_imgBtn_back.setOnClickListener(this);// 返回
		// The minimum is applied after the surcharge. For example, with price 200, addition 50 and
		// bottomPrice 300, outside gives 250, raised to 300, and inside gives 200, also raised to
		// 300.
		rg_within.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_outer) {
					Money = price + addition;//三环外的费用正常加 addition  23.5+0=23.5-->24
					WayTypeId = 1;
					Log.i("test", "AddHouseDent_msg外" + WayTypeId);
					if (Money < bottomPrice) {
						Money = bottomPrice;
					}
					txt_houseprice.setText((int) (Money + 0.5) + "元");
				} else if (checkedId == R.id.rb_within) {
					WayTypeId = 0;
					Log.i("test", "AddHouseDent_msg内" + WayTypeId);
					Money = price;//三环内的费用不加 addition
					if (Money < bottomPrice) {
						Money = bottomPrice;
					}
					txt_houseprice.setText((int) (Money + 0.5) + "元");
				}
			}
		});
		add_eTxt_area.addTextChangedListener(new tTextWatcher());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.add_imgBtn_back) {// 返回
			finish();
		} else if (id == R.id.add_btn_Homeinspector) {// 选择验房公司
			Intent intent = new Intent(this, SelectYFCompanyActivity.class);
			startActivityForResult(intent, HomeHnspectionCompany);
		} else if (id == R.id.btn_pay) {// 支付
			// PayTypeId is set before validation and is read only in getParams_2, so the two
			// buttons differ only in this value.
			PayTypeId = 1;
			if (judge()) {
				HttpUtil.volley_post(Const.url_addHouse, mRequestQueue,
						new MyResponseListener(), getParams_2());
			}
		} else if (id == R.id.btn_order) {// 预定
			PayTypeId = 0;
			if (judge()) {
				HttpUtil.volley_post(Const.url_addHouse, mRequestQueue,
						new MyResponseListener(), getParams_2());
			}
		}
	}

	/**
	 * 判断信息是否为空
	 * 
	 * @return
	 */
	private boolean judge() {
		// A company counts as chosen if the picker returned one or a restored YFUserId exists.
		if (mStore == null && TextUtils.isEmpty(YFUserId)) {
			Toast.makeText(this, "请选择验房公司！", Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isEmpty(add_eTxt_area.getText().toString().trim())) {
			Toast.makeText(this, "请输入房屋面积！", Toast.LENGTH_LONG).show();
			return false;

		} else {
			// Rejects zero after trimming; non-empty text is parsed as an int.
			if (Integer.parseInt(add_eTxt_area.getText().toString().trim()) == 0) {
				Toast.makeText(this, "面积不能为零！", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * 请求参数
	 * 
	 * @return
	 */
	private HashMap<String, String> getParams_2() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("apikey", "YOUR_API_KEY");
		params.put("SUId", UserHelper.getUser().id + "");
		params.put("YUId", YFUserId);
		params.put("Area", add_eTxt_area.getText().toString());
		// Rounds half up exactly as the displayed fee does, so the posted amount matches the
		// amount shown.
		params.put("Money", (int) (Money + 0.5) + "");// 四舍五入
		params.put("PayTypeId", PayTypeId + "");// 支付1、预定0
		params.put("WayTypeId", WayTypeId + "");// 三环内0、三环外1

        if(falg){
        	params.put("JJId",JJid);
        }
		// 日志中不输出 apikey
		HashMap<String, String> logged = new HashMap<String, String>(params);
		logged.remove("apikey");
		Log.i("test", "AddHouseDent=" + logged.toString());
		return params;
	}

	/**
	 * 返回的编码
	 * 
	 * @param result
	 * @return
	 */
	private int getInt(String result) {
		// Reads ApkCode[0].code. A JSONException is caught and leaves record at 0, so a setting
		// that fails to parse counts as zero.
		int record = 0;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.optJSONArray("ApkCode");
			record = array.optJSONObject(0).getInt("code");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return record;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled, so a cancelled picker keeps the earlier company.
		if (resultCode == RESULT_OK) {
			Log.i("test", "msg3" + requestCode);
			switch (requestCode) {
			case HomeHnspectionCompany:// 验房公司
				// The picked id replaces any restored YFUserId. Its title goes on the button, and
				// the success listener later saves that text as YFName.
				mStore = data.getParcelableExtra("SelectObject");
				YFUserId = mStore.id;
				Log.i("test","YFUserId="+YFUserId);
				add_btn_Homeinspector.setText(mStore.title);
				break;
			}
		}
	}

	class tTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.i("test", "nTextChanged="+ add_eTxt_area.getText().toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.i("test", "beforeTextChanged="+ add_eTxt_area.getText().toString());

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text counts as area 0, which makes price 0 and leaves the fee at bottomPrice.
			int m = 0;
			if (!TextUtils.isEmpty(s.toString())) {
				m = Integer.parseInt(s.toString());
			}
			if (univalence > 0) {
				// Example: area 80 with univalence 250 gives 80 × 250 / 100 = 200.
				price = (m * univalence) / 100;//面积*单价/100
				if (rb_outer.isChecked()) {
					Money = price + addition;//另外计算的三环，然后增加次数费用
					if (Money < bottomPrice) {//23.5-->24
						Money = bottomPrice;
					}
					txt_houseprice.setText((int) (Money + 0.5) + "元");
				}else{
					Money=price;
					if (Money < bottomPrice) {
						Money = bottomPrice;
					}
					txt_houseprice.setText((int) (Money + 0.5) + "元");
				}
			}
		}
	}

	/**
	 * 添加验房订单返回的json数据
	 */
	public class MyResponseListener implements Response.Listener<String> {
		/**
		 * A new listener is created for each post, so this status belongs to one request.
		 */
		int status = 0;

		@Override
		public void onResponse(String response) {
			Log.i("test", "msgresult=" + response);

			JSONObject json = null;
			try {
				json = new JSONObject(response);
				status = json.optInt("status");
				if (status == 1) {
					// Snapshots the current form so the caller receives the company, area, ring
					// choice and posted fee.
					yfIndent=new YFIndent();
					yfIndent.WayTypeId=WayTypeId;
					yfIndent.YFArea=add_eTxt_area.getText().toString();
					// Reads the company shown on the button and its id, picked or restored.
					yfIndent.YFName=add_btn_Homeinspector.getText().toString();
					yfIndent.YFId=YFUserId;
					// Rounded the same way as the posted Money parameter.
					yfIndent.Money=(int) (Money + 0.5);
					Log.i("test", "msgMoney" + Money);

					OrderId=json.optInt("OrderId");
					Intent intent = new Intent();
					intent.putExtra("yfIndent", yfIndent);
					intent.putExtra("OrderId", OrderId);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// On any other status, the server's msg is shown and the screen stays open for
					// another try.
					String msg=json.optString("msg");
						Toast.makeText(AddHouseDent.this,msg,Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	// 返回验房三环外增加费用
	public class MyResponseListener30 implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			Log.i("test", "msgresult=30" + response);
			// All three settings listeners rewrite the full remark from the current values, so it
			// stays correct whichever reply comes last. univalence 250 shows as 2.5.
			addition = getInt(response);
			add_txt_remark.setText("价格:" + (univalence / 100f) + "元一平米，最低收费 : "
					+ bottomPrice + " 元" + "\n(三环外增加 " + addition + " 元/次)");

		}
	}


	// 返回的最低收费
	public class MyResponseListener29 implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			Log.i("test", "msgresult=29" + response);
			bottomPrice = getInt(response);//最低收费
			Log.i("test", "msgresult=29" + bottomPrice);
			add_txt_remark.setText("价格:" + (univalence / 100f) + "元一平米，最低收费 : "
					+ bottomPrice + " 元" + "\n(三环外增加 " + addition + " 元/次)");

		}
	}

	// 返回每平米收费
	public class MyResponseListener28 implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
            Log.i("test", "msgresult28=" + response);
			univalence = getInt(response);//每平米收费

			add_txt_remark.setText("价格:" + (univalence / 100f) + "元一平米，最低收费 : "
					+ bottomPrice + " 元" + "\n(三环外增加 " + addition + " 元/次)");
		}
	}

	/**
	 * 当停止请求时取消队列
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Volley's cancelAll(Object) drops requests whose tag is this activity, so their listeners
		// do not run after the screen pauses.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(this);
		}
	}

}
