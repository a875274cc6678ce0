package floating;

import com.zy.gamapp.ui.live.floatwindow.FloatingMagnetView;

/**
 * Told what the user does with a floating (magnet) view: a tap, or the start of a drag; and when
 * the view is shown or hidden. A listener hears only what it overrides.
 */
public interface MagnetViewCallback {
    default void onClick(FloatingMagnetView magnetView) {
    }

    default void onDragStart(FloatingMagnetView magnetView) {
    }

    default void onShow(FloatingMagnetView magnetView) {
    }

    default void onHide(FloatingMagnetView magnetView) {
    }
}
