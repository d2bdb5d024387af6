/*
 * Shows a red countdown inside a LinearLayout and switches to the expired text when it reaches
 * zero. setTime starts a one-second CountDownTimer and records the absolute end time on the
 * elapsed-realtime clock. Detaching cancels the timer, and reattaching restarts it from that
 * recorded end, so time spent off-window still counts.
 */
package com.daltavia.app.common.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyCountDownTextView extends LinearLayout {

	Context context;

	CountDownTimer countDownTimer;

	TextView textView;

	long time;

	private long endTime;

	public MyCountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MyCountDownTextView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		textView = new TextView(context);
		textView.setTextColor(Color.parseColor("#ff4444"));
		this.addView(textView);
	}

	public void setTime(long timelong) {
		// Only a call made while no timer exists starts one. While a timer is running, further
		// calls are ignored.
		if (countDownTimer == null) {
			// The end time and the timer length both add 14400000 ms to the given duration, and
			// onAttachedToWindow subtracts it back before calling setTime. For example, timelong
			// 1000 at elapsed 5000 gives endTime 14406000.
			endTime = SystemClock.elapsedRealtime() + timelong + 14400000;
			countDownTimer = new CountDownTimer(timelong + 14400000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Splits the remaining milliseconds into whole days, hours, minutes and
					// seconds by subtracting the larger units. For example, 90061000 ms shows as
					// 1天1:1:1; the fields are not zero-padded.
					int days = (int) (millisUntilFinished / 1000 / 60 / 60 / 24);
					int hours = (int) ((millisUntilFinished / 1000 / 60 / 60) - days * 24);
					int minutes = (int) ((millisUntilFinished / 1000 / 60) - days * 24 * 60 - hours * 60);
					int seconds = (int) ((millisUntilFinished / 1000) - days * 24 * 3600 - hours * 60 * 60
							- minutes * 60);
					if (days > 0) {
						textView.setText(days + "天" + hours + ":" + minutes + ":" + seconds);
					} else {
						textView.setText(hours + ":" + minutes + ":" + seconds);
					}
				}

				@Override
				public void onFinish() {
					textView.setText("已过期");
				}
			}.start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A positive endTime means setTime ran before. If that end has already passed, the
		// recomputed length is at most zero and the timer finishes at once with the expired text.
		if (countDownTimer == null && endTime > 0) {
			setTime(endTime - SystemClock.elapsedRealtime() - 14400000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			// Setting the field to null lets a later attach or setTime call start a fresh timer.
			countDownTimer = null;
		}
	}

}
