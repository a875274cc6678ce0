// Stand-in for the Zego Express SDK's play settings (im.zego.zegoexpress.entity): where a played stream's media comes from.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamResourceMode;

public class ZegoPlayerConfig {
    public ZegoStreamResourceMode resourceMode;
    public ZegoCustomPlayerResourceConfig customResourceConfig;
}
