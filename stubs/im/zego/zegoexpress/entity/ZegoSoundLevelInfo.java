// Stand-in for the Zego Express SDK's sound level (im.zego.zegoexpress.entity): the level of one stream, 0-100.
package im.zego.zegoexpress.entity;

public class ZegoSoundLevelInfo {
    public float soundLevel;
    public int vad;
}
