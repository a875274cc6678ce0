package com.tencent.qcloud.tuikit.tuigift.listener;

import com.tencent.qcloud.tuicore.model.TUIGiftModel;

/** Told when a gift's effect is to play but its file is not downloaded yet. */
public interface OnLiveGiftDownloadListener {
    void download(TUIGiftModel model, String groupId);
}
