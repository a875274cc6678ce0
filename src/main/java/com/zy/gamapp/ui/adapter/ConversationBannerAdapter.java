/*
 * Maps each BannerBean's type to one of three view types, creates the matching holder subclass and
 * hands binding to that holder. getItemViewType and onCreateHolder must agree on these constants;
 * the image and charge holders share one layout and differ only in their class.
 */
package com.zy.gamapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.ui.adapter.holder.BaseConversationHolder;
import com.zy.gamapp.ui.adapter.holder.ConversationChargeHolder;
import com.zy.gamapp.ui.adapter.holder.ConversationImageHolder;
import com.zy.gamapp.ui.adapter.holder.ConversationTaskHolder;

import java.util.List;

/**
 * The banner carousel above the conversation list: a task banner (type 13) shows its task list, a
 * recharge banner (type 20 or 25) its gift-bag picture, any other its cover image. Taps on a task
 * reach the task click listener.
 */
public class ConversationBannerAdapter extends BannerAdapter<BannerBean, BaseConversationHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_CHARGE = 1;
    private static final int TYPE_TASK = 2;

    public interface BannerClickListener {
        void onBannerClick(View view, BannerBean bean, int position);
    }

    private final Context context;
    private BannerClickListener taskClickListener;

    public ConversationBannerAdapter(Context context, List<BannerBean> data) {
        super(data);
        this.context = context;
    }

    public void setOnTaskClickListener(BannerClickListener listener) {
        taskClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Banner positions can include its loop padding, so getRealPosition maps back to the data
        // index before the type is read. For example, type 13 gives TYPE_TASK, 20 or 25 gives
        // TYPE_CHARGE, and 7 gives TYPE_IMAGE.
        int type = getData(getRealPosition(position)).getType();
        return type == 13 ? TYPE_TASK : type == 20 || type == 25 ? TYPE_CHARGE : TYPE_IMAGE;
    }

    @Override
    public BaseConversationHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TASK) {
            return new ConversationTaskHolder(inflater.inflate(R.layout.item_conversation_banner_task, parent, false));
        }
        View view = inflater.inflate(R.layout.item_conversation_banner_image, parent, false);
        return viewType == TYPE_CHARGE ? new ConversationChargeHolder(view) : new ConversationImageHolder(view);
    }

    @Override
    public void onBindView(BaseConversationHolder holder, BannerBean data, int position, int size) {
        // The listener is set again on every bind, so a reused holder gets the current one; a
        // listener set later reaches a holder only when it is bound again, and null is passed on
        // as it is.
        holder.setClickListener(taskClickListener);
        holder.bind(data, position);
    }
}
