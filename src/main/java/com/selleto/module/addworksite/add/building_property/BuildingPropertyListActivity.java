/*
 * Shows a fixed list of property-type labels and returns the one the user taps to the calling
 * screen, then closes. initView copies the string array into an ArrayList, and a CommonAdapter
 * subclass binds each label into the item layout. A tap puts the label in the result Intent under
 * "property" with RESULT_OK and finishes the activity, so the caller reads the choice from its
 * activity result.
 */
package com.selleto.module.addworksite.add.building_property;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivityOld;
import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.module.addworksite.R;

import java.util.ArrayList;
import java.util.List;

public class BuildingPropertyListActivity extends BaseActivityOld<BuildingPropertyPresenter> implements BaseView {

	/**
	 * The array order is the order shown on screen; these exact strings are what the caller
	 * receives back.
	 */
	private String[] houses_property_Strs = {"普通住宅公寓", "住宅公寓", "别墅", "经济适用房", "高档住宅 写字楼", "商住公寓", "酒店式公寓", "限价房", "廉租房", "公租房"};
	ListView lv_property_list;
	private List<String> propertyList;
	private MyAdapter myAdapter;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_building_property;
	}

	@Override
	public void initVariable() {
	}

	@Override
	public void initView() {
		initTitle();
		// lv_property_list is bound only here, so it is null until initView has run.
		lv_property_list = (ListView) findViewById(R.id.lv_property_list);
		propertyList = new ArrayList<>();
		for (int i = 0; i < houses_property_Strs.length; i++) {
			propertyList.add(houses_property_Strs[i]);
		}
		myAdapter = new MyAdapter(this, propertyList);
		lv_property_list.setAdapter(myAdapter);
		lv_property_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast relies on the adapter returning the String label for each position,
				// since the list holds only the array's strings.
				String value = (String) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("property", value);
				// The result must be set before finish() so the caller receives it; backing out
				// without a tap leaves no "property" extra.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		mTopBar.setText("楼盘属性");
	}

	@Override
	protected void onLoadingCancel() {

	}

	@Override
	public BaseView getBaseView() {
		return null;
	}

	public class MyAdapter extends CommonAdapter<String> {

		public MyAdapter(Context context, List<String> datas) {
			super(context, datas);
		}

		@Override
		public void bindData(ViewHolder holder, String item) {
			// Each row only writes the label into tv_name; no other per-row state is kept.
			holder.setText(R.id.tv_name, item);
		}

		@Override
		public int getLayoutId() {
			return R.layout.item_building_property;
		}
	}
}
