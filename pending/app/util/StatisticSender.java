/*
 * Sends a statistic for one message ID by starting a service whose action and package come from
 * the MessageConfigProvider singleton.
 */
package app.util;

import app.message.MessageConfigProvider;

import android.content.Context;
import android.content.Intent;

public class StatisticSender {
    /**
     * Same key that sendStatistic uses for its fixed type extra.
     */
    public static final String TYPE_KEY = "type";

    public void sendStatistic(Context context, String str) {
        try {
            Intent intent = new Intent();
            intent.setAction(MessageConfigProvider.getInstance().getServiceAction(context));
            intent.setPackage(MessageConfigProvider.getInstance().getServicePackage(context));
            intent.putExtra("appPackage", context.getPackageName());
            intent.putExtra("messageID", str);
            intent.putExtra("type", 12312);
            context.startService(intent);
        } catch (Exception exception) {
            Logger2.errorMessage("statisticMessage--Exception" + exception.getMessage());
        }
    }
}
