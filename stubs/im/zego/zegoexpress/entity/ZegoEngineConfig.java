// Stand-in for the Zego Express SDK's engine settings (im.zego.zegoexpress.entity): the native library path and advanced settings.
package im.zego.zegoexpress.entity;

import java.util.HashMap;

public class ZegoEngineConfig {
    public String soFullPath;
    public HashMap<String, String> advancedConfig = new HashMap<>();
}
