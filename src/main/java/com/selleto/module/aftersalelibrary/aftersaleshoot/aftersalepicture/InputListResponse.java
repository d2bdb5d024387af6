/*
 * Gson mapping of a response whose "attribute" array holds id, name and value entries. The list is
 * initialised empty, and the fields are package-private.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalepicture;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InputListResponse extends BaseResponse {


    @SerializedName("attribute")
    List<InputItem> inputItems = new ArrayList<>();

    static class InputItem{
        @SerializedName("id")
        int inputId;

        @SerializedName("name")
        String inputKey;

        @SerializedName("value")
        String inputVlue;
    }
}
