/*
 * Holds a picture's local path; a bean with no path is drawn as the add-picture cell.
 */
package com.selleto.communicate.group.chat;

public class CommunicatePictureBean {
    public String path;

    public CommunicatePictureBean() {
    }

    public CommunicatePictureBean(String path) {
        this.path = path;
    }
}
