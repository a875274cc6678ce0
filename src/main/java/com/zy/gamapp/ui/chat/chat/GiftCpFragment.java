/*
 * Shows a paged grid of CP gifts fetched from the server, lets the user pick one gift and a send
 * count, and reports those choices to a host through GiftCpListener. onViewCreated reads an
 * optional preselected gift, finds and wires the views, then requests the gift list. A successful
 * reply builds one ten-cell page per slice of the list and, after layout, clicks the stored gift's
 * cell to restore it. Clicks, the count popup and restoreSelection share selectedGift, giftCount
 * and resourceResponse. A restored selection reuses the click path, so it gets the same selection
 * animation, count reset and listener callbacks.
 */
package com.zy.gamapp.ui.chat.chat;

import animation.WaveInterpolator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config5.RechargeConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.gift.GiftIndicatorView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.GiftCpDataBinding;
import com.zy.gamapp.dialogs.GiftNumberDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.CpBean;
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

public class GiftCpFragment extends BaseFragment<GiftCpDataBinding, BasePresenter> {
    /**
     * Ten gifts per page, five columns by two rows; getPagerCount, findPosition and the subList
     * slicing all use this product.
     */
    public final int columnCount = 5;
    public final int rowCount = 2;
    public ViewPager viewPager;
    public GiftIndicatorView indicator;
    public final ArrayList<View> pageViews = new ArrayList<>();
    public TextView balanceText;
    public TextView rechargeButton;
    public TextView sendButton;
    public GiftAdapter giftAdapter;
    public VPAdapter pagerAdapter;
    public List<GiftListNumberBean> numberList;
    public GiftNumberDialog numberDialog;
    public AnimatorSet selectAnimator;
    public ImageView giftImage;
    public LinearLayout selectedLayout;
    /**
     * Starts as the gift passed to newInstance, or null; restoreSelection overwrites it before
     * replaying a click, and onGiftItemClicked replaces it on each accepted click.
     */
    public GiftListBean selectedGift;//上一次选择的礼物
    public RelativeLayout errorLayout;
    public ProgressBar progressBar;
    public TextView retryButton;
    public TextView giftNumText;
    /**
     * Last successful reply; onGiftItemClicked and onNumberSelected read its close rate, so they
     * expect a load to have succeeded first.
     */
    public GiftResourceResponse resourceResponse;
    public int currentPage = 0;//记录当前页面
    /**
     * Count sent with the gift; reset to 1 in initView and whenever a gift with a different id is
     * picked.
     */
    public int giftCount = 1;

    public GiftCpListener listener;

    /**
     * No arguments, so selectedGift stays null until restoreSelection or a click sets it.
     */
    public static GiftCpFragment createInstance() {
        return new GiftCpFragment();
    }

    /**
     * The gift stored under "gift" is read back in onViewCreated as the gift to preselect once the
     * list loads.
     */
    public static GiftCpFragment newInstance(GiftListBean gift) {
        GiftCpFragment fragment = new GiftCpFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift", gift);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_cp;
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedGift = (GiftListBean) bundle.getSerializable("gift");
        }
        // Views must be found before listeners attach to them, and the pager adapter must exist
        // before setViewPagerData hands it pages.
        initView(view);
        initListener();
        initViewPager();
        getGiftData(false);
    }

    // ================= 初始化 =================

    public final void initView(View view) {
        viewPager = view.findViewById(R.id.giftViewPager);
        indicator = view.findViewById(R.id.giftIndicator);

        balanceText = view.findViewById(R.id.tvBalance);
        rechargeButton = view.findViewById(R.id.tvRecharge);
        sendButton = view.findViewById(R.id.tvSendGift);

        errorLayout = view.findViewById(R.id.rlError);
        progressBar = view.findViewById(R.id.progressBar);
        retryButton = view.findViewById(R.id.tvRequest);
        giftNumText = view.findViewById(R.id.tvGiftNum);
        giftCount = 1;
        if (giftNumText != null) {
            giftNumText.setText(giftCount + "");
        }
    }

    public final void initListener() {
        //礼物充值
        rechargeButton.setOnClickListener(this::onRechargeClicked);

        //礼物发送
        sendButton.setOnClickListener(this::onSendClicked);

        //礼物数量选择
        XPopup.Builder builder = new XPopup.Builder(getContext());
        // The builder is created once and anchored at the count text; every tap reuses it in
        // showNumberPopup.
        builder.atView(giftNumText);
        giftNumText.setOnClickListener(v -> showNumberPopup(builder, v));
    }

    private void onRechargeClicked(View view) {
        DialogHelper.getInstance().showRechargeDialog(getContext(), "CHAT", RechargeConfig.rechargeEntry());
        // Asks the host to close after the recharge dialog opens.
        listener.dismiss();
    }

    private void onSendClicked(View view) {
        if (listener != null) {
            // Sends whatever gift is stored, including one restored from arguments, with the
            // current count.
            listener.sendGift(selectedGift, giftCount);
        }
    }

    public final void initViewPager() {
        pagerAdapter = new VPAdapter();
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // playBy moves the indicator from the old page index to the new one, so
                // currentPage is updated only after the call.
                indicator.playBy(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    // ================= 数据加载 =================

    public void getGiftData(boolean isBanner) {
        // A banner refresh leaves the grid and error views alone; a full load shows the error
        // layout while the request runs, and success hides it.
        if (!isBanner) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("isAddFriend", 0);
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("giftType", 8);
        NetUtils.postLiveRequest((FragmentActivity) getContext(), 230, "gift",
                params, GiftResourceResponse.class,
                new ResultCallback<GiftResourceResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (!isBanner) {
                            progressBar.setVisibility(View.GONE);
                            retryButton.setVisibility(View.VISIBLE);
                            // The retry listener is set on each failure; a retry shows the
                            // progress bar again and repeats a full load.
                            retryButton.setOnClickListener(this::onRetry);
                        }
                    }

                    private void onRetry(View view) {
                        progressBar.setVisibility(View.VISIBLE);
                        retryButton.setVisibility(View.GONE);
                        getGiftData(false);
                    }

                    @Override
                    public void onSuccess(GiftResourceResponse response) {
                        // The reply can arrive after the screen is gone; the host context is cast
                        // to LifecycleOwner and a destroyed state drops the reply.
                        if (getContext() == null
                                || ((LifecycleOwner) getContext()).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                            return;
                        }
                        resourceResponse = response;
                        errorLayout.setVisibility(View.GONE);
                        retryButton.setVisibility(View.GONE);

                        // An empty or missing list stops here after the error views are hidden, so
                        // balance and CP data are not updated either.
                        if (response.getResponseBean() == null
                                || response.getResponseBean().getGiftList() == null
                                || response.getResponseBean().getGiftList().size() <= 0) {
                            return;
                        }
                        if (!isBanner) {
                            setViewPagerData(response.getResponseBean().getGiftList());
                        }
                        // Balance and CP data refresh on both full and banner loads.
                        balanceText.setText(response.getResponseBean().getDiamond() + "");
                        if (response.getResponseBean().getCpToUser() != null) {
                            listener.setCpBean(response.getResponseBean().getCpToUser());
                        }
                    }
                });
    }

    // ================= Gift Grid =================

    public final void setViewPagerData(List<GiftListBean> giftList) {
        // For example, 23 gifts give 3 pages covering indexes 0–9, 10–19 and 20–22; Math.min clips
        // the last slice to the list size.
        int pageCount = getPagerCount(giftList);
        // Worked out before the loop so the page holding the stored gift can keep its adapter in
        // the field.
        final int[] selectedGiftPos = findPosition(giftList, selectedGift);
        pageViews.clear();

        for (int i = 0; i < pageCount; i++) {
            View pageView = createGiftPage();
            RecyclerView recycler = pageView.findViewById(R.id.giftRecyclerView);

            // Copied into a new list so each page's click handler reads its own slice.
            List<GiftListBean> subList = new ArrayList<>(
                    giftList.subList(columnCount * rowCount * i,
                            Math.min(columnCount * rowCount * (i + 1), giftList.size()))
            );


            recycler.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
            GiftAdapter giftAdapter = new GiftAdapter();
            recycler.setAdapter(giftAdapter);
            giftAdapter.setList(subList);
            // Only the adapter of the stored gift's page is kept, page 0 when none is stored;
            // restoreSelection looks cells up through it.
            if (i == selectedGiftPos[0]) this.giftAdapter = giftAdapter;

            giftAdapter.setOnItemClickListener((adapter, v, pos) ->
                    onGiftItemClicked(subList, giftAdapter, adapter, v, pos));

            // Adds the RecyclerView as the page, not the inflated root.
            pageViews.add(recycler);
        }

        indicator.init(getPagerCount(giftList));
        pagerAdapter.setViews(pageViews);
        pagerAdapter.notifyDataSetChanged();
        // Jumps to the stored gift's page before the click is replayed.
        viewPager.setCurrentItem(selectedGiftPos[0]);
        if (giftAdapter != null) {
            // Posted so the RecyclerView has laid out its cells before restoreSelection looks them
            // up by child index.
            viewPager.post(() -> restoreSelection(selectedGiftPos, giftList));
        }

    }

    private View createGiftPage() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent.
        return inflater.inflate(R.layout.layout_gift_grid, null, false);
    }

    private void onGiftItemClicked(
            List<GiftListBean> subList,
            GiftAdapter giftAdapter,
            BaseQuickAdapter<?, ?> adapter,
            View view,
            int position) {
        // With no stored gift every click is refused here, so restoreSelection sets selectedGift
        // before it clicks a cell.
        if(selectedGift==null){
            ToastUtil.toastShortMessage("当前未组成CP，无法赠送");
            return;
        }
        if (subList.get(position) != null && subList.get(position).getDisable()) {
            ToastUtil.toastShortMessage("CP关系深度未达到，无法赠送");
            return;
        }

        // Cancelling the previous set keeps only one cell pulsing.
        if (selectAnimator != null) {
            selectAnimator.cancel();
        }

        ImageView img = (ImageView) giftAdapter.getViewByPosition(position, R.id.tvGift);
        giftImage = img;
        // Each axis runs from 0.9 to 1.1 over 2000 ms and repeats until cancelled here or in
        // onDestroy; WaveInterpolator shapes the timing.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(img, "scaleX", 0.9f, 1.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(img, "scaleY", 0.9f, 1.1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);

        selectAnimator = new AnimatorSet();
        selectAnimator.playTogether(scaleX, scaleY);
        selectAnimator.setDuration(2000);
        selectAnimator.setInterpolator(new WaveInterpolator());
        selectAnimator.start();

        // The selected state moves from the previous cell's layout to this one.
        if (selectedLayout != null) {
            selectedLayout.setSelected(false);
        }
        selectedLayout = (LinearLayout) giftAdapter.getViewByPosition(position, R.id.llSelect);
        selectedLayout.setSelected(true);

        // Picking a different gift id resets the count to 1; clicking the same gift again, as
        // restoreSelection does, keeps it.
        if (selectedGift != null && selectedGift.getId() != subList.get(position).getId()) {
            giftNumText.setText("1");
            giftCount = 1;
        }
        selectedGift = subList.get(position);
        if (listener != null) {
            listener.showBanner(selectedGift);
            // The host gets the close rate from the last reply together with the current count.
            listener.changeCloseNum(selectedGift, giftCount, resourceResponse.getResponseBean().getCloseRate());
        }
    }

    private void showNumberPopup(XPopup.Builder builder, View view) {
        // Rebuilt on each tap from the selected gift's number ids looked up in the reply's map;
        // without a gift, reply, id list or map it stays empty.
        numberList = new ArrayList<>();
        if (selectedGift != null && resourceResponse != null) {
            numberList.clear();
            List<String> giftNumberIdList = selectedGift.getGiftNumberIdList();
            GiftResourceResponse response = resourceResponse.getResponseBean();
            Map<String, GiftListNumberBean> map = response.getGiftNumberMap();
            if (giftNumberIdList != null && map != null) {
                for (String id : giftNumberIdList) {
                    GiftListNumberBean numberBean = map.get(id);
                    numberList.add(numberBean);
                }
            }
        }

        // Created once with the first list; later taps pass the fresh list through
        // setNumberBeanList.
        if (numberDialog == null) {
            numberDialog = new GiftNumberDialog(getContext(), numberList, this::onNumberSelected);
        }

        // The arrow points down while the popup is open; the dismiss callback swaps the other
        // arrow back in.
        Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.zentetec_ic_gift_arrow_down, null);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        giftNumText.setCompoundDrawables(null, null, icon, null);
        numberDialog.dismissWith(() -> {
            Drawable icon2 = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.zentetec_ic_gift_arrow, null);
            icon2.setBounds(0, 0, icon2.getMinimumWidth(), icon2.getMinimumHeight());
            giftNumText.setCompoundDrawables(null, null, icon2, null);
        });
        numberDialog.setNumberBeanList(numberList);
        // Placed 65 dp left and 20 dp below the anchor, with no drag, shadow or animation.
        builder.enableDrag(false).hasShadowBg(false).offsetX(AutoSizeUtils.dp2px(getContext(), -65))
                .offsetY(AutoSizeUtils.dp2px(getContext(), 20))
                .popupAnimation(PopupAnimation.NoAnimation)
                .navigationBarColor(Color.BLACK)
                .asCustom(numberDialog)
                .show();
    }

    private void onNumberSelected(GiftListNumberBean bean) {
        // The chosen number text must parse as an int or parseInt throws; the host then gets the
        // new count with the same close rate.
        giftCount = Integer.parseInt(bean.getNumber());
        giftNumText.setText(giftCount + "");
        if (listener != null) {
            listener.changeCloseNum(selectedGift, giftCount, resourceResponse.getResponseBean().getCloseRate());
        }
        if (numberDialog != null) {
            numberDialog.dismiss();
        }
    }

    // ================= 工具方法 =================

    public final int getPagerCount(List<GiftListBean> giftList) {
        // Size 20 gives 2 pages; size 21 gives 3, since remainder 1 adds a page; null or empty
        // gives 0.
        if (giftList == null || giftList.size() <= 0) {
            return 0;
        }
        int pageSize = columnCount * rowCount;
        int remainder = giftList.size() % pageSize;
        int pageCount = giftList.size() / pageSize;
        return remainder == 0 ? pageCount : pageCount + 1;
    }

    public final int[] findPosition(List<GiftListBean> list, GiftListBean target) {
        if (target == null) {
            return new int[]{0, 0};
        }

        // indexOf matches through GiftListBean.equals; a gift not in the list maps to {0, 0} like
        // a null one.
        int index = list.indexOf(target);
        if (index == -1) return new int[]{0, 0};

        int pageSize = columnCount * rowCount;
        // Returns page and cell, e.g. index 13 gives {1, 3}.
        return new int[]{index / pageSize, index % pageSize};
    }

    /**
     * Selects the stored gift by clicking its cell, which also runs the animation and the listener
     * calls. If that gift is disabled, it falls back to the first gift on the same page.
     */
    private void restoreSelection(int[] selectedGiftPos, List<GiftListBean> giftList) {
        viewPager.setCurrentItem(selectedGiftPos[0]);

        // The child index is taken as the cell's position within the page.
        View itemView = giftAdapter.getRecyclerView().getChildAt(selectedGiftPos[1]);
        int pageStart = selectedGiftPos[0] * columnCount * rowCount;
        // For {1, 3}, pageStart is 10 and the gift read is at index 13.
        GiftListBean gift = giftList.get(pageStart + selectedGiftPos[1]);
        if (itemView != null && !gift.getDisable()) {
            selectedGift = gift;
            itemView.performClick();
        } else if (itemView != null && gift.getDisable()) {
            // If the page's first gift is disabled too, nothing gets selected.
            if (!giftList.get(pageStart).getDisable()) {
                selectedGift = giftList.get(pageStart);
                View itemView2 = giftAdapter.getRecyclerView().getChildAt(0);
                itemView2.performClick();
            }
        }
    }

    public void getBannerUrl() {
        if (listener == null) return;
        if (selectedGift == null || resourceResponse == null || resourceResponse.getResponseBean() == null) {
            // With nothing selected or no reply, the host gets a null gift and close rate 0 with
            // the current count instead of a banner.
            listener.changeCloseNum(null, giftCount, 0);
            return;
        }
        listener.showBanner(selectedGift);
    }

    public void setListener(GiftCpListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the endlessly repeating selection pulse when the fragment is destroyed.
        if (selectAnimator != null) {
            selectAnimator.cancel();
        }
    }

    /**
     * dismiss follows the recharge tap, sendGift the send tap, showBanner each accepted gift click
     * and getBannerUrl, changeCloseNum clicks and count changes, setCpBean each reply carrying CP
     * data.
     */
    public interface GiftCpListener {
        public void dismiss();

        public void sendGift(GiftListBean giftBean, int giftCount);

        public void showBanner(GiftListBean selectedGift);

        public void changeCloseNum(GiftListBean selectedGift, int giftCount, double closeRate);
        public void setCpBean(CpBean cpBean);

    }

}
