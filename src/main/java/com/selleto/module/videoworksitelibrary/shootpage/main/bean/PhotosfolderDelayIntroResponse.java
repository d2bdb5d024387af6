/*
 * Response type that adds one text field, datas, to BaseResponse and keeps it Parcelable. The base
 * fields are written first and datas last, and reading follows the same order.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

public class PhotosfolderDelayIntroResponse extends BaseResponse {

    public String datas; //文案

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written before datas because the Parcel constructor calls
        // super(in) first and then reads datas; swapping the order would misread both.
        super.writeToParcel(dest, flags);
        dest.writeString(this.datas);
    }

    public PhotosfolderDelayIntroResponse() {
    }

    protected PhotosfolderDelayIntroResponse(Parcel in) {
        super(in);
        this.datas = in.readString();
    }

    /**
     * Android rebuilds instances through this CREATOR, which delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PhotosfolderDelayIntroResponse> CREATOR = new Parcelable.Creator<PhotosfolderDelayIntroResponse>() {
        @Override
        public PhotosfolderDelayIntroResponse createFromParcel(Parcel source) {
            return new PhotosfolderDelayIntroResponse(source);
        }

        @Override
        public PhotosfolderDelayIntroResponse[] newArray(int size) {
            return new PhotosfolderDelayIntroResponse[size];
        }
    };
}
