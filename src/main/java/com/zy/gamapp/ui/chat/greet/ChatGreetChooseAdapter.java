/*
 * Binds each FastMessageBean to an item_chat_greet_choose row that shows only the message name,
 * and reports taps on the row's delete icon as child clicks.
 */
package com.zy.gamapp.ui.chat.greet;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.zy.gamapp.R;

public class ChatGreetChooseAdapter extends BaseQuickAdapter<FastMessageBean, BaseViewHolder> {

    public ChatGreetChooseAdapter() {
        super(R.layout.item_chat_greet_choose);
        // Registering delete_iv here lets an OnItemChildClickListener set on the adapter receive
        // taps on the icon, along with the row position.
        addChildClickViewIds(R.id.delete_iv);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FastMessageBean item) {
        helper.setText(R.id.name_tv, item.getMessageName());

    }
}
