/*
 * Three no-argument lifecycle hooks; StartupTask uses onStart and onFinish to track completion.
 */
package app.startup;

public interface LifecycleCallback {
    /**
     * 预备
     */
    void onPrepare();

    /**
     * 完成
     */
    void onFinish();

    /**
     * 开始
     */
    void onStart();
}
