/*
 * Represents an HTTP response whose body is an InputStream; the constructor passes the origin
 * header, status code, status text and stream straight to HttpResponse2.
 */
package http;

import transport.HttpResponse2;

import com.alipay.mobile.common.transport.http.HttpUrlHeader;

import java.io.InputStream;

/**
 * 流response，
 */
public class HttpStreamResponse extends HttpResponse2 {

    public HttpStreamResponse(HttpUrlHeader originHeader, int statusCode, String statusText,
                              InputStream content) {
        super(originHeader, statusCode, statusText, content);
    }
}
