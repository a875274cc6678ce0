/*
 * Static factories for DataSink and DataChannel implementations over an OutputStream, a
 * RandomAccessFile, memory or a set of MessageDigests; unlike DataChannels, they pass arguments on
 * without null checks.
 */
package dataio;

import ioimpl.DigestSink;
import ioimpl.FileSink;
import ioimpl.MemorySink;
import ioimpl.StreamSink;

import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

public abstract class DataSinks {
    /** 基于 OutputStream 的写出器 */
    public static DataSink ofStream(OutputStream os) {
        return new StreamSink(os);
    }

    /** 按给定容量创建内存通道 */
    public static DataChannel ofMemory(int capacityBytes) {
        return new MemorySink(capacityBytes);
    }

    /** 基于 RandomAccessFile 的写出器 */
    public static DataSink ofFile(RandomAccessFile raf) {
        return new FileSink(raf);
    }

    /** 创建内存通道 */
    public static DataChannel ofGrowableMemory() {
        return new MemorySink();
    }

    /** 多摘要写出器 */
    public static DataSink ofDigests(MessageDigest... digests) {
        return new DigestSink(digests);
    }

}
