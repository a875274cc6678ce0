// Stand-in for the HTTP callback of Tencent's map tools (com.tencent.map.tools.net.http), through which the LBS search answers.
package com.tencent.map.tools.net.http;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T response);

    void onFailure(int statusCode, String response, Throwable throwable);
}
