// Replacement for OkGo 2.x's POST request: sends its parameters as a form (see OkGo).
package com.lzy.okgo.request;

public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(url);
    }
}
