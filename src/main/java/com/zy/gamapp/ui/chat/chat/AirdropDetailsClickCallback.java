/*
 * Passes each user id the airdrop details dialog reports to its ChatFragment, which shows that
 * member's card through its static accessor.
 */
package com.zy.gamapp.ui.chat.chat;

import callback.BannedDialogCallback;

/** A tapped airdrop record opens that member's card. */
public final class AirdropDetailsClickCallback implements BannedDialogCallback<String> {
    public final ChatFragment fragment;

    public AirdropDetailsClickCallback(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onResult(String userId) {
        ChatFragment.accessShowMemberCard(fragment, userId);
    }
}
