package dataio;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 随机访问的数据抽象：统一读写接口，支持随机寻址、读取、写入、传输与切片。
 * 典型实现包含基于文件与基于 ByteBuffer 的两种数据通道。
 */
public interface RandomAccessData {
    /** 返回当前通道可寻址的数据长度。 */
    long size();

    /** 从指定偏移处读取 length 字节。 */
    ByteBuffer read(long offset, int length) throws IOException;

    /** 在指定偏移处写入一段数据。 */
    void write(long offset, int length, ByteBuffer src) throws IOException;

    /** 将指定偏移量的一段数据输出到外部 sink。 */
    void transferTo(long offset, long length, DataSink clazzSink) throws IOException;

    /** 返回当前通道中的一段子区间。 */
    RandomAccessData slice(long offset, long length);
}
