/*
 * Wraps a slice of a ByteBuffer and serves offset-based reads, writes, transfers and slices
 * through region. region bounds-checks the request against the capacity and returns a duplicate
 * limited to the requested range. Every view shares the underlying bytes but keeps its own
 * position and limit, so no operation moves the wrapped buffer's position.
 */
package ioimpl;

import dataio.DataSink;
import dataio.RandomAccessData;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Random access over the remaining bytes of a buffer; reads and slices share its content. */
public class BufferChannel implements RandomAccessData {
    private final ByteBuffer buffer;

    public BufferChannel(ByteBuffer buffer) {
        // slice makes offset 0 the buffer's current position and the capacity its remaining bytes.
        // For example, position 10 of a 100-byte buffer gives a 90-byte channel.
        this.buffer = buffer.slice();
    }

    @Override
    public long size() {
        return buffer.capacity();
    }

    @Override
    public ByteBuffer read(long offset, int length) {
        return region(offset, length).slice();
    }

    @Override
    public void write(long offset, int length, ByteBuffer src) {
        ByteBuffer part = src.duplicate();
        // Only length bytes of src are copied; src then advances by length, as if it had been read
        // directly.
        part.limit(part.position() + length);
        region(offset, length).put(part);
        src.position(src.position() + length);
    }

    @Override
    public void transferTo(long offset, long length, DataSink sink) throws IOException {
        // length is cast to int and the whole range goes to the sink in a single buffer.
        sink.write(read(offset, (int) length));
    }

    @Override
    public RandomAccessData slice(long offset, long length) {
        return new BufferChannel(region(offset, (int) length));
    }

    private ByteBuffer region(long offset, int length) {
        // offset + length is computed as a long, so a large offset cannot wrap around and pass the
        // check.
        if (offset < 0 || length < 0 || offset + length > buffer.capacity()) {
            throw new IndexOutOfBoundsException("offset " + offset + ", length " + length + ", size " + buffer.capacity());
        }
        ByteBuffer part = buffer.duplicate();
        part.position((int) offset);
        part.limit((int) offset + length);
        return part;
    }
}
