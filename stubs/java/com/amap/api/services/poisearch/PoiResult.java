// Stand-in for AMap's place-search result (a search service not available here: none is found).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.List;

public class PoiResult {

    public PoiSearch.Query getQuery() {
        return null;
    }

    public List<PoiItem> getPois() {
        return null;
    }

    public List<SuggestionCity> getSearchSuggestionCitys() {
        return null;
    }
}
