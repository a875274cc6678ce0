/*
 * Loads one gift list through NetUtils.postChatRequest, using the query from giftParams and
 * giftRequestKey, which another tab can override. The result is split into ViewPager pages of
 * RecyclerView grids, with one GiftAdapter per page. Tapping a cell runs onGiftClicked, which
 * pulses the cell, marks it selected and stores the gift, then reports the gift and the current
 * count to the GiftCallback listener. The count comes from a popup listing the number options that
 * the gift names by id in the response's number map. Sending, closing the panel on recharge and
 * banner reports all go through the listener, and without it they do nothing.
 */
package com.zy.gamapp.ui.chat.chat;

import animation.WaveInterpolator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config5.RechargeConfig;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.gift.GiftIndicatorView;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.FragmentGiftBinding;
import com.zy.gamapp.dialogs.GiftNumberDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftListNumberBean;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.adapter.GiftAdapter;
import com.zy.gamapp.ui.adapter.VPAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * The plain gift tab of the gift panel: loads the gift list, shows it as pages of 5 x 2 cells and
 * hands the picked gift and count to the panel, which sends it (the server charges the balance).
 * The family, interact and affinity tabs are this page with their own gift list query.
 */
public class GiftFragment extends BaseFragment<FragmentGiftBinding, BasePresenter> {
    /**
     * Together with rowCount this gives the page size: 5 x 2 = 10 gifts per grid page.
     */
    public final int columnCount = 5;
    public final int rowCount = 2;
    public ViewPager viewPager;
    public GiftIndicatorView indicator;
    public final ArrayList<View> pageViews = new ArrayList<>();
    public TextView balanceText, rechargeButton, sendButton, retryButton, giftNumText;
    public View errorLayout;
    public ProgressBar progressBar;
    public VPAdapter pagerAdapter;
    /**
     * The adapter of the page that holds the preselected gift; setViewPagerData uses it to click
     * that cell after layout.
     */
    public GiftAdapter selectedPageAdapter;
    public GiftNumberDialog numberDialog;
    public List<GiftListNumberBean> numberList;
    public AnimatorSet selectAnimator;
    public LinearLayout selectedLayout;
    /**
     * Starts as the gift passed to newInstance and is replaced on every cell tap; send and the
     * number popup need it to be non-null.
     */
    public GiftListBean selectedGift;
    public GiftResourceResponse resourceResponse;
    public String momentId;
    /**
     * The page shown before the latest swipe, so the indicator can animate from the old page to
     * the new one.
     */
    public int currentPage = 0;
    /**
     * The number of gifts to send; it resets to 1 when a different gift is picked and changes only
     * through the number popup.
     */
    public int giftCount = 1;
    public GiftCallback listener;

    /**
     * Both values travel in the arguments bundle, and onViewCreated reads them back; the gift must
     * be Serializable for putSerializable.
     */
    public static GiftFragment newInstance(String momentId, GiftListBean gift) {
        GiftFragment fragment = new GiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("momentId", momentId);
        bundle.putSerializable("gift", gift);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            momentId = bundle.getString("momentId");
            selectedGift = (GiftListBean) bundle.getSerializable("gift");
        }
        viewPager = view.findViewById(R.id.giftViewPager);
        indicator = view.findViewById(R.id.giftIndicator);
        balanceText = view.findViewById(R.id.tvBalance);
        rechargeButton = view.findViewById(R.id.tvRecharge);
        sendButton = view.findViewById(R.id.tvSendGift);
        errorLayout = view.findViewById(R.id.rlError);
        progressBar = view.findViewById(R.id.progressBar);
        retryButton = view.findViewById(R.id.tvRequest);
        giftNumText = view.findViewById(R.id.tvGiftNum);
        // Each new view starts at a count of 1, even when the fragment instance is reused.
        giftCount = 1;
        giftNumText.setText(giftCount + "");

        // Opens the recharge dialog with the "CHAT" source, then asks the panel to close so the
        // dialog is not hidden behind it.
        rechargeButton.setOnClickListener(v -> {
            DialogHelper.getInstance().showRechargeDialog(getContext(), "CHAT", RechargeConfig.rechargeEntry());
            if (listener != null) {
                listener.dismiss();
            }
        });
        // Nothing is sent until a gift has been selected, either preselected or tapped.
        sendButton.setOnClickListener(v -> {
            if (listener != null && selectedGift != null) {
                listener.sendGift(selectedGift, giftCount);
            }
        });
        // The popup is anchored to the count text, so it opens next to it; the builder is made
        // once and reused on every tap.
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.atView(giftNumText);
        giftNumText.setOnClickListener(v -> showNumberPopup(builder));

        pagerAdapter = new VPAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator gets the old and the new page before currentPage is updated;
                // swapping these two lines would animate from the new page to itself.
                indicator.playBy(currentPage, position);
                currentPage = position;
            }
        });
        getGiftData();
    }

    /**
     * The query of this tab's gift list: the chat gifts, with the moment when sent from one.
     */
    public ArrayMap<String, Object> giftParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("isAddFriend", 0);
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("showPositions", 2);
        if (!TextUtils.isEmpty(momentId)) {
            params.put("momentId", momentId);
        }
        return params;
    }

    /**
     * The request key of the query; scene gift lists (params with "sceneGiftType") use 113.
     */
    public int giftRequestKey() {
        // 1 is the request key for the plain chat gift list; tabs with a scene query return their
        // own key.
        return 1;
    }

    public void getGiftData() {
        // The error layout also serves as the loading screen: while the request runs it shows the
        // progress bar and hides the retry button.
        errorLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        NetUtils.postChatRequest(this, giftRequestKey(), "gift", giftParams(), GiftResourceResponse.class,
                new ResultCallback<GiftResourceResponse>() {
                    @Override
                    public void onSuccess(GiftResourceResponse response) {
                        // The reply can arrive after the fragment's view is gone, and touching the
                        // views then would fail, so such a reply is dropped.
                        if (getView() == null) return;
                        // The response is kept before the bean check because the number popup and
                        // the banner report read it later and check the bean themselves.
                        resourceResponse = response;
                        errorLayout.setVisibility(View.GONE);
                        GiftResourceResponse bean = response.getResponseBean();
                        if (bean == null) return;
                        balanceText.setText(bean.getDiamond() + "");
                        // With an empty or missing gift list the pager keeps its previous pages,
                        // although the balance still updates.
                        if (bean.getGiftList() != null && !bean.getGiftList().isEmpty()) {
                            setViewPagerData(bean.getGiftList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (getView() == null) return;
                        progressBar.setVisibility(View.GONE);
                        retryButton.setVisibility(View.VISIBLE);
                        // The retry button repeats the whole load, which first shows the progress
                        // bar again.
                        retryButton.setOnClickListener(v -> getGiftData());
                    }
                });
    }

    /**
     * Builds one grid page per 10 gifts and finds where the preselected gift sits. For example,
     * with 23 gifts the page count is (23 + 9) / 10 = 3, and a preselected gift at index 13 gives
     * page 13 / 10 = 1 and cell 13 % 10 = 3.
     */
    public final void setViewPagerData(List<GiftListBean> giftList) {
        int pageSize = columnCount * rowCount;
        int pageCount = (giftList.size() + pageSize - 1) / pageSize;
        // With no preselected gift, or one not found by indexOf in this list, index is -1, so
        // selectedPos falls back to page 0, cell 0.
        int index = selectedGift == null ? -1 : giftList.indexOf(selectedGift);
        int[] selectedPos = index < 0 ? new int[]{0, 0} : new int[]{index / pageSize, index % pageSize};
        pageViews.clear();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recycler = LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_grid, null, false).findViewById(R.id.giftRecyclerView);
            // Each page gets its own copy of its slice, so a click position on a page indexes into
            // that page's list.
            List<GiftListBean> subList = new ArrayList<>(giftList.subList(pageSize * i, Math.min(pageSize * (i + 1), giftList.size())));
            recycler.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
            GiftAdapter adapter = new GiftAdapter();
            recycler.setAdapter(adapter);
            adapter.setList(subList);
            // Only the page that holds the selection is remembered; its adapter gives the grid
            // whose cell is clicked after layout.
            if (i == selectedPos[0]) selectedPageAdapter = adapter;
            // Each page's listener captures that page's adapter and slice, so the animation and
            // selection land on the tapped page's views.
            adapter.setOnItemClickListener((a, v, position) -> onGiftClicked(adapter, subList.get(position), position));
            pageViews.add(recycler);
        }
        // The indicator is reset to the new page count before the adapter gets the new views.
        indicator.init(pageCount);
        pagerAdapter.setViews(pageViews);
        pagerAdapter.notifyDataSetChanged();
        // Jumps straight to the preselected page, or to page 0.
        viewPager.setCurrentItem(selectedPos[0]);
        // Selects the preselected gift (or the first one) once the grid has laid out its cells.
        viewPager.post(() -> {
            RecyclerView recycler = selectedPageAdapter == null ? null : selectedPageAdapter.getRecyclerViewOrNull();
            // The cell is looked up among the grid's laid-out children by its position on the
            // page; if there is no such child, nothing is selected.
            View cell = recycler == null ? null : recycler.getChildAt(selectedPos[1]);
            if (cell != null) cell.performClick();
        });
    }

    /**
     * Runs for a real tap and for the simulated click after layout, and it is the only place that
     * changes the selected gift.
     */
    public void onGiftClicked(GiftAdapter adapter, GiftListBean gift, int position) {
        // The previous pulse is stopped first, so at most one cell is animating.
        if (selectAnimator != null) selectAnimator.cancel();
        ImageView img = (ImageView) adapter.getViewByPosition(position, R.id.tvGift);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(img, "scaleX", 0.9f, 1.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(img, "scaleY", 0.9f, 1.1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        selectAnimator = new AnimatorSet();
        selectAnimator.playTogether(scaleX, scaleY);
        // Each cycle of the 0.9 to 1.1 scale lasts 2000 ms and repeats without end until it is
        // cancelled.
        selectAnimator.setDuration(2000);
        selectAnimator.setInterpolator(new WaveInterpolator());
        selectAnimator.start();

        // The previously marked cell is unmarked before the new cell is marked, so only one cell
        // shows as selected.
        if (selectedLayout != null) selectedLayout.setSelected(false);
        selectedLayout = (LinearLayout) adapter.getViewByPosition(position, R.id.llSelect);
        if (selectedLayout != null) selectedLayout.setSelected(true);
        // Another gift starts again at a count of 1; the same gift keeps the chosen count.
        if (selectedGift != null && selectedGift.getId() != gift.getId()) {
            giftCount = 1;
            giftNumText.setText("1");
        }
        selectedGift = gift;
        // Reports the new selection to the panel, with its banner and the closeness for the
        // current count.
        getBannerUrl();
    }

    /**
     * Does nothing until a gift is selected and the gift response with its bean has arrived.
     */
    private void showNumberPopup(XPopup.Builder builder) {
        if (selectedGift == null || resourceResponse == null || resourceResponse.getResponseBean() == null) return;
        numberList = new ArrayList<>();
        Map<String, GiftListNumberBean> map = resourceResponse.getResponseBean().getGiftNumberMap();
        // The options follow the order of the gift's number id list; ids missing from the
        // response's map are skipped.
        if (selectedGift.getGiftNumberIdList() != null && map != null) {
            for (String id : selectedGift.getGiftNumberIdList()) {
                if (map.get(id) != null) numberList.add(map.get(id));
            }
        }
        // The dialog is created once and reused; later openings only replace its option list.
        if (numberDialog == null) {
            numberDialog = new GiftNumberDialog(getContext(), numberList, this::onNumberSelected);
        }
        // The arrow points down while the popup is open, and the dismiss callback puts the other
        // arrow back unless the fragment has lost its context.
        setNumberArrow(R.drawable.zentetec_ic_gift_arrow_down);
        numberDialog.dismissWith(() -> {
            if (getContext() != null) setNumberArrow(R.drawable.zentetec_ic_gift_arrow);
        });
        numberDialog.setNumberBeanList(numberList);
        // Shifts the popup 65 dp left and 20 dp down from the count text, with no drag, shadow or
        // animation.
        builder.enableDrag(false).hasShadowBg(false).offsetX(AutoSizeUtils.dp2px(getContext(), -65))
                .offsetY(AutoSizeUtils.dp2px(getContext(), 20))
                .popupAnimation(PopupAnimation.NoAnimation)
                .navigationBarColor(Color.BLACK)
                .asCustom(numberDialog)
                .show();
    }

    private void setNumberArrow(int drawableRes) {
        // setCompoundDrawables draws only within the bounds a drawable already has, so the bounds
        // are set to its minimum size first.
        Drawable icon = ResourcesCompat.getDrawable(getResources(), drawableRes, null);
        if (icon != null) icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        giftNumText.setCompoundDrawables(null, null, icon, null);
    }

    private void onNumberSelected(GiftListNumberBean bean) {
        // The chosen option's number string becomes the new count, which is then shown and
        // reported to the panel.
        giftCount = Integer.parseInt(bean.getNumber());
        giftNumText.setText(giftCount + "");
        getBannerUrl();
        if (numberDialog != null) numberDialog.dismiss();
    }

    /**
     * Reports the selected gift to the panel again (its banner and the closeness the count gives);
     * the panel calls it when this tab becomes the current one.
     */
    public void getBannerUrl() {
        // Returns silently until a listener, a selected gift and a response with its bean all
        // exist.
        if (listener == null || selectedGift == null || resourceResponse == null || resourceResponse.getResponseBean() == null) return;
        listener.showBanner(selectedGift);
        listener.changeCloseNum(selectedGift, giftCount, resourceResponse.getResponseBean().getCloseRate());
    }

    public void setListener(GiftCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pulse repeats forever, so it is stopped here; otherwise it would keep running after
        // the fragment is gone.
        if (selectAnimator != null) selectAnimator.cancel();
    }

    /**
     * Implemented by the panel that holds the gift tabs: it shows the banner and closeness, sends
     * the gift and closes the panel.
     */
    public interface GiftCallback {
        void showBanner(GiftListBean giftListBean);

        void changeCloseNum(GiftListBean giftListBean, int sendNum, double closeRate);

        void sendGift(GiftListBean giftListBean, int sendNum);

        void dismiss();
    }
}
