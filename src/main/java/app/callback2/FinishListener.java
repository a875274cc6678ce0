/*
 * One-shot signal with no data, called when some work finishes.
 */
package app.callback2;

public interface FinishListener {
    void onFinish();
}
