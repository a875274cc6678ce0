package com.tencent.qcloud.tim.uikit.modules.message;

import java.util.List;

/** The data of a call signalling custom message: the invitation, who sent it to whom, and the action (1 is an invitation). */
public class MessageCustom {
    public int businessID;
    public String inviteID;
    public String inviter;
    public int actionType;
    public List<String> inviteeList;
    public String data;
    public int timeout;
    public String groupID;
}
