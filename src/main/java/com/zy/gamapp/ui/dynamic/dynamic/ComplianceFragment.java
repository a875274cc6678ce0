/*
 * Shows a vertical list of banners: when the view is created it sets up the recycler, its spacing
 * and the adapter, then asks the BannerPresenter to load banners, and each banner tap opens that
 * banner's redirect URL in WebActivity. The presenter answers through showBanners, which fills the
 * adapter and records a fetch event.
 */
package com.zy.gamapp.ui.dynamic.dynamic;

import mvp.BannerView;
import mvp.BannerPresenter;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zy.gamapp.ComplianceDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.ui.adapter.ComplianceBannerAdapter;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.PointReporter;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ComplianceFragment extends BaseFragment<ComplianceDataBinding, BannerPresenter> implements BannerView {

    /**
     * Created in onViewCreated, so it is null until the view exists; the item decoration and the
     * click handler both read it.
     */
    public ComplianceBannerAdapter bannerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compliance;
    }

    public static ComplianceFragment newInstance() {
        return new ComplianceFragment();
    }

    @Override
    public void bindPresenter() {
        // Keeps an existing presenter when binding runs again and attaches this fragment as its
        // view each time.
        if (presenter == null) presenter = new BannerPresenter();
        presenter.onAttach(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataBinding.rcvBanner.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        bannerAdapter = new ComplianceBannerAdapter();
        dataBinding.rcvBanner.setAdapter(bannerAdapter);

        dataBinding.rcvBanner.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 13dp above it and 10dp on each side, converted to pixels for the
                // current screen.
                outRect.top = AutoSizeUtils.dp2px(getContext(), 13);
                outRect.left = AutoSizeUtils.dp2px(getContext(), 10);
                outRect.right = AutoSizeUtils.dp2px(getContext(), 10);
                // Only the last item also gets 13dp below it. With 3 items, position 2 equals
                // getItemCount() - 1 and gets the bottom gap, so the gaps between items stay at
                // 13dp.
                if (parent.getChildLayoutPosition(view) == bannerAdapter.getItemCount() - 1) {
                    outRect.bottom = AutoSizeUtils.dp2px(getContext(), 13);
                }
            }
        });
        // The adapter is already attached at this point, so showBanners has a target however soon
        // the presenter answers.
        presenter.loadBanners(this);
        bannerAdapter.setOnItemClickListener(this::onBannerClick);
    }

    private void onBannerClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Looks up the tapped banner by its adapter position and passes its redirect URL with an
        // empty second argument.
        BannerBean bean = bannerAdapter.getItem(i);
        String redirectUrl = bean.getRedirectUrl();
        WebActivity.start(getContext(), redirectUrl, "");
    }


    @Override
    public void showBanners(List<BannerBean> bannerList) {
        // Replaces the whole list rather than appending to it, then reports the fetch.
        bannerAdapter.setList(bannerList);
        PointReporter.INSTANCE.recordSimpleResultEvent("moment_compliance_fetch");

    }
}
