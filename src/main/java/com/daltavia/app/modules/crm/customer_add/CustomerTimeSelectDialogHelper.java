/*
 * Shows a dialog with a three-wheel date picker for choosing one day and returns it as a
 * hyphen-joined year-month-day string. The constructor builds the view and seeds the wheels from
 * the given date or the current time. It also snaps the wheels back to today whenever an earlier
 * day is scrolled to. Callers construct it, register an OnConfirmClickListener, then call show.
 */
package com.daltavia.app.modules.crm.customer_add;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.DateUtils;
import com.daltavia.app.R;

public class CustomerTimeSelectDialogHelper {

	private Dialog mDialog;
	private String TAG = CustomerTimeSelectDialogHelper.class.getSimpleName();
	private TextView title_tv;
	private TextView submit_tv;
	private Context mContext;
	String title;

	private DatePickerView datePicker;
	/**
	 * Initial date, which must parse with the yyyy-MM-dd pattern used below; an empty value is
	 * replaced by the current time string before parsing.
	 */
	String mSelectTime="";

	public CustomerTimeSelectDialogHelper(Context context,String title,String selectTime) {
		mContext=context;
		this.title=title;
		mSelectTime=selectTime;
		mDialog = new Dialog(mContext, R.style.testDialog);
		View view = View.inflate(context, R.layout.dialog_customertimeselect, null);
		mDialog.setContentView(view);
		title_tv = (TextView) view.findViewById(R.id.title_tv);
		title_tv.setText(title);

		submit_tv = (TextView) view.findViewById(R.id.submit_tv);
		datePicker=(DatePickerView) view.findViewById(R.id.dpv_date);


		submit_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener the click does nothing and the dialog stays open. The result
				// joins the shown wheel values with hyphens, so its digit padding follows whatever
				// the picker returns.
				if (onConfirmClickListener != null) {			
				String _selectTime=datePicker.getShowYear()+"-"+datePicker.getShowMonth()+"-"+datePicker.getShowDay();
				onConfirmClickListener.onConfirm(_selectTime);
					dismiss();
				}
			}
		});
		if(TextUtils.isEmpty(mSelectTime)) {
			mSelectTime = DateUtil.getCurrentTimeStr();
		}
		long time= DateUtils.formatToLong(mSelectTime,"yyyy-MM-dd");
		datePicker.setCurrentYear(DateUtils.formatYear(time));
		datePicker.setCurrentMonth(DateUtils.formatMonth(time));
		datePicker.setCurrentDay(DateUtils.formatDay(time));

		datePicker.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
			@Override
			public void getScrolledData(String data1, String data2, String data3) {
				String delayDate=data1+"-"+data2+"-"+data3;

				// A negative day count is treated as a date before today, and the toast names
				// today's date. The wheels are then reset to today's year, month and day, so a
				// past day reached by scrolling is replaced before it can be confirmed.
				int betweenDay= DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"),delayDate);
				if(betweenDay<0){
					Toast.makeText(mContext,"指派时间不能低于"+DateUtils.getCurrentDate("yyyy-MM-dd"),Toast.LENGTH_SHORT).show();

					CL.e("StepDelay","DateUtils.getCurrentMonth()==="+DateUtils.getCurrentMonth());
					long time= DateUtils.formatToLong(DateUtil.getCurrentTimeStr(),"yyyy-MM-dd");

					datePicker.setCurrentYear(DateUtils.formatYear(time));
					datePicker.setCurrentMonth(DateUtils.formatMonth(time));
					datePicker.setCurrentDay(DateUtils.formatDay(time));

				}

			}
		});



	}

	
	/**
	 * Repeated calls while the dialog is already open are ignored.
	 */
	public void show() {
		if (mDialog.isShowing()) {
			return;
		}
		mDialog.show();
	}

	public void dismiss() {
		if (mDialog.isShowing())
			mDialog.dismiss();
	}
	
	public boolean isShowing(){
		return mDialog.isShowing();
	}

	public void setOnConfirmClickListener(
			OnConfirmClickListener onConfirmClickListener) {
		this.onConfirmClickListener = onConfirmClickListener;
	}

	OnConfirmClickListener onConfirmClickListener;

	public interface OnConfirmClickListener {
		public void onConfirm(String selectTime);
	}
}
