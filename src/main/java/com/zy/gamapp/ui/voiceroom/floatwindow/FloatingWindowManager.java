/*
 * Keeps one process-wide floating room bubble and moves it between activity content frames.
 * Callers set the layout and icon resources and bind a room, then show() builds a
 * PartyEnFloatingView once and adds it to the remembered container, which is held only through a
 * weak reference. attach and detach move the bubble from one activity frame to another. remove()
 * posts to the main thread to take the bubble out and drop it, so the next show() builds a new
 * one. Listener, drag and edge settings are not stored; they only reach a bubble that already
 * exists.
 */
package com.zy.gamapp.ui.voiceroom.floatwindow;

import floating.MagnetViewCallback;

import com.zy.gamlib.base.BaseApplication;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.liteav.showlive.model.services.room.bean.RoomInfo;
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager;

import java.lang.ref.WeakReference;

public class FloatingWindowManager implements FloatingWindow {

    /**
     * 存放MagnetView的容器
     */
    public WeakReference<FrameLayout> containerRef;

    /**
     * Null until show() builds it and again once a posted remove() runs; show() only builds while
     * this is null.
     */
    public PartyEnFloatingView floatingView;

    /**
     * Starts as the bottom-start default. It is applied when the bubble is built and again by
     * setLayoutParams.
     */
    public ViewGroup.LayoutParams layoutParams;

    /**
     * volatile so the double-checked getInstance cannot hand another thread a partly built
     * instance.
     */
    public static volatile FloatingWindowManager instance;

    /**
     * Both resources are read only in createFloatingView, so changing them after show() leaves the
     * current bubble unchanged.
     */
    @LayoutRes
    public int layoutRes;
    @DrawableRes
    public int iconRes;

    /**
     * Passed to the bubble's bind() when it is built. bind dereferences both, so bindRoom must
     * come before show().
     */
    public RoomInfo roomInfo;
    public VoiceRoomManager roomManager;



    public static FloatingWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new FloatingWindowManager();
                }
            }
        }
        return instance;
    }

    public FloatingWindowManager() {
        layoutParams = createDefaultLayoutParams();
    }

    /**
     * Gives the activity's android.R.id.content frame that the bubble sits on. Gives null for a
     * null activity or if the lookup throws, and attach and detach pass that null on as the
     * container.
     */
    public final FrameLayout getContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return activity.getWindow()
                    .getDecorView()
                    .findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public FloatingWindowManager setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        if (floatingView != null) {
            floatingView.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * Skips quietly when no container is remembered or its frame has been collected. The bubble is
     * then built but off screen until attachToLayout adds it.
     */
    public final void addToContainer(View view) {
        if (getContainer() == null) {
            return;
        }
        getContainer().addView(view);
    }

    /**
     * Wraps content and pins to the bottom start with a 13 px start-side margin and a 500 px
     * bottom margin. These are raw pixels, so the visible offset changes with screen density.
     */
    public final FrameLayout.LayoutParams createDefaultLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int gravity = Gravity.BOTTOM;
        params.gravity = GravityCompat.START | gravity;
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
        return params;
    }

    /**
     * Both position calls act only while the bubble has a parent; otherwise they do nothing.
     */
    public void setViewY(int y) {
        if (floatingView != null && floatingView.getParent() != null) {
            floatingView.setViewY(y);
        }
    }

    public void refreshPosition() {
        if (floatingView != null && floatingView.getParent() != null) {
            floatingView.refresh();
        }
    }

    @Override
    public FloatingWindowManager setMagnetViewListener(MagnetViewCallback magnetViewListener) {
        if (floatingView != null) {
            floatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    /**
     * Null when nothing was attached, after detachFromLayout cleared it, after attaching a null
     * container, or once the weakly held frame is collected.
     */
    public final FrameLayout getContainer() {
        if (containerRef == null) {
            return null;
        }
        return containerRef.get();
    }

    /**
     * Locks on the manager so two callers cannot both see no bubble and build two. Later calls
     * return at once, even if the resources or the room have changed since.
     */
    public final void createFloatingView() {
        synchronized (FloatingWindowManager.this) {
            if (floatingView != null) {
                return;
            }
            // Built on the application context, so the view belongs to no single activity.
            floatingView = new PartyEnFloatingView(BaseApplication.context, layoutRes);
            floatingView.setLayoutParams(layoutParams);
            floatingView.setIconImage(iconRes);
            floatingView.bind(roomInfo, roomManager);
            addToContainer(floatingView);
        }
    }

    @Override
    public FloatingWindowManager attachToLayout(FrameLayout container) {
        // With both a container and a bubble: do nothing if it is already there, otherwise move
        // it.
        if(container != null && floatingView != null) {
            if(floatingView.getParent() == container) {
                return this;
            }
            // Android throws if a view that still has a parent is added again, so the old parent
            // must release it first.
            if(floatingView.getParent() != null) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            }
            containerRef = new WeakReference<>(container);
            container.addView(floatingView);
            return this;
        }

        // With no bubble yet, only remember the container so that a later show() adds to it. A
        // null container makes getContainer() return null.
        containerRef = new WeakReference<>(container);
        return this;
    }

    @Override
    public FloatingWindowManager setAutoMoveToEdge(boolean isAutoMoveEdge) {
        if (floatingView != null) {
            floatingView.setAutoMoveToEdge(isAutoMoveEdge);
        }
        return this;
    }

    @Override
    public FloatingWindowManager setDraggable(final boolean draggable) {
        if (floatingView != null) {
            floatingView.setDraggable(draggable);
        }
        return this;
    }


    @Override
    public FloatingWindowManager detachFromLayout(FrameLayout container) {
        LogUtils.e("浮窗==FloatingView===detach");
        // Takes the bubble off only while it is attached to a window. It forgets the container
        // only if it is the remembered one, so detaching a stale activity keeps the current frame.
        // The bubble object itself is kept for a later attach.
        if (floatingView != null && container != null && ViewCompat.isAttachedToWindow(floatingView)) {
            container.removeView(floatingView);
        }
        if (getContainer() == container) {
            containerRef = null;
        }
        return this;
    }

    @Override
    public FloatingWindowManager show() {
        // Builds and adds the bubble on the first call after construction or after remove();
        // otherwise does nothing.
        createFloatingView();
        return this;
    }

    @Override
    public FloatingWindowManager remove() {
        // Posted to the main looper, so the view is removed on the UI thread whatever thread calls
        // this. The field is cleared only when the post runs, so a show() before then still sees
        // the old bubble and does not rebuild.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (floatingView == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(floatingView)
                        && getContainer() != null) {
                    getContainer().removeView(floatingView);
                }
                // Clearing the reference lets the next show() build a new bubble with the current
                // resources and room.
                floatingView = null;
            }
        });
        return this;
    }

    @Override
    public PartyEnFloatingView getView() {
        return floatingView;
    }

    @Override
    public FloatingWindowManager setFloatingView(PartyEnFloatingView view) {
        // Replaces the managed bubble without adding it to a container or binding it.
        this.floatingView = view;
        return this;
    }

    @Override
    public FloatingWindowManager setIconRes(@DrawableRes int resId) {
        // Stored for the next bubble built; the current one keeps its image.
        this.iconRes = resId;
        return this;
    }

    @Override
    public FloatingWindowManager  setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }



    @Override
    public FloatingWindowManager attach(Activity activity) {
        // Moves the bubble onto this activity's content frame, or only records the frame if no
        // bubble exists yet.
        attachToLayout(getContentView(activity));
        return this;
    }

    @Override
    public FloatingWindowManager detach(Activity activity) {
        detachFromLayout(getContentView(activity));
        return this;
    }

    @Override
    public FloatingWindowManager bindRoom(RoomInfo roomInfo, VoiceRoomManager roomManager) {
        // Only stores the values; an existing bubble stays bound to its old room until it is
        // removed and rebuilt.
        this.roomInfo = roomInfo;
        this.roomManager = roomManager;
        return this;
    }

}
