/*
 * Number box inflated from the cz_layout_amount layout: an EditText between add and subtract
 * buttons. The buttons leave the value alone and only hand currentNum to the add or minus
 * listener. Every text change, typed or from setNum, passes through one TextWatcher. That watcher
 * clamps the value to minNum..maxNum, strips a leading zero, stores currentNum and notifies
 * onNumberChangedListener. setMinNum and setMaxNum do not re-check the current number, so set the
 * bounds before setting values.
 */
package com.selleto.chezi008.cz_style_lib.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selleto.chezi008.cz_style_lib.R;

/**
 * 精细的Num view
 */

public class AmountFineView extends LinearLayout {
	EditText et_num;
	Context context;
	int stepNum = 1;
	int currentNum = 0;
	int maxNum = 10000;
	int minNum = 0;

	/*-----------------------------------点击监听--------------------------------*/
	/**
	 * 1.监听改变
	 */
	OnNumberChangedListener onNumberChangedListener;

	public interface OnNumberChangedListener {
		void onChanged(int currentNum);
	}

	/**
	 * 2.加、减按钮点击监听
	 * 回调当前数量，由调用方处理加减
	 */
	OnNumberMinusListener onNumberMinusListener;
	OnNumberAddListener onNumberAddListener;

	public interface OnNumberAddListener {
		void onChanged(int currentNum);
	}

	public interface OnNumberMinusListener {
		void onChanged(int currentNum);
	}


	public AmountFineView(Context context) {
		super(context, null);
		this.context = context;
		initView();
	}

	public AmountFineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}


	private void initView() {

		LayoutInflater.from(getContext()).inflate(R.layout.cz_layout_amount, this);

		et_num = (EditText) findViewById(R.id.et_num);

		findViewById(R.id.ib_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onNumberAddListener != null) {
					onNumberAddListener.onChanged(currentNum);
				}
			}
		});
		findViewById(R.id.ib_sub).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onNumberMinusListener != null) {
					onNumberMinusListener.onChanged(currentNum);
				}
			}
		});

		// Runs before the watcher is attached, so when the layout text does not parse, setNum(0)
		// writes "0" without notifying any listener.
		try {
			currentNum = Integer.valueOf(et_num.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			setNum(0);
		}

		et_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Empty or non-numeric text ends up in the catch, which writes 0 back, or minNum if that is higher. setNum
				// calls setText, which re-enters this method once more with in-range text and no
				// leading zero, so the recursion stops there.
				try {
					String string = s.toString();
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

					// If a setNum above rewrote the text, the nested pass has already stored this
					// value and notified the listener, so the listener hears the same number again
					// from here.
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
	 * Saturates rather than stepping past maxNum: with maxNum 10000 and stepNum 3, 9998 exceeds
	 * 9997 and gives 10000. The setText runs the watcher, which does the notifying.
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
	 * Mirrors addNum at minNum: with minNum 0 and stepNum 5, 3 is below 5 and gives 0. The watcher
	 * notifies the listener during setText, and the call below notifies it once more.
	 */
	private void subNum() {
		et_num.clearFocus();
		if (currentNum < (minNum + stepNum)) {
			currentNum = minNum;
		} else {
			currentNum -= stepNum;
		}
		et_num.setText(currentNum + "");

		if (onNumberChangedListener != null) {
			onNumberChangedListener.onChanged(currentNum);
		}
	}

	public void setEditEnabled(boolean enabled) {
		et_num.setEnabled(enabled);
	}

	public void setStepNum(int stepNum) {
		this.stepNum = stepNum;
	}

	/**
	 * Checks minNum first and then maxNum, so maxNum wins if minNum exceeds it. With min 1 and max
	 * 5, 9 becomes 5 and -2 becomes 1. The setText runs the watcher, which notifies
	 * onNumberChangedListener.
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
	 * Returns the text as shown, which can differ from getNum: "+5" parses to 5 but is left as
	 * typed.
	 */
	public String getNumString() {
		return et_num.getText().toString();
	}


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

	public void setOnNumberAddListener(OnNumberAddListener onNumberAddListener) {
		this.onNumberAddListener = onNumberAddListener;
	}

	public void setOnNumberMinusListener(OnNumberMinusListener onNumberMinusListener) {
		this.onNumberMinusListener = onNumberMinusListener;
	}

	public void setClickenable() {
		this.et_num.setEnabled(true);
	}

}
