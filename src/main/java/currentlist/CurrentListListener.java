/*
 * Listener given two lists, both non-null, whenever the current list changes.
 */
package currentlist;

import androidx.annotation.NonNull;

import java.util.List;

public interface CurrentListListener<T> {
    void onCurrentListChanged(@NonNull List<T> list, @NonNull List<T> list2);
}
