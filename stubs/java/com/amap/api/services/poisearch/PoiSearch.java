// Stand-in for AMap's place search (a search service not available here): each search fails on the main thread, nothing is sent.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;

public class PoiSearch {
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        public Query(String keyword, String type, String city) {
        }

        /**
         * Page size, page number and city limit are ignored, unlike in AMap's query.
         */
        public void setPageSize(int size) {
        }

        public void setPageNum(int num) {
        }

        public void setCityLimit(boolean limit) {
        }
    }

    public PoiSearch(Context context, Query query) {
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(null, GeocodeSearch.ERROR_NO_SERVICE);
                }
            }
        });
    }
}
