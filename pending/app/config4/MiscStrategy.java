/*
 * Finds the dump header list for a topic by matching the topic against the configured prefixes. It
 * returns null if the topic is empty, dumping is disabled, no headers exist, nothing matches, or
 * an exception occurs.
 */
package app.config4;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.utils.LogCatUtil;

import java.util.List;
import java.util.Map;

public class MiscStrategy {

    public static DumpConfig dumpConfig = DumpConfig.getInstance();


    public static List<String> getDumpHeaders(String topic){
        List<String> result = null;
        try {
            // For example, topic "rpc.user" with a prefix key "rpc." returns that key's list.
            if(TextUtils.isEmpty(topic) || !MiscStrategy.dumpConfig.enabled || MiscStrategy.dumpConfig.headers.isEmpty()){
                return result;
            }

            for(Map.Entry<String,List<String>> entry : MiscStrategy.dumpConfig.headers.entrySet()){
                // The first matching key in iteration order wins, so overlapping prefixes depend
                // on the map's order.
                if (topic.startsWith(entry.getKey())){
                    result = entry.getValue();
                    break;
                }
            }
        }catch (Throwable e){
            LogCatUtil.error("TransportMiscStrategy", "getDumpHeaderList exception:"+e.toString());
        }
        return result;
    }

}
