/*
 * Appends bytes to a RandomAccessFile at its current file pointer, either from an array or by
 * draining a ByteBuffer through the file's channel.
 */
package ioimpl;

import dataio.DataSink;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** A sink that writes to a file at its current position. */
public class FileSink implements DataSink {
    private final RandomAccessFile file;

    public FileSink(RandomAccessFile file) {
        this.file = file;
    }

    @Override
    public void writeBytes(byte[] src, int off, int len) throws IOException {
        file.write(src, off, len);
    }

    @Override
    public void write(ByteBuffer src) throws IOException {
        while (src.hasRemaining()) {
            // A channel write may write fewer bytes than remain, so it loops until src is empty.
            // The channel shares the file's position, so each write advances the file pointer.
            file.getChannel().write(src);
        }
    }
}
