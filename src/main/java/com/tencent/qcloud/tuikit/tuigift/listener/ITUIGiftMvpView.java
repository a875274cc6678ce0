package com.tencent.qcloud.tuikit.tuigift.listener;

import com.tencent.qcloud.tuicore.model.TUIGiftModel;

/** What the gift kit's IM service hands the room's gift presenter: the gifts and likes sent in a group. */
public interface ITUIGiftMvpView {
    /** The folder of the downloaded gift effects. */
    String getSaveFileDir();

    void recvGroupGiftMessage(String groupId, TUIGiftModel model);

    void recvGroupLikeMessage(String groupId, int number);
}
