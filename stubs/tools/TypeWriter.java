// Stand-in for mp4parser's IsoTypeWriter (tools.TypeWriter in the code): unsigned writes into a buffer.
package tools;

import java.nio.ByteBuffer;

public final class TypeWriter {
    private TypeWriter() {
    }

    public static void writeUInt8(ByteBuffer bb, int i) {
        bb.put((byte) (i & 0xFF));
    }
}
