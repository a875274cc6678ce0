// Stand-in for a listener of the carrier one-key login SDK (renamed in the code): reports the one-key login result (a token on success).
package app.callback3;

public interface BaBbAAAb_2 {
    void onResult(int code, String result);
}
