/*
 * Quantity stepper inflated from the cz_layout_amount layout for rows of a list. The add and
 * subtract buttons step currentNum by stepNum and write it to the EditText. Every text change,
 * from a button, setNum or typing, goes through one TextWatcher that clamps to minNum..maxNum,
 * removes a leading zero, stores currentNum and notifies onNumberChangedListener. Lifting a finger
 * on the EditText reports the position stored by setItemPosition to onEditTextClickListener. The
 * position therefore has to be set again for each row the view is shown in.
 */
package com.selleto.chezi008.cz_style_lib.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selleto.chezi008.cz_style_lib.R;

/**
 * 商品个数加减
 */

public class AmountView extends LinearLayout {
	EditText et_num;
	ImageButton ib_add;
	ImageButton ib_sub;
	Context context;
	int stepNum = 1;
	int currentNum = 0;
	int maxNum = 10000;
	int minNum = 0;

	/*-----------------------------------监听--------------------------------*/
	/**
	 * 1.监听改变
	 */
	OnNumberChangedListener onNumberChangedListener;

	public interface OnNumberChangedListener {
		void onChanged(int currentNum);
	}

	public interface OnNumberAddListener {
		void onChanged(int currentNum);
	}

	public interface OnNumberMinusListener {
		void onChanged(int currentNum);
	}

	/**
	 * 2.ListView内的EditText点击监听
	 * 点击更新产品个数回调
	 */
	OnEditTextClickListener onEditTextClickListener;

	public interface OnEditTextClickListener {
		void onEditTextClick(int position);
	}

	private int itemPosition;//你的adapter中position

	/**
	 * Applies the one drawable resource id to both buttons.
	 */
	public void setBg(int reId) {
		ib_add.setBackground(getResources().getDrawable(reId));
		ib_sub.setBackground(getResources().getDrawable(reId));
	}

	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}

	public AmountView(Context context) {
		super(context, null);
		this.context = context;
		initView();
	}

	public AmountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * 手动给EditText获取焦点
	 * 并把光标移到文字末尾
	 */
	public void setEditTextFocus() {
		et_num.requestFocus();
		et_num.setSelection(et_num.getText().length());
	}

	private void initView() {

		LayoutInflater.from(getContext()).inflate(R.layout.cz_layout_amount, this);

		et_num = (EditText) findViewById(R.id.et_num);
		ib_add = (ImageButton) findViewById(R.id.ib_add);
		ib_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum();
			}
		});
		ib_sub = (ImageButton) findViewById(R.id.ib_sub);
		ib_sub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				subNum();
			}
		});

		// Runs before the watcher is added, so unparsable layout text is replaced by "0" without
		// any listener being told.
		try {
			currentNum = Integer.valueOf(et_num.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			setNum(0);
		}

		// 抬起手指时回调ListView内EditText的点击，传回所在position
		et_num.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (onEditTextClickListener != null)
					{
						onEditTextClickListener.onEditTextClick(itemPosition);
					}
				}

				// Returning false leaves the touch unconsumed, so the EditText still takes focus
				// and places its cursor.
				return false;
			}
		});

		et_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				// Empty or non-numeric text lands in the catch, which writes the minimum back. Each setNum
				// here calls setText, which re-enters this method once with in-range text, so it
				// stops after one nested pass.
				try {
					int i = Integer.valueOf(string);
					if (i < minNum) {
						i = minNum;
						setNum(i);
					} else if (i > maxNum) {
						i = maxNum;
						setNum(i);
					} else if (string.length() > 1 && string.startsWith("0")) {//010 转10
						setNum(i);
					}

					// When a setNum above rewrote the text, the nested pass already stored this
					// value and told the listener, so one correction reaches the listener twice.
					currentNum = i;

				} catch (Exception e) {
					e.printStackTrace();
					currentNum = 0;
					setNum(currentNum);

				}

				if (onNumberChangedListener != null) {
					onNumberChangedListener.onChanged(currentNum);
				}

			}
		});
	}

	/**
	 * Steps up by stepNum but stops at maxNum: with maxNum 10000 and stepNum 5, 9997 exceeds 9995
	 * and becomes 10000. The listener is reached only through the watcher on setText.
	 */
	private void addNum() {
		et_num.clearFocus();
		if (currentNum > (maxNum - stepNum)) {
			currentNum = maxNum;
		} else {
			currentNum += stepNum;
		}
		et_num.setText(currentNum + "");
	}

	/**
	 * Steps down but stops at minNum: with minNum 1 and stepNum 2, a value of 2 is below 3 and
	 * becomes 1, while 5 becomes 3.
	 */
	private void subNum() {
		et_num.clearFocus();
		if (currentNum < (minNum + stepNum)) {
			currentNum = minNum;
		} else {
			currentNum -= stepNum;
		}
		et_num.setText(currentNum + "");
	}

	public void setEditEnabled(boolean enabled) {
		et_num.setEnabled(enabled);
	}


	public void setStepNum(int stepNum) {
		this.stepNum = stepNum;
	}


	/**
	 * Clamps first to minNum and then to maxNum, so the result is maxNum if minNum exceeds it.
	 * Because setText runs the watcher, a call here also notifies onNumberChangedListener.
	 */
	public void setNum(int num) {
		if (num < minNum) {
			num = minNum;
		}
		currentNum = num > maxNum ? maxNum : num;
		et_num.setText(currentNum + "");

	}

	public int getNum() {
		return currentNum;
	}

	/**
	 * Returns the text as shown, which can differ from getNum: "+5" is stored as 5 but left as
	 * typed.
	 */
	public String getNumString() {
		return et_num.getText().toString();
	}


	/**
	 * Stores the bound only; an existing value outside it stays until the next setNum, step or
	 * text change.
	 */
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}

	/*----------------------------监听设置--------------------*/
	public void setOnNumberChangedListener(OnNumberChangedListener onNumberChangedListener) {
		this.onNumberChangedListener = onNumberChangedListener;
	}

	public void setOnEditTextClickListener(OnEditTextClickListener onTouchListener) {
		Log.e("AmountView", "-----------------ListView内的EditText设置点击监听");
		this.onEditTextClickListener = onTouchListener;
	}

	public void setClickenable() {
		this.et_num.setEnabled(true);
	}
}
