/*
 * Callback given a PermissionX ForwardScope and the denied permission names to act on.
 */
package app.permission;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface ForwardScopeCallback {
    void onForward(@NonNull ForwardScope scope, @NonNull List<String> deniedList);
}
