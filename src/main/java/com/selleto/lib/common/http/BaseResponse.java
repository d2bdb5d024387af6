/*
 * Parcelable carrier of the reply status and message that all reply classes share, so replies can
 * be passed between screens.
 */
package com.selleto.lib.common.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Common part of the {"status","msg","datas"} replies; subclasses add datas and parcel
 * these two fields first.
 */
public class BaseResponse implements Parcelable {
    public int status;
    public String msg;

    public BaseResponse() {
    }

    /**
     * Reads in the order writeToParcel wrote, status then msg; if either side changes its order,
     * the fields come back mixed up.
     */
    protected BaseResponse(Parcel in) {
        this.status = in.readInt();
        this.msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.msg);
    }

    /**
     * This creator builds plain BaseResponse objects; a subclass needs its own CREATOR to be
     * restored as its own type.
     */
    public static final Parcelable.Creator<BaseResponse> CREATOR = new Parcelable.Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel source) {
            return new BaseResponse(source);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };
}
