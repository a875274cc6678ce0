/*
 * Writes bytes to an OutputStream. A ByteBuffer is first copied into a new array of its remaining
 * bytes, which consumes the buffer and needs no backing array.
 */
package ioimpl;

import dataio.DataSink;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/** A sink that writes to an output stream. */
public class StreamSink implements DataSink {
    private final OutputStream out;

    public StreamSink(OutputStream out) {
        this.out = out;
    }

    @Override
    public void writeBytes(byte[] src, int off, int len) throws IOException {
        out.write(src, off, len);
    }

    @Override
    public void write(ByteBuffer src) throws IOException {
        // The array is sized to exactly the remaining bytes, so a buffer with nothing remaining
        // writes an empty array.
        byte[] bytes = new byte[src.remaining()];
        src.get(bytes);
        out.write(bytes);
    }
}
