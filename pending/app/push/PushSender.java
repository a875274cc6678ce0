/*
 * Wraps push commands as BaAAbbBbaB_2 requests, each stamped with the calling app's package name,
 * and hands the list to PushDispatcher.dispatch, returning its boolean result. The single,
 * option-carrying and batch forms differ only in how they fill the request list. Each call builds
 * a fresh list, so calls share no state.
 */
package app.push;

import app.dispatch.PushDispatcher;

import android.content.Context;

import com.heytap.msp.push.mode.BaAAbbBbaB_2;
import com.heytap.msp.push.mode.aaBAABBaB_2;

import java.util.ArrayList;
import java.util.List;

public class PushSender {

    public static boolean sendPush(Context context, String cmd) {
        List<BaAAbbBbaB_2> cpRequests = new ArrayList<BaAAbbBbaB_2>();
        String cpPkgName = context.getPackageName();
        cpRequests.add(new BaAAbbBbaB_2(cpPkgName, cmd));

        return PushDispatcher.dispatch(context, cpRequests);
    }

    public static boolean sendPushWithOptions(Context context, String cmd, aaBAABBaB_2 messageXVar) {
        List<BaAAbbBbaB_2> cpRequests = new ArrayList<BaAAbbBbaB_2>();
        String cpPkgName = context.getPackageName();
        // With no options the request uses the plain two-value form. Otherwise five values taken
        // from messageXVar fill the longer constructor, and the sixth argument is null.
        if (messageXVar == null) {
            cpRequests.add(new BaAAbbBbaB_2(cpPkgName, cmd));
        } else {
            cpRequests.add(new BaAAbbBbaB_2(messageXVar.AbaBBbBbaA(), cpPkgName, messageXVar.aaBaaaaabB(),
                    messageXVar.BbBaBBAAbb(), cmd, null, messageXVar.AAbaA(), messageXVar.aaAA()));
        }
        return PushDispatcher.dispatch(context, cpRequests);
    }

    public static boolean sendPushBatch(Context context, List<String> cmds) {
        List<BaAAbbBbaB_2> cpRequests = new ArrayList<BaAAbbBbaB_2>();
        String cpPkgName = context.getPackageName();
        // A null or empty list still reaches dispatch, but with no requests in it.
        if (null != cmds && cmds.size() != 0) {
            for (String cmd : cmds) {
                cpRequests.add(new BaAAbbBbaB_2(cpPkgName, cmd));
            }
        }

        return PushDispatcher.dispatch(context, cpRequests);
    }


}
