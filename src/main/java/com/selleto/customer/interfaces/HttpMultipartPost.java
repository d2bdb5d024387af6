/*
 * Builds one multipart form request on a background thread: the form fields come first, then each
 * file as a part named "file" followed by its index. The call runs with a new OkHttpClient, and
 * the reply body text goes back to the main thread through onPostExecute. setUrl, and
 * setCallBackMsg if a reply is wanted, must be called before execute.
 */
package com.selleto.customer.interfaces;

import android.content.Context;
import android.os.AsyncTask;

import com.selleto.customer.bean.Entity;

import org.apache.http.NameValuePair;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the files and form fields as one multipart request to the url set with setUrl, and hands
 * the reply body (null when the request fails) to the CallBackMsg on the main thread.
 */
public class HttpMultipartPost extends AsyncTask<Void, Void, String> {
    private List<Entity> files;
    private List<NameValuePair> params;
    private String url;
    /**
     * Optional; when null, the reply is dropped.
     */
    private CallBackMsg callBackMsg;

    public HttpMultipartPost(Context context, List<Entity> files, List<NameValuePair> params) {
        this.files = files;
        this.params = params;
    }

    /**
     * Must be set before execute; doInBackground passes it to Request.Builder.url.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallBackMsg(CallBackMsg callBackMsg) {
        this.callBackMsg = callBackMsg;
    }

    @Override
    protected String doInBackground(Void... voids) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Fields go in list order as plain text parts.
        for (NameValuePair param : params) {
            builder.addFormDataPart(param.getName(), param.getValue());
        }
        // Part names follow the list index, e.g. three files become file0, file1 and file2, each
        // sent under its own file name.
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i).getPath());
            builder.addFormDataPart("file" + i, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // try-with-resources closes the response after its body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is returned whatever the HTTP status, so an error page arrives as a normal
            // string.
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O or parse failure in the call becomes a null result.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread, so the callback may touch views.
        if (callBackMsg != null) {
            callBackMsg.msg(result);
        }
    }

    public interface CallBackMsg {
        void msg(String msg);
    }
}
