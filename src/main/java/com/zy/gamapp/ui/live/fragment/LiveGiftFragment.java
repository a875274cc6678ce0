/*
 * Shows a live room's gifts as a paged grid and lets the viewer pick a gift and a count. It then
 * hands send, recharge and selection events to a GiftActionListener. onViewCreated binds the
 * views, wires the clicks and creates the pager adapter, then loads gifts from the arguments or
 * from the "gift" request. setViewPagerData splits the list into pages of ten grids. A tap on an
 * item updates selectedGift, giftCount and the highlight, then calls the listener. The number
 * popup, the send button and the listener callbacks all read that shared state together with
 * giftResponse.
 */
package com.zy.gamapp.ui.live.fragment;

import animation.WaveInterpolator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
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
import android.widget.RelativeLayout;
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
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.LiveGiftDataViewBinding;
import com.zy.gamapp.dialogs.GiftNumberDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftListNumberBean;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.adapter.GiftAdapter;
import com.zy.gamapp.ui.adapter.VPAdapter;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LiveGiftFragment extends BaseFragment<LiveGiftDataViewBinding, BasePresenter> {
    /**
     * Argument key under which newInstance stores the rich-seats flag.
     */
    public static final String RICH_SEATS_KEY = "bundle_rich_seats";
    public ViewPager viewPager;
    public GiftIndicatorView indicatorView;
    public TextView balanceView, sendGiftView, rechargeView, retryView, giftNumView;
    public RelativeLayout errorLayout, bottomLayout;
    public ProgressBar progressBar;
    /**
     * Paging elsewhere uses the literals 10 and 5, which equal spanCount × rowCount and spanCount,
     * so editing these fields alone does not change the grid.
     */
    public final int spanCount = 5;
    public final int rowCount = 2;
    /**
     * One RecyclerView per page, handed to pagerAdapter; cleared and refilled on every
     * setViewPagerData call.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
    public VPAdapter pagerAdapter;
    /**
     * Last selected page, passed to indicatorView.playBy as the page being left.
     */
    public int currentPage = 0;
    public String liveId, anchorId;
    /**
     * Starts as the gift passed in the arguments (may be null) and is replaced on each item tap;
     * send and the number popup do nothing while it is null.
     */
    public GiftListBean selectedGift;
    public ImageView giftImageView;
    public AnimatorSet scaleAnimator;
    /**
     * Quantity to send; reset to 1 when a different gift is tapped and set from the number popup.
     */
    public int giftCount = 1;
    public GiftActionListener listener;
    /**
     * currentAdapter is the page adapter whose item was last tapped, paused and resumed with the
     * fragment; firstPageAdapter is the adapter of the page findPosition picked for the
     * preselected gift.
     */
    public GiftAdapter currentAdapter, firstPageAdapter;
    /**
     * In-page index of the last tapped item, -1 until the first tap.
     */
    public int selectedPosition = -1;
    /**
     * Latest gift response, read for the close rate and the gift-number map; null until data
     * arrives from arguments or network.
     */
    public GiftResourceResponse giftResponse;
    /**
     * Item container currently highlighted; it is deselected before the next one is selected.
     */
    public LinearLayout selectedView;
    public List<GiftListNumberBean> numberBeanList;
    public GiftNumberDialog numberDialog;

    /**
     * Packs everything initData reads back; "data" and "gift" go in as Serializable, so both bean
     * types must be serializable.
     */
    public static LiveGiftFragment newInstance(
            GiftResourceResponse data,GiftListBean giftListBean, String liveId, String anchorId, boolean richSeats) {
        LiveGiftFragment fragment = new LiveGiftFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putString("liveId", liveId);
        args.putString("anchorId", anchorId);
        args.putSerializable("gift", giftListBean);
        args.putBoolean(RICH_SEATS_KEY, richSeats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_gift_list;
    }

    @Override
    public void bindPresenter() {

    }

    /**
     * Asks the effect cache, for each gift, to fetch its effect image by URL and MD5 key; a null
     * list does nothing.
     */
    public final void preloadEffectImages(List<GiftListBean> data) {
        if (data == null) {
            return;
        }

        //礼物在线特效下载
        for (int i = 0; i < data.size(); i++) {
            GiftEffectCache.getInstance().downloadEffectIfNeeded(data.get(i).getEffectImgUrl(), data.get(i).getMd5Key());
        }
    }

    /**
     * Only a ShowLiveAudienceActivity host receives the response; any other host is ignored.
     */
    public final void notifyActivityGiftData() {
        if (getActivity() == null) return;

        if (getActivity() instanceof ShowLiveAudienceActivity) {
            ((ShowLiveAudienceActivity) getActivity()).setGiftResource(giftResponse);
        }
    }

    /**
     * 更新免费礼物数量
     */
    public void updateFreeGiftNum(int giftId, String liveId) {
        // Posts giftId and liveId to "updateFreeGiftNum"; success is ignored and a failure only
        // toasts the server message.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("giftId", giftId);
        params.put("liveId", liveId);
        NetUtils.postLiveWithParams("updateFreeGiftNum", 0x12, "sendIM", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    /**
     * 查找要选中的位置
     *
     */
    public final int[] findPosition(List<GiftListBean> allData, GiftListBean selectedGift) {
        // 没有指定礼物，默认第一个
        if (selectedGift == null) {
            // No preselected gift means page 0, slot 0.
            return new int[]{0, 0};
        }

        // indexOf matches by equals; a gift not in the list gives -1, which yields page 0 and slot
        // -1 (Java remainder keeps the sign), and selectGiftAt then finds no child and clicks
        // nothing.
        int index = allData.indexOf(selectedGift);

        // Example: index 23 gives page 23 / 10 = 2 and slot 23 % 10 = 3.
        int pageIndex = index / 10;            // VP 第几页
        int positionInPage = index % 10;       // RV 当前页第几个（0–9）

        return new int[]{pageIndex, positionInPage};
    }

    /**
     * Fetches nothing: it re-sends the banner and recomputes the close number for the current gift
     * and count, so listener and giftResponse must already be set.
     */
    public void getBannerUrl() {
        if (selectedGift != null) {
            listener.showBanner(selectedGift);//房间活动banner
            listener.changeCloseNum(selectedGift, giftCount, giftResponse.getResponseBean().getCloseRate());
        }
    }


    /**
     * isBackGround false is a full load that rebuilds the pages; true only refreshes the stored
     * response, the balance and the effect preload, and leaves the pages and selection in place.
     */
    public void getGiftData(boolean isBackGround) {
        if (!isBackGround) {
            // The error layout is hidden again on success, and on failure it keeps showing with
            // the retry view.
            errorLayout.setVisibility(View.VISIBLE);
        }

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("isAddFriend", 0);
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("giftType", 5);
        params.put("liveId", liveId);
        params.put("showPositions", 1);
        NetUtils.postLiveRequest(this, 0x14, "gift", params, GiftResourceResponse.class, new ResultCallback<GiftResourceResponse>() {
            @Override
            public void onSuccess(final GiftResourceResponse response) {
                // Stored and pushed to the activity even when the gift list turns out empty.
                giftResponse = response;
                notifyActivityGiftData();

                errorLayout.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                // An empty or missing list stops here, so the balance is not updated and nothing
                // is preloaded.
                if (response.getResponseBean() == null || response.getResponseBean().getGiftList() == null || response.getResponseBean().getGiftList().size() <= 0) {
                    return;
                }

                if (!isBackGround) {
                    setViewPagerData(response.getResponseBean().getGiftList());
                }

                balanceView.setText(response.getResponseBean().getDiamond() + "");

                preloadEffectImages(response.getResponseBean().getGiftList());
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!isBackGround) {
                    progressBar.setVisibility(View.GONE);
                    retryView.setVisibility(View.VISIBLE);
                    // Retry hides itself, shows the progress bar and reissues a foreground
                    // request, so a retry always rebuilds the pages.
                    retryView.setOnClickListener(v -> {
                        progressBar.setVisibility(View.VISIBLE);
                        retryView.setVisibility(View.GONE);
                        getGiftData(false);
                    });
                }

            }
        });
    }

    /**
     * Uses the gift response from the arguments without a network call when it has a gift list;
     * otherwise, or with no arguments, it loads in the foreground.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            GiftResourceResponse response = (GiftResourceResponse) bundle.getSerializable("data");
            liveId = bundle.getString("liveId");
            anchorId = bundle.getString("anchorId");
            selectedGift=(GiftListBean)bundle.getSerializable("gift");
            if (response == null || response.getResponseBean().getGiftList() == null) {
                getGiftData(false);
            } else {
                giftResponse = response;
                errorLayout.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                setViewPagerData(response.getResponseBean().getGiftList());
                balanceView.setText(response.getResponseBean().getDiamond() + "");
            }
        } else {
            getGiftData(false);
        }

        //是主播的话隐藏
        if (!TextUtils.isEmpty(anchorId) && anchorId.equals(UserInfo.getInstance().getUserId())) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Ceiling of size / 10: 23 gifts give 2 remainder 3, so 3 pages; 20 give exactly 2; null or
     * empty gives 0.
     */
    public final int getPagerCount(List<GiftListBean> allData) {
        if (allData == null || allData.size() <= 0) {
            return 0;
        }

        int count;
        int remainder = allData.size() % 10; // 余数
        int quotient = allData.size() / 10;  // 商
        if (remainder != 0) {
            count = quotient + 1;
        } else {
            count = quotient;
        }

        return count;
    }

    /**
     * Splits the gift list into pages of 10 (5 columns by 2 rows) and builds one grid per page. It
     * also remembers which page's adapter holds the preselected gift. Then it switches to that
     * page and simulates a click on the gift once layout has run. Each call replaces the pages
     * already held.
     */
    public final void setViewPagerData(List<GiftListBean> allData) {
        // A detached fragment has no context to inflate with, so the call leaves the pages
        // untouched.
        if (getContext() == null) {
            return;
        }

        int pagerCount = getPagerCount(allData);
        // This local shadows the selectedPosition field; the click handler below writes the field
        // through this.selectedPosition.
        int[] selectedPosition = findPosition(allData, selectedGift);
        pageViews.clear();

        for (int i = 0; i < pagerCount; i++) {
            LayoutInflater inflater5 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View giftPagerView = inflater5.inflate(R.layout.layout_gift_grid, null, false);
            RecyclerView recyclerView = giftPagerView.findViewById(R.id.giftRecyclerView);

            // 防止越界
            int start = i * 10;
            // Clamps the last page: with 23 gifts, page 2 covers indices 20 to 23 exclusive.
            int end = Math.min(start + 10, allData.size());
            // A copy, so the page keeps its own list independent of allData.
            List<GiftListBean> pageData = new ArrayList<>(allData.subList(start, end));

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            GiftAdapter adapter = new GiftAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setList(pageData);
            // Only the page holding the preselected gift is remembered for the simulated click.
            if (i == selectedPosition[0]) {
                firstPageAdapter = adapter;
            }

            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // 动画效果
                if (scaleAnimator != null) scaleAnimator.cancel();
                giftImageView = (ImageView) adapter.getViewByPosition(position, R.id.tvGift);
                ObjectAnimator scaleUpDown = ObjectAnimator.ofFloat(giftImageView, "scaleX", 0.9f, 1.1f);
                ObjectAnimator scaleUpDown2 = ObjectAnimator.ofFloat(giftImageView, "scaleY", 0.9f, 1.1f);

                // 重复放大缩小，无限循环
                scaleUpDown.setRepeatCount(ValueAnimator.INFINITE);
                scaleUpDown2.setRepeatCount(ValueAnimator.INFINITE);

                // 创建AnimatorSet
                scaleAnimator = new AnimatorSet();
                // 同时启动两个动画
                scaleAnimator.playTogether(scaleUpDown, scaleUpDown2);

                // 设置动画持续时间
                scaleAnimator.setDuration(2000);
                // 设置插值器为WaveInterpolator
                scaleAnimator.setInterpolator(new WaveInterpolator());

                // 启动动画效果
                scaleAnimator.start();

                if (selectedView != null) {
                    selectedView.setSelected(false);
                }

                selectedView = (LinearLayout) adapter.getViewByPosition(position, R.id.llSelect);
                selectedView.setSelected(true);
                // The count resets only when switching between two different gifts; the first
                // selection, or the simulated click on the already preselected gift, keeps the
                // current count.
                if (selectedGift != null && selectedGift.getId() != pageData.get(position).getId()) {
                    giftNumView.setText("1");
                    giftCount = 1;
                }
                selectedGift = pageData.get(position);
                if (listener != null) {
                    listener.showBanner(selectedGift);//房间活动banner
                    // The close rate always comes from the latest giftResponse, so it follows
                    // background refreshes.
                    double closeRate = giftResponse.getResponseBean().getCloseRate();
                    listener.changeCloseNum(selectedGift, giftCount, closeRate);
                }

                // Remembered so onStart and onStop pause only the adapter the user last tapped in.
                currentAdapter = (GiftAdapter) adapter1;
                this.selectedPosition = position;
            });

            // Plain gift clicks are also forwarded to the audience activity; a long click does
            // nothing beyond the null check.
            adapter.setItemListener(new GiftAdapter.GiftItemListener() {
                @Override
                public void onGiftClick(GiftListBean gift, int position) {
                    if (getActivity() == null) return;

                    if (getActivity() instanceof ShowLiveAudienceActivity) {
                        ((ShowLiveAudienceActivity) getActivity()).onGiftItemClick(gift, position);
                    }
                }

                @Override
                public void onGiftLongClick(GiftListBean gift, int position) {
                    if (getActivity() == null) return;
                }
            });
            // The RecyclerView itself, not the inflated root, becomes the pager page.
            pageViews.add(recyclerView);
        }
        // The indicator gets one dot per page, matching pagerCount.
        indicatorView.init(getPagerCount(allData));
        pagerAdapter.setViews(pageViews);
        pagerAdapter.notifyDataSetChanged();

        // ✅ 切换到目标页
        viewPager.setCurrentItem(selectedPosition[0]);
        if (firstPageAdapter != null) {
            // 确保 ViewPager 已经布局完成再点击
            viewPager.post(() -> selectGiftAt(selectedPosition));
        }
    }

    /**
     * Simulates a tap on the item view at the in-page slot, so the preselection runs through the
     * same handler as a real tap; getChildAt returns null for a slot that has no child, and then
     * nothing is clicked.
     */
    private void selectGiftAt(int[] selectedPosition) {
        RecyclerView rv = firstPageAdapter.getRecyclerView();
        View child = rv.getChildAt(selectedPosition[1]);
        if (child != null) {
            child.performClick();
        }
    }

    /**
     * The count is reset to 1 whenever the view is rebuilt.
     */
    public final void initView(View rootView) {
        viewPager = rootView.findViewById(R.id.giftViewPager);
        indicatorView = rootView.findViewById(R.id.giftIndicator);
        balanceView = rootView.findViewById(R.id.tvBalance);
        rechargeView = rootView.findViewById(R.id.tvRecharge);
        sendGiftView = rootView.findViewById(R.id.tvSendGift);
        errorLayout = rootView.findViewById(R.id.rlError);
        progressBar = rootView.findViewById(R.id.progressBar);
        retryView = rootView.findViewById(R.id.tvRequest);
        giftNumView = rootView.findViewById(R.id.tvGiftNum);
        bottomLayout = rootView.findViewById(R.id.rlBottom);
        giftCount = 1;
        if (giftNumView != null) {
            giftNumView.setText("" + giftCount);
        }
    }

    /**
     * The XPopup builder is made once, anchored on the count view, and reused for every popup.
     */
    public final void initListener() {
        rechargeView.setOnClickListener(this::onRechargeClick);
        sendGiftView.setOnClickListener(this::onSendGiftClick);
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.atView(giftNumView);
        //点击弹出下拉列表
        giftNumView.setOnClickListener(view -> showNumberPopup(builder, view));
    }

    /**
     * Rebuilds the option list on each open by mapping the gift's number ids through the response
     * map; an id absent from the map adds a null entry.
     */
    private void showNumberPopup(XPopup.Builder builder, View view) {
        if (selectedGift == null) return;
        numberBeanList = new ArrayList<>();
        if (selectedGift != null) {
            numberBeanList.clear();
            List<String> giftNumberIdList = selectedGift.getGiftNumberIdList();
            Map<String, GiftListNumberBean> numberBeanMap = giftResponse.getResponseBean().getGiftNumberMap();
            if (giftNumberIdList != null && numberBeanMap != null) {
                for (String numberBeanId : giftNumberIdList) {
                    GiftListNumberBean numberBean = numberBeanMap.get(numberBeanId);
                    numberBeanList.add(numberBean);
                }
            }
        }
        // The dialog is created once and its list is replaced with setNumberBeanList on later
        // opens.
        if (numberDialog == null) {
            numberDialog = new GiftNumberDialog(getContext(), numberBeanList, this::onNumberSelected);
        }

        // The down arrow shows while the popup is open, and the dismiss callback restores the
        // normal arrow if the fragment still has a context.
        Drawable selectDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.zentetec_ic_gift_arrow_down, null);
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
        giftNumView.setCompoundDrawables(null, null, selectDrawable, null);
        numberDialog.dismissWith(() -> {
            if (getContext() == null) return;
            Drawable normalDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.zentetec_ic_gift_arrow, null);
            normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
            giftNumView.setCompoundDrawables(null, null, normalDrawable, null);
        });
        // The popup only opens once a gift is selected.
        numberDialog.setShowRggTag(selectedGift.getGiftFunction().contains("7"));
        numberDialog.setGiftNumber(selectedGift.getComboTriggerCount());
        numberDialog.setNumberBeanList(numberBeanList);
        // Placed 65 dp left of and 20 dp below the count view, with no drag, shadow or animation.
        builder.enableDrag(false)
                .hasShadowBg(false)
                .offsetX(AutoSizeUtils.dp2px(getContext(), -65f))
                .offsetY(AutoSizeUtils.dp2px(getContext(), 20f))
                .popupAnimation(PopupAnimation.NoAnimation)
                .navigationBarColor(Color.BLACK)
                .asCustom(numberDialog)
                .show();
    }

    private void onNumberSelected(GiftListNumberBean bean) {
        // The option's number is a string; a non-numeric value throws NumberFormatException here.
        giftCount = Integer.parseInt(bean.getNumber());
        giftNumView.setText("" + giftCount);
        if (listener != null) {
            listener.changeCloseNum(selectedGift, giftCount, giftResponse.getResponseBean().getCloseRate());
        }
        if (numberDialog != null) {
            numberDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Must run before initData, since setViewPagerData fills pagerAdapter.
     */
    public final void initViewPager() {
        pagerAdapter = new VPAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Animates the indicator from the previous page to the new one, then records the
                // new page.
                indicatorView.playBy(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Opens the recharge dialog with the "LIVE" entry, then calls listener.dismiss() with no null
     * check.
     */
    private void onRechargeClick(View view) {
        DialogHelper.getInstance().showRechargeDialog(getContext(), "LIVE", RechargeConfig.rechargeEntry());
        listener.dismiss();
    }


    private void onSendGiftClick(View view) {
        if (selectedGift == null) return;

        // Blocks sending when no free units remain and the default free count is at least 3:
        // freeNum 0 with defaultFreeNum 3 toasts and returns; with defaultFreeNum 2 it sends.
        if (selectedGift.getFreeNum() == 0 && selectedGift.getDefaultFreeNum() >= 3) {
            ToastUtil.toastShortMessage("每观看2分钟可免费获得1朵");
            return;
        }
        if (listener != null) {
            //发送消息
            listener.sendGift(selectedGift, giftCount);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the animation of the last tapped page's adapter, if any.
        if (currentAdapter != null) {
            currentAdapter.setPaused(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses that same adapter's animation while the fragment is not visible.
        if (currentAdapter != null) {
            currentAdapter.setPaused(true); // ✅ 退出前暂停动画
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the endless pulse so it does not outlive the fragment.
        if (scaleAnimator != null) scaleAnimator.cancel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners and the pager, and data loads last because it fills
        // the pager.
        initView(view);
        initListener();
        initViewPager();
        initData();
    }

    /**
     * onRechargeClick and getBannerUrl call the listener without a null check, so set it before
     * the panel is used.
     */
    public void setListener(GiftActionListener listener) {
        this.listener = listener;
    }

    /**
     * changeCloseNum gets the gift, count and close rate on each selection or count change;
     * sendGift is called on send; showBanner on selection; dismiss after opening recharge.
     */
    public interface GiftActionListener {
        void changeCloseNum(GiftListBean giftListBean, int num, double closeRate);
        void sendGift(GiftListBean data, int num);//购买礼物
        void showBanner(GiftListBean giftListBean);//房间活动banner
        void dismiss();
    }
}
