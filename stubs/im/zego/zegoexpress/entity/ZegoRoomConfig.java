// Stand-in for the Zego Express SDK's room login settings (im.zego.zegoexpress.entity).
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public int maxMemberCount;
    public boolean isUserStatusNotify;
    public String token = "";
}
