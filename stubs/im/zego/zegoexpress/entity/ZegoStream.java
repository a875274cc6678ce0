// Stand-in for the Zego Express SDK's stream (im.zego.zegoexpress.entity): a stream published in a room and its publisher.
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public ZegoUser user;
    public String streamID;
    public String extraInfo = "";
}
