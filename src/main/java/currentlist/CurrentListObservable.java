/*
 * Source of current-list changes that accepts CurrentListListener registrations for one element
 * type.
 */
package currentlist;

import androidx.annotation.NonNull;

public interface CurrentListObservable<T> {
    void addListener(@NonNull CurrentListListener<T> currentListListener);
}
