package floating;

import com.zy.gamapp.ui.live.floatwindow.FloatingMagnetView;

/** Told what the user does with a floating (magnet) view: a tap, or the start of a drag */
public interface MagnetViewCallback {
    void onClick(FloatingMagnetView magnetView);

    void onDragStart(FloatingMagnetView magnetView);
}
