/*
 * Shows a five-stop progress bar made of a SeekBar, five titles, five time labels and five tap
 * targets. initData fills the labels from five ProgressBean entries and moves the thumb to the
 * last finished stage. setProgressLevel places the thumb without telling anyone. Taps on view_1 to
 * view_5, and drags released on the bar, both snap the thumb to 0, 25, 50, 75 or 100. They then
 * report the matching stage index 0 to 4 to the listener set through
 * setOnProgressChangedLinstener. Every constructor calls initView to look up the child views, and
 * the other methods rely on that having run.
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

import com.selleto.lib.common.utils.RuleUtils;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.ProgressBean;

import java.util.List;

public class NewMySeekbarView extends LinearLayout {
    private SeekBar seekBar;
    private View view_1, view_2, view_3, view_4, view_5;
    private TextView tv_title_0, tv_title_1, tv_title_2, tv_title_3, tv_title_4;
    private TextView tv_time_0, tv_time_1, tv_time_2, tv_time_3, tv_time_4;
    /**
     * Receives the stage index after a tap or a released drag. It may be null, and every call site
     * checks for that before calling it.
     */
    private OnProgressChanged onProgressChanged;

    /**
     * Callback for stages the user picks. onStop gets the stage index 0 to 4, not the raw bar
     * progress.
     */
    public interface OnProgressChanged {
        /**
         * @param progress 当前选中的进度
         */
        public void onStop(int progress);
    }

    public NewMySeekbarView(Context context) {
        super(context);
        initView(context);
    }

    public NewMySeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NewMySeekbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates my_seekbar without a parent, adds it as the only child, then caches the child
     * views. The time labels are made visible here whatever the layout says.
     */
    private void initView(Context context) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.my_seekbar, null);
        addView(view);
        seekBar = (SeekBar) view.findViewById(R.id.sb);
        tv_title_0 = (TextView) view.findViewById(R.id.tv_title_0);
        tv_title_1 = (TextView) view.findViewById(R.id.tv_title_1);
        tv_title_2 = (TextView) view.findViewById(R.id.tv_title_2);
        tv_title_3 = (TextView) view.findViewById(R.id.tv_title_3);
        tv_title_4 = (TextView) view.findViewById(R.id.tv_title_4);
        tv_time_0 = (TextView) view.findViewById(R.id.tv_time_0);
        tv_time_1 = (TextView) view.findViewById(R.id.tv_time_1);
        tv_time_2 = (TextView) view.findViewById(R.id.tv_time_2);
        tv_time_3 = (TextView) view.findViewById(R.id.tv_time_3);
        tv_time_4 = (TextView) view.findViewById(R.id.tv_time_4);
        tv_time_0.setVisibility(View.VISIBLE);
        tv_time_1.setVisibility(View.VISIBLE);
        tv_time_2.setVisibility(View.VISIBLE);
        tv_time_3.setVisibility(View.VISIBLE);
        tv_time_4.setVisibility(View.VISIBLE);
        // These lookups go through this view rather than the inflated one. That works because the
        // inflated layout was already added above.
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);
        view_4 = findViewById(R.id.view_4);
        view_5 = findViewById(R.id.view_5);
        // In the layout editor preview no listeners are attached, so the preview never runs click
        // or drag code.
        if (!isInEditMode()) {
            seekBar.setOnSeekBarChangeListener(onTimesSeekBarChangeListener);
            view_1.setOnClickListener(onViewClick);
            view_2.setOnClickListener(onViewClick);
            view_3.setOnClickListener(onViewClick);
            view_4.setOnClickListener(onViewClick);
            view_5.setOnClickListener(onViewClick);
        }
    }

    /**
     * 设置进度停留点
     */
    public void setProgressLevel(int stage) {
        // Maps the stage to progress as stage times 25, so stage 3 gives 75. Any stage outside 0
        // to 4 leaves the bar where it is. The listener is not called, so setting state from data
        // is not reported as a user choice.
        switch (stage) {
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
        }
    }

    /**
     * Shared by the five tap targets. view_N moves the thumb to (N-1)*25 and reports stage N-1, so
     * view_4 gives progress 75 and stage 3. A click on any other id does nothing.
     */
    private View.OnClickListener onViewClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_1:
                    seekBar.setProgress(0);
                    if (onProgressChanged != null) {
                        onProgressChanged.onStop(0);
                    }
                    break;
                case R.id.view_2:
                    seekBar.setProgress(25);
                    if (onProgressChanged != null) {
                        onProgressChanged.onStop(1);
                    }
                    break;
                case R.id.view_3:
                    seekBar.setProgress(50);
                    if (onProgressChanged != null) {
                        onProgressChanged.onStop(2);
                    }
                    break;
                case R.id.view_4:
                    seekBar.setProgress(75);
                    if (onProgressChanged != null) {
                        onProgressChanged.onStop(3);
                    }
                    break;
                case R.id.view_5:
                    seekBar.setProgress(100);
                    if (onProgressChanged != null) {
                        onProgressChanged.onStop(4);
                    }
                    break;
            }
        }
    };
    /**
     * Only the release of a drag does any work. Changes during the drag are ignored, and changes
     * made through setProgress arrive with fromUser false and return at once.
     */
    private SeekBar.OnSeekBarChangeListener onTimesSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Snaps to the nearest stop using bands of width 25 around 0, 25, 50, 75 and 100, with
            // boundaries at 13, 38, 63 and 88. A release at 40 falls in 38 to 62, so the thumb
            // moves to 50 and stage 2 is reported. A release at 12 goes to 0, and one at 13 goes
            // to 25.
            int progress = seekBar.getProgress();
            if (progress < 13) {
                seekBar.setProgress(0);
                if (onProgressChanged != null) {
                    onProgressChanged.onStop(0);
                }
            } else if (progress >= 13 && progress < 38) {
                seekBar.setProgress(25);
                if (onProgressChanged != null) {
                    onProgressChanged.onStop(1);
                }
            } else if (progress >= 38 && progress < 63) {
                seekBar.setProgress(50);
                if (onProgressChanged != null) {
                    onProgressChanged.onStop(2);
                }
            } else if (progress >= 63 && progress < 88) {
                seekBar.setProgress(75);
                if (onProgressChanged != null) {
                    onProgressChanged.onStop(3);
                }
            } else if (progress >= 88) {
                seekBar.setProgress(100);
                if (onProgressChanged != null) {
                    onProgressChanged.onStop(4);
                }
            }
        }
    };

    /**
     * Fills the labels only when the list has exactly five entries; an empty list or any other
     * size leaves the view unchanged. Entry i drives tv_title_i and tv_time_i. setProgressLevel
     * runs for each finished entry in order, so the thumb ends at the highest finished index.
     * Finish values 1,1,0,1,0 end at stage 3, progress 75. If no entry is finished, the thumb is
     * not moved.
     */
    public void initData(List<ProgressBean> list) {
        if (RuleUtils.isEmptyList(list)) {
            return;
        }
        // Colours are read once. Titles of unfinished entries use gray_text_cc and finished ones
        // use black_text_69.
        int black_text_69 = getContext().getResources().getColor(R.color.black_text_69);
        int gray_text_cc = getContext().getResources().getColor(R.color.gray_text_cc);
        if (list.size() == 5) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    String progress = list.get(i).progress;
                    String finish_date = list.get(i).finish_date;
                    // Keeps only the part of finish_date before the first space, so a date
                    // followed by a time keeps just the date. A value without a space is shown
                    // whole.
                    if (finish_date != null && finish_date.contains(" ") && finish_date.split(" ").length > 0) {
                        finish_date = finish_date.split(" ")[0];
                    }
                    int finish = list.get(i).finish;
                    // Concatenating with an empty string turns a null progress or finish_date into
                    // the text null instead of throwing.
                    tv_title_0.setText("" + progress);
                    tv_time_0.setText("" + finish_date);
                    if (finish == 0) {
                        tv_title_0.setTextColor(gray_text_cc);
                    } else {
                        tv_title_0.setTextColor(black_text_69);
                        setProgressLevel(0);
                    }
                } else if (i == 1) {
                    String progress = list.get(i).progress;
                    String finish_date = list.get(i).finish_date;
                    if (finish_date != null && finish_date.contains(" ") && finish_date.split(" ").length > 0) {
                        finish_date = finish_date.split(" ")[0];
                    }
                    int finish = list.get(i).finish;
                    tv_title_1.setText("" + progress);
                    tv_time_1.setText("" + finish_date);
                    if (finish == 0) {
                        tv_title_1.setTextColor(gray_text_cc);
                    } else {
                        tv_title_1.setTextColor(black_text_69);
                        setProgressLevel(1);
                    }
                } else if (i == 2) {
                    String progress = list.get(i).progress;
                    String finish_date = list.get(i).finish_date;
                    if (finish_date != null && finish_date.contains(" ") && finish_date.split(" ").length > 0) {
                        finish_date = finish_date.split(" ")[0];
                    }
                    int finish = list.get(i).finish;
                    tv_title_2.setText("" + progress);
                    tv_time_2.setText("" + finish_date);
                    if (finish == 0) {
                        tv_title_2.setTextColor(gray_text_cc);
                    } else {
                        tv_title_2.setTextColor(black_text_69);
                        setProgressLevel(2);
                    }
                } else if (i == 3) {
                    String progress = list.get(i).progress;
                    String finish_date = list.get(i).finish_date;
                    if (finish_date != null && finish_date.contains(" ") && finish_date.split(" ").length > 0) {
                        finish_date = finish_date.split(" ")[0];
                    }
                    int finish = list.get(i).finish;
                    tv_title_3.setText("" + progress);
                    tv_time_3.setText("" + finish_date);
                    if (finish == 0) {
                        tv_title_3.setTextColor(gray_text_cc);
                    } else {
                        tv_title_3.setTextColor(black_text_69);
                        setProgressLevel(3);
                    }
                } else if (i == 4) {
                    String progress = list.get(i).progress;
                    String finish_date = list.get(i).finish_date;
                    if (finish_date != null && finish_date.contains(" ") && finish_date.split(" ").length > 0) {
                        finish_date = finish_date.split(" ")[0];
                    }
                    int finish = list.get(i).finish;
                    tv_title_4.setText("" + progress);
                    tv_time_4.setText("" + finish_date);
                    if (finish == 0) {
                        tv_title_4.setTextColor(gray_text_cc);
                    } else {
                        tv_title_4.setTextColor(black_text_69);
                        setProgressLevel(4);
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnProgressChangedLinstener(OnProgressChanged onProgressChanged) {
        this.onProgressChanged = onProgressChanged;
    }
}
