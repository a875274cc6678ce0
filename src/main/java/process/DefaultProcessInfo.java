/*
 * Gives the ProcessInfo built by the provider's createDefault, answering every query with a fixed
 * value: no preload interception, no delayed push start, "unknown" for alias and name, and -1 as
 * start time.
 */
package process;

import android.content.Intent;

public class DefaultProcessInfo implements ProcessInfo {

    @Override
    public boolean isInterceptedWhenPreload(Intent intent) {
        return false;
    }

    @Override
    public boolean isDelayStartPushProcess() {
        return false;
    }

    @Override
    public String getProcessAlias() {
        return "unknown";
    }

    @Override
    public int getProcessId() {
        // This is 0, while ProcessInfoUtils.getProcessId2 returns -1 when the query throws.
        return 0;
    }

    @Override
    public String getProcessName() {
        return "unknown";
    }

    @Override
    public long getProcessStartTime() {
        return -1;
    }


}
