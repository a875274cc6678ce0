/*
 * Wraps another request body so that upload progress is reported while its bytes are written.
 * writeTo wraps the sink it is given using wrapSink, has the wrapped body write through that
 * wrapper, and then flushes. Each write through the wrapper forwards the bytes, adds them to a
 * running count, and posts a ProgressMessage through OkMainHandler whenever the whole-number
 * percent changes. Content type and length come straight from the wrapped body.
 */
package upload;

import callback.DataStore;
import okhandler.OkMainHandler;

import android.os.Message;
import android.util.Log;

import com.okhttplib.bean.OkMessage;
import com.okhttplib.bean.ProgressMessage;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadRequestBody extends RequestBody {
    //实际请求的requestBody
    public final RequestBody requestBody;
    //上传回调接口
    public final DataStore listener;
    //包装完成的BufferedSink
    public BufferedSink bufferedSink;
    public String requestTag;
    /**
     * fileName is passed along in every progress message built by the wrapping sink.
     */
    public String fileName;

    /**
     * listener may be null; bytes are still written, but no progress messages are built.
     */
    public UploadRequestBody(RequestBody requestBody, DataStore listener, String requestTag, String fileName) {
        this.listener = listener;
        this.requestBody = requestBody;
        this.requestTag = requestTag;
        this.fileName = fileName;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
            // The wrapping sink reads this value on its first write. The percent only reaches 100,
            // and the done flag only turns true, if this value equals the bytes the wrapped body
            // actually writes.
            return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try {
            // The wrapped sink is built for each sink passed in, so a retried write goes to the new
            // sink and counts its bytes from zero.
            //包装
            bufferedSink = Okio.buffer(wrapSink(sink));
            //写入
            requestBody.writeTo(bufferedSink);
            //必须调用flush
            bufferedSink.flush();
        } catch (Exception e) {
            // The failure is logged and printed, then rethrown, so the caller still sees the write
            // fail.
            Log.e("writeTo===","异常报错===");
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    public final Sink wrapSink(Sink sink) {
        // The counters are fields of this anonymous sink, so their state belongs to the single
        // bufferedSink built in writeTo.
        return new ForwardingSink(sink) {
            //当前写入字节数
            public long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            public long totalLength = 0L;
            // lastPercent starts at 0, so writes that stay below 1% send nothing and the first
            // report comes at 1%.
            public int  lastPercent = 0;

            @Override
            public void write(Buffer buffer, long byteCount) throws IOException {
                try {
                    // Bytes are forwarded before they are counted, so if the write downstream
                    // throws, bytesWritten does not advance.
                    super.write(buffer, byteCount);
                    // A length of 0 counts as not yet fetched, so contentLength() is called again
                    // on each write until it returns something else.
                    if (totalLength == 0) {
                        //获得contentLength的值，后续不再调用
                        totalLength = contentLength();
                    }
                    //增加当前写入的字节数
                    bytesWritten += byteCount;
                    //回调,上传进度
                    if (listener!=null) {
                        // Multiplying by 100 in long arithmetic before dividing keeps
                        // whole-percent precision for large files; for example, 1000 of 2500 bytes
                        // gives 100000/2500 = 40.
                        int currentPercent = (int) ((100L * bytesWritten) / totalLength);
                        // Only a change in the whole percent sends a message; for example, 1010 of
                        // 2500 bytes still gives 40, so nothing is sent.
                        if(currentPercent != lastPercent){
                            lastPercent = currentPercent;

                            // Progress goes to the listener once, through the main-thread handler.
                            OkMessage progressMessage = new ProgressMessage(2, listener, lastPercent,
                                    bytesWritten, totalLength, bytesWritten == totalLength, fileName);
                            Message message = progressMessage.build();
                            // The flag before fileName is true only when bytesWritten equals
                            // totalLength.
                            OkMainHandler.getInstance().sendMessage(message);
                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // An IOException is rethrown with its own type, which keeps write's throws
                    // clause.
                    if (ex instanceof IOException) throw (IOException) ex;
                }
            }
        };
    }
}
