/*
 * Standalone reply, not built on the base response, with an error code, a message and a result
 * describing one house and its image, house and dxf links.
 */
package com.selleto.customer.respone;

public class LFInfoResponse {

    public int errorCode;
    public ResultBean result;
    public String errorMessage;

    public static class ResultBean {

        public String buildingNo;
        public String clientId;
        public String createdAt;
        public int measuredArea;
        public String village;
        public String loc;
        public String imageUrl;
        public String houseUrl;
        public String dxfUrl;

    }
}
