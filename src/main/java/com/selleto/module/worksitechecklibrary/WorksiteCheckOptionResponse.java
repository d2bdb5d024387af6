/*
 * Carries the PollingList option strings returned on top of BaseResponse.
 */
package com.selleto.module.worksitechecklibrary;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class WorksiteCheckOptionResponse extends BaseResponse {
    public List<String> PollingList;
}
