/*
 * Declares the chainable API for one floating room bubble: icon, layout and behaviour setters,
 * placing it on an activity's content frame or another container, creating and removing it, and
 * binding it to a room. Every method except getView returns the FloatingWindowManager, so calls
 * chain.
 */
package com.zy.gamapp.ui.voiceroom.floatwindow;

import floating.MagnetViewCallback;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.tencent.liteav.showlive.model.services.room.bean.RoomInfo;
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager;
import com.zy.gamapp.ui.live.floatwindow.FloatingMagnetView;

public interface FloatingWindow {
    FloatingWindowManager setIconRes(@DrawableRes final int resId);
    FloatingWindowManager setLayoutParams(final ViewGroup.LayoutParams layoutParams);
    FloatingWindowManager setMagnetViewListener(MagnetViewCallback magnetViewListener);
    FloatingWindowManager setAutoMoveToEdge(boolean isAutoMoveEdge);
    FloatingWindowManager setDraggable(final boolean draggable);
    FloatingWindowManager setFloatingView(final PartyEnFloatingView view);
    FloatingWindowManager setLayoutRes(@LayoutRes final int layoutRes);
    FloatingWindowManager show();
    FloatingWindowManager attachToLayout(FrameLayout container);
    FloatingWindowManager remove();
    FloatingWindowManager detachFromLayout(FrameLayout container);
    FloatingWindowManager attach(Activity activity);
    FloatingWindowManager detach(Activity activity);
    /**
     * The manager narrows this return type to PartyEnFloatingView.
     */
    FloatingMagnetView getView();
    /**
     * In FloatingWindowManager the room is handed to the bubble only when the bubble is first
     * built, so bind before show().
     */
    FloatingWindowManager bindRoom(RoomInfo roomInfo, VoiceRoomManager roomManager);
}
