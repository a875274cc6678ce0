package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

/**
 * The install channel the app reports with every request (the attributed channel once one is
 * known, else the default one), and the analytics events of the screens, each with the channel.
 * No analytics service is linked into this build, so events go to the log.
 */
public class ChannelHelper {
    public static final String DEFAULT_CHANNEL = "official";
    static final String SP_CHANNEL = "sp_install_channel";
    static final String SP_CHANNEL_GROUP = "sp_install_channel_group";
    static final String SP_FREE_TRIAL_MODE = "sp_free_trial_mode";

    private static final ChannelHelper INSTANCE = new ChannelHelper();

    private String channel;

    public static ChannelHelper getInstance() {
        return INSTANCE;
    }

    public static String getChannel(Context context) {
        return getInstance().current();
    }

    private synchronized String current() {
        if (channel == null) refreshChannel();
        return channel;
    }

    /** Re-reads the stored attribution channel. */
    public synchronized void refreshChannel() {
        String stored = SPUtils.getInstance().getString(SP_CHANNEL, "");
        channel = TextUtils.isEmpty(stored) ? DEFAULT_CHANNEL : stored;
    }

    /** The letter group of the install channel, stored with the attribution; none by default. */
    private static String channelGroup() {
        return SPUtils.getInstance().getString(SP_CHANNEL_GROUP, "");
    }

    /** Channels of group J ask for the location on the nearby list. */
    public static boolean checkChannelGroupJ() {
        return "J".equals(channelGroup());
    }

    public static boolean isNearbyEnabled() {
        return checkChannelGroupJ();
    }

    public static boolean isChannelGroupQ() {
        return "Q".equals(channelGroup());
    }

    /** Free-trial mode: a call that runs out of money offers tasks or recharge and ends. */
    public static boolean isFreeTrialMode() {
        return SPUtils.getInstance().getBoolean(SP_FREE_TRIAL_MODE, false);
    }

    public void reportEvent(Context context, String eventId) {
        send(eventId, null, null, null, null, null);
    }

    public void reportEvent(Context context, String eventId, String userId, String targetId, String action, String result) {
        send(eventId, userId, targetId, action, result, null);
    }

    public void reportSimpleEvent(Context context, String eventId, String result) {
        send(eventId, null, null, null, result, null);
    }

    public void reportEventSimple(Context context, String eventId, String userId, String action) {
        send(eventId, userId, null, action, null, null);
    }

    public void reportEventWithTags(Context context, String eventId, String userId, String targetId, String action) {
        send(eventId, userId, targetId, action, null, null);
    }

    public void trackEvent(Context context, String eventId, String userId, String targetId, String action) {
        send(eventId, userId, targetId, action, null, null);
    }

    public void reportEventFull(Context context, String eventId, String userId, String targetId, String action, String result, String source) {
        send(eventId, userId, targetId, action, result, source);
    }

    public void report(Context context, String eventId, String userId, String targetId, String action, String result, String source) {
        send(eventId, userId, targetId, action, result, source);
    }

    public void reportEventWithParams(Context context, String eventId, java.util.Map<String, String> params) {
        Log.d("ChannelHelper", eventId + " channel=" + current() + " " + params);
    }

    private void send(String eventId, String userId, String targetId, String action, String result, String source) {
        StringBuilder sb = new StringBuilder(eventId).append(" channel=").append(current());
        if (!TextUtils.isEmpty(userId)) sb.append(" userId=").append(userId);
        if (!TextUtils.isEmpty(targetId)) sb.append(" targetId=").append(targetId);
        if (!TextUtils.isEmpty(action)) sb.append(" action=").append(action);
        if (!TextUtils.isEmpty(result)) sb.append(" result=").append(result);
        if (!TextUtils.isEmpty(source)) sb.append(" source=").append(source);
        Log.d("ChannelHelper", sb.toString());
    }
}
