package app.permission;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.bAAaAABBB_2;

import java.util.List;

public interface ForwardToSettingsCallback {
    /**
     * Called with the permissions still denied; the list is non-null.
     */
    void onForwardToSettings(@NonNull bAAaAABBB_2 scope, @NonNull List<String> deniedList);
}
