package presenter;

import com.zy.gamapp.base.MvpView;

/**
 * The first step of writing a love story: the server took the chosen partner and stage, and the
 * second step may open; clearDisplay empties what the screen shows.
 */
public interface LoveStoryStepOneView extends MvpView {
    void success();

    void clearDisplay();
}
