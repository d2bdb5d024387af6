/*
 * Adapts the app's Entity list to the customer library's upload class and points it at
 * Const.url_upPicture.
 */
package com.daltavia.app.common.utils.http.update;

import android.content.Context;

import com.daltavia.app.common.response.Entity;
import com.daltavia.app.common.utils.http.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The customer library's multipart upload, posting to the case-picture address unless setUrl names
 * another.
 */
public class HttpMultipartPost extends com.selleto.customer.interfaces.HttpMultipartPost {

    public HttpMultipartPost(Context context, List<Entity> files, List<NameValuePair> params) {
        // A new ArrayList of the library type is needed because, in Java generics, a List of the
        // subclass is not a List of the supertype.
        super(context, new ArrayList<com.selleto.customer.bean.Entity>(files), params);
        // Set after super returns, so it replaces any address the library constructor set.
        setUrl(Const.url_upPicture);
    }
}
