package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

/** Told once the permission an input action needs (the microphone for voice) is granted. */
public interface IPermissionsCallBack {
    void success();
}
