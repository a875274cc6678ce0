/*
 * Request type for the log HTTP path: after the parent setup it tags the operation type, turns
 * retries off, sets a timeout of -1 and task type 2, and skips header preparation.
 */
package loghttp;

import http.HttpStreamRequest;

import org.apache.http.client.methods.HttpUriRequest;

public class LogHttpRequest extends HttpStreamRequest {

    public static final String LOG_HTTP_REQUEST_TYPE = "log_http_request";

    public LogHttpRequest(HttpUriRequest httpUriRequest) {
        super(httpUriRequest);
    }

    @Override
    public void initRequest() {
        super.initRequest();
        addTag("operationType", LOG_HTTP_REQUEST_TYPE);
        setRetryEnabled(false);
        setTimeout(-1L);
        taskType = 2;
    }




    @Override
    public void prepareHeaders(HttpUriRequest httpUriRequest) {
    }

    @Override
    public void configureRequest(HttpUriRequest httpUriRequest) {
        // Stores -1 in the byte flag, which sets all eight bits.
        requestFlag = (byte) -1;
    }
}
