/*
 * Keeps one shared instance whose counter numbers the notifications posted since the last return
 * to the foreground. dispatch builds a notification from a chat message and attaches a launch
 * intent whose ext extra OfflineMessageParser reads back. It posts the notification under ID_BASE
 * plus the counter. onForeground cancels the ids from ID_BASE up to the counter and resets it to
 * zero.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.zy.gamapp.R;

import offline.OfflineMessageParser;

/**
 * While the app is in the background, each new chat message becomes a system notification whose
 * tap starts the app with the message's push ext (the splash opens its chat); coming back to the
 * foreground clears them.
 */
public class NotificationDispatcher {
    public static final String CHANNEL_ID = "im_message";
    private static final int ID_BASE = 0x4d00;
    private static final NotificationDispatcher INSTANCE = new NotificationDispatcher();

    /**
     * Counts the notifications posted since the last onForeground. It is also the offset of the
     * next notification's id and request code.
     */
    private int shown;

    public static NotificationDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(V2TIMMessage message) {
        Context context = Utils.getApp();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating the channel once is enough,
        // because later calls find it by id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = !TextUtils.isEmpty(message.getNickName()) ? message.getNickName() : message.getSender();
        String text = message.getTextElem() != null ? message.getTextElem().getText() : "[新消息]";
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) launch.putExtra(OfflineMessageParser.EXTRA_EXT, ext(message));
        // Each notification gets its own request code, so FLAG_UPDATE_CURRENT cannot overwrite the
        // ext of an earlier notification's intent. With a shared code the system would reuse one
        // PendingIntent, and every tap would open the latest chat.
        PendingIntent content = launch == null ? null
                : PendingIntent.getActivity(context, ID_BASE + shown, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(content);
        // The post-increment uses the same id as the request code above and then advances the
        // counter. For example, the third message since returning to the foreground is posted as
        // ID_BASE + 2.
        NotificationManagerCompat.from(context).notify(ID_BASE + shown++, builder.build());
    }

    /** The push's ext the sender set, else one naming the message's chat, as an offline push carries it. */
    private static String ext(V2TIMMessage message) {
        V2TIMOfflinePushInfo push = message.getOfflinePushInfo();
        if (push != null && push.getExt() != null) return new String(push.getExt());
        OfflineMessageContainerBean container = new OfflineMessageContainerBean();
        container.entity = new OfflineMessageBean();
        boolean group = !TextUtils.isEmpty(message.getGroupID());
        // chatType 2 marks a group chat and 1 a one-to-one chat. For groups, the sender field
        // carries the group id, which OfflineMessageParser.redirect passes on to ChatActivity.
        container.entity.chatType = group ? 2 : 1;
        container.entity.sender = group ? message.getGroupID() : message.getSender();
        container.entity.nickname = message.getNickName();
        return new Gson().toJson(container);
    }

    public void onForeground() {
        NotificationManager manager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < shown; i++) manager.cancel(ID_BASE + i);
        shown = 0;
    }
}
