/*
 * Runs a single camera capture. onCreate picks a target file in the external cache dir, or the
 * internal cache when there is none, and passes its content uri to the system capture intent.
 * onSaveInstanceState keeps that path, so a recreated activity still knows where the photo goes
 * and does not launch the camera again. onActivityResult returns the path only when the capture
 * succeeded and the file holds data.
 */
package com.zy.gamapp.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.utils.FileUtils2;

import java.io.File;

/**
 * Takes one photo with the device camera (type 2 is a photo; facing 1 asks for the front camera) and
 * hands its file back to the caller's request 1001 as the "path" extra.
 */
public class ShootingActivity extends AppCompatActivity {
    public static final int REQUEST_SHOOTING = 1001;
    /**
     * Request code of the camera intent, kept apart from REQUEST_SHOOTING, which the caller uses
     * for this activity.
     */
    private static final int REQUEST_CAMERA = 1;

    private File photoFile;

    public static void start(Activity activity, int type, int facing) {
        Intent intent = new Intent(activity, ShootingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("facing", facing);
        activity.startActivityForResult(intent, REQUEST_SHOOTING);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the capture was already started, so only the path is restored; launching
        // again would open a second camera.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("photoPath");
            if (path != null) photoFile = new File(path);
            return;
        }
        // The timestamp in the name gives each shot its own file.
        photoFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "shoot_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileUtils2.getUriForFile(this, photoFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        capture.putExtra("android.intent.extras.CAMERA_FACING", getIntent().getIntExtra("facing", 0));
        // The camera app writes through the content uri; this flag grants it write access to that
        // uri.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShortMessage("无法打开相机");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) outState.putString("photoPath", photoFile.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        // The length check catches an OK result that left no data; length is 0 when the file does
        // not exist.
        if (resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("path", photoFile.getPath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
