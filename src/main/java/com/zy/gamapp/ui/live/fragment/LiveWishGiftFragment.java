/*
 * Shows the gifts returned by the live service's "gift" request in a paged grid, lets the user
 * pick one gift and a quantity, and passes both to a GiftListener. onViewCreated wires the
 * quantity buttons, sets up the ViewPager and then starts the load. A successful response is split
 * into pages of ten gifts, each page a five-column RecyclerView. After layout, the first cell of
 * the first page gets a simulated click, so a gift is highlighted by default. The selection fields
 * are written by the item-click handler and read by the send paths and the start/stop/destroy
 * callbacks.
 */
package com.zy.gamapp.ui.live.fragment;

import animation.WaveInterpolator;

import callback.BannedDialogCallback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.databinding.LiveWishGiftDataBinding;
import com.zy.gamapp.dialogs.NumberInputDialog;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.ui.adapter.GiftAdapter;
import com.zy.gamapp.ui.adapter.VPAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveWishGiftFragment extends BaseFragment<LiveWishGiftDataBinding, BasePresenter> {

    /**
     * Host callback. This fragment calls only sendGift, passing whatever selectedGift holds, which
     * is null until a cell has been clicked.
     */
    public interface GiftListener {
        void sendGift(GiftListBean gift, int count);
        void dismiss();
    }

    public GiftListener listener;
    public VPAdapter pagerAdapter;

    /**
     * The page size of ten used below is written as a literal and equals columns times rows.
     * Changing these fields alone does not change how gifts are split into pages; columns only
     * sets the grid span.
     */
    public final int columns = 5;
    public final int rows = 2;
    public final ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Index of the page last shown, passed to the indicator as the page being left.
     */
    public int currentPage = 0;

    /**
     * Quantity used by the save button. It starts at 10, the same value selectTen sets, and the
     * custom-number dialog does not change it.
     */
    public int selectedCount = 10;
    public LinearLayout selectedLayout;
    public GiftListBean selectedGift;

    public AnimatorSet pulseAnimator;
    /**
     * Position of the last clicked cell within its own page's adapter, not within the full gift
     * list; it is -1 before any click.
     */
    public int selectedPosition = -1;
    public ImageView pulseTarget;
    public GiftAdapter currentAdapter;
    public GiftAdapter firstPageAdapter;
    public NumberInputDialog numberInputDialog;

    public void setListener(GiftListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_wish_gift_list;
    }


    @Override
    public void bindPresenter() {

    }

    public static LiveWishGiftFragment newInstance() {
        LiveWishGiftFragment fragment = new LiveWishGiftFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        initViewPager();
        initData();
    }

    public final void initData() {
        loadGiftList();
    }

    /**
     * getContext() is cast to FragmentActivity, so this must only run while the fragment is
     * attached to such an activity. A failed request shows a tappable retry text that calls this
     * method again, so retries can repeat any number of times.
     */
    public void loadGiftList() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("isAddFriend",0);
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("showPositions", 1);
        NetUtils.postLiveRequest(
                (FragmentActivity)getContext(),
                55,
                "gift",
                params,
                GiftResourceResponse.class,
                new ResultCallback<GiftResourceResponse>() {
                    @Override
                    public void onFailure(int errorCode,  String message) {
                        // Swaps the spinner for the retry text. retry below swaps them back before
                        // reloading.
                        dataBinding.progressBar.setVisibility(View.GONE);
                        dataBinding.tvRequest.setVisibility(View.VISIBLE);
                        dataBinding.tvRequest.setOnClickListener(this::retry);
                    }

                    private void retry(View v) {
                        dataBinding.progressBar.setVisibility(View.VISIBLE);
                        dataBinding.tvRequest.setVisibility(View.GONE);
                        loadGiftList();
                    }

                    @Override
                    public void onSuccess(GiftResourceResponse giftResourceResponse) {
                        // Pages are rebuilt only when the response holds a non-empty gift list;
                        // otherwise the pager keeps whatever pages it already had.
                        dataBinding.rlError.setVisibility(View.GONE);
                        dataBinding.tvRequest.setVisibility(View.GONE);
                        if (giftResourceResponse.getResponseBean() != null) {
                            if (giftResourceResponse.getResponseBean().getGiftList() != null && giftResourceResponse.getResponseBean().getGiftList().size() > 0) {
                                setViewPagerData(giftResourceResponse.getResponseBean().getGiftList());
                            }
                        }
                    }
                });
    }

    public final void initListener() {
        dataBinding.tvSave.setOnClickListener(this::onSaveClick);
        dataBinding.tvNumber10.setOnClickListener(this::selectTen);
        dataBinding.tvNumber20.setOnClickListener(this::selectTwenty);
        dataBinding.tvNumber100.setOnClickListener(this::selectHundred);
        // A custom quantity goes through a dialog and is sent straight away, unlike the fixed
        // buttons, which only set selectedCount.
        dataBinding.tvNumberCustomize.setOnClickListener(new ViewClickListener(this::showCustomNumberDialog));
    }

    public final void initViewPager() {
        pagerAdapter = new VPAdapter();
        dataBinding.giftViewPager.setAdapter(pagerAdapter);
        dataBinding.giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator animates from the previous page to the new one, so currentPage
                // must be updated only after this call.
                dataBinding.giftIndicator.playBy(currentPage,position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Ten gifts per page, each page is its own grid.
    public final void setViewPagerData(List<GiftListBean> giftList) {
        // Clearing pageViews first makes a reload replace the old pages instead of adding to them.
        // For example, 23 gifts give 3 pages; on the last page start is 20 and end is min(30, 23)
        // = 23, so it holds 3 gifts.
        int count = getPagerCount(giftList);
        pageViews.clear();
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_grid, null, false);
            RecyclerView recyclerView = view.findViewById(R.id.giftRecyclerView);
            int start = 10 * i;
            int end = Math.min(start + 10, giftList.size());
            // subList returns a view onto giftList. Copying it gives each page its own list, which
            // the click lambda keeps.
            List<GiftListBean> pageGifts = new ArrayList<>(giftList.subList(start, end));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
            GiftAdapter pageAdapter = new GiftAdapter(R.layout.item_wish_gift_panel);
            recyclerView.setAdapter(pageAdapter);
            pageAdapter.setList(pageGifts);
            // The first page's adapter is kept so that its first cell can be selected by default
            // once layout has run.
            if (i == 0) {
                firstPageAdapter = pageAdapter;
            }
            // The lambda captures this page's adapter and list, because position counts from zero
            // within the page. Position 0 on page two is gift 10 of the full list.
            pageAdapter.setOnItemClickListener((adapter, view1, position) -> onGiftItemClick(pageAdapter, pageGifts, adapter, view1, position));
            pageViews.add(recyclerView);
        }
        dataBinding.giftIndicator.init(getPagerCount(giftList));
        pagerAdapter.setViews(pageViews);
        pagerAdapter.notifyDataSetChanged();
        if (firstPageAdapter != null) {
            // Posted so that it runs after the pager has laid out its pages; before layout the
            // RecyclerView has no child views to click.
            dataBinding.giftViewPager.post(this::selectFirstGiftInPage);
        }
    }

    /**
     * getChildAt(0) is the first attached child, which is position 0 right after layout. If
     * nothing is attached yet, no gift is selected.
     */
    private void selectFirstGiftInPage() {
        RecyclerView recyclerView = firstPageAdapter.getRecyclerView();
        View firstItem = recyclerView.getChildAt(0);
        if (firstItem != null) {
            firstItem.performClick();
        }
    }

    /**
     * Without a listener the tap is ignored. Otherwise the current selection is sent, even if no
     * gift has been chosen.
     */
    private void onSaveClick(View v) {
        if (listener == null) return;
        listener.sendGift(selectedGift, selectedCount);
    }

    /**
     * Highlights the tapped quantity button and resets the other two to the plain style;
     * selectTwenty and selectHundred do the same for their own buttons.
     */
    private void selectTen(View v) {
        selectedCount = 10;
        dataBinding.tvNumber10.setBackgroundColor(Color.parseColor("#14FFFFFF"));
        dataBinding.tvNumber10.setTextColor(Color.parseColor("#FD507D"));
        dataBinding.tvNumber20.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        dataBinding.tvNumber20.setTextColor(Color.parseColor("#D9FFFFFF"));
        dataBinding.tvNumber100.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        dataBinding.tvNumber100.setTextColor(Color.parseColor("#D9FFFFFF"));
    }

    private void selectTwenty(View v) {
        selectedCount = 20;
        dataBinding.tvNumber20.setBackgroundColor(Color.parseColor("#14FFFFFF"));
        dataBinding.tvNumber20.setTextColor(Color.parseColor("#FD507D"));
        dataBinding.tvNumber10.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        dataBinding.tvNumber10.setTextColor(Color.parseColor("#D9FFFFFF"));
        dataBinding.tvNumber100.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        dataBinding.tvNumber100.setTextColor(Color.parseColor("#D9FFFFFF"));
    }

    private void selectHundred(View v) {
        selectedCount = 100;
        dataBinding.tvNumber100.setBackgroundColor(Color.parseColor("#14FFFFFF"));
        dataBinding.tvNumber100.setTextColor(Color.parseColor("#FD507D"));
        dataBinding.tvNumber20.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        dataBinding.tvNumber20.setTextColor(Color.parseColor("#D9FFFFFF"));
        dataBinding.tvNumber10.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        dataBinding.tvNumber10.setTextColor(Color.parseColor("#D9FFFFFF"));
    }

    /**
     * Returns early while a dialog is showing, so repeated taps do not stack dialogs. A confirmed
     * number is sent with the current gift and leaves selectedCount and the button highlights
     * unchanged.
     */
    private void showCustomNumberDialog(View view) {
        if (numberInputDialog != null && numberInputDialog.isShowing()) {
            return;
        }

        numberInputDialog = new NumberInputDialog(getContext());
        numberInputDialog.setListener(new BannedDialogCallback<Integer>() {
            @Override
            public void onConfirm(Integer bean) {
                if (listener == null) return;
                listener.sendGift(selectedGift, bean);
            }
        });
        numberInputDialog.show();
    }

    /**
     * Cancels the previous pulse so that only the newly selected icon keeps animating. The new
     * pulse scales the icon between 0.9 and 1.1 on both axes, with each cycle lasting 2000 ms
     * under WaveInterpolator, and it repeats until cancelled.
     */
    private void onGiftItemClick(GiftAdapter giftAdapter,
                                 List<GiftListBean> pageGifts,
                                 BaseQuickAdapter<?, ?> adapter2,
                                 View view1,
                                 int position) {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }

        pulseTarget = (ImageView) giftAdapter.getViewByPosition(position, R.id.tvGift);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulseTarget, "scaleX", 0.9f, 1.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulseTarget, "scaleY", 0.9f, 1.1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(scaleX, scaleY);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setInterpolator(new WaveInterpolator());
        pulseAnimator.start();

        // The previously selected cell is cleared even if it sits on another page, so only one
        // cell is marked selected across all pages.
        if (selectedLayout != null) selectedLayout.setSelected(false);
        LinearLayout currentLayout = (LinearLayout) giftAdapter.getViewByPosition(position, R.id.llSelect);
        currentLayout.setSelected(true);
        selectedLayout = currentLayout;
        // The gift is read from the page's own list by in-page position, matching the list that
        // was handed to this page's adapter.
        selectedGift = pageGifts.get(position);
        // This adapter is remembered so that onStop and onStart can pause and resume it.
        currentAdapter = (GiftAdapter) adapter2;
        selectedPosition = position;
    }

    /**
     * Ceiling division by the page size of ten: 20 gifts give 2 pages, 21 give 3, and null or
     * empty gives 0.
     */
    public final int getPagerCount(List<GiftListBean> giftList) {
        if (giftList != null && giftList.size() > 0) {
            int count = 0;
            int size = giftList.size();
            if (size % 10 != 0) {
                count = size / 10;
                count = count + 1;
            } else {
                count = size / 10;
            }
            return count;
        } else {
            return 0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the adapter of the page where the last click happened is paused; adapters of other
        // pages are left alone.
        if (currentAdapter != null) {
            currentAdapter.setPaused(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (currentAdapter != null) {
            currentAdapter.setPaused(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pulse repeats forever, so it has to be cancelled here or it would keep running after
        // the fragment is destroyed.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

}
