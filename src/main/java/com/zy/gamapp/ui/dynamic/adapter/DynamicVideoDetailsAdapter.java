/*
 * Adapter for a pager of video moments: every position reports item type 1, so each page is drawn
 * by the single MomentVideoProvider added in the constructor. The registered child view ids send
 * taps on like, avatar, name, call, comment, follow and gift to the owner's child-click listener,
 * and LoadMoreModule gives the adapter a load-more module.
 */
package com.zy.gamapp.ui.dynamic.adapter;

import org.jetbrains.annotations.NotNull;

import app.adapter.provider.MomentVideoProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.zy.gamapp.R;

import java.util.List;

/**
 * Full-screen pages of video moments: each page is drawn by MomentVideoProvider, and taps on its
 * buttons go to the screen's child-click listener.
 */
public class DynamicVideoDetailsAdapter extends BaseProviderMultiAdapter<MomentData> implements LoadMoreModule {

    public DynamicVideoDetailsAdapter() {
        addItemProvider(new MomentVideoProvider());
        addChildClickViewIds(R.id.ivLike, R.id.ivUserHead, R.id.tvNickName, R.id.tvCall,
                R.id.tvComment, R.id.tvFollow, R.id.tvGift);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter baseQuickAdapter) {
        return LoadMoreModule.super.addLoadMoreModule(baseQuickAdapter);
    }

    /**
     * The provider is picked by this type, so the constant 1 has to be the type
     * MomentVideoProvider serves.
     */
    @Override
    public int getItemType(@NotNull List<? extends MomentData> list, int position) {
        return 1;
    }
}
