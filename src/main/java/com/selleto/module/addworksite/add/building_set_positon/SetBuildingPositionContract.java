/*
 * Declares the two sides of the position screen: the activity implements View to receive POI
 * search outcomes, and the presenter implements Presenter, which needs setContext and setParams
 * before setCity or doSearchQuery can search.
 */
package com.selleto.module.addworksite.add.building_set_positon;

import android.content.Context;
import android.content.Intent;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.selleto.lib.common.mvp.base.BasePresenter;
import com.selleto.lib.common.mvp.base.BaseView;

import java.util.List;

public class SetBuildingPositionContract {
	public interface Presenter extends BasePresenter {
		void setParams(Intent intent);

		void setCity(String city);

		/**
		 * The activity calls this with any keyword, including a tip name or a city name, not only
		 * the building name.
		 */
		void doSearchQuery(String buildingName);

		void setContext(Context context);
	}

	public interface View extends BaseView {
		void showMessage(String msg);

		void clearMap();

		/**
		 * Called only with a non-empty POI list, after clearMap.
		 */
		void zoomToSpan(List<PoiItem> poiItems);

		void showSuggestCity(List<SuggestionCity> cities);
	}
}
