/*
 * Passes strings through StringCodec in either direction; for raw bytes it first turns them into
 * text with ByteEncoder (flag 2), then applies StringCodec.encode to that text.
 */
package devicerecord;

import util.ByteEncoder;
import util.StringCodec;

public class DeviceCodec {
    public String decode(String str) {
        return StringCodec.decode(str);
    }

    public String encode(String str) {
        return StringCodec.encode(str);
    }

    public String encodeBytes(byte[] data) {
        String base64Text = ByteEncoder.encodeToString(data, 2);
        return StringCodec.encode(base64Text);
    }
}
