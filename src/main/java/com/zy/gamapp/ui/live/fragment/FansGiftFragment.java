/*
 * Shows the gift picker for a live room as pages of gift grids, ten gifts per page, in a ViewPager
 * with a page indicator, a balance label and send, count and recharge controls. The gift list
 * comes from the fragment arguments when they carry one, or else from a network request. Tapping a
 * cell makes it the selected gift, pulses its icon, highlights it and tells the host through
 * PositionTracker. The count picker and send button then act on selectedGift and giftNumber.
 * onViewCreated must bind views, attach listeners and create the pager adapter before initData
 * fills them.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.gift.GiftIndicatorView;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.FansGiftDataViewBinding;
import com.zy.gamapp.dialogs.GiftNumberDialog;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftListNumberBean;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.adapter.GiftAdapter;
import com.zy.gamapp.ui.adapter.VPAdapter;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * The generic arguments are the data-binding class and BasePresenter; bindPresenter is empty, so
 * no presenter does any work here.
 */
public class FansGiftFragment extends BaseFragment<FansGiftDataViewBinding, BasePresenter> {
    public static final String RICH_SEATS_KEY = "bundle_rich_seats";
    public ViewPager viewPager;
    public GiftIndicatorView indicatorView;
    public TextView requestView,balanceView, sendGiftView, giftNumText, rechargeView;
    public RelativeLayout errorLayout, bottomLayout;
    public ProgressBar progressBar;
    /**
     * Five columns by two rows gives the 10 gifts per page that setViewPagerData, findPosition and
     * getPagerCount write as the literal 10.
     */
    public final int columnCount = 5, rowCount = 2;
    public final ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Holds the previously selected page so the indicator can animate from it to the new page.
     */
    public int currentPage = 0;
    public VPAdapter pagerAdapter;
    public ImageView giftImageView;
    /**
     * Only one pulse animation runs at a time; it is cancelled before a new cell starts pulsing
     * and again in onDestroy.
     */
    public AnimatorSet scaleAnimator;
    public PositionTracker tracker;
    public GiftResourceResponse giftResponse;
    public GiftAdapter selectedAdapter;
    public LinearLayout selectView;
    public int giftNumber = 1;
    public GiftNumberDialog numberDialog;
    public List<GiftListNumberBean> numberBeans;
    public GiftListBean selectedGift;
    public int selectedPosition = -1;
    public String liveId;
    public List<Integer> wishIds;
    public String anchorId;
    /**
     * Set in setViewPagerData to the adapter of the page that holds the remembered selection, so
     * selectPosition can find the cell after a rebuild.
     */
    public GiftAdapter selectedPageAdapter;// 预选礼物所在页的 adapter

    /**
     * Each time the picker opens, rebuilds the count options from the selected gift's id list,
     * looking each id up in the response's number map and keeping the list's order. With no
     * selected gift, or a null list or map, the options are empty.
     */
    private void showNumberPicker(XPopup.Builder builder, View v) {
        // 礼物数量选择框
        numberBeans = new ArrayList<>();
        if (selectedGift != null) {
            numberBeans.clear();
            List<String> list = selectedGift.getGiftNumberIdList();
            Map<String, GiftListNumberBean> maps = giftResponse.getResponseBean().getGiftNumberMap();
            if (list != null && maps != null) {
                for (String key : list) {
                    GiftListNumberBean bean = maps.get(key);
                    numberBeans.add(bean);
                }
            }
        }
        // The dialog is created once and then reused; later openings only swap in the new list
        // through setNumberBeanList.
        if (numberDialog == null) {
            numberDialog = new GiftNumberDialog(getContext(), numberBeans, this::onNumberSelected);
        }
        // Shows the down arrow while the picker is open; the dismiss callback below puts the other
        // arrow back.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.zentetec_ic_gift_arrow_down, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        giftNumText.setCompoundDrawables(null, null, drawable, null);
        numberDialog.dismissWith(() -> {
            // The callback can run after the fragment is detached, and then there is no context to
            // load the drawable from.
            if (getContext() == null) {
                return;
            }
            Drawable drawable1 = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.zentetec_ic_gift_arrow, null);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            giftNumText.setCompoundDrawables(null, null, drawable1, null);
        });
        numberDialog.setNumberBeanList(numberBeans);

        // The builder is already anchored to giftNumText in initListener, and the offsets here are
        // in dp, converted to pixels for this screen.
        builder.enableDrag(false)
                .hasShadowBg(false)
                .offsetX(AutoSizeUtils.dp2px(getContext(), -65))
                .offsetY(AutoSizeUtils.dp2px(getContext(), 20))
                .popupAnimation(PopupAnimation.NoAnimation)
                .navigationBarColor(Color.BLACK)
                .asCustom(numberDialog)
                .show();
    }

    /**
     * Sending needs a selected gift; the tracker does the actual send with the current count.
     */
    private void onSendGiftClick(View v) {
        if (selectedGift == null) {
            // 选取有效礼物
            return;
        }
        // Blocks a free gift with no free count left when its default free count is at least 3;
        // the toast says that each 2 minutes of watching earns one more.
        if (selectedGift.getFreeNum() == 0 && selectedGift.getDefaultFreeNum() >= 3) {
            ToastUtil.toastShortMessage("每观看2分钟可免费获得1朵");
            return;
        }

        if (tracker != null) {
            tracker.sendGift(selectedGift, giftNumber);
        }
    }

    /**
     * The Bundle keys written here are the ones initData reads back.
     */
    public static FansGiftFragment newInstance(GiftResourceResponse data,
                                             String liveId,
                                             String anchorId,
                                             ArrayList<Integer> wishIds) {
        FansGiftFragment fragment = new FansGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);

        bundle.putString("liveId", liveId);
        bundle.putString("anchorId", anchorId);
        bundle.putIntegerArrayList("wishIds", wishIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the recharge dialog and then closes the gift panel through the tracker, which is
     * called without a null check.
     */
    private void onRechargeClick(View v) {
        DialogHelper.getInstance().showRechargeDialog(getContext(), "LIVE",
                RechargeConfig.rechargeEntry());
        tracker.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans_gift_list;
    }

    @Override
    public void bindPresenter() {

    }

    /**
     * Moves to the remembered page and clicks the child at the in-page index, so the cell is
     * selected again as if tapped. If that child is not laid out yet, nothing is selected.
     */
    private void selectPosition(int[] pos) {
        viewPager.setCurrentItem(pos[0]);
        RecyclerView rv = selectedPageAdapter.getRecyclerView();
        View childView = rv.getChildAt(pos[1]);
        if(childView != null) {
            childView.performClick();
        }
    }

    /**
     * One XPopup builder is created here and shared by every tap on the count label.
     */
    public final void initListener() {
        rechargeView.setOnClickListener(this::onRechargeClick);
        sendGiftView.setOnClickListener(this::onSendGiftClick);
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.atView(giftNumText);
        giftNumText.setOnClickListener((v) -> showNumberPicker(builder, v));
    }

    public final void initView(View view) {
        viewPager = view.findViewById(R.id.giftViewPager);
        indicatorView = view.findViewById(R.id.giftIndicator);
        balanceView = view.findViewById(R.id.tvBalance);
        rechargeView = view.findViewById(R.id.tvRecharge);
        sendGiftView = view.findViewById(R.id.tvSendGift);
        errorLayout = view.findViewById(R.id.rlError);
        progressBar = view.findViewById(R.id.progressBar);
        requestView = view.findViewById(R.id.tvRequest);
        giftNumText = view.findViewById(R.id.tvGiftNum);
        bottomLayout = view.findViewById(R.id.rlBottom);
        // The count starts at 1 each time the view is built, and the label shows it.
        giftNumber = 1;
        if (giftNumText != null) {
            giftNumText.setText("" + giftNumber);
        }
    }

    public final void initViewPager() {
        pagerAdapter = new VPAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Only page selection matters here: the indicator animates from the old page to the new
        // one, and then the new page is remembered.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.playBy(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Uses the serialized response from the arguments only when it has a non-null gift list;
     * otherwise it fetches the list with the liveId and anchorId read above, which are null when
     * there are no arguments.
     */
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            GiftResourceResponse data = (GiftResourceResponse) args.getSerializable("data");
            liveId = args.getString("liveId");
            anchorId = args.getString("anchorId");
            wishIds = args.getIntegerArrayList("wishIds");
            if (data != null && data.getResponseBean().getGiftList() != null) {
                giftResponse = data;
                errorLayout.setVisibility(View.GONE);
                requestView.setVisibility(View.GONE);
                setViewPagerData(data.getResponseBean().getGiftList());
                balanceView.setText(""+data.getResponseBean().getDiamond());
            } else {
                loadGifts();
            }
        } else {
            loadGifts();
        }
        // The anchor viewing their own room gets no bottom bar, so they cannot recharge or send
        // here.
        if (!TextUtils.isEmpty(anchorId) && anchorId.equals(UserInfo.getInstance().getUserId())) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the gift list for this live room and anchor. On failure the request view becomes a
     * retry button that shows the progress bar again and repeats this call.
     */
    public void loadGifts() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("isAddFriend", 0);
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("giftType", 7);
        map.put("liveId", liveId);
        map.put("anchorId", anchorId);
        map.put("showPositions", 1);
        NetUtils.postLiveRequest(this, 20, "gift", map, GiftResourceResponse.class,
                new ResultCallback<GiftResourceResponse>() {
                    @Override
                    public void onSuccess(GiftResourceResponse giftResponse) {
                        // The response is stored before the checks below, so later reads of the
                        // close rate use it even when its list is empty.
                        FansGiftFragment.this.giftResponse = giftResponse;
                        errorLayout.setVisibility(View.GONE);
                        requestView.setVisibility(View.GONE);
                        if (giftResponse.getResponseBean() != null) {
                            GiftResourceResponse giftResourceResponse = giftResponse.getResponseBean();
                            // An empty or missing gift list leaves the pages and balance
                            // unchanged.
                            if (giftResourceResponse.getGiftList() != null && giftResourceResponse.getGiftList().size() > 0) {
                                setViewPagerData(giftResourceResponse.getGiftList());
                                balanceView.setText(""+giftResponse.getResponseBean().getDiamond());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        progressBar.setVisibility(View.GONE);
                        requestView.setVisibility(View.VISIBLE);
                        requestView.setOnClickListener(this::retryLoad);
                    }

                    private void retryLoad(View _v) {
                        progressBar.setVisibility(View.VISIBLE);
                        requestView.setVisibility(View.GONE);
                        loadGifts();
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pulse repeats forever, so it has to be stopped here.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
    }

    /**
     * The selected cell's adapter is paused when the fragment stops and restarted when it starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (selectedAdapter != null) {
            selectedAdapter.setPaused(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (selectedAdapter != null) {
            selectedAdapter.setPaused(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This order matters: initData can call setViewPagerData, which needs the views, the
        // listeners' targets and the pager adapter created by the earlier steps.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initViewPager();
        initData();
    }


    /**
     * Runs when a grid cell is clicked, with the page's adapter and its bean list, so position is
     * an index within that page.
     */
    private void onGiftSelected(GiftAdapter adapter,List<GiftListBean> pageBeans, BaseQuickAdapter _adapter, View view, int position) {
        // Stopping the old pulse first keeps only the newly selected icon animating.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }

        giftImageView = (ImageView) adapter.getViewByPosition(position, R.id.tvGift);
        // Both axes scale from 0.9 to 1.1 over 2000 ms and repeat forever, shaped by
        // WaveInterpolator.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(giftImageView, "scaleX", 0.9f, 1.1f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(giftImageView, "scaleY", 0.9f, 1.1f);
        scaleAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator = new AnimatorSet();
        scaleAnimator.playTogether(scaleAnimatorX, scaleAnimatorY);
        scaleAnimator.setDuration(2000);
        scaleAnimator.setInterpolator(new WaveInterpolator());
        scaleAnimator.start();

        // Moves the selected state from the old cell's container to this one.
        if (selectView != null) {
            selectView.setSelected(false);
        }
        selectView = (LinearLayout) adapter.getViewByPosition(position, R.id.llSelect);
        selectView.setSelected(true);

        // The count goes back to 1 only when the selection changes to a gift with a different id.
        // The first selection keeps the current count, and tapping the same gift again keeps it
        // too.
        if (selectedGift != null && selectedGift.getId() != pageBeans.get(position).getId()) {
            giftNumText.setText("1");
            giftNumber = 1;
        }
        selectedGift = pageBeans.get(position);
        //更新
        if (tracker != null) {
            // Gives the host the banner for the new gift and the close value worked out from the
            // count and the response's close rate.
            tracker.showBanner(selectedGift);
            double rateDis = giftResponse.getResponseBean().getCloseRate();
            tracker.changeCloseNum(selectedGift, giftNumber, rateDis);
        }

        // Kept so onStart and onStop can resume and pause this adapter.
        selectedAdapter = (GiftAdapter) _adapter;
        selectedPosition = position;

    }

    /**
     * Rebuilds every page from the list. The selection's page and cell are worked out first, from
     * the selectedGift that was current before the rebuild.
     */
    public final void setViewPagerData(List<GiftListBean> giftListBeans) {
        List<GiftListBean> sortedList = markWishGifts(giftListBeans);

        int count = getPagerCount(sortedList);
        // When nothing is selected yet, pos is {0, 0}, so page 0's adapter becomes
        // selectedPageAdapter and the first gift gets selected after layout.
        int[] pos = findPosition(sortedList, selectedGift);
        pageViews.clear();

        for (int i = 0; i < count; i++) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutView = inflater.inflate(R.layout.layout_gift_grid, null, false);
            RecyclerView rv = layoutView.findViewById(R.id.giftRecyclerView);
            // Page i holds items i*10 up to (i+1)*10, cut off at the list size; with 23 gifts,
            // page 2 holds items 20 to 22.
            List<GiftListBean> pageBeans = new ArrayList<>(
                    sortedList.subList(i * 10, Math.min((i + 1) * 10, sortedList.size())));
            rv.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
            GiftAdapter adapter = new GiftAdapter();
            adapter.setGiftItemListener(new GiftAdapter.GiftItemListener() {
                @Override
                public void onGiftClicked(GiftListBean item, int position) {
                    // Cell clicks reach the activity only when it is ShowLiveAudienceActivity; any
                    // other host ignores them.
                    if(getActivity() == null) return;
                    if(getActivity() instanceof ShowLiveAudienceActivity) {
                        ShowLiveAudienceActivity activity = (ShowLiveAudienceActivity) getActivity();
                        activity.onGiftItemClicked(item, position);
                    }
                }

                @Override
                public void onGiftInfoClicked(GiftListBean item, int position) {
                    Object obj = getActivity();
                }
            });
            rv.setAdapter(adapter);
            adapter.setList(pageBeans);
            if (i == pos[0]) {
                selectedPageAdapter = adapter;
            }
            // Each page's listener captures its own adapter and bean list, so onGiftSelected
            // indexes the right page.
            adapter.setOnItemClickListener((_adapter, view, position) -> onGiftSelected(adapter, pageBeans,_adapter, view, position));

            pageViews.add(rv);
        }
        indicatorView.init(getPagerCount(sortedList));
        pagerAdapter.setViews(pageViews);
        pagerAdapter.notifyDataSetChanged();
        // The click is posted so that it runs after the pager has laid out the page's RecyclerView
        // children, which selectPosition looks up by index.
        viewPager.setCurrentItem(pos[0]);
        if(selectedPageAdapter != null) {
            viewPager.post(()-> {
                selectPosition(pos);
            });
        }
    }

    /**
     * Sets the wish flag on each gift in place, true when its id is in wishIds and false
     * otherwise, and returns the same list without reordering it. With wishIds null, the flags are
     * left as they are.
     */
    public final List<GiftListBean> markWishGifts(List<GiftListBean> giftListBeans) {
        List<GiftListBean> sortedList = giftListBeans;
        if (wishIds == null) {
            return sortedList;
        }
        for (int i = 0; i < giftListBeans.size(); i++) {
            int id = giftListBeans.get(i).getId();
            if(wishIds != null && wishIds.contains(id)) {
                giftListBeans.get(i).setWishGift(true);
            }else {
                giftListBeans.get(i).setWishGift(false);
            }
        }
        return sortedList;
    }

    /**
     * Asks GiftEffectCache to fetch each gift's effect by URL and MD5 key when needed; a null list
     * does nothing.
     */
    public final void preloadEffects(List<GiftListBean> giftListBeans) {
        if(giftListBeans == null) return;
        for (int i = 0; i < giftListBeans.size(); i++) {
            GiftEffectCache.getInstance().downloadEffectIfNeeded(giftListBeans.get(i).getEffectImgUrl(),
                    giftListBeans.get(i).getMd5Key());
        }
    }

    // 每页 10 个礼物，返回 {页码, 页内位置}
    public final int[] findPosition(List<GiftListBean> giftListBeans, GiftListBean gift) {
        if (gift == null) {
            return new int[]{0, 0};
        }
        // indexOf matches by GiftListBean equality; a gift not in the list falls back to the first
        // cell of the first page. For example, index 23 gives {2, 3}.
        int index = giftListBeans.indexOf(gift);
        if (index == -1) {
            return new int[]{0, 0};
        }
        return new int[]{index / 10, index % 10};
    }

    /**
     * Passes the current response to the activity, but only when the host is
     * ShowLiveAudienceActivity.
     */
    public final void syncGiftResource() {
        if(getActivity() == null) return;
        if(getActivity() instanceof ShowLiveAudienceActivity) {
            ShowLiveAudienceActivity activity = (ShowLiveAudienceActivity) getActivity();
            activity.setGiftResource(giftResponse);
        }
    }

    /**
     * The count comes from the bean's number string through Integer.parseInt, which throws
     * NumberFormatException on a non-numeric string. The host is told the new count before the
     * picker is dismissed.
     */
    private void onNumberSelected(GiftListNumberBean bean) {
        giftNumber = Integer.parseInt(bean.getNumber());
        giftNumText.setText(giftNumber + "");
        //更新礼物赠送数量
        if (tracker != null) {
            tracker.changeCloseNum(selectedGift, giftNumber, giftResponse.getResponseBean().getCloseRate());
        }
        if (numberDialog != null) {
            numberDialog.dismiss();
        }
    }

    /**
     * Counts pages with a ceiling division by 10: 23 gifts gives 23/10 = 2 with a remainder of 3,
     * so 3 pages. A null or empty list gives 0 pages.
     */
    public final int getPagerCount(List<GiftListBean> giftBeans) {
        if(giftBeans == null || giftBeans.size() <= 0)return 0;
        int temp = giftBeans.size() % 10;
        int count = giftBeans.size() / 10;
        if (temp != 0) {
            count += 1;
        }
        return count;
    }

    /**
     * Sends the banner and close value for the current selection to the host again. It needs
     * tracker to be set whenever a gift is selected.
     */
    public void getBannerUrl() {
        if (selectedGift != null) {
            tracker.showBanner(selectedGift);
            tracker.changeCloseNum(selectedGift, giftNumber, giftResponse.getResponseBean().getCloseRate());
        }
    }

    public void setTracker(PositionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Posts the gift id and live id to update the free gift count; success is ignored, and failure
     * shows the server's message as a toast.
     */
    public void sendFreeGiftUpdate(int giftId, String liveId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("giftId", giftId);
        params.put("liveId", liveId);
        NetUtils.postLiveWithParams("updateFreeGiftNum", 18, "sendIM", params,
                new ResultCallback<BaseResponse>() {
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
     * Callbacks to the host panel. It is set through setTracker, and most callers check for null
     * first.
     */
    public interface PositionTracker {

        void sendGift(GiftListBean selectedGift, int giftNumber);

        void changeCloseNum(GiftListBean selectedGift, int giftNumber, double closeRate);

        void dismiss();

        void showBanner(GiftListBean selectedGift);
    }
}
