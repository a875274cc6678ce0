/*
 * Stores bytes in a heap ByteBuffer and tracks in size how many of them are valid. Sink writes
 * append at size. Positional writes may land anywhere: they extend size to their end and grow the
 * buffer when allowed. Reads, transfers and slices go through content(), a BufferChannel over the
 * first size bytes, so they never see bytes past size and share memory with the current buffer.
 */
package ioimpl;

import dataio.DataChannel;
import dataio.DataSink;
import dataio.RandomAccessData;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Bytes kept in memory: appended by the sink calls, read and overwritten at an offset. Made with a
 * capacity it refuses to grow past it; made without one it grows as needed.
 */
public class MemorySink implements DataChannel {
    private final boolean growable;
    private ByteBuffer data;
    private int size;

    public MemorySink(int capacityBytes) {
        data = ByteBuffer.allocate(capacityBytes);
        growable = false;
    }

    public MemorySink() {
        // A growable sink starts at 1024 bytes.
        data = ByteBuffer.allocate(1024);
        growable = true;
    }

    @Override
    public void writeBytes(byte[] src, int off, int len) {
        write(ByteBuffer.wrap(src, off, len));
    }

    @Override
    public void write(ByteBuffer src) {
        int length = src.remaining();
        // Appending is a positional write at the current size.
        write(size, length, src);
    }

    @Override
    public long size() {
        return size;
    }

    @Override
    public ByteBuffer read(long offset, int length) {
        return content().read(offset, length);
    }

    @Override
    public void write(long offset, int length, ByteBuffer src) {
        // Capacity is ensured before size moves, so a refused growth leaves size unchanged.
        ensureCapacity(offset + length);
        // A write inside the existing data leaves size alone, while one past it extends size. Any
        // gap reads as zeros, because bytes beyond size are never written.
        size = (int) Math.max(size, offset + length);
        // content() is taken after size has grown, so the region being written lies inside it.
        content().write(offset, length, src);
    }

    @Override
    public void transferTo(long offset, long length, DataSink sink) throws IOException {
        content().transferTo(offset, length, sink);
    }

    @Override
    public RandomAccessData slice(long offset, long length) {
        // Slices share the current buffer; after a later growth they still point to the old one.
        return content().slice(offset, length);
    }

    private BufferChannel content() {
        ByteBuffer written = data.duplicate();
        written.position(0);
        written.limit(size);
        return new BufferChannel(written);
    }

    private void ensureCapacity(long needed) {
        if (needed <= data.capacity()) return;
        if (!growable || needed > Integer.MAX_VALUE) {
            throw new IndexOutOfBoundsException("needs " + needed + " bytes, capacity " + data.capacity());
        }
        // The new capacity at least doubles. For example, a 1024-byte buffer needing 1500 bytes
        // becomes 2048, and one needing 5000 becomes 5000.
        ByteBuffer bigger = ByteBuffer.allocate((int) Math.max(needed, data.capacity() * 2L));
        ByteBuffer old = data.duplicate();
        old.position(0);
        // Only the size valid bytes are copied into the new buffer.
        old.limit(size);
        bigger.put(old);
        data = bigger;
    }
}
