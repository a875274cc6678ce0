/*
 * Passes every written range to each of its digests in turn, in the order they appear in the
 * array.
 */
package ioimpl;

import dataio.DataSink;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** A sink that feeds every byte written to each of its digests. */
public class DigestSink implements DataSink {
    private final MessageDigest[] digests;

    public DigestSink(MessageDigest[] digests) {
        this.digests = digests;
    }

    @Override
    public void writeBytes(byte[] src, int off, int len) {
        for (MessageDigest digest : digests) {
            digest.update(src, off, len);
        }
    }

    @Override
    public void write(ByteBuffer src) {
        for (MessageDigest digest : digests) {
            // Each digest gets its own duplicate, so every digest sees the same bytes; otherwise
            // the first update would consume src. src is then moved to its limit, as a consuming
            // write would leave it.
            digest.update(src.duplicate());
        }
        src.position(src.limit());
    }
}
