/*
 * Holds an image record (id, small and large image URLs, an audio URL and a description) and
 * carries it across Android Parcels. Every field starts as an empty string, and each constructor
 * fills in only some of them. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.selleto.lib.picshowlibrary;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoBean implements Parcelable {
    //图片ID
    public String id = "";
    //小图地址
    public String smallPicUrl = "";
    //大图地址
    public String largePicUrl = "";
    //音频地址
    public String mp3Url = "";
    //图片描述
    public String desc = "";

    /**
     * The arguments come as largePicUrl then id, the reverse of the other constructors. Unset
     * fields stay "".
     */
    public PhotoBean(String largePicUrl,
                     String id) {
        this.largePicUrl = largePicUrl;
        this.id = id;
    }

    public PhotoBean(String id, String largePicUrl, String mp3Url) {
        this.id = id;
        this.largePicUrl = largePicUrl;
        this.mp3Url = mp3Url;
    }

    public PhotoBean(String id,
                     String smallPicUrl,
                     String largePicUrl,
                     String mp3Url,
                     String desc) {
        this.id = id;
        this.smallPicUrl = smallPicUrl;
        this.largePicUrl = largePicUrl;
        this.mp3Url = mp3Url;
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Reordering either side shifts every value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.smallPicUrl);
        dest.writeString(this.largePicUrl);
        dest.writeString(this.mp3Url);
        dest.writeString(this.desc);
    }

    /**
     * readString returns null where a null was written, so after a round trip fields can be null
     * rather than "".
     */
    protected PhotoBean(Parcel in) {
        this.id = in.readString();
        this.smallPicUrl = in.readString();
        this.largePicUrl = in.readString();
        this.mp3Url = in.readString();
        this.desc = in.readString();
    }

    /**
     * Parcelable requires this static field for the framework to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<PhotoBean> CREATOR = new Parcelable.Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
