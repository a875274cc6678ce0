/*
 * Shows a whole moment on one scrolling screen: the author's nickname, the text and each image of
 * its getNewPhotos list in a vertical RecyclerView. start packs the MomentData into the intent as
 * a Serializable extra, and onCreate reads it back under the same key before it binds any view. A
 * tap on the root view closes the screen.
 */
package com.zy.gamapp.ui.dynamic.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.zy.gamapp.databinding.ActivityDynamicImagePreviewBinding;
import com.zy.gamapp.R;

/**
 * Full preview of a moment, opened by scrolling past the last image of the image viewer: the
 * author's name, the text and every image of the moment one under another.
 */
public class DynamicImagePreviewActivity extends AppCompatActivity {
    private static final String EXTRA_MOMENT = "extra_moment";

    /**
     * Launching from a Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, otherwise
     * Android refuses to start the activity.
     */
    public static void start(Context context, MomentData data) {
        Intent intent = new Intent(context, DynamicImagePreviewActivity.class);
        intent.putExtra(EXTRA_MOMENT, data);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDynamicImagePreviewBinding binding = ActivityDynamicImagePreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extra may be missing if the screen was opened some other way; the screen then closes
        // before it binds anything.
        MomentData data = (MomentData) getIntent().getSerializableExtra(EXTRA_MOMENT);
        if (data == null) {
            finish();
            return;
        }
        // A moment without user base data shows an empty name rather than failing on the null.
        binding.tvNickName.setText(data.getUserBase() == null ? "" : data.getUserBase().getNickName());
        binding.tvDescription.setText(data.getDescription());
        binding.rvImages.setLayoutManager(new LinearLayoutManager(this));
        // Each row inflates item_photo and Glide loads that image's URL into its photo_view.
        BaseQuickAdapter<ImageBean, BaseViewHolder> adapter = new BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.item_photo) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ImageBean item) {
                Glide.with(getContext()).load(item.getUrl()).into((ImageView) holder.getView(R.id.photo_view));
            }
        };
        binding.rvImages.setAdapter(adapter);
        adapter.setList(data.getNewPhotos());
        binding.getRoot().setOnClickListener(v -> finish());
    }
}
