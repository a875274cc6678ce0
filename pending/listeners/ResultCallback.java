/*
 * Receives a LevelPresenter result and a flag saying whether to show a message.
 */
package listeners;

import org.jetbrains.annotations.NotNull;

import presenter.LevelPresenter;

public interface ResultCallback {
    void onResult(@NotNull LevelPresenter result, boolean showMsg);
}
