/*
 * Passes the given text through StringCodec.decode and returns the result.
 */
package devicerecord;

import util.StringCodec;

public class DeviceInfoCodec {
    public String encode(String text) {
        return StringCodec.decode(text);
    }
}
