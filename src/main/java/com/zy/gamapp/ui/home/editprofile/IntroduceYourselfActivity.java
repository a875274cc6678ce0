/*
 * Edits the self-introduction. onCreate fills the text box and picks the photo URL from the
 * profile passed in the intent. submit posts the trimmed text, that photo URL and the current user
 * id, and hands the text and URL back through setResult only after the server reports success.
 */
package com.zy.gamapp.ui.home.editprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.ImageLoader2;

/**
 * Writes the self-introduction: a text shown with a photo (the current introduction photo, else
 * the avatar the caller put into the profile). Submitting sends both for review and returns them
 * as "introduceContent" and "introduceUrl".
 */
public class IntroduceYourselfActivity extends AppCompatActivity {

    private static final String EXTRA_PROFILE = "user_profile";

    public static Intent newIntent(Context context, UserProfileInfoResponse profile) {
        return new Intent(context, IntroduceYourselfActivity.class).putExtra(EXTRA_PROFILE, profile);
    }

    public static Intent createIntent(Context context, UserProfileInfoResponse profile) {
        return newIntent(context, profile);
    }

    private EditText contentEt;
    private String photoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_yourself);
        contentEt = findViewById(R.id.et_content);
        // The profile extra may be missing. The text box then stays empty and photoUrl stays null,
        // so no photo is loaded and null is sent as introduceUrl.
        UserProfileInfoResponse profile = (UserProfileInfoResponse) getIntent().getSerializableExtra(EXTRA_PROFILE);
        if (profile != null && profile.getUserBase() != null) {
            UserProfileInfoResponse.UserBaseBean base = profile.getUserBase();
            contentEt.setText(base.getIntroduceContent());
            // For example, an empty introduceUrl with a set headImgUrl gives the avatar, while any
            // nonempty introduceUrl wins over the avatar.
            photoUrl = TextUtils.isEmpty(base.getIntroduceUrl()) ? base.getHeadImgUrl() : base.getIntroduceUrl();
        }
        if (!TextUtils.isEmpty(photoUrl)) {
            ImageLoader2.loadRoundedCornersSimple(this, photoUrl, (ImageView) findViewById(R.id.iv_photo), 8);
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming makes whitespace-only input count as empty, which is refused with a toast
        // before any request is made.
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShortMessage("请输入自我介绍");
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("introduceContent", content);
        map.put("introduceUrl", photoUrl);
        // RESULT_OK is set only in onSuccess, so on a failure the screen stays open and the
        // server's message is toasted.
        NetUtils.postImData(this, 10, "userBase", map, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Intent data = new Intent();
                data.putExtra("introduceContent", content);
                // This returns the URL that was submitted, which can be the avatar rather than an
                // earlier introduction photo.
                data.putExtra("introduceUrl", photoUrl);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }
}
