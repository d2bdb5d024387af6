// Stand-in for AMap's input-tips query (a search service not available here).
package com.amap.api.services.help;

public class InputtipsQuery {

    public InputtipsQuery(String keyword, String city) {
    }
}
