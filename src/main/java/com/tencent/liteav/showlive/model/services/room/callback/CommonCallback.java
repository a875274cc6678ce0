package com.tencent.liteav.showlive.model.services.room.callback;

/**
 * The result of a room or chat call: a code (0 is success) with either the call's data or a
 * message text. Callers implement both; {@link callbacks.CommonCallbackDefaults} hands the data
 * form on to the text form.
 */
public interface CommonCallback {

    void onCallback(int code, Object msg);

    void onCallback(int code, String msg);
}
