/*
 * Backs a ListView with the given list without copying it. Count and items come straight from that
 * list, so changes to it show after the next redraw.
 */
package com.daltavia.app.modules.found.qiandan_huashu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavia.app.R;

import java.util.List;

/**
 * One row per News: its title and publishing time.
 */
public class TrainListAdapter extends BaseAdapter {
	private Context context;
	private List<News> newss;

	public TrainListAdapter(Context context, List<News> newss) {
		this.context = context;
		this.newss = newss;
	}

	public int getCount() {
		return newss.size();
	}

	public Object getItem(int position) {
		return newss.get(position);
	}

	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with a News when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; both text views are set on every call, so no old text
		// survives.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_train_list, null);
		}
		News news = newss.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(news.NewsTitle);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(news.AddTime);
		return convertView;
	}
}
