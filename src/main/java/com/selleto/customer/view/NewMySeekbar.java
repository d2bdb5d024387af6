/*
 * A five-stage progress strip built from a SeekBar, five title/date label pairs and five tap
 * targets, where stage n maps to progress 25·n (0, 25, 50, 75, 100). initData fills the labels
 * from a five-item list and moves the bar to the last finished stage. setProgressLevel applies the
 * same stage-to-progress mapping for callers. The user can drag, which snaps to the nearest stage
 * on release, or tap one of the five tap views. Both user paths set the bar and report the stage
 * index 0–4 through OnProgressChanged, while moves made from code report nothing.
 */
package com.selleto.customer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.CustomerDetailProgressBean;
import com.selleto.lib.common.utils.RuleUtils;

import java.util.List;

public class NewMySeekbar extends LinearLayout {
    /**
     * All stage mappings in this class assume the bar's maximum is 100.
     */
    private SeekBar seekBar;

    /**
     * Title label per stage, numbered to match the stage index 0–4.
     */
    private TextView tv_title_0;
    private TextView tv_title_1;
    private TextView tv_title_2;
    private TextView tv_title_3;
    private TextView tv_title_4;

    /**
     * Date label per stage, filled with the part of finish_date before its first space.
     */
    private TextView tv_time_0;
    private TextView tv_time_1;
    private TextView tv_time_2;
    private TextView tv_time_3;
    private TextView tv_time_4;


    /**
     * Tap targets for the stages: view_1 selects stage 0 and so on up to view_5 for stage 4.
     */
    private View view_1;
    private View view_2;
    private View view_3;
    private View view_4;
    private View view_5;

    /**
     * The single receiver of stage choices made by the user; while null, user choices only move
     * the bar.
     */
    private OnProgressChanged onProgressChanged;


    public NewMySeekbar(Context context) {
        super(context);
        initView(context);
    }

    public NewMySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NewMySeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The layout is inflated without a parent and then added as a child of this view, so the later
     * findViewById calls made on this view for view_1 to view_5 also reach into it.
     */
    private void initView(Context context) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.
                my_seekbar, null);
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

        // Date labels are forced visible whatever their layout default is.
        tv_time_0.setVisibility(VISIBLE);
        tv_time_1.setVisibility(VISIBLE);
        tv_time_2.setVisibility(VISIBLE);
        tv_time_3.setVisibility(VISIBLE);
        tv_time_4.setVisibility(VISIBLE);

        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);
        view_4 = findViewById(R.id.view_4);
        view_5 = findViewById(R.id.view_5);
        // Listeners are attached only outside the layout editor's preview, so the preview renders
        // without callbacks wired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE && !isInEditMode()) {
            seekBar.setOnSeekBarChangeListener(onTimesSeekBarChangeListener);
            view_1.setOnClickListener(onViewClick);
            view_2.setOnClickListener(onViewClick);
            view_3.setOnClickListener(onViewClick);
            view_4.setOnClickListener(onViewClick);
            view_5.setOnClickListener(onViewClick);
        }
    }

    /**
     * Maps stage 0–4 to progress 0/25/50/75/100, and any other value leaves the bar unchanged.
     * Setting progress from code does not run onStopTrackingTouch, so the listener is not told.
     */
    public void setProgressLevel(int position) {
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


    /**
     * Only a list of exactly five items is shown: an empty list returns early and any other size
     * changes nothing. Item i fills title and date label i. A finished item is drawn dark and
     * moves the bar to stage i, and an unfinished one is drawn light. Items are visited in order,
     * so the last finished index wins: finish flags 1,1,0,1,0 leave the bar at stage 3 (progress
     * 75).
     */
    public void initData(List<CustomerDetailProgressBean> progressBeanList) {
        if (RuleUtils.isEmptyList(progressBeanList)) {
            return;
        }
        // Both colors are read once per call and reused for every item.
        int black_text_69 = getContext().getResources().getColor(R.color.black_text_69);
        int gray_text_cc = getContext().getResources().getColor(R.color.gray_text_cc);
        if (progressBeanList.size() == 5) {
            for (int i = 0; i < progressBeanList.size(); i++) {
                if (i == 0) {
                    String title = progressBeanList.get(i).progress;
                    String time = progressBeanList.get(i).finish_date;
                    // Keeps the text before the first space, so "A B" shows "A". A value without a
                    // space is shown whole, and a null date becomes the text null through the
                    // concatenation below.
                    if (time != null && time.contains(" ") && time.split(" ").length > 0)
                        time = time.split(" ")[0];
                    int finish = progressBeanList.get(i).finish;
                    tv_title_0.setText(title + "");
                    tv_time_0.setText(time + "");
                    // finish is compared only with 0, so any non-zero value counts as finished.
                    if (finish == 0) {
                        tv_title_0.setTextColor(gray_text_cc);
                    } else {
                        tv_title_0.setTextColor(black_text_69);
                        setProgressLevel(0);
                    }
                } else if (i == 1) {
                    String title = progressBeanList.get(i).progress;
                    String time = progressBeanList.get(i).finish_date;
                    if (time != null && time.contains(" ") && time.split(" ").length > 0)
                        time = time.split(" ")[0];
                    int finish = progressBeanList.get(i).finish;
                    tv_title_1.setText(title + "");
                    tv_time_1.setText(time + "");
                    if (finish == 0) {
                        tv_title_1.setTextColor(gray_text_cc);
                    } else {
                        tv_title_1.setTextColor(black_text_69);
                        setProgressLevel(1);
                    }

                } else if (i == 2) {
                    String title = progressBeanList.get(i).progress;
                    String time = progressBeanList.get(i).finish_date;
                    if (time != null && time.contains(" ") && time.split(" ").length > 0)
                        time = time.split(" ")[0];
                    int finish = progressBeanList.get(i).finish;
                    tv_title_2.setText(title + "");
                    tv_time_2.setText(time + "");
                    if (finish == 0) {
                        tv_title_2.setTextColor(gray_text_cc);
                    } else {
                        tv_title_2.setTextColor(black_text_69);
                        setProgressLevel(2);
                    }

                } else if (i == 3) {
                    String title = progressBeanList.get(i).progress;
                    String time = progressBeanList.get(i).finish_date;
                    if (time != null && time.contains(" ") && time.split(" ").length > 0)
                        time = time.split(" ")[0];
                    int finish = progressBeanList.get(i).finish;
                    tv_title_3.setText(title + "");
                    tv_time_3.setText(time + "");
                    if (finish == 0) {
                        tv_title_3.setTextColor(gray_text_cc);
                    } else {
                        tv_title_3.setTextColor(black_text_69);
                        setProgressLevel(3);
                    }

                } else if (i == 4) {
                    String title = progressBeanList.get(i).progress;
                    String time = progressBeanList.get(i).finish_date;
                    if (time != null && time.contains(" ") && time.split(" ").length > 0)
                        time = time.split(" ")[0];
                    int finish = progressBeanList.get(i).finish;
                    tv_title_4.setText(title + "");
                    tv_time_4.setText(time + "");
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
     * Tapping view_k jumps straight to stage k-1 and reports it, without the snap logic.
     */
    private OnClickListener onViewClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.view_1) {
                seekBar.setProgress(0);
                if (onProgressChanged != null) {
                    onProgressChanged.onStop(0);
                }
            } else if (id == R.id.view_2) {
                seekBar.setProgress(25);
                if (onProgressChanged != null) {
                    onProgressChanged.onStop(1);
                }
            } else if (id == R.id.view_3) {
                seekBar.setProgress(50);
                if (onProgressChanged != null) {
                    onProgressChanged.onStop(2);
                }
            } else if (id == R.id.view_4) {
                seekBar.setProgress(75);
                if (onProgressChanged != null) {
                    onProgressChanged.onStop(3);
                }
            } else if (id == R.id.view_5) {
                seekBar.setProgress(100);
                if (onProgressChanged != null) {
                    onProgressChanged.onStop(4);
                }
            }
        }
    };

    /**
     * Only onStopTrackingTouch acts and intermediate drag positions are ignored, so the listener
     * hears one stage per gesture.
     */
    private SeekBar.OnSeekBarChangeListener onTimesSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener

            () {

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
            // Boundaries sit about halfway between stages: 12 snaps to 0, 13 to 25, 40 to 50
            // (reported as 2) and 88 to 100. The bar is rewritten to the exact stage value before
            // the listener gets the index.
            int progress = seekBar.getProgress();

            // snap to the nearest of the five levels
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
     * Replaces any earlier listener, and passing null stops the reports.
     */
    public void setOnProgressChangedLinstener(OnProgressChanged onProgressChanged) {
        this.onProgressChanged = onProgressChanged;
    }

    /**
     * position is the stage index 0–4, not the raw progress value.
     */
    public interface OnProgressChanged {
        void onStop(int position);
    }
}
