/*
 * Shows a centred dialog in which the user ticks recipients from a three-column grid, picks one
 * greeting text from a paged list, and sends the greeting through GreetPresenter. Data arrives
 * through the GreetView callbacks: showWords fills the word list and may preselect the saved
 * default, showFlirt refills the user grid, and onHelloSuccess or onHelloError report the send
 * result. selectedUserIds and selectedWordId are shared between the adapters' listeners and
 * sendGreet, which needs both set before it calls the presenter. initView calls into the
 * presenter, which bindPresenter creates.
 */
package com.zy.gamapp.ui.chat.greet;

import app.analytics.ChannelHelper;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import voice.GreetPresenter;
import voice.GreetView;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.config5.RechargeConfig;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.GreetManDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseDialog;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.FlirtResponse;
import com.zy.gamapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 男性用户打招呼弹窗
 */
public class GreetManDialog extends BaseDialog<GreetManDataBinding, GreetPresenter> implements GreetView {

    public static final String TAG = GreetManDialog.class.getSimpleName();

    /**
     * Same list instance handed to maleAdapter in initView and showFlirt; updateUserFates clears
     * and refills it in place rather than replacing it.
     */
    public List<FlirtResponse.UserFates> userFateList = new ArrayList<>();
    public GreetForMaleAdapter maleAdapter;

    /**
     * Ids of ticked users; as a set, a repeated check event for one id stores it once.
     * refreshSelectedIds replaces its contents with every listed user.
     */
    public Set<Integer> selectedUserIds = new HashSet<>();

    /***************文案模块*************************************************/
    public ConstraintLayout randomChooseLayout;
    public TextView randomChooseTv;
    public ConstraintLayout goAddLayout;

    /**
     * 打招呼文案列表
     */
    public List<FastMessageBean> wordList = new ArrayList<>();
    public GreetWordsAdapter wordsAdapter;

    //-2 表示未选择文案
    public int selectedWordId = -2;
    /**
     * Mirrors whether rcvWordChoose is shown; only toggleWordChooser changes it.
     */
    public boolean wordChooseVisible;
    /**
     * Saved word id for this user, read in initView and matched in showWords; -2 when nothing was
     * saved, the same value as the unselected sentinel.
     */
    public int defaultWordId;

    /**
     * One-based number of the next word page to show; showNextWordPage wraps it back to 1.
     */
    public int wordPage = 1;
    public int wordPageSize = 4;
    /**
     * Set by updateUserFates; initView reads it for the label, so before any user list has loaded
     * it is 0 and the diamond-cost text is shown.
     */
    public int freeCount;

    public GreetPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_man_quick_greet;
    }

    @Override
    public int getDialogStyle() {
        return R.style.Theme_Dialog;
    }

    @Override
    public void initView(View view) {
        // The preferences file is keyed by the current user id, so each account keeps its own
        // default word.
        defaultWordId = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_is_greet_default_word", -2);
        //获取快捷消息文案列表
        presenter.loadRecordLists((LifecycleOwner) getContext());
        //初始化女生列表控件
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        binding.rcvBoys.setLayoutManager(gridLayoutManager);
        maleAdapter = new GreetForMaleAdapter();
        maleAdapter.setList(userFateList);
        binding.rcvBoys.setAdapter(maleAdapter);

        // Keeps selectedUserIds in step with the grid's check boxes.
        maleAdapter.setOnUserCheckedListener((position, userId, isChecked) -> {
            if (isChecked) {
                selectedUserIds.add(userId);
            } else {
                selectedUserIds.remove(userId);
            }
        });


        // For example freeCount 3 gives "剩余3次免费搭讪"; 0 or less shows that one user costs one
        // diamond.
        if (freeCount > 0) {
            binding.lastSayhiNumTv.setText(String.format("剩余%d次免费搭讪", freeCount));

        } else {
            binding.lastSayhiNumTv.setText("搭讪1个用户需要1钻石");
        }

        initWordChooser();
        // onViewClicked wraps onClick so it matches the Unit-returning callback passed here.
        MainKt.setOnClickListeners(binding.getRoot(),
                new int[]{
                        R.id.close_img,
                        R.id.word_ll,
                        R.id.random_women_ll,
                        R.id.say_hello_btn
                },
                this::onViewClicked);
    }

    @Override
    public void bindPresenter() {
        // An existing presenter is reused, but onAttach runs on every call.
        if (presenter == null) {
            presenter = new GreetPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.MenuPopup;//添加动画
        dialogWindow.setAttributes(lp);
        // Width is 82% of the screen truncated to int, e.g. 1080 px gives 885 px; height wraps the
        // content.
        dialogWindow.setLayout((int) (ScreenUtils.getScreenWidth() * 0.82), WindowManager.LayoutParams.WRAP_CONTENT);

        // Registration here is paired with the unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
        ChannelHelper.getInstance().reportEvent(getContext(),
                YouMengtEventProvider.QUICK_HELLO_DIALOG,
                "", "", "show", "");
    }

    /**********************************点击事件**************************************************/
    public void onClick(View v) {
        // Routes the four click ids registered in initView.
        int id = v.getId();
        if (id == R.id.close_img) {
            //关闭弹窗
            dismiss();
        } else if (id == R.id.say_hello_btn) {

            // A second tap within 1000 ms is dropped so one press cannot send two greetings.
            if (DoubleClickUtils.isFastDoubleClick(R.id.say_hello_btn, 1000L)) {
                return;
            }

            sendGreet();

        } else if (id == R.id.word_ll) {

            toggleWordChooser();

        } else if (id == R.id.random_women_ll) {
            //刷新女生列表
            if (binding.rcvWordChoose.getVisibility() == View.VISIBLE) return;

            // The spin starts before the request; showFlirt or hideLoading clears it.
            startRotateAnimation();
            presenter.loadFlirtUsers((LifecycleOwner) getContext());
        }
    }

    private Unit onViewClicked(View view) {
        onClick(view);
        return null;
    }

    /**
     * Visibility is set from the old flag before it flips, and the arrow icon's selected state
     * then follows the new value.
     */
    public final void toggleWordChooser() {
        binding.rcvWordChoose.setVisibility(wordChooseVisible ? View.GONE : View.VISIBLE);
        wordChooseVisible = !wordChooseVisible;
        binding.wordNextIv.setSelected(wordChooseVisible);
    }

    /**
     * 发送打招呼
     */
    public void sendGreet() {
        // Checks run in order: at least one recipient, a logged-in user id (otherwise the dialog
        // closes), then a chosen word; the first failure shows a toast and returns. The set is
        // copied into a list for the presenter call.
        List<Integer> userIdList = new ArrayList<>();
        List<Integer> greetList = new ArrayList<>();
        userIdList.addAll(selectedUserIds);
        if (userIdList.isEmpty()) {
            ToastUtil.toastShortMessage("嘉宾未选择成功，请重新选择");
            return;
        }

        if (TextUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            ToastUtil.toastShortMessage("登录失效，请重新登录");
            dismiss();
            return;
        }

        if (selectedWordId==-2){
            ToastUtil.toastShortMessage("请选择文案");
            return;
        }

        // greetList always carries exactly one word id.
        greetList.add(selectedWordId);
        // Remembers the chosen word under this user's id, so showWords can preselect it next
        // time.
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_greet_default_word",
                selectedWordId);
        // onHelloError calls hideLoading, which only clears the refresh animation.
        showLoading("正在打招呼");
        presenter.sendHello((LifecycleOwner) getContext(), userIdList, greetList, 3);
    }

    @Override
    public void showVoices(List<FastMessageBean> list) {

    }

    @Override
    public void showPhotos(List<FastMessageBean> list) {
    }

    /**
     * Replaces wordList's contents, then preselects the saved default only if an item with that id
     * has status 1. Example: defaultWordId 5 and an item with id "5" and status 1 set
     * selectedWordId to 5 and show its text. The item's check flag is not set, and the loop does
     * not stop, so a later duplicate id overrides an earlier one.
     */
    @Override
    public void showWords(List<FastMessageBean> list) {
        if (!wordList.isEmpty()) {
            wordList.clear();
        }
        this.wordList.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            int status = list.get(i).getStatus();
            int id = CommonUtils.toInt(list.get(i).getId());
            if (defaultWordId == id) {
                if (status == 1) {
                    this.selectedWordId = id;
                    String messageContent = list.get(i).getMessageContent();
                    binding.wordNameTv.setText(messageContent);
                }
            }
        }
        // Continues from the current wordPage, which is 1 on the first load.
        showNextWordPage();
    }

    /**
     * With no users it shows a toast and dismisses, yet still runs the adapter and label updates
     * below.
     */
    @Override
    public void showFlirt(FlirtResponse response) {
        List<FlirtResponse.UserFates> userFates = response.getUserFates();
        if (userFates != null && !userFates.isEmpty()) {
            updateUserFates(userFates, response.getSayHelloFreeCount());
        } else {
            ToastUtil.toastShortMessage("匹配不到合适女嘉宾，请稍后再试");
            dismiss();
        }

        // Rebinds the adapter to userFateList, which updateUserFates has refilled or which keeps
        // its previous contents.
        maleAdapter.setList(userFateList);
        binding.randomWomenIv.clearAnimation();
        if (response.getSayHelloFreeCount() > 0) {
            String freeCountText = String.format("剩余%d次免费搭讪", response.getSayHelloFreeCount());
            binding.lastSayhiNumTv.setText(freeCountText);
        } else {
            binding.lastSayhiNumTv.setText("搭讪1个用户需要1钻石");
        }
    }

    /**
     * Clears the current batch and selection, then requests new users; they arrive through
     * showFlirt, which reselects all of them.
     */
    @Override
    public void onHelloSuccess() {
        ToastUtil.toastShortMessage("请静候佳音");
        if (!userFateList.isEmpty()) {
            userFateList.clear();
        }
        if (!selectedUserIds.isEmpty()) {
            selectedUserIds.clear();
        }

        presenter.loadFlirtUsers((LifecycleOwner) getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Type 9 also opens the recharge dialog with source "CHAT"; the server message is toasted in
     * every case.
     */
    @Override
    public void onHelloError(int type, String message) {
        hideLoading();
        if (type == 9) {
            DialogHelper.getInstance().showRechargeDialog(getContext(), "CHAT", RechargeConfig.Companion.getRechargeType());
        }
        ToastUtil.toastShortMessage(message);
    }

    /**
     * Only stops the refresh spin.
     */
    @Override
    public void hideLoading() {
        binding.randomWomenIv.clearAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    /**
     * Refills the shared list in place, ticks every new user through refreshSelectedIds, then
     * stores the free count for the label.
     */
    public void updateUserFates(List<FlirtResponse.UserFates> userFates, int sayHelloFreeCount) {
        if (!userFateList.isEmpty()) {
            userFateList.clear();
        }
        userFateList.addAll(userFates);

        refreshSelectedIds();
        this.freeCount = sayHelloFreeCount;
    }

    /**
     * 初始化文案展示
     */
    public final void initWordChooser() {
        // Builds the word list with a footer whose "换一换" row moves to the next page; the add row
        // is hidden.
        wordsAdapter = new GreetWordsAdapter();
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_greet_word_footer, null, false);
        randomChooseLayout = footerView.findViewById(R.id.random_choose_cl);
        randomChooseTv = footerView.findViewById(R.id.random_choose_tv);
        goAddLayout = footerView.findViewById(R.id.go_add_cl);
        goAddLayout.setVisibility(View.GONE);
        randomChooseTv.setText("换一换");
        randomChooseTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.zentetec_ic_change_example), null);
        randomChooseTv.setCompoundDrawablePadding(AutoSizeUtils.dp2px(getContext(), 5));
        // The footer is attached once here, so it stays below each page set by showNextWordPage.
        wordsAdapter.addFooterView(footerView);

        LinearLayoutManager wordsLayoutManager = new LinearLayoutManager(getContext());
        binding.rcvWordChoose.setLayoutManager(wordsLayoutManager);
        this.wordsAdapter.setList(wordList);
        binding.rcvWordChoose.setAdapter(wordsAdapter);
        wordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // In the else branch presenter.updateChecked gets the adapter, its data and the
                // tapped item, and the id and label are taken from that item. The chooser closes
                // after either branch.
                FastMessageBean item = wordsAdapter.getItem(position);
                // Tapping the checked word unticks it and clears selectedWordId and the label,
                // so no word is chosen until another is picked.
                if (item.isCheck()) {
                    item.setCheck(false);
                    wordsAdapter.notifyItemChanged(position, "check");
                    selectedWordId = -2;
                    binding.wordNameTv.setText("");
                } else {
                    presenter.updateChecked(wordsAdapter, wordsAdapter.getData(), item);
                    selectedWordId = CommonUtils.toInt(item.getId());
                    binding.wordNameTv.setText(item.getMessageContent());
                }
                toggleWordChooser();
            }

        });
        randomChooseLayout.setOnClickListener(view -> onRandomChooseClicked(view));
    }

    private void onRandomChooseClicked(View view) {
        showNextWordPage();
    }

    public void showNextWordPage() {
        // Wraps the page number before paging: with a page count of 3, successive calls show pages
        // 1, 2 and 3, then wordPage becomes 4 and wraps to 1.
        if (wordPage > CommonUtils.getPageCount(wordList, wordPageSize)) {
            wordPage = 1;
        }

        // With a page count of 0 the adapter is left unchanged.
        if (CommonUtils.getPageCount(wordList, wordPageSize) == 0) return;
        // The adapter shows only the current page while wordList keeps the full list.
        wordsAdapter.setList(CommonUtils.paginate(wordList, wordPage, wordPageSize));
        wordPage++;
    }

    /**
     * 刷新选中状态
     */
    public final void refreshSelectedIds() {
        // Marks every user in userFateList as selected, so a new batch starts all ticked;
        // maleAdapter is null-checked because it is only created in initView.
        if (!selectedUserIds.isEmpty()) {
            selectedUserIds.clear();
        }
        for (FlirtResponse.UserFates u : userFateList) {
            selectedUserIds.add(u.getUserId());
        }
        if (maleAdapter != null) {
            maleAdapter.refreshSelection();
        }
    }

    /**
     * 开始旋转动画
     */
    public final void startRotateAnimation() {
        // Loads the rotate animation and plays it on the refresh icon.
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        // Keeps the last rotation frame until clearAnimation is called when users arrive or in
        // hideLoading.
        rotateAnimation.setFillAfter(true);
        binding.randomWomenIv.startAnimation(rotateAnimation);
    }
}
