/*
 * A grid adapter that turns each type model into a styled, checkable button showing its name and
 * enabled state. Button width and text size come from the given total width, split into four
 * columns with padding gaps. Taps pass the position to the listener set through setOnItemClick.
 */
package com.photoselector.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.photoselector.R;
import com.photoselector.model.TypeModel;

import java.util.ArrayList;

public class PhotoSelectorButtonsAdapter extends BaseAdapter {
    private int horizentalNum = 4;
    private ArrayList<TypeModel> classes;
    private Context context;
    private PhotoItem.OnPhotoItemCheckedListener listener;
    private int itemWidth;
    private AbsListView.LayoutParams itemLayoutParams;
    private PhotoItem.OnItemClickListener mCallback;
    private View.OnClickListener cameraListener;
    private int padding;
    private float textSize;
    private OnItemClick onItemClick;

    public PhotoSelectorButtonsAdapter(Context context, ArrayList<TypeModel> paths,
                                       int itemWidth, PhotoItem.OnPhotoItemCheckedListener listener, PhotoItem.OnItemClickListener mCallback,
                                       View.OnClickListener cameraListener) {
        this.classes = paths;
        this.context = context;
        this.listener = listener;
        this.mCallback = mCallback;
        this.cameraListener = cameraListener;
        setItemWidth(itemWidth);
    }

    /**
     * Four columns with five padding gaps, e.g. width 1000 and padding 10 gives (1000 - 50) / 4 =
     * 237 px; the text size is a sixth of the inner width with integer division, (237 - 20) / 6 =
     * 36. The constructor sets context before calling this.
     */
    public void setItemWidth(int itemWidth) {
        padding = context.getResources().getDimensionPixelSize(R.dimen.collection_photo_button_padding);
        this.itemWidth = (itemWidth - padding * (horizentalNum + 1)) / horizentalNum;
        itemLayoutParams = new AbsListView.LayoutParams(this.itemWidth, AbsListView.LayoutParams.WRAP_CONTENT);
        textSize = (this.itemWidth - padding * 2) / 6;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new CheckBox is built on every call and convertView is not reused.
        CheckBox tv = getTextView();
        tv.setText(classes.get(position).getName());
        // The check mark reflects isEnabled. Tapping toggles the box on screen, but the model
        // changes only if the click handler changes it.
        tv.setChecked(classes.get(position).isEnabled());
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClick has been called.
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
        return tv;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell items apart.
        return 0;
    }

    private CheckBox getTextView() {
        CheckBox textView = new CheckBox(context);
        textView.setTextColor(context.getResources().getColorStateList(R.color.item_change_design_text_selector));
        textView.setBackgroundResource(R.drawable.item_change_design_selector);
        // A transparent button drawable hides the check mark, so the selector background alone
        // shows the checked state.
        textView.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        textView.setLayoutParams(itemLayoutParams);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setFocusable(false);
        return textView;
    }

    public int getMaxHeight() {
        // Fourteen paddings plus three text sizes, e.g. padding 10 and text size 36 gives 140 +
        // 108 = 248 px.
        return (int) (padding * 7 * 2 + textSize * 3);
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
