// Stand-in for the anti-cheat SDK wrapper (app.analytics.AntiCheatTokenHelper over NetEase's anti-cheat service): the service cannot be reached, so every token request is answered with an empty token, as the real wrapper does when the SDK gives none; touch tracking only records which view belongs to which scene.
package app.analytics;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class AntiCheatTokenHelper {
    public static final String sceneCall = "call";
    public static final String SCENE_CALL = sceneCall;
    public static final String sceneSend = "send";
    public static final String sceneUser = "user";

    public interface TokenCallback {
        void onToken(String token);
    }

    private static final Map<View, String> trackedViews = new WeakHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void trackView(View view, String scene) {
        if (view != null) trackedViews.put(view, scene);
    }

    public static void fetchTokenForCall(TokenCallback callback) {
        fetch(sceneCall, callback);
    }

    public static void fetchTokenForSend(TokenCallback callback) {
        fetch(sceneSend, callback);
    }

    public static void sceneCall(TokenCallback callback) {
        fetch(sceneCall, callback);
    }

    private static void fetch(String scene, TokenCallback callback) {
        if (callback == null) return;
        main.post(() -> callback.onToken(""));
    }
}
