/*
 * Screen for applying to bind an invitee to the current user. The user enters the invitee's ID,
 * nickname, gender and registration date, plus an optional remark of up to 100 characters and up
 * to six proof photos. On create it asks the presenter for invite info, and the reply sets the
 * remaining daily bind count and the tutorial link. Tapping bind, when the count is non-empty and
 * not "0", uploads the photos under one task key; the upload-done callback then validates the form
 * and submits it with the comma-joined URLs. The presenter's result or error callback shows a
 * confirm popup, and the error path also refreshes the count.
 */
package com.zy.gamapp.ui.mine.invite;

import app.analytics.ChannelHelper;

import com.huantansheng.easyphotos.callback.SelectCallback;

import app.presenter.invite.InvitePresenter;
import app.presenter.invite.InviteView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.album.ImagePicker;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.BindInviteCodeApplyBindingData;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.DatePickerDialog;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.service.PhotoUploadManager;
import com.zy.gamapp.ui.adapter.BindInviteUploadPhotoAdapter;
import com.zy.gamapp.ui.home.editprofile.MyPhotoDetailPop;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.PermissionUtils2;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 申请绑定页面
 */
public class BindInviteCodeApplyActivity extends BaseActivity<BindInviteCodeApplyBindingData, InvitePresenter> implements InviteView {
    /**
     * Remaining bind count from the server's "cnt" field, kept as a string. Empty or "0" means no
     * binds are left, and both the status text and the bind tap test it the same way.
     */
    public String bindCount;
    public AlertDialog genderDialog;
    /**
     * Holds the chosen photos plus, while there are fewer than six, a trailing null entry that the
     * grid shows as its add cell; every list copied from it strips that null before use.
     */
    public BindInviteUploadPhotoAdapter photoAdapter;
    public DatePickerDialog datePicker;
    /**
     * Tutorial link opened by the "how to bind" span. It stays null until showInviteInfo sets it
     * with the appName and channel query appended.
     */
    public String url;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindInviteCodeApplyActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.include.toolbarTitle.setText("申请绑定");
        binding.include.toolbarTvMenu.setText("绑定记录");
        // Only the quoted phrase becomes a blue clickable span, and the click reads url at tap
        // time, so it opens whatever showInviteInfo last stored.
        SpannableStringBuilder span = ColorTextUtils.setSignalSpanClick("点击查看“如何绑定”",
                "“如何绑定”", "#2372F4", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebActivity.start(BindInviteCodeApplyActivity.this, url, "如何绑定");
                    }
                });
        // The 100-character cap matches the "/100" counter that afterTextChanged refreshes on each
        // edit.
        binding.remarkEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        binding.remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.numTv.setText(editable.length() + "/100");
            }
        });
        binding.bindTutorialTv.setText(span);
        // LinkMovementMethod lets the clickable span inside the TextView receive taps.
        binding.bindTutorialTv.setMovementMethod(LinkMovementMethod.getInstance());
        initPhotoList();
        // The reply arrives in showInviteInfo; until then bindCount is null, so a bind tap falls
        // into the too-many-binds toast.
        presenter.requestInviteInfo(BindInviteCodeApplyActivity.this);
        setClickListeners(new int[]{
                R.id.toolbar_back_all,
                R.id.toolbar_menu,
                R.id.date_rl,
                R.id.bind_tv,
                R.id.gender_tv
        });
    }

    /**
     * Attaches this activity as the presenter's view so its replies reach showInviteInfo,
     * showBindResult and showBindError; a presenter already supplied is reused.
     */
    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new InvitePresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_invite_code_apply;
    }

    @Override
    public void showInviteInfo(String data) {
        // A missing "cnt" yields an empty string, which the check below treats the same as "0".
        bindCount = JsonUtils.getString(data, "cnt", "");
        url = JsonUtils.getString(data, "url", WebUrls.inviteBannerUrl);
        String appName = AppUtils.getAppName();
        String channel = ChannelHelper.getChannel(App.getContext());
        //拼接到链接地址上
        String params = String.format("appName=%s&channel=%s", appName, channel);
        // Example: a server url U with app name A and channel C becomes U?appName=A&channel=C; if
        // "url" is absent, the default invite banner address is used as U.
        url = url + "?" + params;
        // A count like "3" shows 3 remaining with the active button background; empty or "0" shows
        // the try-tomorrow text and the other background. The button stays clickable either way,
        // so onClick repeats this test.
        if (!TextUtils.isEmpty(bindCount) && !bindCount.equals("0")) {
            binding.bindResultTv.setText(String.format("今日剩余绑定次数：%s次", bindCount));
            binding.bindTv.setBackgroundResource(R.drawable.zentetec_bg_sure_btn);
        } else {
            binding.bindResultTv.setText("今天已绑定过多用户，请明天再来或咨询客服");
            binding.bindTv.setBackgroundResource(R.drawable.zentetec_bg_greet_btn);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_all://返回
                finish();
                break;
            case R.id.toolbar_menu://绑定记录
                BindInviteDetailsActivity.start(BindInviteCodeApplyActivity.this);
                break;
            case R.id.date_rl://日期选择
                showDatePicker();
                break;
            case R.id.bind_tv://绑定
                // A second tap on bind within 400 ms is ignored, so one press does not start two
                // uploads.
                if (DoubleClickUtils.isFastDoubleClick(R.id.bind_tv, 400)) {
                    return;
                }
                if (!TextUtils.isEmpty(bindCount) && !bindCount.equals("0")) {
                    uploadPhotos();
                } else {
                    ToastUtil.toastShortMessage("绑定次数过多");
                }
                break;
            case R.id.gender_tv://性别选择
                showGenderDialog();
                break;
        }
    }

    /**
     * Copies the adapter list and drops the add-cell null; with no photos it toasts and stops.
     * Otherwise it submits them under the key that onDestroy and the back key cancel. The
     * upload-done callback hands the uploaded URLs to confirmBind, and both the done and error
     * callbacks call hideLoading.
     */
    public final void uploadPhotos() {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.addAll(photoAdapter.getData());
        photos.remove(null);
        if (photos.isEmpty()) {
            ToastUtil.toastShortMessage("请查看并依照“绑定教程”，提供证明图片");
            return;
        }
        PhotoUploadManager.getInstance().submitPhotoList(this, "upload_bind_invite_photo", photos);
        PhotoUploadManager.getInstance().setCallback(new PhotoUploadManager.UploadCallback() {
            @Override
            public void success(String url) {

            }

            @Override
            public void onUploadDone(List<String> url) {
                confirmBind(url);
                hideLoading();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.toastShortMessage(msg);
                hideLoading();
            }
        });
    }

    /**
     * Checks ID, nickname, gender and date in that order and stops at the first empty one with a
     * toast, so nothing is submitted; these checks run only after the photos have uploaded. The
     * remark may be empty.
     */
    public final void confirmBind(List<String> imgUrls) {
        String userId = binding.useridEt.getText().toString();
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.toastShortMessage("请输入被邀请人ID");
            return;
        }
        String userNickName = binding.nicknameEt.getText().toString();
        if (TextUtils.isEmpty(userNickName)) {
            ToastUtil.toastShortMessage("请输入被邀请人昵称");
            return;
        }
        String userGender = binding.genderTv.getText().toString();
        if (TextUtils.isEmpty(userGender)) {
            ToastUtil.toastShortMessage("请选择被邀请人性别");
            return;
        }
        String userRegDate = binding.dateTv.getText().toString();
        if (TextUtils.isEmpty(userRegDate)) {
            ToastUtil.toastShortMessage("请选择准确的被邀请人注册时间");
            return;
        }
        String remark = binding.remarkEt.getText().toString();
        //提交绑定信息
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("parentUserId", UserInfo.getInstance().getUserId());//邀请人id
        params.put("userId", userId);//被邀请人id
        params.put("userNickName", userNickName);//被邀请人昵称
        // Any text other than "男" maps to 2; the gender dialog only ever writes "男" or "女".
        params.put("userGender", userGender.equals("男") ? 1 : 2);//被邀请人性别：男-1、女-2
        params.put("userRegDate", userRegDate);//注册时间
        String imgsUrl = "";
        // Joins the URLs with commas, e.g. [a, b] builds "a,b," and the trim below leaves "a,b";
        // an empty list stays an empty string.
        for (int i = 0; i < imgUrls.size(); i++) {
            String item = imgUrls.get(i);
            imgsUrl += item + ",";
        }
        if (imgsUrl.endsWith(",")) {
            imgsUrl = imgsUrl.substring(0, imgsUrl.length() - 1);
        }
        params.put("imgUrls", imgsUrl);//绑定证据图片集
        params.put("remark", remark);//备注
        // The presenter answers through showBindResult on success or showBindError on failure.
        presenter.submitInviteBind(this, params);
    }

    @Override
    public void showBindResult(String data) {
        // Passing true makes the confirm button close this screen after a successful submit.
        showConfirmDialog("提交成功", "申请已提交，请等待审核预计1-3天完成。您可在绑定记录中查看绑定进度和结果。", true);
    }

    @Override
    public void showBindError(int code, String msg, String data) {
        String content = "该ID不支持绑定，可能是由于：<br>1、输入了错误ID，请检查输入的ID是否准确<br>2、三天前注册的用户不再支持绑定<br>3、该用户已绑定其他人<br>4、你已提交过对该用户的绑定申请，请耐心等待审核结果";
        // Passing false keeps the user on the form so the input can be corrected.
        showConfirmDialog("无法绑定", content, false);
        // Re-reads the count from the error data; if it has no "cnt", the count becomes empty and
        // binding is shown as used up for today.
        bindCount = JsonUtils.getString(data, "cnt", "");
        if (!TextUtils.isEmpty(bindCount) && !bindCount.equals("0")) {
            binding.bindResultTv.setText(String.format("今日剩余绑定次数：%s次", bindCount));
            binding.bindTv.setBackgroundResource(R.drawable.zentetec_bg_sure_btn);
        } else {
            binding.bindResultTv.setText("今天已绑定过多用户，请明天再来或咨询客服");
            binding.bindTv.setBackgroundResource(R.drawable.zentetec_bg_greet_btn);
        }
    }

    /**
     * Builds a new picker on each call with the current year as default; the chosen string goes
     * straight into dateTv, which confirmBind sends as userRegDate. DatePickerDialog interprets
     * the age limits and day offset.
     */
    public void showDatePicker() {
        if (datePicker != null) {
            datePicker = null;
        }
        GregorianCalendar instance = (GregorianCalendar) GregorianCalendar.getInstance();
        final int y = instance.get(GregorianCalendar.YEAR);
        datePicker = new DatePickerDialog(this, s -> setDateText(s));
        datePicker.setMaxAge(0);
        datePicker.setDefaultYear(y);
        datePicker.setMinAge(0);
        datePicker.setDayOffset(2);
        datePicker.show();
    }

    private void setDateText(String s) {
        binding.dateTv.setText(s);
    }

    public void showGenderDialog() {
        // A new dialog is built unless one is already showing, so repeated taps do not stack
        // dialogs.
        if (genderDialog == null || !genderDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BindInviteCodeApplyActivity.this, R.style.Alert_Dialog);
            LinearLayout layout = new LinearLayout(BindInviteCodeApplyActivity.this);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);
            TextView menItem = new TextView(BindInviteCodeApplyActivity.this);
            menItem.setText("男");
            menItem.setTextColor(Color.BLACK);
            menItem.setTextSize(13f);
            menItem.setGravity(Gravity.CENTER_VERTICAL);
            menItem.setPadding(AutoSizeUtils.dp2px(BindInviteCodeApplyActivity.this, 25), 0, 0, 0);
            // Each option row is 48dp tall with 25dp left padding, split by a 1px divider line.
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(BindInviteCodeApplyActivity.this, 48));
            menItem.setLayoutParams(itemLayoutParams);
            TextView genLine = new TextView(BindInviteCodeApplyActivity.this);
            genLine.setBackgroundColor(Color.parseColor("#F2F2F2"));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            genLine.setLayoutParams(lineParams);
            TextView femaItem = new TextView(BindInviteCodeApplyActivity.this);
            femaItem.setText("女");
            femaItem.setTextColor(Color.BLACK);
            femaItem.setTextSize(13f);
            femaItem.setGravity(Gravity.CENTER_VERTICAL);
            femaItem.setPadding(AutoSizeUtils.dp2px(BindInviteCodeApplyActivity.this, 25), 0, 0, 0);
            LinearLayout.LayoutParams femaItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(BindInviteCodeApplyActivity.this, 48));
            femaItem.setLayoutParams(femaItemParams);
            layout.addView(menItem);
            layout.addView(genLine);
            layout.addView(femaItem);
            builder.setView(layout);

            genderDialog = builder.create();
            // Listeners are set after create so the handlers dismiss the dialog just stored in
            // genderDialog.
            menItem.setOnClickListener(this::onMaleClick);
            femaItem.setOnClickListener(this::onFemaleClick);
            genderDialog.show();
            genderDialog.show();
            getWindowManager();
            // Setting the width after show overrides the dialog window's default width with 300dp.
            WindowManager.LayoutParams layoutParam = genderDialog.getWindow().getAttributes();
            layoutParam.width = AutoSizeUtils.dp2px(BindInviteCodeApplyActivity.this, 300);
            genderDialog.getWindow().setAttributes(layoutParam);
        }
    }

    //处理"男"点击事件
    private void onMaleClick(View view) {
        binding.genderTv.setText("男");
        genderDialog.dismiss();
    }

    //处理"女"点击事件
    private void onFemaleClick(View view) {
        binding.genderTv.setText("女");
        genderDialog.dismiss();
    }

    /**
     * Four-column grid that starts with a single null entry as the add cell. Child clicks route by
     * view id: the add cell requests storage permission and then opens the picker, the delete icon
     * removes that photo, and the photo opens the viewer.
     */
    public void initPhotoList() {
        photoAdapter = new BindInviteUploadPhotoAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(BindInviteCodeApplyActivity.this, 4);
        binding.photoRcv.setLayoutManager(layoutManager);
        binding.photoRcv.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            int id = itemView.getId();
            if (id == R.id.add_photo_fl) {
                requestStoragePermission();
            } else if (id == R.id.delete_iv) {
                Photo photo = photoAdapter.getItem(position);
                removePhoto(photo);
            } else if (id == R.id.iv_photo) {
                showPhotoDetail(itemView, position);
            }
        });
        photoAdapter.addData((Photo) null);
    }

    //检查/请求必要权限（存储）
    public void requestStoragePermission() {
        // The explanation dialog is shown before the request; only a granted request goes on to
        // the picker.
        DialogHelper.getInstance()
                .showPermissionDesDialog(BindInviteCodeApplyActivity.this, "存储权限说明", "需要手机存储权限，以保证您能正常的从手机选取和上传合适的照片。", PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(BindInviteCodeApplyActivity.this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                selectPhotos();
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onExplainResult(List<String> permission) {
            }

            @Override
            public void onForwardToSettings(List<String> permission) {
                DialogHelper.getInstance().showPermissionDialog(BindInviteCodeApplyActivity.this, "存储");
            }
        }, PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
    }

    /**
     * 选择图片
     */
    public final void selectPhotos() {
        // Passes the current photos, without the add cell, as the preselection, with a limit of 6.
        ArrayList<Photo> photos = new ArrayList<>();
        photos.addAll(photoAdapter.getData());
        photos.remove(null);
        ImagePicker.getInstance().pickSelectedImages(BindInviteCodeApplyActivity.this, photos, 6, new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> data, boolean isOriginal) {
                List<Photo> adapterDatas = new ArrayList<>();
                adapterDatas.addAll(data);
                // The picker result replaces the whole list; e.g. 4 photos become 4 plus a null
                // add cell, while 6 photos leave no add cell, so no more can be added.
                if (adapterDatas.size() < 6) {
                    adapterDatas.add(null);
                }
                photoAdapter.setList(adapterDatas);
            }
        });
    }

    /**
     * Removes the entry at index from the viewer's list and the adapter item at the same index,
     * keeping both in step; an out-of-range index does nothing.
     */
    private void removePhotoAt(List<Photo> dataList, int index) {
        if (dataList != null && dataList.size() > index) {
            dataList.remove(index);
            removePhoto(photoAdapter.getItem(index));
        }
    }

    /**
     * After removing, if the last entry is a real photo (as after deleting one of six), a null add
     * cell is appended. If the last entry is already null, nothing is added, so a second add cell
     * never appears.
     */
    public final void removePhoto(Photo photo) {
        photoAdapter.remove(photo);
        Photo item = photoAdapter.getItem(photoAdapter.getData().size() - 1);
        if (item != null) {
            photoAdapter.addData((Photo) null);
        }
    }

    public final void showPhotoDetail(View itemView, int position) {
        List<Photo> dataList = new ArrayList<>(photoAdapter.getData());
        // Strips the null slot from a copy of the adapter's list, so the grid keeps its add cell
        // while the viewer is open.
        dataList.remove(null);
        List<Object> urls = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Each photo's path becomes a viewer source, in the same order as the grid.
            urls.add(dataList.get(i).path);
        }
        ImageView photoImg = itemView.findViewById(R.id.iv_photo);
        MyPhotoDetailPop photoPop = new MyPhotoDetailPop(BindInviteCodeApplyActivity.this);
        photoPop.setPhotoList(urls);
        photoPop.setSourceImage(photoImg, position);
        photoPop.setImageViewerListener(new ImageViewerListener());
        photoPop.setShowIndicator(false);
        photoPop.setShowSave(false);
        photoPop.setIsEditable(true);
        photoPop.setShowDetails(false);
        // Deleting in the viewer maps the viewer index back to the adapter item at that index;
        // indices line up because the null slot always sits after the real photos.
        photoPop.setOnDeleteCallback(index -> removePhotoAt(dataList, index));
        new XPopup.Builder(BindInviteCodeApplyActivity.this).autoOpenSoftInput(false).moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK).asCustom(photoPop)
                .show();
    }

    /**
     * Single-button popup that cannot be closed by touching outside or pressing back, so the user
     * must confirm; exitAfterComfirm decides whether confirming also finishes the activity.
     */
    public void showConfirmDialog(String title, String content, boolean exitAfterComfirm) {
        BaseXpopup recallMsgPop = new BaseXpopup(BindInviteCodeApplyActivity.this);
        recallMsgPop.setTitle(title);
        recallMsgPop.setContent(content);
        recallMsgPop.setConfirmText("确定");
        recallMsgPop.setContentGravity(Gravity.LEFT);
        recallMsgPop.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {

            @Override
            public void cancel() {
                DismissCallbackHolder.setDismissCallback(this);
            }

            @Override
            public void onConfirm() {
                if (exitAfterComfirm) {
                    BindInviteCodeApplyActivity.this.finish();
                }
            }
        });
        new XPopup.Builder(BindInviteCodeApplyActivity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).navigationBarColor(Color.BLACK)
                .asCustom(recallMsgPop).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the upload registered under the same key that uploadPhotos used.
        PhotoUploadManager.getInstance().cancelTask("upload_bind_invite_photo");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key also cancels the upload before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PhotoUploadManager.getInstance().cancelTask("upload_bind_invite_photo");
        }
        return super.onKeyUp(keyCode, event);
    }


}
