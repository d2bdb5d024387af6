// Stand-in for AMap's input tip (a search service not available here: none is found).
package com.amap.api.services.help;

public class Tip {

    public String getName() {
        return null;
    }
}
