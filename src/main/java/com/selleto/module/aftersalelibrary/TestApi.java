/*
 * Builds upload endpoint URLs by appending fixed paths to a given base address; IP must end with a
 * slash, as nothing is inserted between.
 */
package com.selleto.module.aftersalelibrary;

public class TestApi {
    public static String UPLOAD_VIDEO;
    public static String UPLOAD_PHOTO_CLPS;

    public static String getUPLOAD_VIDEO(String IP) {
        return IP + "newapi/JJVideoAddes.aspx";
    }

    public static String getUPLOAD_PHOTO_CLPS(String IP) {
        return IP + "api/JJImgAdds.aspx";
    }

}
