/*
 * A bottom dialog that asks the user to upload a profile photo and shows four example images,
 * chosen by UserInfo's isMan flag. onCreate finds the views, wires the buttons and records a show
 * event. Tapping upload records a click, refuses while LiveConstants.isInLive is set, and
 * otherwise shows a storage-permission explanation and requests those permissions. On success it
 * opens ImagePicker's crop flow and closes the dialog; a permanent denial shows a settings prompt
 * instead.
 */
package com.zy.gamapp.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.album.ImagePicker;

import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BottomDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.PointReporter;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class UploadHeadImageDialog extends BottomDialog {
    /**
     * Stored because the permission request and the image picker both need an Activity. The
     * constructor takes an AppCompatActivity, so the cast to FragmentActivity below holds.
     */
    public Activity activity;

    public Button uploadButton;
    public Button cancelButton;
    public ImageView exampleImage1;
    public ImageView exampleImage2;
    public ImageView exampleImage3;
    public ImageView exampleImage4;

    public UploadHeadImageDialog(@NonNull AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_upload_head_image;
    }

    /**
     * 初始化控件引用
     */
    public final void initViews() {
        uploadButton = findViewById(R.id.upload_head_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        exampleImage1 = findViewById(R.id.ivHeadExample1);
        exampleImage2 = findViewById(R.id.ivHeadExample2);
        exampleImage3 = findViewById(R.id.ivHeadExample3);
        exampleImage4 = findViewById(R.id.ivHeadExample4);

        // The first example image is the same in both branches; only the other three depend on
        // isMan.
        if (UserInfo.getInstance().isMan()) {
            exampleImage1.setImageResource(R.mipmap.zentetec_ic_wrong_head_example4);
            exampleImage2.setImageResource(R.mipmap.zentetec_ic_wrong_head_example5);
            exampleImage3.setImageResource(R.mipmap.zentetec_ic_wrong_head_example6);
            exampleImage4.setImageResource(R.mipmap.zentetec_ic_wrong_head_example7);
        } else {
            exampleImage1.setImageResource(R.mipmap.zentetec_ic_wrong_head_example4);
            exampleImage2.setImageResource(R.mipmap.zentetec_ic_wrong_head_example1);
            exampleImage3.setImageResource(R.mipmap.zentetec_ic_wrong_head_example2);
            exampleImage4.setImageResource(R.mipmap.zentetec_ic_wrong_head_example3);
        }
    }

    /**
     * 绑定点击事件监听器
     */
    public final void bindListeners() {
        // 上传按钮点击事件
        uploadButton.setOnClickListener(this::onUploadClick);
        // 取消按钮点击事件
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be found before bindListeners, which attaches listeners to these buttons.
        initViews();
        bindListeners();

        PointReporter.instance.recordSimpleEvent("headimg_poup_show");
    }

    /**
     * 处理上传按钮点击事件
     * @param view 被点击的视图
     */
    private void onUploadClick(View view) {
        PointReporter.instance.recordSimpleResultEvent("headimg_poup_click");
        // The click event is recorded before this check, so blocked taps during a live stream are
        // still counted.
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播中，暂无法使用");
            return;
        }
        requestStoragePermission();
    }

    /**
     * 处理取消按钮点击事件
     * @param view 被点击的视图
     */
    private void onCancelClick(View view) {
        dismiss();
    }

    public void requestStoragePermission() {
        // The explanation dialog is shown and the permission request is issued right after it,
        // without waiting for the user to close the explanation.
        DialogHelper.getInstance().showPermissionDesDialog(getContext(), "存储权限说明", "需要手机存储权限，以保证您能正常的从手机选取和上传合适的照片。", PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);

        PermissionUtils2.requestWithFullCallback((FragmentActivity) activity,new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onExplainResult(List<String> tempDeniedPermissions) {

            }
            @Override
            public void onForwardToSettings(List<String> permanentDeniedPermissions) {
                // Permissions denied for good lead to a dialog about the storage permission.
                // Temporary denials and request failures do nothing, and this dialog stays open.
                DialogHelper.getInstance().showPermissionDialog(getContext(),"存储");
            }
            @Override
            public void onRequestFail() {
            }

            @Override
            public void onRequestSuccess() {
                // Only a successful permission request opens the picker.
                startImagePicker(UploadHeadImageDialog.this);
            }
        }, PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
    }

    public static void startImagePicker(UploadHeadImageDialog dialog) {
        dialog.launchImagePicker();
    }

    /**
     * 启动图片选择器
     */
    public final void launchImagePicker() {
        // Starts the crop flow on the stored activity with 1, 1 and two sizes of 200dp converted
        // to pixels. The dialog then closes at once instead of waiting for a result.
        ImagePicker.getInstance().cropImageWithActivity(
                activity,
                1, 1,
                AutoSizeUtils.dp2px(getContext(), 200),
                AutoSizeUtils.dp2px(getContext(), 200));
        dismiss();
    }
}
