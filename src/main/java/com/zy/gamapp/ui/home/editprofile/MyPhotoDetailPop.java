/*
 * A full-screen image viewer for the album that adds a status label and a delete button. Whether
 * each one shows is read once in onCreate, so setShowDetails and setIsEditable only work before
 * the popup is shown. Delete asks for confirmation in a dialog. Once confirmed, it removes the
 * image from the viewer's list and tells deleteCallback the position. It then refreshes the pages
 * and closes the viewer once no image is left.
 */
package com.zy.gamapp.ui.home.editprofile;

import android.graphics.Color;
import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.zy.gamapp.R;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.widgets.MyImageViewerPopupView;

import java.util.List;

/**
 * 我的照片详情弹窗
 */
public class MyPhotoDetailPop extends MyImageViewerPopupView {
    public MyPhotoDetailPop(@NotNull @NonNull Context context) {
        super(context);
    }

    public TextView statusView;

    @Override
    public void onCreate() {
        super.onCreate();
        // statusView is assigned only here, so setStatusText needs onCreate to have run first.
        statusView = findViewById(R.id.apply_state);
        statusView.setVisibility(showDetails ? VISIBLE : GONE);
        findViewById(R.id.iv_delete).setVisibility(isEditable ? VISIBLE : GONE);
        (findViewById(R.id.iv_back)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        (findViewById(R.id.iv_delete)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes at the inherited popPosition.
                confirmDelete(popPosition);
            }
        });
    }

    /**
     * 确认删除操作
     */
    public void confirmDelete(int position) {
        DeleteDialog dialog = new DeleteDialog(getContext());
        dialog.setContent("确定删除图片吗？");

        // The removal runs only from the dialog's callback.
        dialog.setCallBack(() -> onDeleteConfirmed(position)
        );

        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    /**
     * 删除选中位置的照片
     *
     * @param position 要删除照片的位置
     */
    private void onDeleteConfirmed(int position) {
        removePhoto(position);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_my_ablum_image_detail;
    }

    public void removePhoto(int position) {
        // The callback fires only when the position was inside the list and an image was removed.
        // Example: with three images, position 3 removes nothing and does not call back.
        if (imageList != null && imageList.size() > position) {
            imageList.remove(position);
            if (deleteCallback != null) {
                deleteCallback.onDelete(position);
            }
        }
        // The pages are redrawn even when nothing was removed.
        recyclerView.getAdapter().notifyDataSetChanged();

        // 如果没有更多图片，关闭弹窗
        if (imageList != null && imageList.isEmpty()) {
            dismiss();
        }
        updateIndicator();
    }

    public void setStatusText(String text) {
        statusView.setText(text);
    }

    public interface DeleteCallback {
        void onDelete(int position);
    }

    /**
     * When null, a delete changes only the viewer's own list.
     */
    public DeleteCallback deleteCallback;

    /** Whether the delete button shows; read when the popup is created. */
    public boolean isEditable = true;
    /** Whether the status label shows; read when the popup is created. */
    public boolean showDetails = true;

    public void setIsEditable(boolean editable) {
        this.isEditable = editable;
    }

    public void setShowDetails(boolean show) {
        this.showDetails = show;
    }

    public void setOnDeleteCallback(DeleteCallback callback) {
        this.deleteCallback = callback;
    }
}
