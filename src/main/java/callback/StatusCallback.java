package callback;

import httpclient.ResponseCache;

import java.io.IOException;

/**
 * Result of a request sent through RequestBuilder2, delivered on the main thread: onSuccess when
 * the server answered with a 2xx status, onFailure otherwise (the body then holds the reason).
 */
public interface StatusCallback {

    void onSuccess(ResponseCache result) throws IOException;

    void onFailure(ResponseCache result) throws IOException;
}
