/*
 * Callback carrying the final outcome: an all-granted flag plus separate granted and denied lists.
 */
package app.permission;

import androidx.annotation.NonNull;

import java.util.List;

public interface RequestResultCallback {
    void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList);
}
