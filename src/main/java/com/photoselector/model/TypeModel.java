/*
 * Passed into PhotoSelectorActivity as the "classes" parcelable list and shown by the base picker;
 * the chosen entry's id comes back as the result's type id. Everything except the enabled flag is
 * fixed at construction.
 */
package com.photoselector.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An upload type the picker offers as a button; enabled marks the chosen one. Id -1 is the
 * entry that asks for a custom type name.
 */
public class TypeModel implements Parcelable {
    private int id;
    private String name;
    private boolean enabled;

    public TypeModel(int id, String name, boolean enabled) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as id, name, then the flag as a byte, and the Parcel constructor reads
        // them in the same order; swapping either side would misread every later field.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    protected TypeModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // Any nonzero byte reads as enabled.
        enabled = in.readByte() != 0;
    }

    public static final Creator<TypeModel> CREATOR = new Creator<TypeModel>() {
        @Override
        public TypeModel createFromParcel(Parcel source) {
            return new TypeModel(source);
        }

        @Override
        public TypeModel[] newArray(int size) {
            return new TypeModel[size];
        }
    };
}
