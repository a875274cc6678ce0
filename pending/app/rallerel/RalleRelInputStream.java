package app.rallerel;

import cachestore.NwCacheWriter;

import worker.ResponseCallback;

import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.HttpWorkerBase;
import com.alipay.mobile.common.transport.utils.LogCatUtil;

import java.io.InputStream;

/**
 * Tees the network stream into a cache writer while the caller reads it, then commits or discards
 * the entry on close.
 */
public class RalleRelInputStream extends ResponseCallback {
    public NwCacheWriter cacheWriter;

    public boolean writeFailed;

    /**
     * when true, it means the input stream is read to the end.
     */
    public boolean endReached;

    public RalleRelInputStream(InputStream in, monitor.RpcMonitor LogContext, HttpManager httpManager, HttpWorkerBase worker, NwCacheWriter cacheWriter) {
        super(in, LogContext, httpManager, worker);
        this.cacheWriter = cacheWriter;
        this.writeFailed = false;
        this.endReached = false;
    }

    @Override
    public synchronized int read() {
        //read buffer
        int value = super.read();
        // After the first failed write, later bytes are passed through but no longer written, so a
        // partial entry is never extended.
        if (value >= 0 && cacheWriter != null && !writeFailed) {
            // A one-byte array is made per call; byte-at-a-time reads therefore allocate and write
            // once per byte.
            byte[] buffer = new byte[]{(byte) value};
            writeToCache(buffer, 0, buffer.length);
        } else if (value == -1) {
            //read to the end
            endReached = true;
        }
        return value;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) {
        //read buffer
        int bytes = super.read(buffer, offset, length);
        // Zero-byte reads write nothing and do not mark the end; only -1 sets endReached.
        if (bytes > 0 && cacheWriter != null && !writeFailed) {
            writeToCache(buffer, offset, bytes);
        } else if (bytes == -1) {
            //read to the end
            endReached = true;
        }
        return bytes;
    }

    @Override
    public void close() {
        if (cacheWriter != null) {
            try {
                // The entry is kept only when the stream was read to its end with no write error;
                // closing early passes false.
                cacheWriter.commit(endReached && !writeFailed);
            } catch (Throwable e) {
                // Commit failures are logged and swallowed so the underlying stream is still
                // closed.
                LogCatUtil.error("RalleRelInputStreamWrapper", "[close] cache writer close error: " + e.getMessage(), e);
            }
        }

        super.close();
    }

    /**
     * write buffer to cache
     *
     * @param buffer which buffer to write
     * @param offset start position
     * @param length count of bytes to write
     */
    public final void writeToCache(byte[] buffer, int offset, int length) {
        try {
            //write segment to cache
            cacheWriter.write(buffer, offset, length);
        } catch (Throwable t) {
            // Writer errors never reach the reader; the flag makes close discard the entry
            // instead.
            writeFailed = true;
            LogCatUtil.error("RalleRelInputStreamWrapper", "[tryUpdateCache] write cache segment error: " + t.getMessage(), t);
        }
    }
}
