/*
 * Keeps one process-wide key map, read by RpcInvokeContext.setEncryptionKeyId; it is null until
 * setEnvMap runs.
 */
package rpc.invoke;

import java.util.HashMap;

public class EnvMapHolder {
    public static HashMap<String, String> envMap;

    public static HashMap<String, String> getEnvMap() {
        return envMap;
    }

    public static void setEnvMap(HashMap<String, String> map) {
        envMap = map;
    }
}
