/*
 * Hosts a live-stream player inside the draggable floating window and reports watch time while the
 * window stays open. setData starts playback, wires the tap and close handlers and the
 * room-dismissed listener, and schedules the first report. watchLiveReport sends the seconds
 * watched and, through loopReport, reposts reportRunnable one minute after each request finishes,
 * on success or failure. close and onDetachedFromWindow end the loop through stopLoopReport, which
 * nulls handler so that any later loopReport call does nothing.
 */
package com.zy.gamapp.ui.live.floatwindow;

import callbacks.CommonCallbackDefaults;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import account.AccountKickHelper;

import app.live.LiveLauncher;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.model.services.RoomService;
import com.tencent.liteav.showlive.model.services.room.bean.RoomInfo;
import com.tencent.liteav.showlive.model.services.room.callback.CommonCallback;
import com.tencent.liteav.showlive.model.services.room.im.impl.IMRoomManager;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tuikit.tuibarrage.view.TUIBarrageDisplayView;
import com.tencent.qcloud.tuikit.tuiplayer.view.ITUIPlayerView;
import com.tencent.qcloud.tuikit.tuiplayer.view.TUIPlayerView;
import com.zy.gamapp.R;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;

import java.util.Map;

public class EnFloatingView extends FloatingMagnetView {
    public final ImageView iconView;
    public ViewGroup rootLayout;
    public TUIPlayerView playerView; //直播视频组件
    public String roomId;
    public String liveId;
    public String anchorUserId;
    public TUIBarrageDisplayView barrageView;

    public long watchStartTime;

    public FrameLayout floatContainer;


    /**
     * Runs one report on handler's thread and reads anchorUserId and liveId as they are at run
     * time, so they must be set by setData first.
     */
    public Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            watchLiveReport(anchorUserId,liveId);

        }
    };

    /**
     * Created on the constructing thread; stopLoopReport sets it to null and no shown code
     * recreates it, so once stopped the report loop cannot restart on this instance.
     */
    public Handler handler = new Handler();

    /**
     * Reopens the full live room for the same RoomInfo and then forwards the tap to the magnet
     * listener.
     */
    private void onPlayerClick(RoomInfo roomInfo,View view){
        AccountKickHelper.handleActivity((Activity) getContext());
        LiveLauncher.openLiveRoom(getContext(), roomInfo, true);
        notifyClick();
    }

    /**
     * Clears the global live flags before leaving the room so other screens see the session as
     * ended, then finishes any open audience activity.
     */
    private void onCloseClick(View view){
        LiveConstants.isInLive = false;
        LiveConstants.isShowing = false;
        exitRoom();
        AccountKickHelper.handleActivity((Activity) getContext());
        notifyClick();
        ActivityUtils.finishActivity(ShowLiveAudienceActivity.class);
    }

    public final void exitRoom() {
        // Only the Object variant of the callback does anything, passing the result to the shared
        // default handler; the String variant ignores it.
        RoomService.getInstance().exitRoom(roomId, new CommonCallback() {
            @Override
            public void onCallback(int code, Object msg) {
                CommonCallbackDefaults.onCallback(this, code, msg);
            }

            @Override
            public void onCallback(int code, String msg) {

            }
        });
    }

    /**
     * Called after each report request completes, so reports are spaced about 60 000 ms after the
     * previous answer rather than on a fixed clock.
     */
    public final void loopReport(){
        LogUtils.e("EnFloatingView loopReport");
        // 浮窗已关闭或已移除时不再继续上报
        if (handler == null) {
            return;
        }
        handler.postDelayed(reportRunnable,1000*60);
    }



    /**
     * Early returns skip loopReport, so watching one's own stream, missing IDs or under 10 seconds
     * watched end the loop. Example: setData sets watchStartTime, the first run comes 60 s later,
     * so time is 60 and dataNum is 60.
     */
    public void watchLiveReport(String anchorUserId,String liveId) {
        LogUtils.e("EnFloatingView watchLiveReport");
        if(anchorUserId.equals(UserInfo.getInstance().getUserId())){
            return;
        }
        if (TextUtils.isEmpty(liveId)||TextUtils.isEmpty(anchorUserId)){
            return;
        }
        // A zero start time means none was recorded; starting now gives time 0, which returns
        // below without reporting.
        if(watchStartTime==0){
            watchStartTime= System.currentTimeMillis();
        }
        int time = (int) ((System.currentTimeMillis()-watchStartTime)/1000);
        if(time<10){
            return;
        }
        ArrayMap params = new ArrayMap();
        params.put("anchorUserId", anchorUserId);
        params.put("liveId",liveId);
        params.put("dataType", 1);
        params.put("dataNum", time);
        NetUtils.request("watchLiveReport", 19, "liveReq", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onServerFailure(int type, String str) {
                super.onServerFailure(type, str);
                loopReport();
            }

            // Resetting watchStartTime only on success makes each report count the seconds since
            // the last accepted one; after a failure the next report also includes the unreported
            // interval, for example about 120 s.
            @Override
            public void onSuccess(BaseResponse baseResult) {
                loopReport();
                watchStartTime=System.currentTimeMillis();
            }
            @Override
            public void onFailure(int type, String str) {
                loopReport();
            }
        });
    }

    /**
     * Teardown runs only while a player exists, so a second call only removes the timer key.
     */
    public void close(){
        if(playerView!=null){
            LogUtils.e("EnFloatingView==close"+roomId);
            playerView.stopPlay();
            playerView.destroy();
            floatContainer.removeView(playerView);
            playerView=null;

            if(handler!=null){
                // Sends a final report for the time watched so far before the loop is stopped; the
                // request's callback then finds handler null, so nothing is rescheduled.
                reportRunnable.run();
            }
            stopLoopReport();

            if(barrageView!=null){
                barrageView.destroy();
            }
        }
        TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("watch_live_time");
    }

    public EnFloatingView(@NonNull Context context) {
        this(context, R.layout.live_float_window);
    }

    /**
     * Inflating with this view as root attaches the layout's children here and returns this view,
     * so rootLayout is the floating view itself.
     */
    public EnFloatingView(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, null);
        rootLayout = (ViewGroup) FrameLayout.inflate(context, layoutId, this);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.e("浮窗==EnFloatingView===onDetachedFromWindow");
        stopLoopReport();

    }

    /**
     * Removes the pending report and nulls handler; later loopReport calls see the null and
     * return, which keeps close and detach from being undone by in-flight callbacks.
     */
    public final void stopLoopReport() {
        if(handler!=null){
            handler.removeCallbacks(reportRunnable);
            handler.removeCallbacksAndMessages("");
            handler=null;
        }
    }


    /**
     * Must run once before reporting, since it sets the IDs the report uses and starts the
     * one-minute loop at its end.
     */
    public void setData(RoomInfo roomInfo) {
        watchStartTime=System.currentTimeMillis();
        LogUtils.e("EnFloatingView==RoomInfo"+roomInfo.streamUrl);
        playerView = new TUIPlayerView(this.getContext());
        playerView.updatePlayerUIState(ITUIPlayerView.TUIPlayerUIState.TUIPLAYER_UISTATE_VIDEOONLY);
        playerView.setGroupId(roomInfo.roomId);
        String streamUrl = roomInfo.streamUrl;

        roomId=roomInfo.roomId;
        liveId=roomInfo.liveId;
        anchorUserId=roomInfo.ownerId;
        playerView.startPlay(streamUrl);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Fixed 120 by 182 dp player size; the floating view wraps it, so this sets the window's
        // size.
        layoutParams.width=ConvertUtils.dp2px(120);
        layoutParams.height=ConvertUtils.dp2px(182);
        playerView.setLayoutParams(layoutParams);
        barrageView = (TUIBarrageDisplayView)playerView.getBarrageView();

        floatContainer = rootLayout.findViewById(R.id.flFloat);
        floatContainer.addView(playerView);
        ImageView bt_close = rootLayout.findViewById(R.id.iv_close_float_window);
        // Keeps the close button drawn above the player that was just added to the container.
        rootLayout.bringChildToFront(bt_close);
        playerView.setOnClickListener(v -> {

            onPlayerClick(roomInfo, v);
        });

        bt_close.setOnClickListener(v -> {

            onCloseClick(v);
        });
        IMRoomManager.getInstance().setIMServiceListener(new IMRoomManager.IMServiceListener() {
            @Override
            public void onGroupDismissed(String groupId) {
                // Only a dismissal of this window's own room closes it; the member and attribute
                // callbacks below are left empty.
                if(groupId.equals(roomInfo.roomId)){
                    LiveConstants.isInLive = false;
                    exitRoom();
                    close();
                }
            }

            @Override
            public void onMemberKicked(String groupId) {

            }

            @Override
            public void onGroupAttributeChanged(String s, Map<String, String> map) {

            }

            @Override
            public void onMemberInfoChanged(String userId, boolean isMuted) {

            }
        });

        loopReport();

    }





    public void setIconImage(@DrawableRes int iconId) {
        iconView.setImageResource(iconId);
    }
}
