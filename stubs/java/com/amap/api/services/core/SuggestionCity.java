// Stand-in for AMap search's suggested city (a search service not available here: searches find none).
package com.amap.api.services.core;

public class SuggestionCity {

    public String getCityName() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getAdCode() {
        return null;
    }
}
