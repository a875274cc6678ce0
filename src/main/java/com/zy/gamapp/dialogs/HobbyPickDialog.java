/*
 * Shows a bottom sheet whose RecyclerView lists hobbies through HobbyAdapter with some items
 * already checked, and reports the checked items when the toolbar menu is tapped. The title, list,
 * preselection and listeners are plain fields that onCreate reads while building the views, so
 * they must be set before the dialog is first created. Saving passes the adapter's selection to
 * HobbyPickListener, fires the DismissListener, then clears the selection and dismisses. The back
 * button only dismisses, without notifying either listener.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import DialogCallbacks.DismissListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.DialogHobbyPickBinding;
import com.zy.gamapp.ui.adapter.HobbyAdapter;

import java.util.ArrayList;
import java.util.List;

public class HobbyPickDialog extends BottomPopupView {

    public final String tag = HobbyPickDialog.class.getSimpleName();
    public String title;
    public List<String> hobbyList;
    /**
     * Starts empty rather than null, so the adapter gets a list even if setHasSet is never called.
     */
    public List<String> selectedHobbies = new ArrayList<>();
    public HobbyAdapter adapter;
    public HobbyPickListener listener;
    public DialogHobbyPickBinding binding;
    public DismissListener dismissCallback;

    public HobbyPickDialog(@NonNull @NotNull Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        // Clearing after super.dismiss resets the checks on every close path, so a reopened dialog
        // does not show old picks; the null check covers a dismiss before onCreate has built the
        // adapter.
        super.dismiss();
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_hobby_pick;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding = DialogHobbyPickBinding.bind(getRootView().findViewById(R.id.container));
        setupToolBar();
        initView();
    }

    public void closeDialog() {
        dismiss();
    }

    public final void setupToolBar() {
        // A null or empty title leaves whatever the toolbar layout already shows.
        if(!TextUtils.isEmpty(title)){
            binding.toolBar.toolbarTitle.setText(title);
        }
        binding.toolBar.toolbarTvMenu.setText("保存");
        binding.toolBar.toolbarTvMenu.setTextColor(Color.parseColor("#F7406B"));
    }

    public void setOnHobbyListener(HobbyPickListener listener) {
        this.listener = listener;
    }

    public void setList(List<String> list) {
        hobbyList = list;
    }

    public void setHasSet(List<String> hasSet) {
        // A null argument keeps the current preselection; otherwise the list is replaced, not
        // merged.
        if (hasSet != null) {
            selectedHobbies.clear();
            selectedHobbies.addAll(hasSet);
        }
    }

    public void setOnDismissCallback(DismissListener callback) {
        this.dismissCallback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public final void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.hobbyRcv.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.zentetec_bg_divider);
        itemDecoration.setDrawable(drawable);
        binding.hobbyRcv.addItemDecoration(itemDecoration);
        adapter = new HobbyAdapter();
        // Both lists reach the adapter here, during onCreate, so setList and setHasSet must be
        // called before the dialog is first shown to take effect through this path.
        adapter.setList(hobbyList);
        adapter.setSelectedList(selectedHobbies);
        binding.hobbyRcv.setAdapter(adapter);

        binding.toolBar.toolbarBackAll.setOnClickListener(v -> {
            closeDialog();
        });
        binding.toolBar.toolbarTvMenu.setOnClickListener(v -> {
            saveSelection();
        });
    }

    // Hands the picked hobbies to the listener, then closes the dialog.
    public void saveSelection() {
        // The listener is called before clearSelection runs below, so it is handed the selection
        // while the picks are still set.
        if (listener != null) {
            listener.onHobbiesPicked(adapter.getSelectedList());
        }
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        adapter.clearSelection();
        dismiss();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    public interface HobbyPickListener {
        void onHobbiesPicked(List<String> list);
    }
}
