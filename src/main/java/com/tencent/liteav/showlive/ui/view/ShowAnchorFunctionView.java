package com.tencent.liteav.showlive.ui.view;

import com.tencent.qcloud.tuicore.model.ExtInfo;

/** The anchor's function panel (PK and the like) */
public class ShowAnchorFunctionView {

    /** The answer to a PK invitation sent from the panel: whether it runs, to whom, and its stream info */
    public interface ResponseCallback {
        void response(boolean pking, String toUserId, ExtInfo extInfo);
    }
}
