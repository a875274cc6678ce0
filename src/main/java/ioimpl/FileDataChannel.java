/*
 * Reads, writes and transfers bytes of a RandomAccessFile through its FileChannel at absolute
 * positions. A channel covers the bytes from start to start plus length. A length of -1 means up
 * to the file's current end, recomputed on every size call. Slices are new channels over the same
 * file with their start offsets added together. transferTo streams a range to a sink in reads of
 * at most 64 KiB.
 */
package ioimpl;

import dataio.DataSink;
import dataio.RandomAccessData;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** Random access over a file, or over a region of it; a whole-file channel follows the file's length. */
public class FileDataChannel implements RandomAccessData {
    private static final int CHUNK = 64 * 1024;

    private final RandomAccessFile file;
    private final long start;
    private final long length;

    public FileDataChannel(RandomAccessFile file) {
        // Start 0 with length -1 covers the whole file and follows any later growth or shrinking.
        this(file, 0, -1);
    }

    public FileDataChannel(RandomAccessFile file, long offset, long length) {
        // -1 is the only negative length allowed; it marks an open-ended region.
        if (offset < 0 || length < -1) {
            throw new IndexOutOfBoundsException("offset " + offset + ", length " + length);
        }
        this.file = file;
        this.start = offset;
        this.length = length;
    }

    @Override
    public long size() {
        if (length != -1) return length;
        try {
            return file.length();
        } catch (IOException e) {
            // A failing length query reports size 0, so every later bounds check with a positive
            // length fails.
            return 0;
        }
    }

    @Override
    public ByteBuffer read(long offset, int length) throws IOException {
        check(offset, length);
        ByteBuffer buffer = ByteBuffer.allocate(length);
        FileChannel channel = file.getChannel();
        long position = start + offset;
        while (buffer.hasRemaining()) {
            // A positional read may return fewer bytes than asked, so it loops until the buffer is
            // full. A return of -1 means the file ended first.
            int read = channel.read(buffer, position);
            if (read < 0) throw new IOException("unexpected end of file");
            position += read;
        }
        // flip leaves the buffer readable from 0 up to length.
        buffer.flip();
        return buffer;
    }

    @Override
    public void write(long offset, int length, ByteBuffer src) throws IOException {
        // write makes no range check, so a write beyond the current end extends the file.
        ByteBuffer part = src.duplicate();
        part.limit(part.position() + length);
        FileChannel channel = file.getChannel();
        long position = start + offset;
        while (part.hasRemaining()) {
            position += channel.write(part, position);
        }
        src.position(src.position() + length);
    }

    @Override
    public void transferTo(long offset, long length, DataSink sink) throws IOException {
        check(offset, length);
        long done = 0;
        while (done < length) {
            // For example, 150 KiB goes out as reads of 64, 64 and 22 KiB, each a fresh buffer
            // handed to the sink.
            int chunk = (int) Math.min(CHUNK, length - done);
            sink.write(read(offset + done, chunk));
            done += chunk;
        }
    }

    @Override
    public RandomAccessData slice(long offset, long length) {
        check(offset, length);
        // Offsets add up: a slice at start 100 read at offset 20 reads from file position 120.
        return new FileDataChannel(file, start + offset, length);
    }

    private void check(long offset, long length) {
        if (offset < 0 || length < 0 || offset + length > size()) {
            throw new IndexOutOfBoundsException("offset " + offset + ", length " + length + ", size " + size());
        }
    }
}
