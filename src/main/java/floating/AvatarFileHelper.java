package floating;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.liteav.showlive.model.services.room.bean.RoomInfo;
import com.zy.gamapp.ui.live.floatwindow.EnFloatingView;

import java.lang.ref.WeakReference;

/**
 * Holds the live room's one floating view (FloatingWindowManager creates it) and puts it into the
 * content view of the activity in front; the container is held weakly so a closed screen is not
 * kept alive.
 */
public final class AvatarFileHelper {
    private static final AvatarFileHelper instance = new AvatarFileHelper();

    public EnFloatingView view;
    private WeakReference<FrameLayout> containerRef;
    private RoomInfo roomInfo;

    public static AvatarFileHelper getInstance() {
        return instance;
    }

    /** Lifts the view above an open keyboard of the given height */
    public void setKeyboardOffset(int keyboardHeight) {
        if (view != null) view.setTranslationY(-keyboardHeight);
    }

    public void resetKeyboardOffset() {
        if (view != null) view.setTranslationY(0);
    }

    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        if (view != null) view.setLayoutParams(layoutParams);
    }

    /** The room the view plays: a different room than the view's is set on it */
    public void setRoomInfo(RoomInfo roomInfo) {
        if (view != null && roomInfo != null && this.roomInfo != null && !roomInfo.roomId.equals(this.roomInfo.roomId)) {
            view.close();
            view.setData(roomInfo);
        }
        this.roomInfo = roomInfo;
    }

    public void setDragEnable(boolean dragEnable) {
        if (view != null) view.setDragEnable(dragEnable);
    }

    public void setMagnetViewListener(MagnetViewCallback listener) {
        if (view != null) view.setMagnetViewListener(listener);
    }

    /** Moves the view into the activity's content view and shows it */
    public void attach(Activity activity) {
        FrameLayout container = activity.findViewById(android.R.id.content);
        if (view == null || container == null || view.getParent() == container) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        containerRef = new WeakReference<>(container);
        container.addView(view);
        if (view.magnetViewListener != null) view.magnetViewListener.onShow(view);
    }

    /** Takes the view out of the activity's content view, if it is there */
    public void detach(Activity activity) {
        FrameLayout container = activity.findViewById(android.R.id.content);
        if (view != null && container != null && view.getParent() == container) container.removeView(view);
        if (containerRef != null && containerRef.get() == container) containerRef = null;
    }

    /** Stops the view's room and drops the view */
    public void remove() {
        if (view == null) return;
        view.close();
        FrameLayout container = containerRef == null ? null : containerRef.get();
        if (container != null) container.removeView(view);
        containerRef = null;
        view = null;
        roomInfo = null;
    }
}
