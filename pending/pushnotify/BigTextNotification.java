/*
 * Gives a notification a big-text style whose title and body come from the push message, when the
 * platform check allows it.
 */
package pushnotify;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

/**
 * handler big text
 */

public class BigTextNotification extends NotificationStyleBase {

    public BigTextNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    public void applyBigTextStyle(Notification.Builder builder, MessageV3 messageV3) {
        if(MinSdkChecker.isSupportNotificationBuild()) {
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.setBigContentTitle(messageV3.getTitle());
            bigTextStyle.bigText(messageV3.getContent());
            // This replaces any style already set on the builder.
            builder.setStyle(bigTextStyle);
        }
    }
}
