/*
 * Holds the StandardIds and JJImgId fields returned on top of BaseResponse.
 */
package com.selleto.module.worksitechecklibrary;

import com.selleto.lib.common.http.BaseResponse;

public class WorksiteAddResponse extends BaseResponse{
    public String StandardIds;
    public String JJImgId;
}
