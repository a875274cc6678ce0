package com.tencent.qcloud.tim.uikit.modules.bean;

import java.io.Serializable;

/** The unsent text of a conversation and when it was saved (seconds, as the IM SDK keeps it). */
public class DraftInfo implements Serializable {
    private String draftText;
    private long draftTime;

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }
}
