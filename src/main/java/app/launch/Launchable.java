/*
 * Single-method action that LaunchHelper obtains from LaunchRegistry and runs.
 */
package app.launch;

public interface Launchable {
    void run();
}
