package com.tencent.qcloud.tim.uikit.base;

/**
 * Marks an activity that hosts a full-screen mini game page.
 */
public interface IInterceptActivity {
}
