package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.ViewGroup;

/**
 * Row of a new-member tip (custom type 546); the new member's name is under the body key
 * "replace".
 */
public class NewMemberTipsHolder extends FamilyMessageTipsHolder {

    public NewMemberTipsHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected String nickNameKey() {
        return "replace";
    }
}
