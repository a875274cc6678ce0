package codec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Big-endian field encoders of the TLV packet and the assembly of the fields into one body.
 */
public final class TlvEncoder {
    private TlvEncoder() {
    }

    public static byte[] encodeByte(byte value) {
        return new byte[]{value};
    }

    /** Two ASCII characters, one byte each. */
    public static byte[] encodeChars(char first, char second) {
        return new byte[]{(byte) first, (byte) second};
    }

    public static byte[] encodeShort(short value) {
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    public static byte[] encodeZeroShort() {
        return encodeShort((short) 0);
    }

    public static byte[] encodeZeroInt() {
        return ByteBuffer.allocate(4).putInt(0).array();
    }

    public static byte[] encodeLong(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    /** The parts one after another, in the order given. */
    public static byte[] assemble(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
