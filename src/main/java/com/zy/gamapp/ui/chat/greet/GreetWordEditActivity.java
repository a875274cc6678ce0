package com.zy.gamapp.ui.chat.greet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * Adds a text greeting: the text is saved as a quick message of type text (request 56, action
 * "userSendVoice", as the voice greetings are) and goes through review before it can be chosen.
 * Started with a greeting, it edits that one's words instead (request 58, as a voice is renamed).
 */
public class GreetWordEditActivity extends AppCompatActivity {

    public static Intent startWordEditActivity(Context context) {
        return new Intent(context, GreetWordEditActivity.class);
    }

    public static Intent startWordEditActivity(Context context, FastMessageBean word) {
        return startWordEditActivity(context).putExtra("id", word.getId()).putExtra("word", word.getMessageContent());
    }

    private EditText wordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet_word_edit);
        wordEdit = findViewById(R.id.word_et);
        wordEdit.setText(getIntent().getStringExtra("word"));
        findViewById(R.id.save_btn).setOnClickListener(v -> save());
    }

    private void save() {
        String word = wordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            ToastUtil.toastShortMessage("请输入打招呼的文字");
            return;
        }
        String id = getIntent().getStringExtra("id");
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("messageName", word);
        ResultCallback<BaseResponse> saved = new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.toastShortMessage("已提交审核");
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        };
        if (id != null) {
            params.put("id", id);
            NetUtils.postParams(this, 58, "userSendVoice", params, saved);
            return;
        }
        params.put("messageType", FastMessageBean.FAST_TEXT);
        params.put("messageContent", word);
        NetUtils.postImBaseWithParams(this, 56, "userSendVoice", params, saved);
    }
}
