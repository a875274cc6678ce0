/*
 * Binds each blacklisted user to a row showing a circular avatar, the nickname and the date they
 * were blocked. Rows get a tappable remove button whose clicks go to the adapter's child-click
 * listener. Implementing LoadMoreModule gives the adapter the load-more module the activity uses
 * for paging.
 */
package com.zy.gamapp.ui.mine.blacklist;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.ImageLoader2;

public class BlacklistAdapter extends BaseQuickAdapter<GetTargetUsersResponse.UserListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Pattern passed to DateUtils.formatTime for the block date. Changing it affects only rows
     * bound afterwards.
     */
    public String dateFormat = "yyyy-MM-dd";

    public BlacklistAdapter() {
        super(R.layout.item_blacklist_layout);
        // Registers the remove button so its taps reach the child-click listener instead of the
        // row click.
        addChildClickViewIds(R.id.remove_btn);
    }

    public BlacklistAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.remove_btn);
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter baseQuickAdapter) {
        // Returns the module built by the interface's default method, unchanged.
        return LoadMoreModule.super.addLoadMoreModule(baseQuickAdapter);
    }
    @Override
    public void convert(@NotNull BaseViewHolder helper, GetTargetUsersResponse.UserListBean item) {
        ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.head_img), item.getHeadImgUrl());
        // The time text is a fixed label followed by createDate formatted with dateFormat.
        helper.setText(R.id.nickname_tv, item.getNickName()).setText(R.id.create_time_tv, "拉黑时间：" + DateUtils.formatTime(item.getCreateDate(), dateFormat));
    }
}
