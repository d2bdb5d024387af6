/*
 * A compound view that inflates a layout holding an image and a count label, and shows or hides
 * the label depending on a number. The two-argument constructor, used when inflating from XML, is
 * the one that inflates the layout and binds the children that both setters use.
 */
package com.daltavia.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.app.R;

public class BarImageView extends RelativeLayout {

	private String namespace = "http://schemas.android.com/apk/res/com.daltavia.app";

	private ImageView image;
	private TextView bar;
	private int imageId;
	private int barCount;

	public BarImageView(Context context) {
		super(context);
	}

	public BarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		View.inflate(context, R.layout.chat_img, this);
		image = (ImageView) findViewById(R.id.mimage);
		bar = (TextView) findViewById(R.id.mbar);

		// Attributes are read by index within the BarImageView styleable. Index 1 is the image
		// (default R.mipmap.icon_msg) and index 0 is the starting count (default 0), so the
		// styleable's attribute order must match.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BarImageView);
		imageId = array.getResourceId(1, R.mipmap.icon_msg);
		barCount = array.getInteger(0, 0);

		// A count of 0 hides the label entirely. Any other value, including a negative one, is
		// shown as its decimal text.
		if (barCount == 0) {
			bar.setVisibility(GONE);
		} else {
			bar.setVisibility(VISIBLE);
			bar.setText(barCount + "");
		}
		image.setImageResource(imageId);
		// Recycled only after both values have been read; the TypedArray must not be used after
		// this call.
		array.recycle();

	}

	public BarImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * 设置头像
	 */
	public void setImageResource(int resId) {
		image.setImageResource(resId);
	}

	/**
	 * 设置未读消息个数
	 */
	public void setBar(int number) {
		if (number == 0) {
			bar.setVisibility(GONE);
		} else {
			bar.setVisibility(VISIBLE);
			bar.setText(number + "");
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

}
