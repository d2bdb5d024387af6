/*
 * Lets the user pick a building location on an AMap 2D map and returns the chosen address and
 * LatLng to the caller. A position comes from a one-shot location fix, a map tap, a marker tap or
 * a keyword POI search run by the presenter. Fixes and taps go through reverse geocoding: its
 * callback draws a marker, then either records the current city (first fix) or opens the
 * confirmation popup. mLatLng is the shared position that every path overwrites and the popup's
 * submit reads. isFirstLocation and isChangeCity suppress the popup for the initial fix and for
 * the search that follows a city change.
 */
package com.selleto.module.addworksite.add.building_set_positon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.selleto.lib.amaplibrary.AMapUtil;
import com.selleto.lib.cityselector.bean.CityBean;
import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.cityselector.popup_db.CitySelectorDbPopup;
import com.selleto.lib.common.component.BaseActivityOld;
import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.addworksite.R;

import java.util.ArrayList;
import java.util.List;

public class SetBuildingPositionActivity extends BaseActivityOld<SetBuildingPositionPresenter> implements SetBuildingPositionContract.View, LocationSource,
	GeocodeSearch.OnGeocodeSearchListener {
	MapView map_view;
	AutoCompleteTextView act_search;

	private AMap aMap;
	private SetPositionPopup setPositionPopup;
	/**
	 * City used to scope input tips; it is replaced by the first fix's reverse-geocoded city or by
	 * a city picked in the selector.
	 */
	private String cityName = "长沙";

	/**
	 * Initial camera centre and the position returned on confirm; a map tap, a location fix or a
	 * search result changes it.
	 */
	private LatLng mLatLng = new LatLng(28.197715, 112.970857);
	private MarkerOptions markerOption;
	private GeocodeSearch geocoderSearch;
	/**
	 * Holds the latest reverse-geocode request, rebuilt on every map tap and location fix.
	 */
	private RegeocodeQuery query;

	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Set when a city is picked; the next showLocationDialog call clears it and returns without
	 * showing, which swallows the popup for the city-name search result.
	 */
	private boolean isChangeCity;
	/**
	 * Set when a location fix arrives so the matching reverse-geocode result updates the city
	 * instead of opening the popup.
	 */
	private boolean isFirstLocation;
	private CitySelectorDbPopup citySelectorDbPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MapView needs onCreate forwarded; map_view is assigned only in initView, so this call
		// depends on super.onCreate having run initView.
		map_view.onCreate(savedInstanceState);
	}

	@Override
	public BaseView getBaseView() {
		return this;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_set_building_position;
	}

	@Override
	public void initVariable() {
		// The presenter needs the context to build PoiSearch and the intent for buildingName, so
		// both must be set before any search or setCity call.
		mPresenter.setContext(this);
		mPresenter.setParams(getIntent());
	}

	@Override
	public void initView() {
		initTitle();

		map_view = (MapView) findViewById(R.id.map_view);
		act_search = (AutoCompleteTextView) findViewById(R.id.act_search);
		// The TextWatcher is added later, so this prefill does not itself request input tips.
		act_search.setText(getIntent().getStringExtra("buildingName"));
		initMapView();
		markerOption = new MarkerOptions();
		setPositionPopup = new SetPositionPopup(this);
		act_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus re-requests tips for the current text; the dropdown is held back
				// while the confirmation popup is open so it does not cover it.
				if (hasFocus) {
					actSearch(((AutoCompleteTextView) v).getText().toString().trim());
					if (!setPositionPopup.isShowing()) {
						act_search.showDropDown();
					}
				}
			}
		});
		act_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a tip runs a full POI search with that tip's name, which can end in
				// zoomToSpan and the popup.
				mPresenter.doSearchQuery(parent.getAdapter().getItem(position).toString());
			}
		});
		act_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				actSearch(s.toString().trim());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		act_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the search or send IME action or a hardware Enter key, hides the
				// keyboard, then searches the trimmed text; returning true consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| actionId == EditorInfo.IME_ACTION_SEND
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager) act_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					mPresenter.doSearchQuery(v.getText().toString().trim());
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Fetches input tips asynchronously for non-empty keys, scoped to cityName; each result
	 * replaces the dropdown adapter with the tip names.
	 */
	private void actSearch(String key) {
		String newText = key;
		if (!TextUtils.isEmpty(newText)) {
			InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
			Inputtips inputTips = new Inputtips(SetBuildingPositionActivity.this, inputquery);
			inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
				@Override
				public void onGetInputtips(List<Tip> list, int rCode) {
					// Only rCode 1000 is treated as success; any other code is toasted as a bare
					// number.
					if (rCode == 1000) {
						List<String> listString = new ArrayList<>();
						for (int i = 0; i < list.size(); i++) {
							listString.add(list.get(i).getName());
						}
						ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
							getApplicationContext(),
							R.layout.item_set_building_position_act, listString);
						act_search.setAdapter(arrayAdapter);
						if (!setPositionPopup.isShowing()) {
							act_search.showDropDown();
						}
					} else {
						showMessage("" + rCode);
					}
				}
			});
			inputTips.requestInputtipsAsyn();
		}
	}

	private void initMapView() {
		// The null check makes getMap, the tap listener and the initial camera move happen once;
		// the rest of this method reruns on every call.
		if (aMap == null) {
			aMap = map_view.getMap();
			aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {
					mLatLng = latLng;
					// Reverse-geocodes the tapped point within a 200 metre radius; the result
					// arrives in onRegeocodeSearched.
					query = new RegeocodeQuery(AMapUtil.convertToLatLonPoint(latLng), 200, GeocodeSearch.AMAP);
					geocoderSearch.getFromLocationAsyn(query);
				}
			});
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15));
		}

		// Registering as the location source and enabling my-location makes the map call activate,
		// which starts the one-shot fix.
		aMap.setLocationSource(this);
		UiSettings settings = aMap.getUiSettings();
		settings.setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(true);

		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Markers without both a title and a snippet, such as the blue one changeMarker
				// adds, are ignored; returning true consumes every marker click.
				if (!TextUtils.isEmpty(marker.getTitle()) && !TextUtils.isEmpty(marker.getSnippet())) {
					mLatLng = marker.getPosition();
					showLocationDialog(marker.getTitle() + marker.getSnippet());
				}
				return true;
			}
		});
		// Created after the map listeners but before any tap or fix can use it, since those
		// callbacks come later.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
	}

	private void showLocationDialog(String address) {
		if (isChangeCity) {
			isChangeCity = false;
			return;
		}
		// The submit listener is replaced on every call and reads mLatLng only when the user
		// confirms, so a later tap changes the returned position.
		String content = "当前定位地点：" + address;
		setPositionPopup.setContent(content);
		setPositionPopup.setSubmitClickListener(new SetPositionPopup.SubmitClickListener() {
			@Override
			public void onSubmitClick(String address) {
				Intent intentData = new Intent();
				intentData.putExtra("address", address);
				// LatLng is Parcelable, so the caller gets the coordinates directly under
				// "position" next to the address text.
				intentData.putExtra("position", mLatLng);
				setResult(RESULT_OK, intentData);
				finish();
			}
		});
		setPositionPopup.showPopupWindow();
		// Closes the tip dropdown so it does not overlay the popup.
		act_search.dismissDropDown();
	}

	private void changeMarker(LatLng latlng) {
		// Clearing removes every overlay, including POI markers, so only the single blue marker,
		// centred on the point, remains.
		aMap.clear();
		Bitmap bMap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_marker_blue);
		BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
		MarkerOptions options = new MarkerOptions();
		options.icon(des);
		options.anchor(0.5f, 0.5f);
		options.position(latlng);
		aMap.addMarker(options);
	}

	@Override
	public void onResume() {
		super.onResume();
		map_view.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		map_view.onPause();
		// Stops and destroys the location client; resuming does not call activate here.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		map_view.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (map_view != null) {
			map_view.onDestroy();
		}
	}

	@Override
	public void initData() {
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		mTopBar.setText("所在位置");
		mTopBar.addRightBtn(R.drawable.icon_position_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChooseCityDialog();
			}
		});
	}

	private void showChooseCityDialog() {
		// Created lazily on the first tap of the title button and reused afterwards.
		if (citySelectorDbPopup == null) {
			citySelectorDbPopup = new CitySelectorDbPopup(this, contentView, new CitySelectorDbPopup.OnCitySelectListener() {

				@Override
				public void OnCitySelectListener(CityBean city) {
					// setCity may start a search for the building name, and the following
					// city-name search replaces the presenter's query, so only the city-name
					// result reaches zoomToSpan, where isChangeCity swallows its popup.
					isChangeCity = true;
					cityName = city.CityName;
					mPresenter.setCity(cityName);
					mPresenter.doSearchQuery(cityName);
					citySelectorDbPopup.dismiss();
				}

				@Override
				public void OnCompanySelectListener(CompanyResponse.CompanyBean companyBean) {
				}
			});
		}
		citySelectorDbPopup.showAsDropDown(mTopBar);
	}

	@Override
	protected void onLoadingCancel() {

	}

	@Override
	public void showMessage(String msg) {
		ToastUtil.showMessage(this, msg);
	}

	@Override
	public void clearMap() {
		aMap.clear();
	}

	@Override
	public void zoomToSpan(List<PoiItem> poiItems) {
		// Draws the POIs, fits the camera to them, then takes the first item as the selection;
		// e.g. one hit sets mLatLng to its point and shows its title plus snippet.
		PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
		poiOverlay.removeFromMap();
		poiOverlay.addToMap();
		poiOverlay.zoomToSpan();
		if (poiItems.size() > 0) {
			String address = poiItems.get(0).getTitle() + poiItems.get(0).getSnippet();
			mLatLng = new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),
				poiItems.get(0).getLatLonPoint().getLongitude());
			showLocationDialog(address);
		}
	}

	@Override
	public void showSuggestCity(List<SuggestionCity> cities) {
		// Lists each suggested city's name, city code and ad code, one per line, in a toast.
		String infomation = "推荐城市\n";
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode()
				+ "城市编码:" + cities.get(i).getAdCode() + "\n";
		}
		showMessage(infomation);
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// The client is built only when none exists; deactivate nulls it, so each activate after
		// that builds a new one.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation aMapLocation) {
					// Failed fixes (null or non-zero error code) are dropped silently and leave
					// mLatLng unchanged.
					if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
						return;
					}
					mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
					query = new RegeocodeQuery(AMapUtil.convertToLatLonPoint(mLatLng), 200, GeocodeSearch.AMAP);
					geocoderSearch.getFromLocationAsyn(query);
					isFirstLocation = true;
					aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15));
				}
			});
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// One-shot, high-accuracy mode: the client delivers a single fix rather than tracking.
			mLocationOption.setOnceLocation(true);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// The marker is redrawn at mLatLng before rCode is checked, so it appears even when the
		// lookup fails.
		changeMarker(mLatLng);
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
				&& result.getRegeocodeAddress().getFormatAddress() != null) {
				if (isFirstLocation) {
					// The first fix's city becomes the search city; setCity then searches for the
					// building name when one was passed in.
					cityName = result.getRegeocodeAddress().getCity();
					mPresenter.setCity(cityName);
					isFirstLocation = false;
				} else {
					showLocationDialog(result.getRegeocodeAddress().getFormatAddress());
				}
			} else {
				showMessage("对不起没有搜到相关数据");
			}
		} else {
			showMessage("" + rCode);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
	}
}
