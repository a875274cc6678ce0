/*
 * Passes the fixed scheme string to SchemeBase through the superclass constructor.
 */
package app.encryption;

import app.scheme.SchemeBase;

public class SencFilter extends SchemeBase {
    public static final String SCHEME = "senc";

    public SencFilter() {
        super(SCHEME);
    }
}
