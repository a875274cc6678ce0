/*
 * Receives a non-null LevelPresenter result through a single onResult call.
 */
package listeners;

import org.jetbrains.annotations.NotNull;

import presenter.LevelPresenter;

public interface StorageUtils {
    void onResult(@NotNull LevelPresenter result);
}
