package netsdk.buffer;

import java.nio.ByteBuffer;

/**
 * Writes header fields into a buffer in its own byte order, as LittleEndianCopier calls it: the
 * offsets it uses (ints at 8 and 10, longs at 12 and 16) make an "int" field two bytes wide and a
 * "long" field four.
 */
final class AppConfig2 {

    private AppConfig2() {
    }

    static void writeInt(ByteBuffer buffer, int offset, int value) {
        buffer.putShort(offset, (short) value);
    }

    static void writeLong(ByteBuffer buffer, int offset, long value) {
        buffer.putInt(offset, (int) value);
    }
}
