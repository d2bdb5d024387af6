/*
 * Uploads files plus form fields as one multipart POST on a background thread. doInBackground
 * builds the body, streams it through a counting wrapper that publishes the percentage sent, and
 * then reads the whole reply as text. AsyncTask hands progress to onProgressUpdate and the result
 * to onPostExecute on the main thread, and both forward to the optional callbacks, so set those
 * before execute.
 */
package com.daltavia.app.modules.found.interview;

import android.os.AsyncTask;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Posts the files and the given form parts as one multipart request, reports the share of bytes
 * sent (0-100) to CallBack and hands the reply text (null when the request fails) to CallBackMsg.
 */
public class HttpMultipartPost extends AsyncTask<Void, Integer, String> {
    private String url;
    private String[] filePaths;
    private String charset;
    private FormBodyPart[] parts;
    private CallBack callBack;
    private CallBackMsg callBackMsg;

    public HttpMultipartPost(String url, String[] filePaths, String charset, FormBodyPart[] parts) {
        this.url = url;
        this.filePaths = filePaths;
        this.charset = charset;
        this.parts = parts;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallBackMsg(CallBackMsg callBackMsg) {
        this.callBackMsg = callBackMsg;
    }

    @Override
    protected String doInBackground(Void... voids) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(Charset.forName(charset));
        // Null entries in parts are skipped.
        for (FormBodyPart part : parts) {
            if (part != null) {
                builder.addPart(part);
            }
        }
        for (String path : filePaths) {
            File file = new File(path);
            // The file's base name becomes the part name, so two paths ending in the same file
            // name give two parts with the same name.
            builder.addPart(file.getName(), new FileBody(file));
        }
        HttpEntity entity = builder.build();
        // getContentLength is negative when the size is unknown; the two total > 0 checks below
        // cover that case.
        final long total = entity.getContentLength();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            if (total > 0) {
                // A fixed length makes HttpURLConnection stream the body instead of buffering it
                // in memory, so progress follows what is actually sent.
                conn.setFixedLengthStreamingMode(total);
            }
            // Inside this subclass, out is FilterOutputStream's wrapped stream, not the local
            // variable. Overriding the array write avoids the default byte-by-byte path.
            OutputStream out = new FilterOutputStream(conn.getOutputStream()) {
                long sent;

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                    sent += len;
                    if (total > 0) {
                        // A total of 2000 with 500 sent gives 25; with an unknown size no progress
                        // is published.
                        publishProgress((int) (sent * 100 / total));
                    }
                }
            };
            entity.writeTo(out);
            out.flush();
            // getInputStream throws an IOException for error status codes, so those replies also
            // end in a null result.
            InputStream in = conn.getInputStream();
            java.io.ByteArrayOutputStream reply = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                reply.write(buf, 0, n);
            }
            in.close();
            // The reply is decoded with the same charset as the request body.
            return reply.toString(charset);
        } catch (IOException e) {
            e.printStackTrace();
            // The null reaches CallBackMsg unchanged, so that callback must handle null.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callBack != null) {
            callBack.update(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callBackMsg != null) {
            callBackMsg.msg(result);
        }
    }

    public interface CallBack {
        void update(Integer i);
    }

    public interface CallBackMsg {
        void msg(String msg);
    }
}
