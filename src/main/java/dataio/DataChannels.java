/*
 * Static factories that wrap a RandomAccessFile, a region of one, or a ByteBuffer as
 * RandomAccessData, throwing NullPointerException at once for a null source instead of handing it
 * to the implementation.
 */
package dataio;

import ioimpl.BufferChannel;
import ioimpl.FileDataChannel;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Abstract only to prevent instances; every member is static.
 */
public abstract class DataChannels {
    /**
     * 基于 RandomAccessFile 的数据通道。
     */
    public static RandomAccessData ofFile(RandomAccessFile raf) {
        if (raf == null) {
            throw new NullPointerException();
        }
        return new FileDataChannel(raf);
    }

    /**
     * 基于 RandomAccessFile 指定区间的数据通道。
     */
    public static RandomAccessData ofFileRegion(RandomAccessFile raf,
                                                long offset, long length) {
        if (raf == null) {
            throw new NullPointerException();
        }

        return new FileDataChannel(raf, offset, length);
    }

    /**
     * 基于 ByteBuffer 的通道实现（内存模型）。
     */
    public static RandomAccessData ofBuffer(ByteBuffer buffer) {
        if (buffer == null) {
            throw new NullPointerException();
        }

        return new BufferChannel(buffer);
    }
}
