/*
 * Callback for forwarding to settings; it receives an ExplainScope, not a ForwardScope, with the
 * denied permission names.
 */
package app.permission;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface ForwardToSettingsCallback {
    void onForwardToSettings(@NonNull ExplainScope scope, @NonNull List<String> deniedList);
}
