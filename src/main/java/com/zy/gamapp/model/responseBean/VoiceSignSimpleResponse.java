package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * The user's current voice signature (request 66): its URL, length in seconds and review status
 * ("0" under review, "1" approved, "2" rejected), as the profile's userBase names them.
 */
public class VoiceSignSimpleResponse extends BaseResponse<VoiceSignSimpleResponse> {
    private String voiceSignUrl;
    private int voiceDuration;
    private String voiceSignStatus;

    public String getVoiceSignUrl() {
        return voiceSignUrl;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public String getVoiceSignStatus() {
        return voiceSignStatus;
    }
}
