/*
 * HttpPost subclass whose getMethod() returns a method name chosen by the caller, so a request
 * with an entity body can carry a verb other than POST.
 */
package app.net.request;

import java.net.URI;

import org.apache.http.client.methods.HttpPost;

public class CustomPostRequest extends HttpPost
{
    public String method;

    /**
     * Leaves the URI unset, as HttpPost's no-argument constructor does.
     */
    public CustomPostRequest(String method)
    {
        this.method = method;
    }
    public CustomPostRequest(URI uri,String method) {
        super(uri);
        this.method = method;
    }

    public CustomPostRequest(String url,String method) {
        super(url);
        this.method = method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Reports the configured method name instead of the fixed POST.
     */
    @Override
    public String getMethod() {
        return this.method;
    }
}
