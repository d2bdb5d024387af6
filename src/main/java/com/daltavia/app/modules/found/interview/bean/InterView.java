/*
 * Plain holder of public string fields for one interview entry, with no logic; nothing here fills
 * or checks them.
 */
package com.daltavia.app.modules.found.interview.bean;

/**
 * One owner interview: a video in a photo folder of a worksite.
 */
public class InterView {
    public String PhotosFolderId;
    public String ListingsName;
    public String JJName;
    public String VideoStream;
    public String PhotosImg;
    public String CreateDate;
    public String UserNickName;
}
