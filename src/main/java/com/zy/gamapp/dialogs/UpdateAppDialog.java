/*
 * Centred update popup that shows download progress or a status line, then installs the downloaded
 * APK after storage permission is granted. The caller feeds progress through setContent and
 * reports the finished file path through onDownloadFinished. The confirm button shows a storage
 * permission notice and then requests the permissions. On success it installs apkFile if one has
 * been set.
 */
package com.zy.gamapp.dialogs;

import com.lxj.xpopup.animator.PopupAnimator;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.utils.PermissionUtils2;

import java.io.File;
import java.util.List;

public class UpdateAppDialog extends CenterPopupView {
    public TextView contentView;
    /**
     * Stays null until onDownloadFinished receives a non-empty path, so installing does nothing
     * before then.
     */
    public File apkFile;
    public FragmentActivity activity;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView titleView;
    public ProgressBar progressBar;
    /**
     * Zero means no progress reported yet; onCreate only shows a percentage for non-zero values.
     */
    public int progress =0;
    public UpdateAppDialog(@NonNull FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Makes the popup container transparent so only the layout's own background shows.
        centerPopupContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        contentView = findViewById(R.id.tv_content);
        titleView = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progressbar);
        cancelButton.setOnClickListener(v -> dismiss());
        confirmButton.setOnClickListener(v -> {
            // Shows the storage permission explanation first, then starts the actual request.
            DialogHelper.getInstance().showPermissionDesDialog(getContext(),"存储权限说明","用于下载新的app文件保存至手机，以保证app能正常更新。", PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
            PermissionUtils2.requestWithFullCallback(activity, new PermissionUtils2.FullPermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    if (getApkFile(UpdateAppDialog.this) != null)
                    AppUtils.installApp(getApkFile(UpdateAppDialog.this));
                }

                @Override
                public void onExplainResult(List<String> deniedPermissions) {
                }

                @Override
                public void onForwardToSettings(List<String> remainingDeniedPermissions) {
                    // If permissions are denied in a way that needs system settings, shows a
                    // storage permission dialog.
                    DialogHelper.getInstance().showPermissionDialog(getContext(), "存储");
                }
                @Override
                public void onRequestFail() {
                }
            }, PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
        });
        // Shows progress that arrived through setContent before the views existed.
        if (contentView != null && progress !=0)
        contentView.setText("下载进度："+progress +"%");
    }

    public static File getApkFile(UpdateAppDialog dialog) {
        return dialog.apkFile;
    }

    /**
     * An empty path leaves apkFile unchanged, but the finished text and the confirm button are
     * still shown.
     */
    public void onDownloadFinished(String file) {
        if (!StringUtils.isEmpty(file)){
            apkFile = FileUtils.getFileByPath(file);
            LogUtils.e("安装包大小==="+apkFile.length());
        }
        if (contentView !=null){
            contentView.setText("下载完成");
        }
        confirmButton.setVisibility(View.VISIBLE);

    }


    /**
     * Always stores the value; the views are updated only once they exist and the value is
     * non-zero, e.g. 45 shows "下载进度：45%" and moves the bar to 45.
     */
    public void setContent(int progress) {
        this.progress = progress;
        if (contentView !=null && progress !=0){
            if (progressBar !=null){
                contentView.setText("下载进度："+progress +"%");
                progressBar.setProgress(progress);
            }
        }
    }

    /** A status line from the update flow (e.g. a failed download) replaces the progress text. */
    public void showText(String text) {
        if (contentView != null) contentView.setText(text);
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.update_popup;
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public int getPopupHeight() {
        // A popup height and width of zero are passed to XPopup, which falls back to the layout's
        // own size.
        return 0;
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

}
