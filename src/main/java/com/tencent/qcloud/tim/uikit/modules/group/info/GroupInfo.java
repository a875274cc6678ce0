package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;

/** A group (family or square) chat: a ChatInfo whose id is the IM group id "@TGS#_<familyId>". */
public class GroupInfo extends ChatInfo {

    public GroupInfo() {
        setType(2);
    }

    /** The family id carried in the group id; 0 when the id holds none. */
    public int getFamilyId() {
        return ChatSquareMemoryCache.INSTANCE.extractTgsNumber(getId());
    }
}
