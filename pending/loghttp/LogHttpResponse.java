/*
 * Adds nothing of its own; the constructor forwards all four arguments unchanged to
 * HttpStreamResponse.
 */
package loghttp;

import com.alipay.mobile.common.transport.http.HttpUrlHeader;
import http.HttpStreamResponse;

import java.io.InputStream;

public class LogHttpResponse extends HttpStreamResponse {
    public LogHttpResponse(HttpUrlHeader httpUrlHeader, int i, String str, InputStream inputStream) {
        super(httpUrlHeader, i, str, inputStream);
    }


}
