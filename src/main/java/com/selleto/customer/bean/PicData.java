/*
 * Parcelable holder for one picture entry: six string fields that default to an empty string, plus
 * a Bitmap and a checked flag. Only the six strings go into the Parcel, and CREATOR rebuilds the
 * object through the six-argument constructor.
 */
package com.selleto.customer.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PicData implements Parcelable {

    public String PictureStream = "";
    public String SmallPics = "";
    public String PictureDesc = "";
    public String picPath = "";
    /**
     * Not parceled, so a PicData rebuilt from a Parcel has a null bitmap and isChecked false.
     */
    public Bitmap bitmap;
    public String PhotosId = "";
    public String MP3Url = "";
    public boolean isChecked = false;

    public PicData() {
    }

    public PicData(String PictureStream, String SmallPics, String PictureDesc, String picPath, String PhotosId, String MP3Url) {
        this.PictureStream = PictureStream;
        this.SmallPics = SmallPics;
        this.PictureDesc = PictureDesc;
        this.picPath = picPath;
        this.PhotosId = PhotosId;
        this.MP3Url = MP3Url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PictureStream);
        dest.writeString(SmallPics);
        dest.writeString(PictureDesc);
        dest.writeString(picPath);
        dest.writeString(PhotosId);
        dest.writeString(MP3Url);
    }

    public static final Parcelable.Creator<PicData> CREATOR = new Parcelable.Creator<PicData>() {
        @Override
        public PicData createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the six reads match the write order,
            // PictureStream first and MP3Url last; a string written as null arrives as null, not
            // as the empty default.
            return new PicData(source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public PicData[] newArray(int size) {
            return new PicData[size];
        }
    };
}
