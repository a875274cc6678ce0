/*
 * Request that, after the parent setup, tags itself with operation type ap_http_request and sets
 * requestType to 2.
 */
package app.http2;

import httpcore.HttpRequest2;

public class APHttpUrlRequest extends HttpRequest2 {
    public static final String OPERATION_TYPE = "ap_http_request";

    public APHttpUrlRequest(String url) {
        super(url);
    }

    @Override
    public void setupRequest() {
        super.setupRequest();
        addTag("operationType", OPERATION_TYPE);
        this.requestType = 2;
    }
}
