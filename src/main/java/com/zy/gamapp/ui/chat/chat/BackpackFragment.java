/*
 * Shows the user's backpack items in a paged grid of five columns by two rows, lets the user pick
 * one item and a count, and passes send, select, banner and count changes to a GiftActionListener.
 * The backpack data comes either from the fragment arguments or from a network request in
 * loadBackpack. Both paths feed setViewPagerData, which builds one RecyclerView page per ten
 * items. onViewCreated must run initView, initListener, initViewPager and initData in that order,
 * because each step uses views or the pager adapter that the step before it set up. Item clicks
 * update the shared selection state (selectedBackpack, selectedGift, giftCount, selectLayout,
 * animatorSet), and the send and count-picker handlers then read that state.
 */
package com.zy.gamapp.ui.chat.chat;

import animation.WaveInterpolator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.gift.GiftIndicatorView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.BackpackDataBinding;
import com.zy.gamapp.dialogs.GiftNumberDialog;
import com.zy.gamapp.dialogs.PropsDesDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.BackpackResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftListNumberBean;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.adapter.BackpackAdapter;
import com.zy.gamapp.ui.adapter.VPAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Recharge clicks and clicks on disabled items call the listener without a null check, so
 * setListener has to be called before the panel becomes interactive.
 */
public class BackpackFragment extends BaseFragment<BackpackDataBinding, BasePresenter> {

    public static final String BACKPACK_KEY = "backpack";
    public static final String SHOW_POSITION_KEY = "showPosition";
    public static final String GIFT_KEY = "gift";
    public static final String ITEM_USER_ID_KEY = "itemUserId";

    public final int COLUMN_COUNT = 5;
    public final int MAX_ROWS = 2;
    /**
     * Items per page: 5 columns times 2 rows gives 10, which is used both for slicing pages and
     * for turning a flat index into a page and slot.
     */
    private final int PAGE_SIZE = COLUMN_COUNT * MAX_ROWS;

    public RelativeLayout emptyLayout;
    public RelativeLayout errorLayout;

    /**
     * Callbacks to the host; showBanner gets null when a disabled item is tapped, and
     * changeCloseNum gets the close rate taken from the current response.
     */
    public interface GiftActionListener {
        void sendGift(GiftListBean gift, int count);
        void onGiftSelected(GiftListBean gift, int count);
        void showBanner(GiftListBean gift);
        void dismiss();

        void changeCloseNum(GiftListBean giftListBean, int closeNum, double closeRate);
    }

    /**
     * One RecyclerView per page; cleared and refilled each time setViewPagerData runs.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
    public ViewPager giftViewPager;
    public VPAdapter pagerAdapter;
    public TextView requestView;
    public GiftIndicatorView giftIndicator;
    public TextView balanceView;
    public TextView rechargeView;
    public TextView sendGiftButton;
    public ProgressBar progressBar;

    public ChatInfo chatInfo;
    public BackpackResponse backpackResponse;

    /**
     * Page shown before the latest swipe, so the indicator can animate from the old page to the
     * new one.
     */
    public int currentPage = 0;
    public List<GiftListNumberBean> giftNumberList;

    public ConstraintLayout selectLayout;

    /**
     * Either the gift passed in the arguments for preselection or one instance created on the
     * first tap; each later tap overwrites its fields rather than replacing it.
     */
    public GiftListBean selectedGift;

    public TextView giftNumberView;
    /**
     * Count to send; reset to 1 when the view is built and when the user switches to an item with
     * a different id.
     */
    public int giftCount = 1;
    public GiftNumberDialog numberDialog;

    public BackpackAdapter backpackAdapter;

    /**
     * Sent as a request parameter; the value "3" hides the bottom bar in initData.
     */
    public String showPosition = "1";

    public ImageView propsIcon;
    public AnimatorSet animatorSet;

    /**
     * Stays null until an item is tapped; the send button and the count picker refuse to act while
     * it is null.
     */
    public BackpackResponse.Backpack selectedBackpack;

    public GiftActionListener listener;

    public String itemUserId;

    public static BackpackFragment newInstance(BackpackResponse data, String showPosition){
        BackpackFragment fragment = new BackpackFragment();
        Bundle args = new Bundle();
        args.putSerializable(BACKPACK_KEY, data);
        args.putSerializable(SHOW_POSITION_KEY, showPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Variant that also carries a gift to preselect on open and an itemUserId that loadBackpack
     * adds to its request.
     */
    public static BackpackFragment newInstance(BackpackResponse data, String showPosition,GiftListBean gift,String itemUserId){
        BackpackFragment fragment = new BackpackFragment();
        Bundle args = new Bundle();
        args.putSerializable(BACKPACK_KEY, data);
        args.putSerializable(SHOW_POSITION_KEY, showPosition);
        args.putSerializable(GIFT_KEY, gift);
        args.putString(ITEM_USER_ID_KEY, itemUserId);
        fragment.setArguments(args);
        return fragment;
    }

    public final void initView(View view) {
        giftViewPager = view.findViewById(R.id.giftViewPager);
        giftIndicator = view.findViewById(R.id.giftIndicator);
        balanceView = view.findViewById(R.id.tvBalance);
        rechargeView = view.findViewById(R.id.tvRecharge);
        sendGiftButton = view.findViewById(R.id.tvSendGift);
        errorLayout = view.findViewById(R.id.rlError);
        progressBar = view.findViewById(R.id.progressBar);
        requestView = view.findViewById(R.id.tvRequest);
        giftNumberView = view.findViewById(R.id.tvGiftNum);
        emptyLayout = view.findViewById(R.id.empty_rl);
        // Each new view starts at a count of 1, even if the fragment instance is reused.
        giftCount = 1;
        if(null != giftNumberView){
            giftNumberView.setText(giftCount+"");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_backpack;
    }

    @Override
    public void bindPresenter() {

    }

    /**
     * The popup builder is created once here and reused every time the picker opens, anchored to
     * the count label.
     */
    public final void initListener() {
        rechargeView.setOnClickListener(this::onRechargeClick);
        sendGiftButton.setOnClickListener(this::onSendGiftClick);

        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.atView(giftNumberView);

        giftNumberView.setOnClickListener((v) -> showGiftNumberPicker(builder,v));

    }

    /**
     * Opens the recharge dialog and then asks the host to close the gift panel.
     */
    private void onRechargeClick(View view) {
        DialogHelper.getInstance().showRechargeDialog(getContext(), "CHAT", RechargeConfig.rechargeEntry());
        listener.dismiss();
    }

    /**
     * Blocks sending when nothing is selected or the selection is of type "prop". It sends
     * selectedGift, which the last item click filled with that backpack entry's fields.
     */
    private void onSendGiftClick(View view) {

        if(null == selectedBackpack ){
            ToastUtil.toastShortMessage("请选择道具");
            return;
        }else {
            if(selectedBackpack!=null&&selectedBackpack.getType().equals("prop")){
                ToastUtil.toastShortMessage("道具卡不能赠送");
                return;
            }
        }
        if (listener != null) {
            listener.sendGift(selectedGift, giftCount);
        }
    }

    /**
     * Runs the same selection checks as sending, rebuilds the choice list from the response's
     * number map, and swaps the arrow icon to point down while the picker is open.
     */
    private void showGiftNumberPicker(XPopup.Builder builder, View view) {
        if(null == selectedBackpack){
            ToastUtil.toastShortMessage("请选择礼物");
            return;
        }else {
            if(selectedBackpack!=null&&selectedBackpack.getType().equals("prop")){
                ToastUtil.toastShortMessage("道具卡不能赠送");
                return;
            }
        }
        // The list is rebuilt on every open, and its order follows the map's entry iteration
        // order.
        giftNumberList = new ArrayList<>();
        Map<String,GiftListNumberBean> map = backpackResponse.getResponseBean().getGiftNumberMap();
        giftNumberList.clear();
        for (Map.Entry<String, GiftListNumberBean> entry : map.entrySet()) {
            GiftListNumberBean giftListNumberBean =  entry.getValue();
            giftNumberList.add(giftListNumberBean);
        }
        // The dialog is created once and reused; setNumberBeanList below passes the freshly built
        // list to it on later opens.
        if (numberDialog == null) {
            numberDialog = new GiftNumberDialog(getContext(), giftNumberList, this::onGiftNumberSelected);
        }

        Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.zentetec_ic_gift_arrow_down, null);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        giftNumberView.setCompoundDrawables(null, null, img, null);

        // Restores the original arrow icon when the picker closes.
        numberDialog.dismissWith(() -> {
            Drawable img2 = ResourcesCompat.getDrawable(getResources(), R.drawable.zentetec_ic_gift_arrow, null);
            img2.setBounds(0, 0, img2.getMinimumWidth(), img2.getMinimumHeight());
            giftNumberView.setCompoundDrawables(null, null, img2, null);
        });
        numberDialog.setNumberBeanList(giftNumberList);
         builder.enableDrag(false)
                .hasShadowBg(Boolean.FALSE)
                .offsetX(AutoSizeUtils.dp2px(getContext(),-65))
                .offsetY(AutoSizeUtils.dp2px(getContext(),20))
                .popupAnimation(PopupAnimation.NoAnimation)
                .navigationBarColor(0xFF000000)
                .asCustom(numberDialog)
                .show();
    }

    /**
     * The chosen number arrives as a string. If it exceeds the amount of the selected item the
     * user owns, the count falls back to 1. For example, with getEnableNum 5, picking "10" gives a
     * count of 1 plus a toast, while picking "3" gives 3.
     */
    private void onGiftNumberSelected(GiftListNumberBean number) {
         giftCount = Integer.parseInt(number.getNumber());
        if(giftCount>selectedBackpack.getEnableNum()){
            giftCount = 1;
            ToastUtil.toastShortMessage("超出您拥有的数量了，请重新选择数量");
        }
        giftNumberView.setText(giftCount+"");
        if (listener != null) {
            listener.changeCloseNum(selectedGift, giftCount, backpackResponse.getResponseBean().getCloseRate());
        }
        if(null != numberDialog){
            numberDialog.dismiss();
        }
    }

    /**
     * Reads the preselect arguments first, then either uses the backpack response from the
     * arguments or starts a request when none was passed.
     */
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            showPosition = args.getString(SHOW_POSITION_KEY, "1");
            selectedGift = (GiftListBean) args.getSerializable(GIFT_KEY);
            itemUserId = args.getString(ITEM_USER_ID_KEY, "");
        }
        if (args != null && args.getSerializable(BACKPACK_KEY) != null) {
            BackpackResponse response = (BackpackResponse) args.get(BACKPACK_KEY);

            backpackResponse = response;
            // The grid is built only for a non-empty item list; a missing or empty list shows the
            // empty layout instead.
            if (response.getResponseBean() != null && response.getResponseBean().getKnapsack() != null && response.getResponseBean().getKnapsack().getUserKnapsackList() != null&&response.getResponseBean().getKnapsack().getUserKnapsackList().size()>0) {
                setViewPagerData(response.getResponseBean().getKnapsack().getUserKnapsackList());
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            if (response.getResponseBean() != null && response.getResponseBean().getKnapsack() != null) {
                // Prefixing an empty string turns the diamond value into text.
                balanceView.setText(""+response.getResponseBean().getKnapsack().getDiamond());
            }

        } else {
            //网络请求
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            requestView.setVisibility(View.GONE);
            loadBackpack(false);
        }
        // Position "3" hides the bottom bar that holds the balance, recharge, count and send
        // controls.
        if(showPosition.equals("3")){
            hideBottomBar();
        }else {
           dataBinding.rlBottom.setVisibility(View.VISIBLE);
        }
    }

    public final void hideBottomBar() {
        dataBinding.rlBottom.setVisibility(View.GONE);
    }


    /**
     * Must run before any setViewPagerData call, since that method fills the adapter created here.
     */
    public final void initViewPager() {
        pagerAdapter = new VPAdapter();
        giftViewPager.setAdapter(pagerAdapter);
        giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                giftIndicator.playBy(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The selection pulse repeats forever, so it is cancelled here to stop it outliving the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initViewPager();
        initData();
    }

    /**
     * Builds one grid per page by slicing the list. For example, 23 items give 3 pages covering
     * 0–9, 10–19 and 20–22. The page holding the preselected gift keeps its adapter in
     * backpackAdapter. When the gift is missing, findPosition returns -1, which matches no page.
     */
    public final void setViewPagerData(List<BackpackResponse.Backpack> data) {

        int pageSize = getPagerCount(data);
        int[] position = findPosition(data, selectedGift);
        pageViews.clear();
        for (int i = 0; i < pageSize; i++) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = inflater.inflate(R.layout.layout_gift_grid, null, false);
            RecyclerView recyclerView = gridView.findViewById(R.id.giftRecyclerView);
            //数据处理
            List<BackpackResponse.Backpack> subData =
                    new ArrayList<>(data.subList(i * PAGE_SIZE, Math.min((i + 1) * PAGE_SIZE, data.size())));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), COLUMN_COUNT);
            recyclerView.setLayoutManager(gridLayoutManager);
            BackpackAdapter adapter = new BackpackAdapter();
            if (i == position[0]) {
                backpackAdapter = adapter;
            }
            recyclerView.setAdapter(adapter);
            adapter.setList(subData);
            adapter.setOnItemClickListener((adapt, view, pos) -> onBackpackItemClick(subData, adapter, adapt, view, pos));
            pageViews.add(recyclerView);

        }

        giftIndicator.init(getPagerCount(data));
        pagerAdapter.setViewList(pageViews);
        pagerAdapter.notifyDataSetChanged();
        giftViewPager.setCurrentItem(position[0]);

        if (backpackAdapter != null) {
            // Posted so that the click happens after layout, when the grid's child views exist.
            giftViewPager.post(() -> performPositionClick(position));
        }
    }

    /**
     * A disabled entry clears the banner, shows its remark if there is one, and stops. An enabled
     * entry gets the pulse animation and the highlight, and its fields are copied into
     * selectedGift. Non-gift types also open the description dialog, and the host is then told
     * about the new selection and count.
     */
    private void onBackpackItemClick(List<BackpackResponse.Backpack> subData, BackpackAdapter adapter, @NonNull BaseQuickAdapter<?, ?> adapt, View v, int pos) {

        if (!subData.get(pos).isEnable()){
            String remark = subData.get(pos).getDisRemark();
            listener.showBanner(null);
            if(TextUtils.isEmpty(remark)){
                return;
            }else {
                ToastUtil.toastShortMessage(remark);
            }
            return;
        }

        // Cancels the previous pulse so that only the newly tapped icon animates.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        propsIcon =  ((ImageView) adapter.getViewByPosition(pos, R.id.ivPropsIcon));
        // Scales between 0.9 and 1.1 on both axes over 2000 ms, repeating without end until it is
        // cancelled.
        ObjectAnimator scaleX  = ObjectAnimator.ofFloat(propsIcon, "scaleX", 0.9F, 1.1F);
        ObjectAnimator scaleY =
                ObjectAnimator.ofFloat(propsIcon, "scaleY", 0.9F, 1.1F);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet = new AnimatorSet();//组合动画
        animatorSet.playTogether(scaleX, scaleY);//设置动画
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new WaveInterpolator());
        animatorSet.start();
        // Moves the selected state from the previously highlighted cell to this one.
        if(selectLayout!=null){
            selectLayout.setSelected(false);
        }

        selectLayout = ((ConstraintLayout) adapter.getViewByPosition(pos, R.id.llSelect));

        selectLayout.setSelected(true);
        // Re-tapping the same id keeps the chosen count; a different id resets it to 1.
        if(selectedGift!=null){
            if(selectedGift.getId()!=subData.get(pos).getId()){
                giftNumberView.setText("1");
                giftCount = 1;
            }
        }
        if (selectedGift == null) {
            selectedGift = new GiftListBean();
        }
        selectedBackpack = subData.get(pos);
        selectedGift.setDiamond(selectedBackpack.getValue());
        // Converts the id to int through a string, so an id outside the int range throws
        // NumberFormatException.
        selectedGift.setId(Integer.parseInt(""+selectedBackpack.getId()));
        selectedGift.setEffectImgUrl(selectedBackpack.getEffectImgUrl());
        selectedGift.setStaticImgUrl(selectedBackpack.getStaticImgUrl());
        selectedGift.setTitle(selectedBackpack.getName());
        selectedGift.setCreateTime(selectedBackpack.getCreateTime());
        selectedGift.setMd5Key(selectedBackpack.getMd5Key());
        selectedGift.setSpecialEffects(selectedBackpack.getSpecialEffects());
        // Types other than "gift" also open the description dialog, which returns early for use
        // mode 3.
        if(!selectedBackpack.getType().equals("gift")){
            showPropsDescription(selectedBackpack.getMainImgUrl(),selectedBackpack.getName(),
                    selectedBackpack.getRemark(), selectedBackpack.getUseMode(),selectedBackpack.getId());
        }
        if(listener!=null){
            listener.showBanner(selectedGift);
            listener.changeCloseNum(selectedGift, giftCount, backpackResponse.getResponseBean().getCloseRate());
        }
    }

    /**
     * Searches with a probe entry that has only the id set, so the match relies on
     * Backpack.equals. It returns {page, slot}: index 13 gives {1, 3}, and a null gift or no match
     * gives {-1, -1}.
     */
    public final int[] findPosition(List<BackpackResponse.Backpack> list, GiftListBean gift) {
        if (gift == null) return new int[]{-1, -1};
        BackpackResponse.Backpack backpack = new BackpackResponse.Backpack();
        backpack.setId(gift.getId());
        int position = list.indexOf(backpack);
        if (position == -1) return new int[]{-1, -1};
        return new int[]{position / PAGE_SIZE, position % PAGE_SIZE};
    }

    /**
     * Picks the slot as a child index of the page's RecyclerView and clicks it, so the preselected
     * item goes through the same selection path as a tap. If that child is not laid out, nothing
     * happens.
     */
    private void performPositionClick(int[] position) {
        View itemView = backpackAdapter.getRecyclerView().getChildAt(position[1]);
        if (itemView != null) {
            itemView.performClick();
        }
    }

    /**
     * Used by the retry label after a failed load; it restores the spinner before requesting
     * again.
     */
    private void retryLoad() {
        progressBar.setVisibility(View.VISIBLE);
        requestView.setVisibility(View.GONE);
        loadBackpack(false);
    }

    /**
     * With showDialogLoading false, this is a full load: the error area is shown, pages are
     * rebuilt on success, and retry is offered on failure. With true, a successful response only
     * replaces backpackResponse and the balance, and a failure changes nothing on screen.
     */
    public void loadBackpack(boolean showDialogLoading) {
        if(!showDialogLoading){
            errorLayout.setVisibility(View.VISIBLE);
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        // itemUserId is sent only when it is non-empty.
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("showPosition", showPosition);
        if (!StringUtils.isEmpty(itemUserId)) {
            params.put("itemUserId", itemUserId);
        }
        NetUtils.postImData(this, 89,
                "knapsack", params, BackpackResponse.class, new ResultCallback<BackpackResponse>() {
                    @Override
                    public void onSuccess(BackpackResponse backpackResponse) {
                        // The qualified name is needed because the callback parameter shadows the
                        // field.
                        BackpackFragment.this.backpackResponse = backpackResponse;
                        errorLayout.setVisibility(View.GONE);
                        requestView.setVisibility(View.GONE);
                        if (backpackResponse.getResponseBean() != null && backpackResponse.getResponseBean().getKnapsack() != null && backpackResponse.getResponseBean().getKnapsack().getUserKnapsackList() != null && backpackResponse.getResponseBean().getKnapsack().getUserKnapsackList().size() > 0) {
                            // When showDialogLoading is true, the existing pages and selection are
                            // left untouched.
                            if(!showDialogLoading){
                                setViewPagerData(backpackResponse.getResponseBean().getKnapsack().getUserKnapsackList());
                            }
                        } else {
                            //UI无数据展示
                            emptyLayout.setVisibility(View.VISIBLE);

                        }

                        if (backpackResponse.getResponseBean() != null && backpackResponse.getResponseBean().getKnapsack() != null) {
                            balanceView.setText(backpackResponse.getResponseBean().getKnapsack().getDiamond());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {


                        if(!showDialogLoading){
                            progressBar.setVisibility(View.GONE);
                            requestView.setVisibility(View.VISIBLE);
                            // Tapping the retry label runs the request again through retryLoad.
                            requestView.setOnClickListener(v -> retryLoad());
                        }



                    }
                });
    }

    /**
     * Rounds up to whole pages: 10 items give 1 page, 11 give 2, and a null or empty list gives 0.
     */
    public final int getPagerCount(List<BackpackResponse.Backpack> list) {
        if (list == null || list.size() <= 0) return 0;
        int remainder = list.size() % PAGE_SIZE;
        int count = list.size() / PAGE_SIZE;
        if (remainder != 0) {
            return count + 1;
        }
        return count;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setListener(GiftActionListener listener) {
        this.listener = listener;
    }

    //道具的使用弹框
    public void showPropsDescription(String image,String name, String remark,int useMode,long propId) {
        if(useMode==3){
            return;
        }
        PropsDesDialog dialog = new PropsDesDialog(getContext());
        dialog.setIconUrl(image);
        dialog.setName(name);
        dialog.setRemark(remark);
        dialog.setUseMode(useMode);
        dialog.setPropId(propId);
        dialog.setCallback(new PropsDesDialog.UseCallback() {
            @Override
            public void onUse(long propId,int userMode) {
                if(userMode==17){
                    if(listener!=null){
                        listener.onGiftSelected(selectedGift,1);
                    }
                }
            }
        });
        new XPopup.Builder(getContext())
                .navigationBarColor(0xFF000000)
                .asCustom(dialog)
                .show();
    }
}
