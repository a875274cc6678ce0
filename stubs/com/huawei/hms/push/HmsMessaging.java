// Stand-in for Huawei push (com.huawei.hms.push): turning push on needs HMS Core, which this device lacks, so the task fails.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private static HmsMessaging instance;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) instance = new HmsMessaging();
        return instance;
    }

    public Task<Void> turnOnPush() {
        return Task.failed(new IllegalStateException("HMS Core not available"));
    }
}
