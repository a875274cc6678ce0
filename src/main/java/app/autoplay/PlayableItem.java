/*
 * Contract that AutoPlayManager uses to start, pause, deactivate and destroy a row.
 */
package app.autoplay;

import android.view.View;

public interface PlayableItem {
    View getItemView();

    void play();

    void pause();

    void deactivate();

    void destroy();
}
