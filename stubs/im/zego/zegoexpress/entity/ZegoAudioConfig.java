// Stand-in for the Zego Express SDK's audio settings (im.zego.zegoexpress.entity).
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoAudioConfigPreset;

public class ZegoAudioConfig {
    public ZegoAudioConfigPreset preset;
    public ZegoAudioCodecID codecID;
    public ZegoAudioChannel channel;

    /**
     * Only stores the preset here, leaving codecID and channel null; the SDK's constructor fills
     * them from the preset.
     */
    public ZegoAudioConfig(ZegoAudioConfigPreset preset) {
        this.preset = preset;
    }
}
