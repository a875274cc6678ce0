/*
 * Draws the floating bubble for a voice party room and links it to that room's state. Once bind()
 * has the room and its manager, the bubble shows the room cover and opens the room on tap. It
 * removes itself through the FloatingWindowManager singleton when the room's live status becomes
 * DASHBOARD. A local-broadcast receiver reacts to being kicked out of the room or off a seat with
 * a toast and a party-status update. An SVGA animation plays only while the view is attached to a
 * window.
 */
package com.zy.gamapp.ui.voiceroom.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import com.blankj.utilcode.util.ActivityUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.liteav.showlive.model.services.room.bean.RoomInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zentetec.trtc.talk.room.common.CommonDefine;
import com.zentetec.trtc.talk.room.common.RoomDefine;
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager;
import com.zentetec.trtc.talk.room.state.RoomState;
import com.zy.gamapp.R;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.ui.live.floatwindow.FloatingMagnetView;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamlib.base.BaseApplication;
import com.zy.gamlib.base.utils.SvgaUtils;
import com.zy.gamlib.base.view.ViewKtKt;

public class PartyEnFloatingView extends FloatingMagnetView {

    public ImageView iconView;
    /**
     * Null until bind(); the tap handler, the receiver's kick-out branch and the seat and party
     * checks all dereference these.
     */
    public RoomInfo roomInfo;
    public VoiceRoomManager roomManager;
    public Handler handler;
    /**
     * The inflated root, which is this view itself, because View.inflate returns the root it
     * inflates into.
     */
    public ViewGroup container;
    public SVGAImageView svgaView;

    /**
     * Builds the bubble on its default layout, party_float_window.
     */
    public PartyEnFloatingView(@NonNull Context context) {
        this(context, R.layout.party_float_window);
    }

    /**
     * One receiver serves every registered room action and branches on the action string. Only the
     * kicked-out and kicked-off-seat branches do anything; the rest are empty.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_KICKED_OUT_ROOM") {
                // The kicked room id comes in extra_common_params; the match against the bound
                // room means kicks from other rooms leave this bubble alone.
                String roomId = intent.getStringExtra("extra_common_params");
                if (roomId.equals(roomInfo.roomId)) {
                    ToastUtil.toastShortMessage("您已被踢出房间");
                    // Closes the bubble (the removal is posted to the main thread), then updates
                    // the user's party status through the chat manager.
                    FloatingWindowManager.getInstance().remove();
                    C2CChatManagerKit.getInstance().setSelfPartyStatus(true, "关闭语音房3");
                }
            } else if (intent.getAction() == "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_USER_ENTER") {
            } else if (intent.getAction() == "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_USER_LEAVE") {
            } else if (intent.getAction() == "com.zentetec.trtc.talk.room.broadcast.ACTION_RECEVICE_GIFT") {
            } else if (intent.getAction() == "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_KICKED_OFF_SEAT") {
                // No room or user match is made here: every kicked-off-seat broadcast received
                // updates the party status and shows the toast.
                String targetUserId = intent.getStringExtra("extra_common_params1");
                C2CChatManagerKit.getInstance().setSelfPartyStatus(true, "被踢下麦");
                ToastUtil.toastShortMessage("您已被踢下麦");
            } else if (intent.getAction() == "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_MANAGER_CLOSAE_MIC") {
            } else if (intent.getAction() == "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_LEAVE_SEAT") {
            } else if (intent.getAction() == "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_TAKE_SEAT") {
            } else if (intent.getAction() == "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_MANAGER_UPDATE") {
            } else if (intent.getAction() == "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_VIDEO_CALLING") {
            } else if (intent.getAction() == "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_UNLIKE_USER") {
            }
        }
    };

    /**
     * Inflates the given layout into this view and finds the head icon and the SVGA view.
     * setIconImage and bind() read iconView, so they must come after this.
     */
    public PartyEnFloatingView(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, null);
        // Tied to the looper of the thread that builds the view.
        handler = new Handler(Looper.myLooper());
        container = (ViewGroup) View.inflate(context, layoutId, this);
        iconView = container.findViewById(R.id.ivHead);
        svgaView = container.findViewById(R.id.svgaImage);
    }

    /**
     * Tap path: open the room by its live id converted to a long, close the bubble, then call
     * notifyClick.
     */
    private void onIconClick(View it) {
        Router.INSTANCE.routeToTalkLiveRoom(CommonUtils.toLong(roomInfo.liveId));
        FloatingWindowManager.getInstance().remove();
        notifyClick();
    }


    /**
     * 设置悬浮窗图标
     */
    public void setIconImage(@DrawableRes int srcId) {
        // createFloatingView calls this before bind(), which then starts loading the room cover
        // into the same ImageView.
        iconView.setImageResource(srcId);
    }

    /**
     * Returns true, after a toast, only when the given party differs from the room's current one
     * and the app user holds a seat. Example: current party 7, asked about 9, user seated gives a
     * toast and true; asked about 7 gives false at once; 9 with no seat gives false.
     */
    public boolean checkPartyOperable(long partyId) {
        if (roomManager.getRoomState().partyId != partyId) {
            // 正在派对上麦，无法操作
            if (roomManager.getSeatManager().isOnSeat(BaseApplication.Companion.getAppUser().getUserId())) {
                ToastUtil.toastShortMessage("正在派对上麦，无法操作");
                return true;
            }
        } else {
            // 相同派对，不需要处理
            return false;
        }
        return false;
    }

    /**
     * The same seat test without the party comparison: true, with a toast, whenever the app user
     * is seated.
     */
    public boolean checkSeatOperable() {
        // 正在派对上麦，无法操作
        if (roomManager.getSeatManager().isOnSeat(BaseApplication.Companion.getAppUser().getUserId())) {
            ToastUtil.toastShortMessage("正在派对上麦，无法操作");
            return true;
        }
        return false;
    }

    /**
     * Stores the room and loads its cover as a circle with a 3f white border. Then it observes
     * live status under a lifecycle owner taken from iconView and wires the tap handler. Until
     * this runs, taps on the icon do nothing.
     */
    public void bind(RoomInfo roomInfo, VoiceRoomManager roomManager) {
        this.roomInfo = roomInfo;
        ImageLoader2.loadCircleBorder(iconView.getContext(), iconView, roomInfo.coverUrl, 3f, Color.WHITE);
        this.roomManager = roomManager;
        // LiveData gives the current value to a new observer once its owner is active, so a room
        // that is already at DASHBOARD closes the bubble right away.
        roomManager.getRoomState().liveStatus.observe(ViewKtKt.getOrCreateLifecycleOwner(iconView), new Observer<RoomState.LiveStatus>() {
            @Override
            public void onChanged(RoomState.LiveStatus liveStatus) {
                if (liveStatus == RoomState.LiveStatus.DASHBOARD) {
                    C2CChatManagerKit.getInstance().setSelfPartyStatus(true, "关闭语音房3");
                    FloatingWindowManager.getInstance().remove();
                }
            }
        });
        iconView.setOnClickListener(this::onIconClick);
    }


    /**
     * Each call adds a filter for the one receiver on the local broadcast bus. Seat-update and
     * audience-load actions are registered but match no branch in onReceive.
     */
    public final void registerReceivers() {
        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_KICKED_OUT_ROOM"));
        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_UPDATE_SEAT"));
        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_USER_LEAVE"));

        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_USER_ENTER"));

        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_RECEVICE_GIFT"));

        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_KICKED_OFF_SEAT"));

        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_MANAGER_CLOSAE_MIC"));

        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_LEAVE_SEAT"));

        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_TAKE_SEAT"));

        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_MANAGER_UPDATE"));

        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_VIDEO_CALLING"));

        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_UNLIKE_USER"));

        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, new IntentFilter("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_LOAD_AUDIENCE_COMPLETE"));


    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Plays on attach and is released on detach, so moving the bubble between activities
        // restarts the animation.
        SvgaUtils.playSvgaAsset("party.svga", svgaView);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SvgaUtils.releaseSvga(svgaView);
    }

    public void unobserveLiveStatus() {
        // Removes every live-status observer held under iconView's lifecycle owner, including the
        // one added by bind().
        roomManager.getRoomState().liveStatus.removeObservers(ViewKtKt.getOrCreateLifecycleOwner(iconView));
    }

    /**
     * True only when the room manager's current party id equals partyId.
     */
    public boolean isInParty(long partyId) {
        if (roomManager.getRoomState().partyId == partyId) {
            return true;
        }
        return false;
    }


    public void exitRoom4() {
        // Closes the bubble on both outcomes of leaving the room, error or success.
        roomManager.getVoiceRoom().exitRoom(new RoomDefine.ActionCallback() {

            @Override
            public void onError(CommonDefine.Error error, String message) {

                FloatingWindowManager.getInstance().remove();
            }

            @Override
            public void onSuccess() {
                FloatingWindowManager.getInstance().remove();
            }
        });

    }
}
