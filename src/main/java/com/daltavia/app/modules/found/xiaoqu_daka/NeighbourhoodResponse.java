/*
 * Holds the list reply: the Status and Msg inherited from OldBaseResponse plus AreaInfos, with one
 * bean per neighbourhood.
 */
package com.daltavia.app.modules.found.xiaoqu_daka;

import com.daltavia.app.common.response.OldBaseResponse;

import java.util.List;

public class NeighbourhoodResponse extends OldBaseResponse {

    public List<AreaInfosBean> AreaInfos;

    public static class AreaInfosBean {

        /**
         * Distance comes as text and is parsed to a float before display.
         */
        public String Distance;
        public int ImgNum;
        public int cardSum;
        public int RzNum;
        public int ListingsID;
        public String Address;
        public String ListingsImg;
        public int cardRSum;
        public String ListingsName;
    }
}
