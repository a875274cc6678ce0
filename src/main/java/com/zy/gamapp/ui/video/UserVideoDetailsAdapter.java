/*
 * Adapter behind the vertical video pager: every item is rendered by one UserVideoDetailsProvider
 * built with vipChecked and freeNum. The five child views registered here are the ones whose
 * clicks reach the activity's item-child listener. Implementing LoadMoreModule gives the adapter
 * the load-more module that the activity configures.
 */
package com.zy.gamapp.ui.video;

import org.jetbrains.annotations.NotNull;

import app.adapter.provider.UserVideoDetailsProvider;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.UserBaseInfoBean;

import java.util.List;

public class UserVideoDetailsAdapter extends BaseProviderMultiAdapter<UserBaseInfoBean> implements LoadMoreModule {
    public final UserVideoDetailsProvider videoProvider;


    public UserVideoDetailsAdapter(boolean vipChecked, int freeNum) {
        videoProvider = new UserVideoDetailsProvider(vipChecked, freeNum);
        addItemProvider(videoProvider);
        addChildClickViewIds(R.id.ivUserHead,
                R.id.ivFollow,
                R.id.tvGotoChat,
                R.id.llCall,
                R.id.llBuyVip
        );
    }

    /**
     * Only stores the count in the provider; callers must notify the items to redraw, as
     * showKnapsackNum does.
     */
    public void updateFreeNum(int freeNum) {
        if (videoProvider != null) {
            videoProvider.setFreeVideoCount(freeNum);
        }
    }


    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }

    // Every item uses the same single provider type
    @Override
    public int getItemType(@NotNull List<? extends UserBaseInfoBean> list, int position) {
        return 1;
    }
}
