// Stand-in for mp4parser's IsoTypeReader (tools.TypeReader in the code): unsigned big-endian reads from a buffer.
package tools;

import java.nio.ByteBuffer;

public final class TypeReader {
    private TypeReader() {
    }

    public static long readUInt32(ByteBuffer bb) {
        return bb.getInt() & 0xFFFFFFFFL;
    }

    public static int readUInt8(ByteBuffer bb) {
        return bb.get() & 0xFF;
    }
}
