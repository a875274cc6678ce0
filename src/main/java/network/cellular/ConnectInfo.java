/*
 * Mutable record of one connection to a host; ConnectionInfoManager stores it by host, and
 * isConnected reads only its connected field.
 */
package network.cellular;

/**
 * 记录IP，是否连接成功
 */
public class ConnectInfo {
    public String host;
    public boolean connected;
    public String ipAddress;
    public String protocol;

    public ConnectInfo(String host, boolean connected, String ipAddress, String protocol) {
        this.host = host;
        this.connected = connected;
        this.ipAddress = ipAddress;
        this.protocol = protocol;
    }
}
