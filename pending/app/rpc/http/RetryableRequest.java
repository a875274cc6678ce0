/*
 * Subclasses aAabAb_2, passing the URL to its constructor, and adds a boolean enabled flag,
 * initially false, with plain accessors.
 */
package app.rpc.http;

import com.alipay.mobile.common.transport.http.aAabAb_2;

public class RetryableRequest extends aAabAb_2 {

    public boolean enabled;

    public RetryableRequest(String url) {
        super(url);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
