// Stand-in for a listener of the carrier one-key login SDK (renamed in the code): reports the pre-login check (whether this device and network can use one-key login).
package app.callback3;

public interface AAbBbbABBA_2 {
    void onResult(int code, String result);
}
