package com.daltavia.app.modules.found.set_user_icon;

import com.selleto.lib.common.http.BaseResponse;

/**
 * @desc 更新头像Response
 */
public class UpdatePicResponse extends BaseResponse {
	/**
	 * 	返回数据
	 */
	public String userImg;
}
