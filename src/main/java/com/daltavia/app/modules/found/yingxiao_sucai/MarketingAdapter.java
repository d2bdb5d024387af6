/*
 * Binds SalesInfo items to marketing list rows and reuses each row's view holder. Each bind shows
 * either a live countdown or the fixed Countdown text, enables or disables sharing according to
 * RepostStatus, and rebuilds the repost avatar strip. It also routes the share button back to the
 * owning MarkeingActivity with the item's id, title and image. The activity replaces marketings
 * wholesale and then calls notifyDataSetChanged.
 */
package com.daltavia.app.modules.found.yingxiao_sucai;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.Util;
import com.daltavia.app.common.view.MyCountDownTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MarketingAdapter extends BaseAdapter {
	public MarkeingActivity context;
	/**
	 * Assigned directly by MarkeingActivity. getCount treats null as zero rows, but getItem and
	 * getView assume the list is non-null.
	 */
	public List<SalesInfo> marketings = new ArrayList<>();
	public ImageLoader imageLoader;
	public DisplayImageOptions options;
	public MarketingAdapter(MarkeingActivity context, ImageLoader imageLoader, DisplayImageOptions options) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.options = options;
	}
	public int getCount() {
		return marketings != null ? marketings.size() : 0;
	}
 
	public Object getItem(int position) {
		return marketings.get(position);
	}
 
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Holds the countdown of the most recently bound row; it is only written in getView and logged
	 * there.
	 */
	private long longTime;
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		MyTag tag;
		// New rows inflate the layout and cache every child view in a MyTag; recycled rows reuse
		// that tag.
		if (view == null) {
			view = View.inflate(context, R.layout.marketing_item, null);
			tag = new MyTag();
			tag.bottom = (RelativeLayout) view.findViewById(R.id.bottom);
			tag.relativeLayout1 = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
			tag.share = (ImageView) view.findViewById(R.id.share);
			tag.img_right = (ImageView) view.findViewById(R.id.img_right);
			tag.tv_fb_date = (TextView) view.findViewById(R.id.tv_fb_date);
			tag.tv_title = (TextView) view.findViewById(R.id.tv_title);
			tag.tv_time = (TextView) view.findViewById(R.id.tv_time);
			tag.repostNum = (TextView) view.findViewById(R.id.repostNum);
			tag.ll_icon_list = (LinearLayout) view.findViewById(R.id.ll_icon_list);

			tag.countDownTextView = (MyCountDownTextView) view.findViewById(R.id.countDownTextView);
			view.setTag(tag);
		}else {
			tag= (MyTag) view.getTag();
		}
		final SalesInfo	item = marketings.get(position);
        Date dt = new Date();
		long nowtime = dt.getTime();
		// Countdown must be non-null. Unless it holds the expired text, the timer is set to
		// Util.getLongTime(EndTime) minus the current Date.getTime(). For example, if that value
		// is 90000 greater than now, setTime receives 90000.
		if (!item.Countdown.equals("已过期")) {
			tag.countDownTextView.setVisibility(View.VISIBLE);
			tag.tv_time.setVisibility(View.GONE);
			longTime = Util.getLongTime(item.EndTime) - nowtime;
			tag.countDownTextView.setTime(longTime);
		} else {
			longTime = 0;
			tag.countDownTextView.setVisibility(View.GONE);
			tag.tv_time.setVisibility(View.VISIBLE);
			tag.tv_time.setText(item.Countdown);
		}
		Log.i("TAG", item + "===========item");
		Log.i("TAG", longTime + "===========longTime");
		// RepostStatus 1 disables the share button and shows the bottom bar; any other value
		// enables sharing and hides the bar.
		if(item.RepostStatus==1){
			tag.share.setEnabled(false);
			tag.bottom.setVisibility(View.VISIBLE);
		}else{
			tag.share.setEnabled(true);
			tag.bottom.setVisibility(View.GONE);
		}

		// Cleared first because a recycled row still holds the previous item's avatars.
		tag.ll_icon_list.removeAllViews();
		if (item.repostUserInfo != null&&item.repostUserInfo.size()>0) {
			// One 60×60 px icon per repost entry, each loading that user's UserImg.
			for (RepostUserInfo o : item.repostUserInfo) {
				RoundImageView riv = new RoundImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.width = 60;
				params.height = 60;
				riv.setLayoutParams(params);
				imageLoader.displayImage(o.UserImg, riv, options);
				tag.ll_icon_list.addView(riv);
			}
		}



		imageLoader.displayImage(item.Img, tag.img_right, options);
			tag.tv_fb_date.setText(item.AddTime);
		Log.i("TAG", item.EndTime + "===========item.EndTime");

			tag.tv_title.setText(item.Title);
			tag.repostNum.setText("..." + item.RepostNum);
           // The listener is replaced on every bind so that a click shares the item currently
           // bound, not the one the recycled row first showed.
           tag.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.share(item.ID, item.Title ,item.Img);
			}
		});

		return view;
	}



	/**
	 * View holder stored as each row's tag.
	 */
	class MyTag {
		RelativeLayout bottom, relativeLayout1;
		ImageView share, img_right;
		TextView tv_fb_date, tv_title, tv_time, repostNum;
		LinearLayout ll_icon_list;
		MyCountDownTextView countDownTextView;
	}

}
