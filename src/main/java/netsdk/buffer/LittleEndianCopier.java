/*
 * Makes a little-endian copy of a buffer's remaining bytes, then passes it to AppConfig2 write
 * helpers with fixed offsets and the given values. Only a slice of the source is read, so the
 * source buffer's position is not moved.
 */
package netsdk.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LittleEndianCopier {
    public static final int FIRST_INT_OFFSET = 8;
    public static final int SECOND_INT_OFFSET = 10;
    public static final int FIRST_LONG_OFFSET = 12;
    public static final int SECOND_LONG_OFFSET = 16;

    // Copies the remaining bytes into a new little-endian buffer and patches the values at the fixed offsets.
    public static ByteBuffer copyAsLittleEndian(
            ByteBuffer original,
            int firstInt,
            long firstLong,
            long secondLong
    ) {
        // Capacity equals the source's remaining bytes, so the copy is exactly as large as the
        // data being copied.
        ByteBuffer newBuf = ByteBuffer.allocate(original.remaining());
        newBuf.order(ByteOrder.LITTLE_ENDIAN);

        newBuf.put(original.slice());
        ((Buffer) newBuf).flip();

        AppConfig2.writeInt(newBuf, FIRST_INT_OFFSET, firstInt);
        AppConfig2.writeInt(newBuf, SECOND_INT_OFFSET, firstInt);
        AppConfig2.writeLong(newBuf, FIRST_LONG_OFFSET, firstLong);
        AppConfig2.writeLong(newBuf, SECOND_LONG_OFFSET, secondLong);

        return newBuf;
    }
}
