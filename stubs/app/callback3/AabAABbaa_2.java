// Stand-in for a listener of the carrier one-key login SDK (renamed in the code): reports opening the one-key login page.
package app.callback3;

public interface AabAABbaa_2 {
    void onResult(int code, String result);
}
