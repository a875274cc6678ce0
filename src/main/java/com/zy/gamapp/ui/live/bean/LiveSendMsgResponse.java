package com.zy.gamapp.ui.live.bean;

import com.tencent.qcloud.tuicore.model.DecorateResourceSimple;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * The server's answer to a sent room message: the sender's levels, role, guard rank and fans badge
 * as they stand now, the message as html and the sender's dress-up.
 */
public class LiveSendMsgResponse extends BaseResponse<LiveSendMsgResponse> {
    private String anchorLevel;
    private String richLevel;
    private int role;
    private int wishRuler;
    private String fansLevel;
    private String fansName;
    private String fansStatus;
    private String fansStyle;
    private String htmlContent;
    private List<DecorateResourceSimple> decorateResources;

    public String getAnchorLevel() {
        return anchorLevel;
    }

    public String getRichLevel() {
        return richLevel;
    }

    public int getRole() {
        return role;
    }

    public int getWishRuler() {
        return wishRuler;
    }

    public String getFansLevel() {
        return fansLevel;
    }

    public String getFansName() {
        return fansName;
    }

    public String getFansStatus() {
        return fansStatus;
    }

    public String getFansStyle() {
        return fansStyle;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public List<DecorateResourceSimple> getDecorateResources() {
        return decorateResources;
    }
}
