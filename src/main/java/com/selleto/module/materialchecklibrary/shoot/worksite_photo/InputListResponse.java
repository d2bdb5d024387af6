/*
 * Gson target for a list of named input attributes: the JSON array "attribute" fills inputItems,
 * and each element maps id, name and value onto an InputItem's numeric id, label and current text.
 */
package com.selleto.module.materialchecklibrary.shoot.worksite_photo;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InputListResponse extends BaseResponse {
    @SerializedName("attribute")
    List<InputItem> inputItems = new ArrayList<>();

    static class InputItem {
        @SerializedName("id")
        int inputId;
        @SerializedName("name")
        String inputKey;
        @SerializedName("value")
        String inputVlue;
    }

}
