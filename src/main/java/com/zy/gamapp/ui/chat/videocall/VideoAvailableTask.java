/*
 * Updates the call screen after a remote user's video turns on or off; the background step is
 * empty, so all the work happens in onSuccess. onSuccess first records transition and availability
 * flags on the activity, then stops if there is no call engine or the call has ended. When video
 * becomes available, it registers a placeholder user model, attaches a new video layout, starts
 * rendering that user into it and starts presenter polling. Otherwise it stops that user's remote
 * view.
 */
package com.zy.gamapp.ui.chat.videocall;

import app.videocall.VideoCallPresenter;

import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.trtcvideocalldemo.ui.videolayout.TRTCVideoLayout;
import com.zy.gamapp.TRTCVideoCallDataBinding;
import app.util.ThreadUtils;

public class VideoAvailableTask extends ThreadUtils.ThreadTask<Object> {
    public final TCVideoCallActivity.RemoteVideoHandler remoteVideoHandler;
    public final boolean available;
    public final String userId;

    /**
     * Each click on a remote layout toggles whether the small and large views are swapped.
     */
    private void onLayoutClick(View view) {
        TCVideoCallActivity.setSmallViewSwapped(remoteVideoHandler.videoCallActivity,
                !TCVideoCallActivity.isSmallViewSwapped(remoteVideoHandler.videoCallActivity));
    }

    public VideoAvailableTask(TCVideoCallActivity.RemoteVideoHandler remoteVideoHandler, boolean available, String userId) {
        this.remoteVideoHandler = remoteVideoHandler;
        this.available = available;
        this.userId = userId;
    }

    @Override
    public Object doInBackground() throws Throwable {
        // There is nothing to compute; the task only provides a callback in which the view updates
        // run.
        return null;
    }

    @Override
    public void onSuccess(Object o) {
        // Both flags are set before the guard below, so they change even when the call is already
        // gone.
        TCVideoCallActivity.setTransitioning(remoteVideoHandler.videoCallActivity, true);
        TCVideoCallActivity.setRemoteVideoAvailable(remoteVideoHandler.videoCallActivity, available);
        // Without an engine there is nothing to start or stop a remote view on.
        if (TCVideoCallActivity.getCallEngine(remoteVideoHandler.videoCallActivity) == null
                || TCVideoCallActivity.isCallEnded(remoteVideoHandler.videoCallActivity)) {
            return;
        }
        if (available) {
            // Only the id is known here, so it doubles as the display name and the other fields
            // stay empty.
            UserModel userModel = new UserModel();
            userModel.userId = userId;
            userModel.phone = "";
            userModel.userName = userModel.userId;
            userModel.userAvatar = "";
            // The list gains a user only the first time its id is seen; the map is keyed by user id,
            // so a repeat id replaces its map entry.
            if (!TCVideoCallActivity.getUserModelMap(remoteVideoHandler.videoCallActivity).containsKey(userModel.userId)) {
                TCVideoCallActivity.getUserModelList(remoteVideoHandler.videoCallActivity).add(userModel);
            }
            TCVideoCallActivity.getUserModelMap(remoteVideoHandler.videoCallActivity).put(userModel.userId, userModel);
            ((TRTCVideoCallDataBinding) TCVideoCallActivity.getBinding(remoteVideoHandler.videoCallActivity))
                    .trtcLayoutManager.recyclerCloudViewView(userId);
            // The user's cloud view is recycled first, and then a new layout is added for the
            // model.
            TRTCVideoLayout trtcVideoLayout = TCVideoCallActivity.addUserVideoLayout(remoteVideoHandler.videoCallActivity, userModel);
            trtcVideoLayout.setOnClickListener((View view) -> onLayoutClick(view));
            // The new user becomes the last selected one, and the layout is marked available
            // before rendering starts into its video view.
            TCVideoCallActivity.setLastSelectedUserId(remoteVideoHandler.videoCallActivity, userId);
            trtcVideoLayout.setVideoAvailable(true);
            TCVideoCallActivity.getCallEngine(remoteVideoHandler.videoCallActivity).startRemoteView(userId, trtcVideoLayout.getVideoView());
            // Polling is started for the stored peer id, not for the userId passed in.
            TCVideoCallActivity.setPeerVideoAvailable(remoteVideoHandler.videoCallActivity, true);
            ((VideoCallPresenter) TCVideoCallActivity.getPresenter(remoteVideoHandler.videoCallActivity)).startYellowPolling(
                    remoteVideoHandler.videoCallActivity, TCVideoCallActivity.getPeerUserId(remoteVideoHandler.videoCallActivity));
            LogUtils.e(TCVideoCallActivity.getLogTag(), "onUserVideoAvailable===" + userId + "==视频==" + available);
        } else {
            // When video turns off, only rendering stops; the user stays in the list, the map and
            // the layout.
            TCVideoCallActivity.getCallEngine(remoteVideoHandler.videoCallActivity).stopRemoteView(userId);
        }
    }
}
