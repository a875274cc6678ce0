/*
 * Shows a couple's anniversary screen for the user id given to start. onCreate binds the views,
 * sets up a vertical list and asks the presenter to load data for that id. The presenter answers
 * through onMemorialLoaded, which fills both avatars, the day count, the start date and the
 * anniversary list. The adapter and every view field are set in onCreate before the load request,
 * so that callback can use them. initViews makes sure a presenter exists and attaches this
 * activity as its view.
 */
package com.zy.gamapp.ui.home.guard;

import lover.presenter.MemorialPresenter;
import lover.presenter.MemorialView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.MemorialDayDataBindingView;
import com.zy.gamapp.model.responseBean.MemorialResponse;
import com.zy.gamapp.utils.GlideKtxUtils;

public class MemorialDayActivity extends BaseActivity<MemorialDayDataBindingView, MemorialPresenter> implements MemorialView {
    
    public ImageView topImage;
    public CircleImageView leftHead;
    public CircleImageView rightHead;
    public RelativeLayout headLayout;
    public TextView loveDaysText;
    public TextView loveDateText;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView toolbarTitle;

    public MemorialAdapter adapter;

    /**
     * Launches the screen. onCreate reads the id back from the same "targetUserId" extra, so the
     * key must match in both places.
     */
    public static void start(Context context, String targetUserId) {
        Intent intent = new Intent(context, MemorialDayActivity.class);
        intent.putExtra("targetUserId", targetUserId);
        context.startActivity(intent);
    }

    /**
     * Called from onCreate after super.onCreate, and every later method reads these fields. A view
     * id missing from the layout would leave its field null.
     */
    public final void bindViews() {
        topImage = findViewById(R.id.top_iv);
        backButton = findViewById(R.id.toolbar_back_all);
        toolbarTitle = findViewById(R.id.toolbar_title);
        leftHead = findViewById(R.id.left_head);
        rightHead = findViewById(R.id.right_head);
        headLayout = findViewById(R.id.head_rl);
        loveDaysText = findViewById(R.id.in_love_days_tv);
        loveDateText = findViewById(R.id.in_love_date_tv);
        recyclerView = findViewById(R.id.memorial_rcv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_memorial_day;
    }

    @Override
    public void initViews() {
        // Reuses an existing presenter and builds one only when none is set. It then attaches this
        // activity so results reach onMemorialLoaded.
        if (presenter == null) {
            presenter = new MemorialPresenter();
        }
        presenter.onAttach(this);
    }
    @Override
    public void onMemorialLoaded(MemorialResponse responseMemorial) {
        // The user's own image goes in the left circle and the to-user image in the right one,
        // each loaded with placeholder argument 0.
        GlideKtxUtils.loadImageFromActivityWithPlaceholder(MemorialDayActivity.this, responseMemorial.getUserHeadImg(), leftHead, 0);
        GlideKtxUtils.loadImageFromActivityWithPlaceholder(MemorialDayActivity.this, responseMemorial.getToUserHeadImg(), rightHead, 0);
        // The day count is turned into text by concatenation. For a count of 520 the label becomes
        // 我们已经相恋520天, with "520" passed as the part to color #E4296B and no click listener.
        String days = responseMemorial.getLoversDay() + "";
        if (!TextUtils.isEmpty(days)) {
            SpannableStringBuilder builder = ColorTextUtils.setSignalSpanClick("我们已经相恋" + days + "天", days, "#E4296B", null);
            loveDaysText.setText(builder);
            // The date label is the server value followed by 在一起, and it is set only in the same
            // branch as the day count.
            loveDateText.setText(responseMemorial.getLoversDate() + "在一起");
        }
        // A null or empty anniversary list leaves the adapter untouched, so rows from an earlier
        // load stay on screen.
        if (responseMemorial.getGuardLoversAnniversary() != null && !responseMemorial.getGuardLoversAnniversary().isEmpty()) {
            adapter.setList(responseMemorial.getGuardLoversAnniversary());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // Makes the status bar transparent and lets the layout draw under it instead of being
        // padded for system windows.
        ImmersionBar.with(this).transparentStatusBar().
                fitsSystemWindows(false)
                .init();
        toolbarTitle.setText("纪念日");

        String targetUserId = getIntent().getStringExtra("targetUserId");
        adapter = new MemorialAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Issued last in setup so the adapter and views already exist when the result arrives. The
        // target id is null if the activity was started without the extra.
        presenter.loadMemorial(this, targetUserId);
        backButton.setOnClickListener(v -> MemorialDayActivity.this.finish());
    }
}
