/*
 * Response type whose datas field holds a single RatingWorkerListBean rather than a list.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main.bean;

import com.selleto.lib.common.http.BaseResponse;

public class RatingWorkerListEntity extends BaseResponse {

    public RatingWorkerListBean datas;

}
