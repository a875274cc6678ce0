/*
 * Contract for asking about the running process: preload interception of an Intent, delayed push
 * start, alias, id, name and start time.
 */
package process;

import android.content.Intent;

public interface ProcessInfo {

    boolean isInterceptedWhenPreload(Intent intent);

    boolean isDelayStartPushProcess();

    String getProcessAlias();

    int getProcessId();

    String getProcessName();

    long getProcessStartTime();

}
