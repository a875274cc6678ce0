/*
 * Shows the user's phone, real-name and in-person verification status and sends each unfinished
 * item to its own screen. Each onResume asks the presenter to load the auth list, and showAuthList
 * stores the three AuthInfo records and the avatar details in fields, then sets the buttons,
 * badges and sign-out visibility. Those fields gate the in-person flow: startRealNameCertification
 * checks them, explains and requests the camera permission, and on success launches the in-person
 * screen for a result under REQUEST_CODE_CERTIFICATION. onActivityResult then marks that row as
 * under review until the next reload. showTask can pop one reward dialog for a finished real-name
 * or in-person task.
 */
package com.zy.gamapp.ui.mine.certification;

import app.analytics.ChannelHelper;

import app.auth4.CertificationView2;
import mvp.CertificationPresenter;

import eventbus.EventBusHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.CertificationBinding;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.FateMatchVideoEndDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.model.responseBean.UserAuthListResponse;
import com.zy.gamapp.ui.mine.bindphone.BindPhoneActivity;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.CommonUtils;

import java.util.List;

/**
 * Acts as the view for CertificationPresenter; binding and presenter are used here without being
 * declared, so they come from BaseActivity.
 */
public class CertificationActivity extends BaseActivity<CertificationBinding, CertificationPresenter> implements CertificationView2 {

    /**
     * showAuthList resets this to true at the start of each non-empty call. Any type 1, 2 or 4
     * record that is not fully verified clears it, and it decides sign-out visibility.
     */
    public boolean allVerified = true;

    /**
     * These hold the latest record for auth types 2, 1 and 4. Each stays null until a list with
     * that type arrives and keeps its old record if a later list leaves the type out.
     */
    public UserAuthListResponse.AuthInfo nameAuthInfo;
    public UserAuthListResponse.AuthInfo phoneAuthInfo;
    public UserAuthListResponse.AuthInfo myselfAuthInfo;

    /**
     * showAuthList sets these on every call, even for an empty list. startRealNameCertification
     * reads them, and they go into the launch bundle.
     */
    public boolean avatarUnderReview;
    public String imageUrl;
    public int realityAuthType;

    public BaseXpopup signOutPopup;
    public BaseXpopup authPopup;
    /**
     * Links the in-person screen launch to its result in onActivityResult.
     */
    public static final int REQUEST_CODE_CERTIFICATION = 101;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }


    @Override
    public void initViews() {
        // Creates and attaches a presenter only when none exists, so that onResume can call
        // loadAuthData.
        if (presenter == null) {
            presenter = new CertificationPresenter();
            presenter.onAttach(this);
        }
    }


    @Override
    public void showAuthList(List<UserAuthListResponse.AuthInfo> list, boolean avatarUnderReview, String imageUrl, int realityAuthType) {
        this.avatarUnderReview = avatarUnderReview;
        this.imageUrl = imageUrl;
        this.realityAuthType = realityAuthType;
        // The avatar fields are stored before this return. An empty or null list therefore leaves
        // the badges, allVerified and the sign-out button as they were.
        if (list == null || list.isEmpty()) {
            return;
        }
        allVerified = true;
        for (int i = 0; i < list.size(); i++) {
            UserAuthListResponse.AuthInfo info = list.get(i);
            // Types other than 1, 2 and 4 are skipped. Phone counts as verified only with
            // non-empty content and status 1, so status 1 with empty content still shows the bind
            // button.
            if (info.getAuthType() == 1) {
                this.phoneAuthInfo = info;
                if (StringUtils.isEmpty(info.getAuthContent()) || phoneAuthInfo.getAuthStatus() != 1) {
                    binding.phoneAuthBtn.setVisibility(View.VISIBLE);
                    binding.phoneCertifiedIv.setVisibility(View.INVISIBLE);
                    allVerified = false;
                } else {
                    // Caches the verified flag in shared preferences. This code only ever sets it
                    // to true and never clears it.
                    SPUtils.getInstance().put("sp_is_phone_verify", true);
                    binding.phoneAuthBtn.setVisibility(View.INVISIBLE);
                    binding.phoneCertifiedIv.setVisibility(View.VISIBLE);
                }
            } else if (info.getAuthType() == 2) {
                this.nameAuthInfo = info;
                if (StringUtils.isEmpty(info.getAuthContent()) || nameAuthInfo.getAuthStatus() != 1) {
                    allVerified = false;
                    binding.nameAuthBtn.setVisibility(View.VISIBLE);
                    binding.nameCertifiedIv.setVisibility(View.INVISIBLE);
                } else {
                    SPUtils.getInstance().put("sp_is_real_name", true);
                    binding.nameAuthBtn.setVisibility(View.INVISIBLE);
                    binding.nameCertifiedIv.setVisibility(View.VISIBLE);
                }
            } else if (info.getAuthType() == 4) {
                this.myselfAuthInfo = info;
                // For type 4 only the status matters: 1 is verified, 3 is rejected with a retry
                // label, 2 is in review with a half-transparent button, and any other value shows
                // the plain button.
                if (info.getAuthStatus() == 1) {
                    SPUtils.getInstance().put("sp_has_real_certification", true);
                    binding.myselfAuthBtn.setVisibility(View.INVISIBLE);
                    binding.myselfAuthResultTv.setVisibility(View.GONE);
                    binding.myselfCertifiedIv.setVisibility(View.VISIBLE);
                } else if (myselfAuthInfo.getAuthStatus() == 3) { //审核拒绝
                    binding.myselfCertifiedIv.setVisibility(View.INVISIBLE);
                    binding.myselfAuthBtn.setVisibility(View.VISIBLE);
                    binding.myselfAuthBtn.setAlpha(1f);
                    binding.myselfAuthResultTv.setText("审核不通过");
                    binding.myselfAuthResultTv.setTextColor(Color.parseColor("#F31D1D"));
                    binding.myselfAuthResultTv.setVisibility(View.VISIBLE);
                    binding.myselfAuthBtn.setText("重新认证");
                    binding.myselfAuthBtn.setClickable(true);
                    binding.myselfAuthBtn.setAlpha(1f);
                    allVerified = false;
                } else if (myselfAuthInfo.getAuthStatus() == 2) { //审核中
                    binding.myselfCertifiedIv.setVisibility(View.INVISIBLE);
                    binding.myselfAuthBtn.setVisibility(View.VISIBLE);
                    binding.myselfAuthResultTv.setText("审核中");
                    binding.myselfAuthResultTv.setTextColor(Color.parseColor("#F31D1D"));
                    binding.myselfAuthResultTv.setVisibility(View.VISIBLE);
                    binding.myselfAuthBtn.setText("去认证");
                    binding.myselfAuthBtn.setAlpha(0.5f);
                    allVerified = false;
                } else {
                    binding.myselfAuthBtn.setVisibility(View.VISIBLE);
                    binding.myselfAuthResultTv.setVisibility(View.GONE);
                    binding.myselfCertifiedIv.setVisibility(View.INVISIBLE);
                    allVerified = false;
                }
                // The reason text is replaced only when the new one is non-empty, so an earlier
                // reason stays on screen if a later record has none.
                if (!TextUtils.isEmpty(myselfAuthInfo.getReason())) {
                    binding.failureReason.setText(myselfAuthInfo.getReason());
                }
            }
        }
        // Once in-person verification is confirmed and CommonUtils reports a restriction, the
        // restricted flag is cleared and event 18 is posted on the event bus for other listeners.
        if (myselfAuthInfo != null && myselfAuthInfo.getAuthStatus() == 1 && CommonUtils.isRestricted()) {
            SPUtils.getInstance().put("sp_is_restricted", false);
            EventBusHelper.getDefault().post(new MessageEvent(18));
        }
        // For example, a woman with phone verified but name status 2 gets allVerified false, so
        // the sign-out button shows. A man never sees it from this method.
        if (allVerified || UserInfo.getInstance().isMan()) {
            binding.signOutBtn.setVisibility(View.GONE);
        } else {
            binding.signOutBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 恭喜获得奖励弹框
     */
    public void showTaskRewardDialog(String redContent, String redDiamond, String taskId) {
        // Sets request code 52, interface type 1 and the request key on the dialog before showing
        // it. The task id travels in a map under the key taskId.
        FateMatchVideoEndDialog fateMatchVideoEndDialog = new FateMatchVideoEndDialog(CertificationActivity.this);
        fateMatchVideoEndDialog.setRedContent(redContent);
        fateMatchVideoEndDialog.setRedDiamond(redDiamond);
        fateMatchVideoEndDialog.setRequestCode(52);
        fateMatchVideoEndDialog.setInterfaceType(1);
        fateMatchVideoEndDialog.setRequestKey("userTaskObtainRewardVo");
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("taskId", taskId);
        fateMatchVideoEndDialog.setArrayMap(arrayMap);
        // Neither the back key nor a touch outside can dismiss it, so only the dialog itself can
        // close.
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(fateMatchVideoEndDialog).show();
    }

    /**
     * 任务列表加载完成
     */
    @Override
    public void showTask(TaskResponse response) {
        if (response == null) {
            return;
        }
        List<TaskResponse.OpadTasks> opaTasks = response.getOpaTasks();
        if (opaTasks == null) {
            return;
        }
        // Scans in list order and shows at most one dialog, for the first task with status 4 whose
        // id is one of the two verification tasks. Any later match waits for another call.
        for (int i = 0; i < opaTasks.size(); i++) {
            TaskResponse.OpadTasks item = opaTasks.get(i);
            int status = item.getStatus();
            String taskId = item.getTaskId();
            if (status == 4) {
                if (taskId.equals("man_beginner_pass_real_name_verify") || taskId.equals("man_beginner_real_human_verify")) {// 实名认证 真人认证
                    String rewardName = item.getRewardName();
                    String rewardAmount = item.getRewardAmount();
                    showTaskRewardDialog(rewardName, rewardAmount, taskId);
                    return;
                }
            }
        }
    }

    public void copyUserId() {
        // Copies the id from the shared UserInfo singleton, the same id shown in userIdTv.
        ClipboardUtils.copyText(UserInfo.getInstance().getUserId());
        ToastUtil.toastShortMessage("复制成功");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends here even when the request code matches, so a result without extras
        // changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CERTIFICATION && resultCode == RESULT_OK) {
            // A missing extra defaults to 0, which changes nothing. Only status 2 switches the row
            // to in review, disables the button and clears the old failure reason. Android
            // delivers this before onResume, whose reload then calls showAuthList again.
            int status = data.getIntExtra(RealWomenCertificationActivity.certificationStatusKey, 0);
            if (status == 2) {
                binding.myselfAuthResultTv.setText("审核中");
                binding.myselfAuthResultTv.setTextColor(Color.parseColor("#FF9626"));
                binding.myselfAuthBtn.setClickable(false);
                binding.myselfAuthBtn.setAlpha(0.5f);
                binding.myselfCertifiedIv.setVisibility(View.INVISIBLE);
                binding.myselfAuthBtn.setVisibility(View.VISIBLE);
                binding.failureReason.setText("");
            }
        }
    }

    @Override
    public void showNoAuthRecords() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is used right after super.onCreate, so BaseActivity must have inflated the
        // layout by then.
        binding.toolBar.toolbarTitle.setText("认证");
        binding.userIdTv.setText("请完成下方未认证的项目(ID:" + UserInfo.getInstance().getUserId() + ") ");

        // Both branches hide the button. Its final visibility is set by showAuthList once the
        // data has loaded.
        if (UserInfo.getInstance().isMan()) {
            binding.signOutBtn.setVisibility(View.GONE);
        } else {
            binding.signOutBtn.setVisibility(View.GONE);
        }

        // 定义字符串
        String fullText = "为维护真实安全的交友社区，更多交友功能及特权需认证后使用。认证身份信息按照《隐私政策》加密处理，保障隐私安全。";
        String linkText = "认证身份信息按照《隐私政策》加密处理";
        String color = "#000000";
        // Builds the description with linkText styled inside fullText in the given colour, passing
        // null as the last argument.
        SpannableStringBuilder spannableString =
                ColorTextUtils.setBoldSpanClick(fullText,linkText,color,null);
        binding.tvDescription.setText(spannableString);

        binding.toolBar.toolbarBackAll.setOnClickListener(v -> finishActivity());

        binding.signOutBtn.setOnClickListener(v -> showSignOutDialog2());

        binding.copyTv.setOnClickListener(v -> copyUserId());

        binding.nameAuthBtn.setOnClickListener(v -> openVerifiedPage());

        binding.phoneAuthBtn.setOnClickListener(v -> openBindPhone());

        binding.myselfAuthBtn.setOnClickListener(v -> startCertificationFlow());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the binding, real-name or in-person
        // screens, so the badges follow the freshly loaded list.
        presenter.loadAuthData(this);
    }

    public void finishActivity() {
        finish();
    }

    public void openBindPhone() {
        BindPhoneActivity.start(this);
    }

    public void openVerifiedPage() {
        startActivity(VerifiedActivity.getStartIntent(this));
    }

    public void showSignOutDialog2() {
        DialogHelper.getInstance().showSignOutDialog(this);
    }

    public final void startCertificationFlow() {
        startRealNameCertification();
    }

    public void startRealNameCertification() {
        // The gates run in order. Real-name must have status 1, then an avatar under review blocks
        // the flow unless ChannelHelper.isChannelGroupQ returns true. Only after both pass is the
        // camera explained and requested.
        if (nameAuthInfo == null || nameAuthInfo.getAuthStatus() != 1) {
            ToastUtils.showShort("请先完成实名认证");
            return;
        }
        if (avatarUnderReview && !ChannelHelper.isChannelGroupQ()) {
            ToastUtils.showShort("您的头像正在审核，暂时无法真人认证");
            return;
        }
        // The explanation dialog is shown before the permission request starts, not in response to
        // its result.
        DialogHelper.getInstance().showPermissionDesDialog(this, "相机权限说明",
                "需要开启相机权限，以保证您能正常拍照上传图片。",
                PermissionUtils2.CAMERA_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                // Launches only when there is no in-person record or its status is 3 or 0. With
                // status 1 or 2, a granted permission does nothing.
                if (getMyselfAuthInfo(CertificationActivity.this) == null || getMyselfAuthInfo(CertificationActivity.this).getAuthStatus() == 3 || getMyselfAuthInfo(CertificationActivity.this).getAuthStatus() == 0) {
                    Bundle bundle = new Bundle();
                    // When no record exists, the bundle gets defaults instead: empty reason and
                    // content strings, reasonImg 0 and status 0.
                    bundle.putString("imageUrl", getImageUrl(CertificationActivity.this));
                    bundle.putString("result", getMyselfAuthInfo(CertificationActivity.this) == null ? "" : getMyselfAuthInfo(CertificationActivity.this).getReason());
                    bundle.putString("certificationImageUrl", getMyselfAuthInfo(CertificationActivity.this) != null ? getMyselfAuthInfo(CertificationActivity.this).getAuthContent() : "");
                    bundle.putInt("reasonImg", getMyselfAuthInfo(CertificationActivity.this) == null ? 0 : getMyselfAuthInfo(CertificationActivity.this).getReasonImg());
                    bundle.putInt("status", getMyselfAuthInfo(CertificationActivity.this) != null ? getMyselfAuthInfo(CertificationActivity.this).getAuthStatus() : 0);
                    bundle.putInt("realityAuthType", getRealityAuthType(CertificationActivity.this));
                    startActivityForResult(RealWomenCertificationActivity.createIntent(CertificationActivity.this, bundle), REQUEST_CODE_CERTIFICATION);
                }
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onForwardToSettings(List<String> noPermissionList) {
                // Builds the label of denied permissions. It starts with a space and appends the
                // camera label for each CAMERA entry; for example, [CAMERA] gives a space plus
                // that label. Other permissions add nothing.
                String temp = " ";
                for (int i = 0; i < noPermissionList.size(); i++) {
                    String permission = noPermissionList.get(i);
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        temp = temp + "相机";
                    }
                }
                DialogHelper.getInstance().showPermissionDialog(CertificationActivity.this, temp);
            }

            @Override
            public void onExplainResult(List<String> explainList) {

            }
        }, PermissionUtils2.CAMERA_PERMISSIONS);
    }


    public static Intent getStartIntent(Context context) {
        return new Intent(context, CertificationActivity.class);
    }

    /**
     * These static accessors take an explicit activity so the anonymous permission callback can
     * read its fields.
     */
    public static int getRealityAuthType(CertificationActivity certificationActivity) {
        return certificationActivity.realityAuthType;
    }

    public static UserAuthListResponse.AuthInfo getMyselfAuthInfo(CertificationActivity certificationActivity) {
        return certificationActivity.myselfAuthInfo;
    }

    public static String getImageUrl(CertificationActivity certificationActivity) {
        return certificationActivity.imageUrl;
    }
}
