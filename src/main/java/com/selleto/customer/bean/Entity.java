/*
 * Describes one file for the multipart upload: its path on the device and a picture flag.
 */
package com.selleto.customer.bean;

/**
 * A file to upload with HttpMultipartPost: its path and whether it is a picture.
 */
public class Entity {
    private String path;
    /**
     * HttpMultipartPost never reads this flag and sends every file as application/octet-stream.
     */
    private boolean isPic;

    public Entity(String path, boolean isPic) {
        this.path = path;
        this.isPic = isPic;
    }

    public String getPath() {
        return path;
    }

    public boolean isPic() {
        return isPic;
    }
}
