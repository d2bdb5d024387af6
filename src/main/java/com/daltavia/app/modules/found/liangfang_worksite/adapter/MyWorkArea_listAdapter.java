/*
 * Shows a list of WorkArea records as rows, one row layout per item. getView reuses recycled row
 * views through a ViewHolder stored in each row's tag, so view lookups happen once per inflated
 * row. Each row shows the name, phone, a rating summary, a manager-or-supervisor line chosen per
 * item, and an image loaded through the shared ImageLoader.
 */
package com.daltavia.app.modules.found.liangfang_worksite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.liangfang_worksite.bean.WorkArea;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的工地列表业务Adaper
 *
 */

public class MyWorkArea_listAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter reads that
	 * same list object and getCount needs it to be non-null.
	 */
	private List<WorkArea> workAreas = new ArrayList<WorkArea>();
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	public MyWorkArea_listAdapter(Context context,List<WorkArea> workAreas,ImageLoader mImageLoader){
		inflater = LayoutInflater.from(context);
		this.workAreas = workAreas;
		this.mImageLoader = mImageLoader;
		// One default image covers three cases: while the image loads, when the URL is empty, and
		// when loading fails. Loaded images are cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.common_default_img)
				.showStubImage(R.mipmap.common_default_img)
				.showImageOnFail(R.mipmap.common_default_img)
				.cacheOnDisc()
				.cacheInMemory()
				.build();
	}
	
	@Override
	public int getCount()
	{

		return workAreas.size();
	}

	@Override
	public WorkArea getItem(int position)
	{

		return workAreas.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		// The id is just the position, so an item's id changes if items are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		ViewHolder holder = null;
		// A row is inflated only when the list has no recycled view to offer. A recycled view
		// already carries its ViewHolder in the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_list_myworkarea, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		WorkArea item= getItem(position);
		
		// The row tag joins id and name with a comma; for example, JJId 15 and JJName "A" give
		// "15,A".
		holder.ll_item.setTag(item.JJId+","+item.JJName);
		
		String str = "好评: " + item.GoodComment + "  中评: " + item.NomalComment + "   差评: " + item.PoorComment;
		
		holder.item_myworkarea_txt1.setText(str);
		holder.item_myworkarea_txt2.setText(item.utel);
		holder.item_myworkarea_txt0.setText(item.JJName);


		// The manager branch runs only when ManagerId is non-empty and parses to a value above
		// zero. For example, "0" or "" shows the supervisor label and jltel instead.
		if (!TextUtils.isEmpty(item.ManagerId) && Integer.parseInt(item.ManagerId) > 0){
			holder.text2.setText("项目经理:");
			holder.item_myworkarea_txt3.setText(item.MUNmae +":"+ item.MUtel);
		}else {
			holder.text2.setText("监理:");
			holder.item_myworkarea_txt3.setText(item.jltel);
		}

		// This runs on every bind, including recycled rows, so a reused image view is pointed at
		// the current item's URL.
		mImageLoader.displayImage(item.JJImg, holder.item_myworkarea_imgView,options);
		
		return convertView;
	}
	
	class ViewHolder
	{
		public ImageView item_myworkarea_imgView;
		public TextView item_myworkarea_txt0;
		public TextView item_myworkarea_txt1;
		public TextView item_myworkarea_txt2;
		public TextView item_myworkarea_txt3;
		private TextView text2;
		public RelativeLayout ll_item;

		public ViewHolder(View v){
			ll_item = (RelativeLayout) v.findViewById(R.id.ll_item);
			text2 = (TextView)v.findViewById(R.id.text2);
			
			item_myworkarea_txt0= (TextView) v.findViewById(R.id.item_myworkarea_txt0);
			item_myworkarea_txt1= (TextView) v.findViewById(R.id.item_myworkarea_txt1);
			item_myworkarea_txt2= (TextView) v.findViewById(R.id.item_myworkarea_txt2);
			item_myworkarea_txt3= (TextView) v.findViewById(R.id.item_myworkarea_txt3);
			item_myworkarea_imgView= (ImageView) v.findViewById(R.id.item_myworkarea_imgView);
		}
	}

}
