package callbacks;

import com.tencent.liteav.showlive.model.services.room.callback.CommonCallback;

/** The default of {@link CommonCallback#onCallback(int, Object)}: the data is handed on as text. */
public final class CommonCallbackDefaults {

    private CommonCallbackDefaults() {
    }

    public static void onCallback(CommonCallback callback, int code, Object msg) {
        callback.onCallback(code, msg == null ? null : String.valueOf(msg));
    }
}
