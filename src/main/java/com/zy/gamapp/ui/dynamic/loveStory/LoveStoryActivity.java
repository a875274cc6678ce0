/*
 * Shows the current user's love stories as rows of partner name and round avatar. onCreate wires
 * back, post and row taps and then loads the list once with one "cpStory" request. A successful
 * reply replaces the adapter's list, and a failure only shows the server message. Post opens the
 * first step of writing a story, and a row tap opens the partner's profile by toUserId.
 */
package com.zy.gamapp.ui.dynamic.loveStory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.ActivityLoveStoryBinding;
import com.zy.gamapp.model.responseBean.LoveStoryResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.utils.ImageLoader2;

/**
 * 心动故事: the user's love stories (cpStory, as the moments header loads them); a tap opens the
 * partner's profile, 投稿 writes one (NewLoveStoryStepOneActivity).
 */
public class LoveStoryActivity extends AppCompatActivity {
    public ActivityLoveStoryBinding binding;
    /**
     * Built with the activity, so the list exists before onCreate attaches it to the RecyclerView.
     */
    public final BaseQuickAdapter<LoveStoryResponse.LoveStory, BaseViewHolder> adapter =
            new BaseQuickAdapter<LoveStoryResponse.LoveStory, BaseViewHolder>(R.layout.item_love_story) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, LoveStoryResponse.LoveStory item) {
                    helper.setText(R.id.tvName, item.getToUserNickName());
                    ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.ivHead), item.getToUserHeadImg());
                }
            };

    public static Intent newIntent(Context context) {
        return new Intent(context, LoveStoryActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoveStoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        // Starts the write flow at step one; step two returns here when it finishes.
        binding.tvPost.setOnClickListener(v -> startActivity(NewLoveStoryStepOneActivity.newIntent(this)));
        binding.rvLoveStory.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLoveStory.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                NewUserDetailActivity.launch(this, adapter.getItem(position).getToUserId()));
        loadStories();
    }

    /**
     * Fetches only page 1 of type 1 stories with the current user as fromUserId, as request code
     * 123.
     */
    private void loadStories() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", 1);
        map.put("page", 1);
        map.put("fromUserId", UserInfo.getInstance().getUserId());
        NetUtils.postImData(this, 123, "cpStory", map, LoveStoryResponse.class, new ResultCallback<LoveStoryResponse>() {
            @Override
            public void onSuccess(LoveStoryResponse response) {
                LoveStoryResponse bean = response.getResponseBean();
                // A reply without a body clears the list instead of keeping stale rows.
                adapter.setList(bean == null ? null : bean.getCpStoryList());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }
}
