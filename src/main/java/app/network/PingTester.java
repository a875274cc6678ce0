/*
 * Times a TCP connection to port 80 of the given host and returns the elapsed milliseconds, or -1
 * when connecting fails or times out. Any exception is handed to baaaBBbbb_2.AbaBBbBbaA with the
 * tag "IPR_socketTest", and the method reports no fallback support and a fixed priority of 10.
 */
package app.network;

import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PingTester implements latency.PingTask {

    @Override
    public int measureLatency(String host, int timeout) {

        // rtt is set only after connect returns, so any exception leaves -1 as the result.
        int rtt = -1;
        Socket socket = null;
        try {
            long start = System.currentTimeMillis();
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, 80), timeout);
            long end = System.currentTimeMillis();
            rtt = (int) (end - start);
        } catch (Exception e) {
            baaaBBbbb_2.AbaBBbBbaA("IPR_socketTest", e);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closing failure does not affect the measured time
                }
            }
        }

        return rtt;
    }

    @Override
    public boolean supportsFallback() {
        return false;
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
