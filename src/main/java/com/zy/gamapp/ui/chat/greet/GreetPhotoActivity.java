package com.zy.gamapp.ui.chat.greet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import app.analytics.CosUploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Adds a photo greeting: a picture chosen from the device is uploaded to COS, and its address is
 * saved as a quick message of type photo (request 56, action "userSendVoice"), reviewed before use.
 */
public class GreetPhotoActivity extends AppCompatActivity {

    public static Intent startGreetPhotoActivity(Context context) {
        return new Intent(context, GreetPhotoActivity.class);
    }

    private ImageView photoView;
    private File photoFile;

    private final ActivityResultLauncher<String> picker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onPhotoChosen);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet_photo);
        photoView = findViewById(R.id.photo_iv);
        findViewById(R.id.choose_btn).setOnClickListener(v -> picker.launch("image/*"));
        findViewById(R.id.save_btn).setOnClickListener(v -> upload());
    }

    /** Copies the chosen picture into the cache, since the upload takes a file. */
    private void onPhotoChosen(Uri uri) {
        if (uri == null) {
            return;
        }
        File file = new File(getCacheDir(), "greet_photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            ToastUtil.toastShortMessage("图片读取失败");
            return;
        }
        photoFile = file;
        photoView.setImageURI(Uri.fromFile(file));
    }

    private void upload() {
        if (photoFile == null) {
            ToastUtil.toastShortMessage("请选择图片");
            return;
        }
        CosUploadManager.getInstance().uploadHeadImage(photoFile, new CosUploadManager.UploadResultCallback() {
            @Override
            public void cosUploadSuccess(String cosUrl) {
                ThreadUtils.runOnUiThread(() -> savePhoto(cosUrl));
            }

            @Override
            public void cosUploadSuccess(List<String> urlList) {
                if (!urlList.isEmpty()) {
                    cosUploadSuccess(urlList.get(0));
                }
            }

            @Override
            public void cosUploadFail() {
                ThreadUtils.runOnUiThread(() -> ToastUtil.toastShortMessage("图片上传失败，请重试"));
            }
        });
    }

    private void savePhoto(String cosUrl) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("messageType", FastMessageBean.FAST_PHOTO);
        params.put("messageName", "图片");
        params.put("messageContent", cosUrl);
        NetUtils.postImBaseWithParams(this, 56, "userSendVoice", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.toastShortMessage("已提交审核");
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }
}
