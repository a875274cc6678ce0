package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

/** The switches of the chat input: which input kinds and call entries it offers. */
public interface INewInputLayout {

    void disableEmojiInput(boolean disable);

    void disableAudioInput(boolean disable);

    void disableSendPhotoAction(boolean disable);

    /** Whether audio calls are offered (the kit's general AV call setting). */
    boolean enableAudioCall();

    boolean enableVideoCall();
}
