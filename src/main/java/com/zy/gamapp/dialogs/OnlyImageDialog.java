/*
 * Shows a centered popup with one image loaded from a URL and a close button; tapping either the
 * image or the close button dismisses it. The URL must be set before onCreate, because it is only
 * read there.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamlib.base.popmanager.BaseCenterPopDialog;

public class OnlyImageDialog extends BaseCenterPopDialog{
    public ImageView imageView;
    public ImageView closeButton;
    public String imageUrl;

    public OnlyImageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_only_image;
    }


    @NonNull
    @Override
    public String getPopName() {
        return "OnlyImageDialog";
    }


    @Override
    public void onCreate() {
        super.onCreate();
        imageView = findViewById(R.id.image);
        closeButton = findViewById(R.id.closeIv);
        closeButton.setOnClickListener(view -> {
            dismiss();
        });

        // With a null or empty URL nothing is loaded, and the image view keeps whatever its layout
        // gives it.
        if(!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.loadImageOverrideSize(getContext(), imageView, imageUrl);
        }
        imageView.setOnClickListener(view -> dismiss());
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void showPop() {
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(this)
                .show();
    }

    @Override
    public void setPriority(int score) {
        super.setPriority(1);
    }
}
