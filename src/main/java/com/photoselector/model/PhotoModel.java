/*
 * A value type that travels from the media-store query through the grid, the preview pager and the
 * picker's result, either as a Parcelable or inside a serializable list. Only the path decides
 * identity, and the check flag is mutable state that the grid cell writes.
 */
package com.photoselector.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picture of the picker: its file path and whether it is checked. Pictures are equal when
 * their paths are, so a photo checked again after an album reload is the same photo.
 */
public class PhotoModel implements Parcelable, Serializable {
    private String originalPath;
    private boolean isChecked;

    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public PhotoModel(String originalPath, boolean isChecked) {
        this.originalPath = originalPath;
        this.isChecked = isChecked;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoModel)) return false;
        String other = ((PhotoModel) o).originalPath;
        // The check flag is ignored, so a checked copy and an unchecked copy of one path are
        // equal; a null path equals only another null path.
        return originalPath == null ? other == null : originalPath.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes only the path, in line with equals, so photos behave correctly as keys in
        // hash-based collections.
        return originalPath == null ? 0 : originalPath.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: the path first, then the flag as one
        // byte.
        dest.writeString(originalPath);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    protected PhotoModel(Parcel in) {
        originalPath = in.readString();
        // Any nonzero byte reads as checked.
        isChecked = in.readByte() != 0;
    }

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel source) {
            return new PhotoModel(source);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };
}
