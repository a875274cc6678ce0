/*
 * Shows an anchor's circular head, level badge, level text and a horizontal row of privileges
 * inside a centered popup. Values set before creation are applied in onCreate. Setters called once
 * the binding exists apply their values at once. A null or empty privilege list makes onCreate
 * show the two text views, hide the list group and enlarge and move the head and badge. A
 * non-empty list fills a horizontal list through the inner adapter.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuicore.util.TextViewUtils;
import com.zy.gamapp.AnchorLiveViewDataBing;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.live.bean.LiveLevelUpResponse;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

public class LiveAnchorLevelDialog extends BaseCenterPopWindow<AnchorLiveViewDataBing, String> {

    /**
     * These are read by onCreate and kept current by the setters, so values set before creation
     * are not lost.
     */
    public String headUrl;
    public int currentLevel;

    public List<LiveLevelUpResponse.LiveLevelUpBean> privilegeList;

    public LiveAnchorLevelDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader2.loadCircle(getContext(), dataBinding.ivHead, headUrl);
        dataBinding.tvAnchorLevel.setLevel(currentLevel);
        TextViewUtils.getAnchorLevelUpTxt(dataBinding.tv1, currentLevel);
        dataBinding.ivClose.setOnClickListener(v -> onCloseClick(v));
        // Null and empty lists take the same branch; the head becomes 80dp square with a 48dp top
        // margin and the badge gets a 63dp top margin.
        if (privilegeList == null || privilegeList.isEmpty()) {
            dataBinding.tv.setVisibility(View.VISIBLE);
            dataBinding.tv1.setVisibility(View.VISIBLE);
            dataBinding.group.setVisibility(View.GONE);
            // The cast needs ivHead and tvAnchorLevel to sit directly in a ConstraintLayout, or it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams headParams = (ConstraintLayout.LayoutParams) dataBinding.ivHead.getLayoutParams();
            headParams.height = ConvertUtils.dp2px(80);
            headParams.width = ConvertUtils.dp2px(80);
            headParams.topMargin = ConvertUtils.dp2px(48);
            dataBinding.ivHead.setLayoutParams(headParams);
            ViewGroup.MarginLayoutParams levelParams = (ConstraintLayout.LayoutParams) dataBinding.tvAnchorLevel.getLayoutParams();
            levelParams.topMargin = ConvertUtils.dp2px(63);
            dataBinding.tvAnchorLevel.setLayoutParams(levelParams);
        } else {
            // A non-empty list is shown left to right, not reversed.
            dataBinding.rcvPrivilege.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            LiveAnchorLevelAdapter adapter = new LiveAnchorLevelAdapter();
            dataBinding.rcvPrivilege.setAdapter(adapter);
            adapter.setList(privilegeList);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Before creation the binding is null, so the URL is only stored and onCreate loads it later.
     */
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        if (dataBinding != null) {
            ImageLoader2.loadCircle(getContext(), dataBinding.ivHead, headUrl);
        }
    }

    /**
     * Same pattern as setHeadUrl; it also sets the close listener again, which replaces the one
     * set in onCreate.
     */
    public void setLevel(int level) {
        currentLevel = level;
        if (dataBinding != null) {
            dataBinding.tvAnchorLevel.setLevel(currentLevel);
            TextViewUtils.getAnchorLevelUpTxt(dataBinding.tv1, currentLevel);
            dataBinding.ivClose.setOnClickListener(v -> onCloseClick(v));
        }
    }

    /**
     * A new adapter and layout manager are set on each call, and the list group follows the list.
     * The enlarged head and level badge of the empty-list layout are not switched back.
     */
    public void setPrivilegeData(List<LiveLevelUpResponse.LiveLevelUpBean> privilegeList) {
        this.privilegeList = privilegeList;
        if (dataBinding != null) {
            // tv and tv1 keep whatever visibility onCreate gave them.
            dataBinding.group.setVisibility(privilegeList == null || privilegeList.isEmpty() ? View.GONE : View.VISIBLE);
            dataBinding.rcvPrivilege.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            LiveAnchorLevelAdapter adapter = new LiveAnchorLevelAdapter();
            dataBinding.rcvPrivilege.setAdapter(adapter);
            adapter.setList(privilegeList);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_anchor_level;
    }

    @Override
    public int getMaxWidth() {
        // The popup may be as wide as the whole screen.
        return ScreenUtil.getScreenWidth(getContext());
    }

    /**
     * One item layout is used for every privilege row.
     */
    public class LiveAnchorLevelAdapter extends BaseQuickAdapter<LiveLevelUpResponse.LiveLevelUpBean, BaseViewHolder> {
        public LiveAnchorLevelAdapter() {
            super(R.layout.item_live_anchor_level_privilege);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, LiveLevelUpResponse.LiveLevelUpBean liveLevelUpBean) {
            // The title is parsed as HTML, so markup in it shows as styled text rather than raw
            // tags.
            baseViewHolder.setText(R.id.tvPrivilege, Html.fromHtml(liveLevelUpBean.getTitle()));
            ImageLoader2.loadThumbnailWithTransform(getContext(), (ImageView) baseViewHolder.getView(R.id.ivPrivilege), liveLevelUpBean.getIcon());
        }
    }
}
