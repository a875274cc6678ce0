/*
 * Declares the callbacks a push implementation receives: registration and unregistration, tag and
 * alias subscription, switch state and enablement, and messages that arrive, are clicked or are
 * pushed. Each callback gets a Context and either a plain string or one of the push SDK's status
 * or message objects.
 */
package push.callback;

import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public interface MzPushCallback {
    void onAliasResult(Context context, String alias, String message);

    void onNotificationArrived(Context context, MzPushMessage message);

    void onNotificationClicked(Context context, MzPushMessage message);

    void onPushMessage(Context context, MzPushMessage message);

    void onRegisterId(Context context, String registerId);

    void onRegisterStatus(Context context, RegisterStatus status);

    void onSubAliasStatus(Context context, SubAliasStatus status);

    void onSubTagsStatus(Context context, SubTagsStatus status);

    void onUnRegisterStatus(Context context, UnRegisterStatus status);

    /**
     * This is the only callback without a Context; any notification settings must be applied to
     * the builder passed in, since nothing is returned.
     */
    void configureNotification(PushNotificationBuilder builder);

    void onPushEnabled(Context context, boolean enabled);

    void onPushSwitchStatus(Context context, PushSwitchStatus status);

    void onSubscribeResult(Context context, String result);

    void onUnsubscribeResult(Context context, String result);
}
