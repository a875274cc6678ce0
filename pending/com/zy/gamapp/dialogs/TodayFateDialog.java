/*
 * Shows a centred daily popup listing suggested users as a selectable grid and hands the chosen
 * user ids back through the base dialog's click callback. A caller sets the mode with setMatch,
 * then passes data with setFates, which may queue the dialog with the pop manager under
 * "HomeActivity" at most once per instance and not when the per-user stored timestamp falls on
 * today. When the view is built, matchMode picks the layout and adapter, taps flip each item's
 * select flag, and the send button gathers the flagged ids. That list goes to the callback and the
 * dialog closes.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.UserFateResponse;
import com.zy.gamapp.ui.adapter.TodayFateAdapter;
import com.zy.gamapp.ui.adapter.TodayMatcherAdapter;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamlib.base.popmanager.BaseCenterPopDialog;
import com.zy.gamlib.base.popmanager.PopManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TodayFateDialog extends BaseCenterPopDialog<List<String>> {

    /**
     * Items shown in the grid; each item's select flag is flipped in place by taps and read back
     * on submit.
     */
    public List<UserFateResponse.UserFate> fateList;
    /**
     * Set once the first show attempt passes its basic checks, so later setFates calls never queue
     * the dialog again.
     */
    public boolean popupRequested;
    /**
     * Read by getImplLayoutId and onCreate, so it has to be set before the view is created.
     */
    public boolean matchMode;
    public List<String> selectedIds = new ArrayList<>();

    public TodayFateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tvMsg = findViewById(R.id.tv_send_msg);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> dismiss());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // Match mode uses a three-column grid with the matcher adapter; otherwise a two-column
        // grid with the fate adapter.
        if (matchMode) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            TodayMatcherAdapter matchAdapter = new TodayMatcherAdapter();
            recyclerView.setAdapter(matchAdapter);
            if (fateList != null) {
                matchAdapter.setList(fateList);
            }
            // The listener flips the tapped item's flag and redraws the list.
            matchAdapter.setOnItemClickListener((adapter, view, position) -> TodayFateDialog.toggleMatcherSelection(matchAdapter, adapter, view, position));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            TodayFateAdapter adapter = new TodayFateAdapter();
            recyclerView.setAdapter(adapter);
            if (fateList != null) {
                adapter.setList(fateList);
            }
            adapter.setOnItemClickListener((a, view, position) -> TodayFateDialog.toggleFateSelection(adapter, a, view, position));
        }

        // The RecyclerView is passed in so that submit reads whichever adapter was chosen above.
        tvMsg.setOnClickListener(v -> submitSelection(recyclerView, v));

        PointReporter.INSTANCE.recordSimpleEvent("todayfate_popup_show");
    }

    // ===== 点击事件处理方法 =====

    public static void toggleFateSelection(TodayFateAdapter adapter, BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        // Flips the item object itself, so submitSelection sees the change through
        // adapter.getData().
        UserFateResponse.UserFate item = adapter.getData().get(position);
        item.setSelect(!item.isSelect());
        adapter.notifyDataSetChanged();
    }

    public static void toggleMatcherSelection(TodayMatcherAdapter adapter, BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        UserFateResponse.UserFate item = adapter.getData().get(position);
        item.setSelect(!item.isSelect());
        adapter.notifyDataSetChanged();
    }

    /**
     * 提交选中的用户，通过点击回调返回
     */
    private void submitSelection(RecyclerView recyclerView, View v) {
        // Drops rapid repeat taps so the callback is not fired twice.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        if (getClickCallBack() != null) {
            // Both adapters are BaseQuickAdapter subclasses holding UserFate items, which makes
            // the casts below hold in either mode.
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recyclerView.getAdapter();
            List<?> dataList = adapter.getData();
            List<String> selectedFateIds = new ArrayList<>();
            for (Object item : dataList) {
                UserFateResponse.UserFate fate = (UserFateResponse.UserFate) item;
                if (fate.isSelect()) {
                    selectedFateIds.add(fate.getUserId());
                }
            }
            // With nothing selected the user gets a toast and the dialog stays open.
            if (selectedFateIds.size() == 0) {
                ToastUtil.toastShortMessage("请选择搭讪对象~");
                return;
            }
            // Each selected item contributes its user id; for example, picking the first and third
            // of four items sends their two ids in list order.
            getClickCallBack().onClick(selectedFateIds);
            dismiss();
        }
    }

    @Override
    public int getImplLayoutId() {
        return matchMode ? R.layout.dialogs_matcher_fate : R.layout.dialogs_today_fate;
    }

    @NonNull
    @Override
    public String getPopName() {
        return "TodayFateDialog";
    }

    @Override
    public int getMaxWidth() {
        // Caps the width at 304 dp, converted to pixels for the current screen density.
        return AutoSizeUtils.dp2px(getContext(), 304);
    }

    @Override
    public void showPop() {
        // Shows the dialog through XPopup with a black navigation bar.
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(this)
                .show();
    }

    // ===== 供外部设置数据，触发弹窗 =====

    public void setMatch(boolean matchMode) {
        this.matchMode = matchMode;
    }

    /**
     * Storing the list also tries to queue the popup right away.
     */
    public void setFates(List<UserFateResponse.UserFate> fates) {
        this.fateList = fates;
        showIfNeeded();
    }

    public final void showIfNeeded() {
        // Returns early if a request was already made, no data has arrived yet, or the dialog is
        // already visible.
        if (popupRequested || fateList == null || isShow()) {
            return;
        }
        // Set before the date check, so a dialog skipped because it was already shown today is not
        // tried again either.
        popupRequested = true;
        // 检查今日是否已经展示过
        long showTime = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getLong("sp_sign_in_show");
        // A stored value of -1 means no record; any timestamp from today suppresses the popup.
        if (-1 != showTime && TimeUtils.isToday(showTime)) {
            return;
        }

        // An empty list is never queued.
        if (fateList.size() > 0 && !isShow()) {
            PopManager.Companion.getInstance().addPop("HomeActivity", this);
        }
    }

    @Override
    public void setPriority(int priority) {
        // Ignores the argument and always uses priority 2.
        super.setPriority(2);
    }
}
