package com.tencent.qcloud.tim.uikit.modules.chat.base;

/**
 * The JSON put into an offline push's ext field: {"entity": OfflineMessageBean}.
 */
public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
