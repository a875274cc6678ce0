// Stand-in for the Zego Express SDK's custom play resources (im.zego.zegoexpress.entity): the source before, while and after the remote publishes.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoResourceType;

public class ZegoCustomPlayerResourceConfig {
    public ZegoResourceType beforePublish;
    public ZegoResourceType publishing;
    public ZegoResourceType afterPublish;
}
