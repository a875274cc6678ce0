package httpclient;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One request and, once sent, its outcome. Before sending, getBody is the request body; after,
 * it is the server's answer, or the reason of a failure.
 */
public class ResponseCache {
    /** retCode of an answer with a 2xx status */
    public static final int SUCCESS = 1;
    /** retCode when no answer arrived (no connection, timeout, cancelled) */
    public static final int NET_FAILURE = 2;
    /** retCode of an answer with a non-2xx status */
    public static final int SERVER_FAILURE = 3;

    /** Method value for POST; any other value sends a GET unless a body is set */
    public static final int METHOD_POST = 1;

    private final String url;
    private final int method;
    private final String requestBody;
    private final long timeout;
    private final TimeUnit timeUnit;
    private final Map<String, String> headers;
    private int retCode;
    private int httpCode;
    private String body;

    private ResponseCache(Builder builder) {
        url = builder.url;
        method = builder.method;
        requestBody = builder.body;
        timeout = builder.timeout;
        timeUnit = builder.timeUnit;
        headers = builder.headers;
        body = builder.body;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public boolean isPost() {
        return method == METHOD_POST || requestBody != null;
    }

    /** Headers sent with the request */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getRequestBody() {
        return requestBody;
    }

    /** Timeout of the whole call in milliseconds; 0 keeps the client's timeouts */
    public long getTimeoutMillis() {
        return timeUnit == null ? 0 : timeUnit.toMillis(timeout);
    }

    public String getBody() {
        return body;
    }

    public int getRetCode() {
        return retCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public boolean isSuccessful() {
        return retCode == SUCCESS;
    }

    /** Records the outcome of the call. */
    void setResult(int retCode, int httpCode, String body) {
        this.retCode = retCode;
        this.httpCode = httpCode;
        this.body = body;
    }

    public static final class Builder {
        private String url;
        private int method;
        private String body;
        private long timeout;
        private TimeUnit timeUnit;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder timeout(long timeout, TimeUnit unit) {
            this.timeout = timeout;
            this.timeUnit = unit;
            return this;
        }

        public ResponseCache build() {
            return new ResponseCache(this);
        }
    }
}
