/*
 * Turns the ext string stored under EXTRA_EXT back into an OfflineMessageBean through Gson, and
 * opens that chat through ChatActivity. parse returns null when the intent, the extras or the ext
 * string is missing, when the JSON cannot be parsed, or when the container has no entity, so
 * callers check for null before calling redirect.
 */
package offline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.zy.gamapp.App;
import com.zy.gamapp.ui.chat.chat.ChatActivity;

/**
 * Reads the chat an offline push was sent for from the launch extras (the "ext" JSON the sender
 * put into the push) and opens it.
 */
public class OfflineMessageParser {
    public static final String EXTRA_EXT = "ext";

    public static OfflineMessageBean parse(Intent intent) {
        return intent == null ? null : parse(intent.getExtras());
    }

    public static OfflineMessageBean parse(Bundle extras) {
        if (extras == null) return null;
        String ext = extras.getString(EXTRA_EXT);
        if (TextUtils.isEmpty(ext)) return null;
        try {
            OfflineMessageContainerBean container = new Gson().fromJson(ext, OfflineMessageContainerBean.class);
            return container == null ? null : container.entity;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void redirect(OfflineMessageBean bean) {
        // bean must be non-null. Its chat type, sender and nickname choose which chat is opened.
        ChatActivity.openChatSimple(App.getContext(), bean.chatType, bean.sender, bean.nickname);
    }
}
