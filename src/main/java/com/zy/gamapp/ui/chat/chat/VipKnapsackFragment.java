/*
 * Shows the user's gifts as a paged grid of five-by-two pages, lets the user pick one gift and a
 * count, and passes send, recharge, banner and rate updates to a GiftActionListener. onViewCreated
 * reads the arguments, binds the views, wires the buttons, sets up the pager, then calls
 * getGiftData. A successful response is stored in response, and setViewPagerData builds the pages
 * from it and reselects the gift passed in. Item taps, the number popup and the send button all
 * read and update the shared selectedGift, selectedCount and response fields.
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
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.VipKnapsackDataBinding;
import com.zy.gamapp.dialogs.GiftNumberDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftListNumberBean;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.network.ResponseCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.ui.adapter.GiftAdapter;
import com.zy.gamapp.ui.adapter.VPAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VipKnapsackFragment extends BaseFragment<VipKnapsackDataBinding, BasePresenter> {

    /**
     * Opens the recharge dialog with the "CHAT" entry, then asks the listener to dismiss the host.
     * The listener is called without a null check here, unlike the other handlers.
     */
    private void onRechargeClick(View v) {
        DialogHelper.getInstance().showRechargeDialog(getContext(), "CHAT", RechargeConfig.rechargeEntry());
        this.listener.dismiss();
    }

    /**
     * ints is the {page, index within page} pair from findPosition. It switches to that page and
     * clicks the row there, so the preselected gift goes through the same onGiftItemClick path as
     * a real tap. If the row is not laid out yet, getChildAt returns null and nothing gets
     * selected.
     */
    private void scrollToPosition(int[] ints) {
        viewPager.setCurrentItem(ints[0]);
        View view = giftAdapter.getRecyclerView().getChildAt(ints[1]);
        if (view != null) {
            view.performClick();
        }
    }


    public VPAdapter pagerAdapter;
    public ViewPager viewPager;
    public final int spanCount = 5;          // 每行 5 列
    public final int maxRows = 2;            // 最多 2 行
    /**
     * Reused for each rebuild: setViewPagerData clears it and then fills it again before handing
     * it to pagerAdapter.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
    public GiftIndicatorView indicatorView;

    /**
     * The last selected page, used as the "from" index when the indicator animates to a new page.
     */
    public int currentPage = 0;
    /**
     * The adapter of the page that holds the preselected gift, or of page 0 when there is none;
     * only scrollToPosition reads it.
     */
    public GiftAdapter giftAdapter;
    public LinearLayout selectedItemLayout;
    public AnimatorSet pulseAnimator;
    public ImageView giftImage;
    /**
     * The last successful response. Its close rate and gift-number map are read by the selection,
     * count and popup code.
     */
    public GiftResourceResponse response;
    public GiftListBean selectedGift;
    public GiftActionListener listener;

    public TextView balanceText;
    public TextView rechargeButton;
    public TextView sendGiftButton;
    public RelativeLayout errorLayout;
    public ProgressBar progressBar;
    public TextView retryButton;
    public TextView giftNumberView;
    /**
     * Reset to 1 whenever a different gift is picked.
     */
    public int selectedCount = 1;
    public List<GiftListNumberBean> numberBeanList;

    public GiftNumberDialog qMUIBottomSheet;
    /**
     * "2" or "3" selects the privilege-gift request in getGiftData; any other value selects the
     * per-user gift request.
     */
    public String showPosition = "1";
    public String toUserId = "";



    /**
     * Builds one grid page for each ten gifts. For example, 23 gifts give 3 pages holding items
     * 0–9, 10–19 and 20–22. Each page gets its own adapter and its own copy of its slice, so a
     * click position indexes that page's list directly.
     */
    public final void setViewPagerData(List<GiftListBean> giftListSDK) {
        int pagerCount = getPagerCount(giftListSDK);
        int[] position = findPosition(giftListSDK, selectedGift);
        pageViews.clear();
        for (int i = 0; i < pagerCount; i++) {
            View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_gift_grid, null, false);
            RecyclerView coinGiftRecycler = view.findViewById(R.id.giftRecyclerView);
            int start = i * (spanCount * maxRows);
            int end = (i + 1) * (spanCount * maxRows);
            end = Math.min(end, giftListSDK.size());
            // Copied so the page list no longer depends on the subList view of giftListSDK.
            List<GiftListBean> pageData = new ArrayList<>(giftListSDK.subList(start, end));
            coinGiftRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            GiftAdapter coinGiftAdapter = new GiftAdapter();
            coinGiftRecycler.setAdapter(coinGiftAdapter);
            coinGiftAdapter.setList(pageData);
            // 获取adapter,用于选中礼物的定位
            if (i == position[0]) {
                giftAdapter = coinGiftAdapter;
            }
            coinGiftAdapter.setOnItemClickListener((adapter, view1, position1) -> {
                onGiftItemClick(coinGiftAdapter, pageData, adapter, view1, position1);
            });
            pageViews.add(coinGiftRecycler);
        }
        // 初始化指示器（用 ViewPager 的页数）
        indicatorView.init(getPagerCount(giftListSDK));

        pagerAdapter.setViewList(pageViews);
        pagerAdapter.notifyDataSetChanged();
        // 跳转到对应的位置
        viewPager.setCurrentItem(position[0]);

        // 设置是否选中
        if (giftAdapter != null) {
            // Posted so the page's rows have been laid out before scrollToPosition looks up and
            // clicks the child view.
            viewPager.post(() -> scrollToPosition(position));
        }
    }

    /**
     * 通知监听器展示当前选中礼物的横幅
     */
    public void getBannerUrl() {
        // Both listener calls need the selected gift, and changeCloseNum also needs the close rate
        // from the response.
        if (selectedGift != null && response != null && response.getResponseBean() != null) {
            this.listener.showBanner(selectedGift);
            this.listener.changeCloseNum(selectedGift, selectedCount, this.response.getResponseBean().getCloseRate());
        }
    }

    /**
     * When noIInitData is false, it shows the error layout during loading, rebuilds the pages on
     * success and offers a retry on failure. When it is true, a success only refreshes the
     * balance, and a failure does nothing.
     */
    public void getGiftData(boolean noIInitData) {
        if (!noIInitData) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        ArrayMap<String, Object> map = new ArrayMap<>();

        // Sent to postChatRequest together with the "gift" path: 113 for the privilege scene, 1
        // otherwise.
        int request_key = 0;
        if (showPosition.equals("2") || showPosition.equals("3")) {
            request_key = 113;
            map.put("sceneGiftType", "livePrivilege");
        } else {
            request_key = 1;
            map.put("isAddFriend", 0);
            map.put("userId", UserInfo.getInstance().getUserId());
            map.put("giftType", 2);
            map.put("toUserId", toUserId);
        }
        // 注意这里的showPosition，标识了从哪几个地方获取数据
        map.put("showPosition", showPosition);
        NetUtils.postChatRequest(this, request_key, "gift",
                map,
                GiftResourceResponse.class,
                new ResponseCallback<GiftResourceResponse>() {
                    @Override
                    public void onSuccess(GiftResourceResponse data) {
                        // The context is cast to LifecycleOwner, so the host must implement it. A
                        // response that arrives after the host is destroyed is dropped.
                        if (getContext() == null
                                || ((LifecycleOwner) getContext()).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                            return;
                        }
                        response = data;
                        errorLayout.setVisibility(View.GONE);
                        retryButton.setVisibility(View.GONE);
                        // A missing or empty gift list leaves the pages and the balance as they
                        // were.
                        if (data.getResponseBean() != null &&
                                data.getResponseBean().getGiftList() != null &&
                                data.getResponseBean().getGiftList().size() > 0) {
                            if (!noIInitData) {
                                setViewPagerData(data.getResponseBean().getGiftList());
                            }
                            balanceText.setText(data.getResponseBean().getDiamond() + "");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        if (!noIInitData) {
                            progressBar.setVisibility(View.GONE);
                            retryButton.setVisibility(View.VISIBLE);
                            retryButton.setOnClickListener(v -> {
                                this.retryLoad(v);
                            });
                        }
                    }

                    // A retry always runs a full load again, which rebuilds the pages.
                    private void retryLoad(View v) {
                        progressBar.setVisibility(View.VISIBLE);
                        retryButton.setVisibility(View.GONE);
                        getGiftData(false);
                    }
                }

        );
    }

    /**
     * 返回ViewPager需要几页
     */
    public final int getPagerCount(List<GiftListBean> list) {
        // Ceiling division by the page size of ten: 20 gifts give 2 pages, 21 give 3, and a null
        // or empty list gives 0.
        int count = 0;
        if (list != null && list.size() > 0) {
            int r = list.size() % (spanCount * maxRows);
            count = list.size() / (spanCount * maxRows);
            if (r != 0) {
                count += 1;
            }
        }
        return count;
    }

    public final void initListener() {
        this.rechargeButton.setOnClickListener(this::onRechargeClick);
        this.sendGiftButton.setOnClickListener(this::onSendGiftClick);

        // Built once and anchored to the count view. Every later popup opening reuses it.
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.atView(giftNumberView);
        this.giftNumberView.setOnClickListener(v -> {
            this.showNumberPopup(builder, v);
        });
    }

    /**
     * Parses the chosen option's number string, which throws NumberFormatException if it is not
     * numeric. It then shows the count, reports it together with the close rate, and closes the
     * popup.
     */
    private void onNumberSelected(GiftListNumberBean numberBean) {
        this.selectedCount = Integer.parseInt(numberBean.getNumber());
        this.giftNumberView.setText(selectedCount + "");
        if (this.listener != null) {
            this.listener.changeCloseNum(this.selectedGift, selectedCount, this.response.getResponseBean().getCloseRate());
        }
        if (qMUIBottomSheet != null) {
            qMUIBottomSheet.dismiss();
        }
    }

    @NonNull
    public static VipKnapsackFragment newInstance(GiftListBean handSignId, String showPosition, String toUid) {
        VipKnapsackFragment beautyGiftFragment = new VipKnapsackFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift", handSignId);
        bundle.putSerializable("showPosition", showPosition);
        bundle.putSerializable("toUserId", toUid);
        beautyGiftFragment.setArguments(bundle);
        return beautyGiftFragment;
    }


    /**
     * giftListSDK is the clicked page's own slice, so position1 indexes it directly. It cancels
     * the previous pulse, then loops a 0.9–1.1 scale on the tapped icon, each cycle lasting 2000
     * ms with WaveInterpolator. It also moves the selected state from the old row to the new one.
     */
    private void onGiftItemClick(GiftAdapter coinGiftAdapter, List<GiftListBean> giftListSDK, BaseQuickAdapter adapter, View view1, int position1) {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // 循环播放动画
        giftImage = (ImageView) coinGiftAdapter.getViewByPosition(position1, R.id.tvGift);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftImage, "scaleX", 0.9f, 1.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftImage, "scaleY", 0.9f, 1.1f);

        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);

        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(scaleX, scaleY);
        pulseAnimator.setDuration(2000); // 一次跳动动画时间 2000ms
        pulseAnimator.setInterpolator(new WaveInterpolator());

        pulseAnimator.start();

        if (selectedItemLayout != null) {
            selectedItemLayout.setSelected(false);
        }
        selectedItemLayout = (LinearLayout) coinGiftAdapter.getViewByPosition(position1, R.id.llSelect);
        selectedItemLayout.setSelected(true);
        // On the first pick (selectedGift is null) or a re-tap of the same id, the current count
        // is kept. Only a switch to another gift resets it to 1.
        if (selectedGift != null && selectedGift.getId() != giftListSDK.get(position1).getId()) {
            giftNumberView.setText("1");
            selectedCount = 1;
        }
        selectedGift = giftListSDK.get(position1);
        if (this.listener != null) {
            this.listener.showBanner(selectedGift);
            this.listener.changeCloseNum(this.selectedGift, selectedCount, this.response.getResponseBean().getCloseRate());
        }
    }

    /**
     * Sends selectedGift as it stands, which is null until a gift has been tapped or passed in
     * through the arguments.
     */
    private void onSendGiftClick(View view) {
        if (this.listener != null) {
            this.listener.sendGift(this.selectedGift, selectedCount);
        }
    }

    public final void initView(@NonNull View view) {
        this.viewPager = view.findViewById(R.id.giftViewPager);
        this.indicatorView = view.findViewById(R.id.giftIndicator);
        this.balanceText = view.findViewById(R.id.tvBalance);
        this.rechargeButton = view.findViewById(R.id.tvRecharge);
        this.sendGiftButton = view.findViewById(R.id.tvSendGift);
        this.errorLayout = view.findViewById(R.id.rlError);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.retryButton = view.findViewById(R.id.tvRequest);
        this.giftNumberView = view.findViewById(R.id.tvGiftNum);
        // Each new view starts with a count of 1, and the label shows it.
        this.selectedCount = 1;
        if (giftNumberView != null) {
            giftNumberView.setText(this.selectedCount + "");
        }
    }

    /**
     * Must run before any successful load, because setViewPagerData hands its pages to
     * pagerAdapter.
     */
    public final void initViewPager() {
        pagerAdapter = new VPAdapter();
        viewPager.setAdapter(pagerAdapter);

        // 监听页面切换自动更新指示器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Animates the indicator from the previously stored page to the new one, then
                // records the new page for the next change.
                indicatorView.playBy(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_knapsack;
    }

    @Override
    public void bindPresenter() {

    }

    public final void hideBottomBar() {
        // Reads dataBinding, so it only works once the base class has bound the layout.
        this.dataBinding.rlBottom.setVisibility(View.GONE);
    }

    public static VipKnapsackFragment createEmpty() {
        VipKnapsackFragment beautyGiftFragment = new VipKnapsackFragment();
        return beautyGiftFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pulse repeats without end, so it is stopped here together with the fragment.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedGift = (GiftListBean) arguments.getSerializable("gift");
            showPosition = arguments.getString("showPosition");
            toUserId = arguments.getString("toUserId");
        }
        initView(view);
        initListener();
        initViewPager();
        getGiftData(false);
    }

    /**
     * 位置查找
     */
    public final int[] findPosition(List<GiftListBean> list, GiftListBean gift) {
        if (gift == null) {
            return new int[]{0, 0};
        }
        int i = list.indexOf(gift);
        if (i == -1) {
            return new int[]{0, 0};
        } else {
            // 每页十个数据所以会有除法和求余
            return new int[]{i / 10, i % 10};
        }
    }

    /**
     * Builds the count options by looking up each of the selected gift's number ids in the
     * response's map. An id that is absent from the map adds a null entry. The dialog is created
     * once and gets the fresh list on every opening.
     */
    private void showNumberPopup(XPopup.Builder builder, View v) {
        numberBeanList = new ArrayList<>();
        if (selectedGift != null && this.response != null) {
            numberBeanList.clear();
            List<String> giftNumberIdList = selectedGift.getGiftNumberIdList();
            Map<String, GiftListNumberBean> giftNumberMap = this.response.getResponseBean().getGiftNumberMap();
            if (giftNumberIdList != null && giftNumberMap != null) {
                for (String s : giftNumberIdList) {
                    GiftListNumberBean data = giftNumberMap.get(s);
                    numberBeanList.add(data);
                }
            }
        }
        if (qMUIBottomSheet == null) {
            qMUIBottomSheet = new GiftNumberDialog(getContext(), numberBeanList, this::onNumberSelected);
        }
        // Shows the down arrow while the popup is open; the dismiss callback below puts the normal
        // arrow back.
        Drawable dowmDraw = ResourcesCompat.getDrawable(getResources(), R.drawable.zentetec_ic_gift_arrow_down, null);
        dowmDraw.setBounds(0, 0, dowmDraw.getMinimumWidth(), dowmDraw.getMinimumHeight());
        giftNumberView.setCompoundDrawables(null, null, dowmDraw, null);
        // 设置 PopupView 消失的回调
        qMUIBottomSheet.dismissWith(() -> {
            Drawable arrowDrawable = ResourcesCompat.getDrawable(
                    getContext().getResources(), R.drawable.zentetec_ic_gift_arrow, null);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            giftNumberView.setCompoundDrawables(null, null, arrowDrawable, null);
        });
        qMUIBottomSheet.setNumberBeanList(numberBeanList);
        builder
                .enableDrag(false)
                .hasShadowBg(false)
                .offsetX(AutoSizeUtils.dp2px(getContext(), -65f))
                .offsetY(AutoSizeUtils.dp2px(getContext(), 20f))
                .popupAnimation(PopupAnimation.NoAnimation)
                .navigationBarColor(Color.BLACK)
                .asCustom(qMUIBottomSheet)
                .show();
    }

    public void setListener(GiftActionListener listener) {
        this.listener = listener;
    }

    /**
     * The host's side of the panel: sending, count and close-rate changes, banner display and
     * closing the panel.
     */
    public interface GiftActionListener {
        void sendGift(GiftListBean selectedGift, int count);

        void changeCloseNum(GiftListBean selectedGift, int count, double closeRate);

        void showBanner(GiftListBean selectedGift);

        void dismiss();
    }
}
