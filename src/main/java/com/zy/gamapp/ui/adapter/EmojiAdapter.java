package com.zy.gamapp.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.zy.gamapp.R;

/** Row of the chat kit's emojis to insert into a comment; each cell shows the emoji itself. */
public class EmojiAdapter extends BaseQuickAdapter<Emoji, BaseViewHolder> {

    public EmojiAdapter() {
        super(R.layout.item_emoji);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Emoji item) {
        TextView emojiView = holder.getView(R.id.emoji_tv);
        FaceManager.handlerEmojiText(emojiView, item.getFilter(), 24);
    }
}
