package com.zy.gamapp.ui.chat.chat;

import com.tencent.qcloud.tim.uikit.modules.message.Airdrop;

import callback.BannedDialogCallback;

/** The airdrop dialog's send: the chosen airdrop is sent to the family. */
public final class AirdropClickCallback implements BannedDialogCallback<Airdrop> {
    public final ChatFragment fragment;

    public AirdropClickCallback(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onResult(Airdrop airdrop) {
        ChatFragment.accessSendAirdrop(fragment, airdrop);
    }
}
