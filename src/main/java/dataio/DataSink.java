package dataio;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 统一的顺序写入接口（字节数组 / ByteBuffer）。
 */
public interface DataSink {
    /** 写入 byte[] 中的一段 */
    void writeBytes(byte[] src, int off, int len) throws IOException;
    /** 写入 ByteBuffer 中的数据 */
    void write(ByteBuffer src) throws IOException;
}
