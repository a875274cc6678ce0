/*
 * Launchable whose run does nothing; LaunchRegistry.createDefault returns it.
 */
package app.launch;

public class NoOpLaunchable implements Launchable {
    @Override
    public void run() {

    }
}
