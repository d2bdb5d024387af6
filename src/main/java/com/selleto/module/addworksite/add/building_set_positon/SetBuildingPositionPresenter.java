/*
 * Runs AMap POI keyword searches for the position screen and reports each outcome to the view. The
 * activity sets the context and the buildingName extra first; setCity stores the city and, when a
 * building name is known, searches for it at once. Each doSearchQuery replaces the stored query,
 * and the callback drops any result whose query does not equal the latest one, so only the newest
 * search reaches the view. Found POIs go to clearMap and zoomToSpan, suggested cities to
 * showSuggestCity, and anything else becomes a toast.
 */
package com.selleto.module.addworksite.add.building_set_positon;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selleto.lib.common.mvp.frame.MvpPresenter;

import java.util.List;

public class SetBuildingPositionPresenter extends MvpPresenter<SetBuildingPositionModle,
	SetBuildingPositionContract.View> implements SetBuildingPositionContract.Presenter {

	private String buildingName;
	private String buildingCity;
	private PoiSearch.Query query;
	private int currentPage;
	private PoiSearch poiSearch;
	private PoiResult poiResult;

	private Context mContext;

	@Override
	public void doSearchQuery(String keyWord) {
		getIView().showLoadingDialog();
		currentPage = 0;
		query = new PoiSearch.Query(keyWord, "", buildingCity);
		// Page size 1 at page 0 with city limiting asks for at most the first matching POI inside
		// buildingCity.
		query.setPageSize(1);
		query.setPageNum(currentPage);
		query.setCityLimit(true);
		poiSearch = new PoiSearch(mContext, query);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				// The loading dialog is hidden before any branch, so every outcome, stale or
				// failed, closes it.
				getIView().hindLoadingDialog();
				if (rCode == 1000) {
					if (result != null && result.getQuery() != null) {// 搜索poi的结果
						// A slower earlier search whose query no longer equals the current one is
						// ignored with no message.
						if (result.getQuery().equals(query)) {// 是否是同一条
							poiResult = result;
							List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
							List<SuggestionCity> suggestionCities = poiResult
								.getSearchSuggestionCitys();
							// POIs win over suggested cities; only when no POI comes back are
							// suggestions shown.
							if (poiItems != null && poiItems.size() > 0) {
								getIView().clearMap();
								getIView().zoomToSpan(poiItems);
							} else if (suggestionCities != null
								&& suggestionCities.size() > 0) {
								getIView().showSuggestCity(suggestionCities);
							} else {
								getIView().showMessage("对不起，没有搜索到相关数据！");
							}
						}
					} else {
						getIView().showMessage("对不起，没有搜索到相关数据！");
					}
				} else {
					getIView().showMessage(rCode + "");
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int i) {

			}
		});
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public void setParams(Intent intent) {
		buildingName = intent.getStringExtra("buildingName");
	}

	@Override
	public void setCity(String city) {
		buildingCity = city;
		// With no building name only the city is stored, and later searches use it.
		if (TextUtils.isEmpty(buildingName)) {
			return;
		}
		doSearchQuery(buildingName);
	}
}
