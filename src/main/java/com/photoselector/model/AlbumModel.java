/*
 * A mutable record that PhotoSelectorDomain.updateAlbum builds and AlbumAdapter shows; after
 * construction only the count and the check mark change.
 */
package com.photoselector.model;

/**
 * A picture folder in the album list: its name, how many pictures it holds, the newest one's
 * path for the cover, and whether it is the album on show.
 */
public class AlbumModel {
    private String name;
    private int count;
    private String recent;
    private boolean isCheck;

    public AlbumModel(String name, int count, String recent, boolean isCheck) {
        this.name = name;
        this.count = count;
        this.recent = recent;
        this.isCheck = isCheck;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRecent() {
        return recent;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void increaseCount() {
        // Called once for each matching picture while grouping, so a folder created with 0 ends at
        // its picture total.
        count++;
    }
}
