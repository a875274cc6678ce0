package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.qcloud.tim.uikit.modules.bean.AffinityRelationRecord;
import com.tencent.qcloud.tim.uikit.modules.bean.MiniGameInviteMsg;
import com.tencent.qcloud.tim.uikit.modules.bean.NewManUserBean;

import java.util.List;

/**
 * The JSON payload of a system account's custom message (tips, task rewards, invitations ...),
 * read with Gson from the custom element's data. customType tells the kinds apart; expand carries a
 * JSON string with the fields of that kind.
 */
public class TipCustomMessage {
    private int customType;
    private String id;
    private String content;
    private String describe;
    private String url;
    private String expand;
    private String extra;
    private String tipMessage;
    private String familyId;
    private AffinityRelationRecord irRecord;
    private MiniGameInviteMsg miniGame;
    /** The parts of a stage message (a lover tree's stages: image uri and name). */
    private List<NewManUserBean> expands;

    public int getCustomType() {
        return customType;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUrl() {
        return url;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public String getExtra() {
        return extra;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public String getFamilyId() {
        return familyId;
    }

    public AffinityRelationRecord getIrRecord() {
        return irRecord;
    }

    public MiniGameInviteMsg getMiniGame() {
        return miniGame;
    }

    public List<NewManUserBean> getExpands() {
        return expands;
    }
}
