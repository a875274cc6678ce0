/*
 * HttpGet subclass whose getMethod() returns a method name chosen by the caller, so the request
 * can carry a verb other than GET while keeping HttpGet's URI handling.
 */
package app.net.request;

import java.net.URI;

import org.apache.http.client.methods.HttpGet;

public class CustomGetRequest extends HttpGet
{
    public String method;

    /**
     * Leaves the URI unset, as HttpGet's no-argument constructor does.
     */
    public CustomGetRequest(String method)
    {
        this.method = method;
    }
    public CustomGetRequest(URI uri,String method) {
        super(uri);
        this.method = method;
    }

    public CustomGetRequest(String url,String method) {
        super(url);
        this.method = method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Reports the configured method name instead of the fixed GET.
     */
    @Override
    public String getMethod() {
        return this.method;
    }
}
