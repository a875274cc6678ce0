/*
 * Fetches the Launchable held by the shared LaunchRegistry and runs it, catching and dropping
 * anything run throws.
 */
package app.launch;

public class LaunchHelper {
    public static final Launchable getLauncher(){
        return LaunchRegistry.getInstance().get();
    }

    public static void runSafely() {
        try {
            getLauncher().run();
        } catch (Throwable ignore) {

        }
    }

}
