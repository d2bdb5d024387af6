/*
 * Extends the customer library's Entity so these objects go wherever that type is expected, adding
 * a per-row selected flag and a cached thumbnail that start as false and null. getImageUri returns
 * the same string as getPath.
 */
package com.daltavia.app.common.response;

import android.graphics.Bitmap;

/**
 * A local file for the upload lists: the customer library's Entity with the row's check mark and
 * thumbnail.
 */
public class Entity extends com.selleto.customer.bean.Entity {
    private boolean selected;
    private Bitmap bitmap;

    public Entity(String path, boolean isPic) {
        super(path, isPic);
    }

    public String getImageUri() {
        return getPath();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
