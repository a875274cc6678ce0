package app.permission;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.abaA_2;

import java.util.List;

public interface ForwardScopeCallback {
    /**
     * Gets the scope plus the denied permissions, both declared non-null.
     */
    void onForward(@NonNull abaA_2 scope, @NonNull List<String> deniedList);
}
