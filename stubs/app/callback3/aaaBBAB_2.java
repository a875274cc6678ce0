// Stand-in for a listener of the carrier one-key login SDK (renamed in the code): reports SDK initialisation.
package app.callback3;

public interface aaaBBAB_2 {
    void onResult(int code, String result);
}
