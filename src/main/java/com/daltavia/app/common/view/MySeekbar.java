/*
 * A five-step progress bar made from a SeekBar, five titles, five time labels and five tap
 * targets. Steps 0–4 map to progress 0, 25, 50, 75 and 100. A drag snaps to the nearest step on
 * release, while a tap on view_1..view_5 jumps straight to a step; both report the step through
 * OnProgressChanged. setTextVisible darkens titles up to the step and shows their times. initData
 * and updateTime fill the time labels and also move the bar.
 */
package com.daltavia.app.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltavia.app.R;

import java.util.ArrayList;

public class MySeekbar extends LinearLayout {

	private SeekBar seekBar;

	private View view_1, view_2, view_3, view_4, view_5;

	private TextView tv_title_0, tv_title_1, tv_title_2, tv_title_3, tv_title_4;

	private TextView tv_time_0, tv_time_1, tv_time_2, tv_time_3, tv_time_4;

	private int tvTime1, tvTime2, tvTime3, tvTime4;

	/**
	 * tvTitles and tvTimes are parallel lists indexed by step 0–4. setTextVisible and updateTime
	 * rely on both holding five entries in the same order.
	 */
	private ArrayList<TextView> tvTitles = new ArrayList<>();

	private ArrayList<TextView> tvTimes = new ArrayList<>();

	private OnProgressChanged onProgressChanged;

	public MySeekbar(Context context) {
		super(context);
		initView(context);
	}

	public MySeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public MySeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// Inflated with no parent, so the root's layout_* attributes are not applied before
		// addView gives it default params.
		LinearLayout view = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.my_seekbar, null);
		addView(view);
		
		seekBar = (SeekBar) view.findViewById(R.id.sb);
		
		tv_title_0 =  (TextView) view.findViewById(R.id.tv_title_0);
		tv_title_1 =  (TextView) view.findViewById(R.id.tv_title_1);
		tv_title_2 =  (TextView) view.findViewById(R.id.tv_title_2);
		tv_title_3 =  (TextView) view.findViewById(R.id.tv_title_3);
		tv_title_4 =  (TextView) view.findViewById(R.id.tv_title_4);
		tvTitles.add(tv_title_0);
		tvTitles.add(tv_title_1);
		tvTitles.add(tv_title_2);
		tvTitles.add(tv_title_3);
		tvTitles.add(tv_title_4);
		
		tv_time_0 =  (TextView) view.findViewById(R.id.tv_time_0);
		tv_time_1 =  (TextView) view.findViewById(R.id.tv_time_1);
		tv_time_2 =  (TextView) view.findViewById(R.id.tv_time_2);
		tv_time_3 =  (TextView) view.findViewById(R.id.tv_time_3);
		tv_time_4 =  (TextView) view.findViewById(R.id.tv_time_4);
		tvTimes.add(tv_time_0);
		tvTimes.add(tv_time_1);
		tvTimes.add(tv_time_2);
		tvTimes.add(tv_time_3);
		tvTimes.add(tv_time_4);
		
		// These are looked up from this layout rather than the inflated child. Both lookups reach
		// them because the child has already been added.
		view_1 = findViewById(R.id.view_1);
		view_2 = findViewById(R.id.view_2);
		view_3 = findViewById(R.id.view_3);
		view_4 = findViewById(R.id.view_4);
		view_5 = findViewById(R.id.view_5);
		
		
		// The listeners are not attached when the view is rendered in the layout editor preview.
		if (!isInEditMode()) 
		{
			seekBar.setOnSeekBarChangeListener(onTimesSeekBarChangeListener);
			
			view_1.setOnClickListener(onViewClick);
			view_2.setOnClickListener(onViewClick);
			view_3.setOnClickListener(onViewClick);
			view_4.setOnClickListener(onViewClick);
			view_5.setOnClickListener(onViewClick);
		}
	}

	/**
	 * 设置进度
	 */
	public void setProgressLevel(int position) {
		// Colours and labels update for any position, but only 0–4 move the bar; any other value
		// leaves the progress unchanged. A negative position greys every title.
		setTextVisible(position);
		switch (position) {
		case 0:
			seekBar.setProgress(0);
			break;
		case 1:
			seekBar.setProgress(25);
			break;
		case 2:
			seekBar.setProgress(50);
			break;
		case 3:
			seekBar.setProgress(75);
			break;
		case 4:
			seekBar.setProgress(100);
			break;

		default:
			break;
		}
	}

	public void setTextVisible(int position) {
		int black_text_69 = getContext().getResources().getColor(R.color.black_text_69);
		int gray_text_cc = getContext().getResources().getColor(R.color.gray_text_cc);
		// For example, position 2 makes titles 0–2 dark with their times shown. Titles 3–4 turn
		// grey and their times become INVISIBLE, so the row keeps its spacing.
		for (int i = 0; i < tvTitles.size(); i++) {
			if (i > position) {
				tvTitles.get(i).setTextColor(gray_text_cc);
				tvTimes.get(i).setVisibility(View.INVISIBLE);
			} else {
				tvTitles.get(i).setTextColor(black_text_69);
				tvTimes.get(i).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置初始跟进
	 */
	public void initData(int position, String... times) {
		// Exactly five times are required; any other count returns without changing the view.
		if (times.length != tvTimes.size()) {
			return;
		}
		for (int i = 0; i < times.length; i++) {
			tvTimes.get(i).setText(times[i]);
		}
		setProgressLevel(position);

		// Records the visibility of time labels 1–4 after the step is applied, either VISIBLE or
		// INVISIBLE. Later moves do not refresh these fields; only the setters below change them.
		tvTime1 = tv_time_1.getVisibility();
		tvTime2 = tv_time_2.getVisibility();
		tvTime3 = tv_time_3.getVisibility();
		tvTime4 = tv_time_4.getVisibility();
	}

	public int getTvTime1() {
		return tvTime1;
	}

	public void setTvTime1(int tvTime1) {
		this.tvTime1 = tvTime1;
	}

	public int getTvTime2() {
		return tvTime2;
	}

	public void setTvTime2(int tvTime2) {
		this.tvTime2 = tvTime2;
	}

	public int getTvTime3() {
		return tvTime3;
	}

	public void setTvTime3(int tvTime3) {
		this.tvTime3 = tvTime3;
	}

	public int getTvTime4() {
		return tvTime4;
	}

	public void setTvTime4(int tvTime4) {
		this.tvTime4 = tvTime4;
	}

	/**
	 * 更新时间
	 */
	public void updateTime(int position, String time) {
		// Positions of five or more are ignored.
		if (position >= tvTimes.size()) {
			return;
		}
		tvTimes.get(position).setText(time);
		// Moving the bar to this step also marks every earlier step as reached.
		setProgressLevel(position);
	}

	public interface OnProgressChanged {
		void onStop(int position);
	}

	/**
	 * Only one listener is held, so setting another replaces it. While it is null, steps are
	 * applied without notification.
	 */
	public void setOnProgressChangedLinstener(OnProgressChanged onProgressChanged) {
		this.onProgressChanged = onProgressChanged;
	}

	/**
	 * The setProgress calls here count as not from the user, so onProgressChanged below returns
	 * early. A tap therefore moves the bar and notifies, but does not recolour the titles.
	 */
	private OnClickListener onViewClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId() ) {
			case R.id.view_1:
			{
				seekBar.setProgress(0);
				if (onProgressChanged != null) {
					onProgressChanged.onStop(0);
				}
			}
			break;
			case R.id.view_2:
			{
				seekBar.setProgress(25);
				if (onProgressChanged != null) {
					onProgressChanged.onStop(1);
				}
			}
			break;
			case R.id.view_3:
			{
				seekBar.setProgress(50);
				if (onProgressChanged != null) {
					onProgressChanged.onStop(2);
				}
			}
			break;
			case R.id.view_4:
			{
				seekBar.setProgress(75);
				if (onProgressChanged != null) {
					onProgressChanged.onStop(3);
				}
			}
			break;
			case R.id.view_5:
			{
				seekBar.setProgress(100);
				if (onProgressChanged != null) {
					onProgressChanged.onStop(4);
				}
			}
			break;

			}
		}
	};

	private SeekBar.OnSeekBarChangeListener onTimesSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() 
	{

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Snaps to the nearest multiple of 25 using the boundaries 13, 38, 63 and 88, then
			// notifies. For example, a release at 40 falls in 38–62 and becomes 50, which is step
			// 2.
			int seekProgress = seekBar.getProgress();

			if (seekProgress < 13) {
				seekBar.setProgress(0);
				if (onProgressChanged != null) {
					onProgressChanged.onStop(0);
				}
			} else if (seekProgress >= 13 && seekProgress < 38) {
				seekBar.setProgress(25);
				if (onProgressChanged != null) {
					onProgressChanged.onStop(1);
				}
			} else if (seekProgress >= 38 && seekProgress < 63) {
				seekBar.setProgress(50);
				if (onProgressChanged != null) {
					onProgressChanged.onStop(2);
				}
			} else if (seekProgress >= 63 && seekProgress < 88) {
				seekBar.setProgress(75);
				if (onProgressChanged != null) {
					onProgressChanged.onStop(3);
				}
			} else if (seekProgress >= 88) {
				seekBar.setProgress(100);
				if (onProgressChanged != null) {
					onProgressChanged.onStop(4);
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (!fromUser) {
				// 只处理用户拖动引起的变化
				return;
			}
			// Uses the same boundaries as onStopTrackingTouch, so the step highlighted during a
			// drag matches the step the bar snaps to on release.
			int seekProgress = seekBar.getProgress();

			if (seekProgress < 13) {
				setTextVisible(0);
			} else if (seekProgress >= 13 && seekProgress < 38) {
				setTextVisible(1);
			} else if (seekProgress >= 38 && seekProgress < 63) {
				setTextVisible(2);
			} else if (seekProgress >= 63 && seekProgress < 88) {
				setTextVisible(3);
			} else if (seekProgress >= 88) {
				setTextVisible(4);
			}
		}
	};
}
