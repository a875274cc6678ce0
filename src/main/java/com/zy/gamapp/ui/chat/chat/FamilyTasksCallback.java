/*
 * Receives the reply for the family's task configuration and passes its list of confs to the
 * owning ChatFragment. The observer is tied to the given lifecycle owner through the
 * GamResponseObserver constructor.
 */
package com.zy.gamapp.ui.chat.chat;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.network.model.GamResponse;

/** The family's bottom tasks: their configuration is shown on the chat input. */
public final class FamilyTasksCallback extends GamResponseObserver<FamilyTasks> {
    public final ChatFragment fragment;

    public FamilyTasksCallback(ChatFragment chatFragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = chatFragment;
    }

    @Override
    public void onSuccessful(@NonNull GamResponse<FamilyTasks> response) {
        FamilyTasks tasks = response.getData();
        // A reply without data or without a conf list changes nothing, so the input keeps whatever
        // it showed before.
        if (tasks == null || tasks.getConfs() == null) return;
        fragment.showFamilyConfs(tasks.getConfs());
    }
}
