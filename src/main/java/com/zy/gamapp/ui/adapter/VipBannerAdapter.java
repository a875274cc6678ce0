/*
 * Turns each VIP privilege into a banner page in three steps. getItemViewType reads the privilege
 * through getRealData and returns its type. onCreateHolder inflates the same item layout for every
 * type and wraps it in the holder for that type. onBindView then hands the privilege and its
 * position to that holder's bind. A view type of 0 from a null privilege, and any number outside 1
 * to 8, falls to the default image holder.
 */
package com.zy.gamapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.VipResponse;
import com.zy.gamapp.ui.mine.vip.holder.VipBaseHolder;
import com.zy.gamapp.ui.mine.vip.holder.VipBroadcastHolder;
import com.zy.gamapp.ui.mine.vip.holder.VipBubbleHolder;
import com.zy.gamapp.ui.mine.vip.holder.VipCardHolder;
import com.zy.gamapp.ui.mine.vip.holder.VipHeadHolder;
import com.zy.gamapp.ui.mine.vip.holder.VipImageHolder;
import com.zy.gamapp.ui.mine.vip.holder.VipLogoHolder;
import com.zy.gamapp.ui.mine.vip.holder.VipNickNameHolder;
import com.zy.gamapp.ui.mine.vip.holder.VipOnlineStealthHolder;
import com.zy.gamapp.ui.mine.vip.holder.VipRecommendHolder;

import java.util.List;

/**
 * VIP privileges as banner pages: each privilege's type picks the holder that shows it on the
 * current user's own avatar and name; an unknown type shows a plain image page.
 */
public class VipBannerAdapter extends BannerAdapter<VipResponse.VipPrivilege, VipBaseHolder> {
    /**
     * Values of a privilege's type that select a dedicated holder; they also serve as the recycler
     * view types, so each kind reuses only its own holders.
     */
    public static final int TYPE_CARD = 1;
    public static final int TYPE_HEAD = 2;
    public static final int TYPE_NICKNAME = 3;
    public static final int TYPE_BUBBLE = 4;
    public static final int TYPE_BROADCAST = 5;
    public static final int TYPE_ONLINE_STEALTH = 6;
    public static final int TYPE_RECOMMEND = 7;
    public static final int TYPE_LOGO = 8;

    private final Context context;

    public VipBannerAdapter(Context context, List<VipResponse.VipPrivilege> privileges) {
        super(privileges);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // A null privilege yields 0, which matches no constant, so that page gets the image
        // holder.
        VipResponse.VipPrivilege privilege = getRealData(position);
        return privilege == null ? 0 : privilege.getType();
    }

    @Override
    public VipBaseHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every holder wraps the same layout; the holder class alone decides how it is filled.
        // attachToRoot false keeps the parent's layout params without adding the view yet.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_privilege, parent, false);
        switch (viewType) {
            case TYPE_CARD:
                return new VipCardHolder(view);
            case TYPE_HEAD:
                return new VipHeadHolder(view);
            case TYPE_NICKNAME:
                return new VipNickNameHolder(view);
            case TYPE_BUBBLE:
                return new VipBubbleHolder(view);
            case TYPE_BROADCAST:
                return new VipBroadcastHolder(view);
            case TYPE_ONLINE_STEALTH:
                return new VipOnlineStealthHolder(view);
            case TYPE_RECOMMEND:
                return new VipRecommendHolder(view);
            case TYPE_LOGO:
                return new VipLogoHolder(view);
            default:
                return new VipImageHolder(view);
        }
    }

    @Override
    public void onBindView(VipBaseHolder holder, VipResponse.VipPrivilege data, int position, int size) {
        // All per-privilege display work happens in the holder's bind.
        holder.bind(data, position);
    }
}
