/*
 * Second step of writing a love story: the user types the story, and submit posts it with the
 * partner id and cpStatus chosen in step one, read from the intent extras. When a story is passed
 * in, its id goes with the request; otherwise id is 0. On success the app returns to
 * LoveStoryActivity with CLEAR_TOP and this screen closes; on failure the server message is shown.
 */
package com.zy.gamapp.ui.dynamic.loveStory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.LoveStoryResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * 类描述：写cp故事step two: the story itself, sent with the partner and stage of the first step
 * (request 122; the story of the given one is rewritten); then the stories show again.
 */
public class NewLoveStoryStepTwoActivity extends AppCompatActivity {

    /**
     * Both builders set "cpStatus" and "mateUserId", and this one also sets "data" to the story
     * whose id submit sends.
     */
    public static Intent createIntent(Context context, int cpStatus, String mateUserId, LoveStoryResponse.LoveStory loveStory) {
        return createIntentWithoutStory(context, cpStatus, mateUserId).putExtra("data", loveStory);
    }

    public static Intent createIntentWithoutStory(Context context, int cpStatus, String mateUserId) {
        return new Intent(context, NewLoveStoryStepTwoActivity.class).putExtra("cpStatus", cpStatus).putExtra("mateUserId", mateUserId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_love_story_step_two);
        findViewById(R.id.toolbar_back_all).setOnClickListener(v -> finish());
        // The text is trimmed first, so input of only spaces counts as empty.
        findViewById(R.id.submit_btn).setOnClickListener(v -> submit(((EditText) findViewById(R.id.story_et)).getText().toString().trim()));
    }

    private void submit(String content) {
        // Empty text only shows a prompt and sends nothing.
        if (content.isEmpty()) {
            ToastUtil.toastShortMessage("请写下你们的心动故事");
            return;
        }
        LoveStoryResponse.LoveStory loveStory = (LoveStoryResponse.LoveStory) getIntent().getSerializableExtra("data");
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("fromUserId", UserInfo.getInstance().getUserId());
        params.put("toUserId", getIntent().getStringExtra("mateUserId"));
        // A missing cpStatus extra is sent as 0.
        params.put("cpStatus", getIntent().getIntExtra("cpStatus", 0));
        // Without a story in "data", the id sent is 0.
        params.put("id", loveStory != null ? loveStory.getId() : 0);
        params.put("content", content);
        NetUtils.postImBaseWithParams(this, 122, "cpStory", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                ToastUtil.toastShortMessage("投稿成功");
                // CLEAR_TOP finishes the activities above an existing LoveStoryActivity, step one
                // included; with the default launch mode that instance is also recreated, so its
                // onCreate reloads the list with the new story.
                startActivity(LoveStoryActivity.newIntent(NewLoveStoryStepTwoActivity.this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }
}
