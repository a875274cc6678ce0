/*
 * Lets the signed-in user apply to delete their account, then clears local state and returns to
 * the splash screen once deletion succeeds. A tap on the delete button first requires the
 * agreement checkbox; with it checked, the presenter's loadNotice is called, and
 * onDeleteNeedConfirm opens a confirmation dialog whose confirm action calls submitAction. This
 * activity is attached as the presenter's NoticeView, so results arrive through
 * onDeleteNeedConfirm, onSuccess and onFailure. agreeChecked is shared state: the checkbox
 * listener sets it and onClick reads it.
 */
package com.zy.gamapp.ui.mine.setting;

import app.presenter2.NoticePresenter;
import app.presenter2.NoticeView;

import callback.BannedDialogCallback;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import account.AccountKickHelper;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.manager.BaseManager;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.DeleteAccountViewDataBinding;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DeleteAccountDialog;
import com.zy.gamapp.dialogs.ProtocolDialog;
import com.zy.gamapp.helper.MessageNotifyHelper;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.login.splash.SplashActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.KeyboardObserver;
import app.util.ThreadUtils;

/**
 * 注销账号界面
 */
public class DeleteAccountActivity extends BaseActivity<DeleteAccountViewDataBinding, NoticePresenter> implements NoticeView {
    /**
     * Kept so showProtocolDialog can tell whether a dialog is already on screen and avoid stacking
     * a second one on repeated taps.
     */
    public ProtocolDialog protocolDialog;
    /**
     * 是否已勾选注销协议
     */
    public boolean agreeChecked;

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    public void initViews() {
        // The presenter is created only if none exists, and is then attached so its results come
        // back through the NoticeView callbacks below.
        if (presenter == null) {
            presenter = new NoticePresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onDeleteNeedConfirm(String content) {
        // The text passed in goes into the confirmation dialog; the deletion request itself is
        // sent only when the user confirms there.
        showDeleteConfirmDialog(content);
    }

    @Override
    public void onSuccess() {
        ToastUtil.toastShortMessage("申请注销账户成功");
        // Local cleanup runs only after the IM logout succeeds; if logout fails the user just sees
        // the error toast and stays on this screen.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                AccountKickHelper.kickOut(DeleteAccountActivity.this);
                // Each write gets a preferences store named by getUserId(), so these three keys
                // are set to -2 in the current user's store; they run before resetUserInfo while
                // that id is still read from the user's info.
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_greet_default_word", -2);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_greet_default_voice", -2);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_greet_default_photo", -2);
                MessageNotifyHelper.vibrateReady = false;
                com.zy.gamapp.helper.CallStatusHolder.get().clear();
                UserInfo.getInstance().resetUserInfo();
                com.zy.gamapp.helper.ConversationHelper.getInstance().reset();
                // The IM SDK is torn down only after the user's cached state has been cleared.
                TUIKitImpl.unInit();
                BaseManager.getInstance().unInitSDK(true);
                // This cancels the work running on the shared pools; the pools stay open for the
                // next login.
                ThreadUtils.shutdown(ThreadUtils.ioPool());
                ThreadUtils.shutdown(ThreadUtils.cachedPool());
                ThreadUtils.shutdown(ThreadUtils.singlePool());
                ThreadUtils.shutdown(ThreadUtils.cpuPool());
                TimerDispatchHelper.getInstance().clearTimer();
                // The last step opens the splash screen, passing false.
                SplashActivity.start(DeleteAccountActivity.this, false);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    /**
     * 注销账号失败弹窗
     */
    public void showDeleteFailDialog(String content) {
        // The confirm button opens the customer-service web page, whose URL is the base address
        // with the user id appended; cancel only closes the dialog.
        BaseXpopup dialog = new BaseXpopup(this);
        dialog.setTitle("温馨提示");
        dialog.setContent(content);
        dialog.setConfirmText("客服咨询");
        dialog.setCancelText("取消");
        dialog.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                WebActivity.start(DeleteAccountActivity.this, WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId(), "客服");
            }
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(dialog).show();
    }

    /**
     * 申请注销弹窗
     */
    public void showDeleteConfirmDialog(String content) {
        DeleteAccountDialog dialog = new DeleteAccountDialog(this);
        dialog.setContent(content);
        dialog.setCallBack(this::requestDeleteAccount);
        // The dialog cannot be closed by an outside tap or the back key, so the user must choose a
        // button. It opens the soft keyboard, which the KeyboardObserver in onCreate answers by
        // showing contentDes5.
        new XPopup.Builder(DeleteAccountActivity.this)
                .navigationBarColor(Color.BLACK)
                .autoOpenSoftInput(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show();
    }

    /**
     * 同意协议注销弹窗
     */
    public final void showProtocolDialog() {
        if (protocolDialog != null && protocolDialog.isShow()) {
            return;
        }
        protocolDialog = new ProtocolDialog(this, "请勾选\"我已知晓注销不可恢复，且自愿放弃所有虚拟资产\"", true);
        protocolDialog.setTitle("温馨提示");
        protocolDialog.setDialogClickCallBack(new BannedDialogCallback<Object>() {
            @Override
            public void onResult(Object pData) {
                // Checking the box fires the checkbox listener (updateDeleteButton), which sets
                // agreeChecked; the user then taps the delete button again to continue.
                binding.agreeCb.setChecked(true);
            }
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(protocolDialog).show();
    }

    private void requestDeleteAccount() {
        presenter.submitAction(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // binding is touched only after super.onCreate has run.
        super.onCreate(savedInstanceState);
        //toolbar title
        binding.toolBar.toolbarTitle.setText("注销账号");

        // 勾选按钮
        binding.agreeCb.setOnCheckedChangeListener(this::updateDeleteButton);

        // contentDes5 is shown only while the keyboard is up; INVISIBLE rather than GONE keeps its
        // space in the layout, so the rest of the screen does not shift.
        KeyboardObserver keyboardObserver = KeyboardObserver.attach(this);
        keyboardObserver.register(new KeyboardObserver.KeyboardCallback() {
            @Override
            public void onShown() {
                binding.contentDes5.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHidden() {
                binding.contentDes5.setVisibility(View.INVISIBLE);
            }
        });

        // setClickListeners routes taps on these two views to onClick.
        int[] ids = new int[]{
                R.id.toolbar_back_all,
                R.id.delete_account_btn,
        };
        setClickListeners(ids);
    }

    private void updateDeleteButton(CompoundButton compoundButton, boolean checked) {
        // agreeChecked mirrors the checkbox so onClick can decide without reading the view.
        agreeChecked = checked;

        if (checked) {
            binding.deleteAccountBtn.setTextColor(Color.parseColor("#FFFFFF"));
            binding.deleteAccountBtn.setBackground(getResources().getDrawable(R.drawable.zentetec_bg_add_recorder_btn));
        } else {
            binding.deleteAccountBtn.setTextColor(Color.parseColor("#B3000000"));
            binding.deleteAccountBtn.setBackground(getResources().getDrawable(R.drawable.zentetec_bg_gray_delete_account_btn));
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.toolbar_back_all) {
            finish();
        } else if (id == R.id.delete_account_btn) {
            // With the box unchecked, a tap only opens the agreement dialog; with it checked, the
            // tap starts the notice load that leads to the confirmation dialog.
            if (!agreeChecked) {
                showProtocolDialog();
            } else {
                presenter.loadNotice(this);
            }
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // Code 2 opens the dialog that offers customer service. Any other code shows a toast, but
        // only when the message is non-empty, so a null or empty message fails silently.
        if (code == 2) {
            showDeleteFailDialog(message);
        } else {
            if (!TextUtils.isEmpty(message)) ToastUtil.toastShortMessage(message);
        }
    }
}
