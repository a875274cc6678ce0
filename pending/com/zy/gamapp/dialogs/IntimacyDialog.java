/*
 * Shows how close the signed-in user is to one target user inside a centered popup. onCreate binds
 * the views, loads both head images, builds the two lists and posts a request with both user ids.
 * The reply is passed to showIntimacy, which fills the texts and both adapters. The expanded flag
 * and the two level lists are shared by showIntimacy and the expand toggle, so the level list can
 * be cut to its first two levels or show all of them. The head URLs and target id are read once in
 * onCreate, so their setters must be called before the popup is created.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.IntimacyResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.adapter.IntimacyLevelAdapter;
import com.zy.gamapp.ui.adapter.IntimacyUnlockAdapter;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class IntimacyDialog extends CenterPopupView {

    public TextView intimacyNumText;
    public TextView nextLevelDiffText;
    public RecyclerView privilegeRecycler;
    public RecyclerView levelDesRecycler;
    public TextView expandText;
    public LinearLayout container;
    public IntimacyUnlockAdapter unlockAdapter;
    public IntimacyLevelAdapter levelAdapter;

    public String myHeadUrl;
    public String toUserHeadUrl;
    public String targetUserId;

    /**
     * allLevels holds every level from the last reply and visibleLevels at most its first two;
     * showIntimacy clears and refills both on each call.
     */
    public List<IntimacyResponse.IntimacyLevel> allLevels = new ArrayList<>();
    public List<IntimacyResponse.IntimacyLevel> visibleLevels = new ArrayList<>();

    public CircleImageView leftHead, rightHead;
    public RelativeLayout headLayout;
    public TextView levelTv;
    public ImageView fqaIcon;
    /**
     * Starts false, so the level list first appears collapsed.
     */
    public boolean expanded;

    public IntimacyDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Any exception thrown here, such as a null config or a null next level, is caught and logged.
     * The views filled before that point keep their new values.
     */
    public void showIntimacy(IntimacyResponse intimacyResponse) {
        try {

            intimacyNumText.setText("当前亲密度" + (intimacyResponse.getCloseNum()) + "℃");
            // A null current level shows level 1; otherwise level 3 with title "A" reads "Lv3.A".
            levelTv.setText(intimacyResponse.getCurrentLevel()==null?"Lv1 初次相遇":("Lv"+intimacyResponse.getCurrentLevel().getLevel() + "." + intimacyResponse.getCurrentLevel().getTitle()));

            List<IntimacyResponse.IntimacyLevel> intimacyTotalList = intimacyResponse.getIntimacyConfig().getIntimacyLevel();

            if (!allLevels.isEmpty()) {
                allLevels.clear();
            }
            if (!visibleLevels.isEmpty()) {
                visibleLevels.clear();
            }

            allLevels.addAll(intimacyTotalList);
            // With five levels, visibleLevels gets indices 0 and 1; with two or fewer it gets the
            // whole list, so the collapsed view never holds more than two.
            if (allLevels.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    visibleLevels.add(allLevels.get(i));
                }

            } else {
                visibleLevels.addAll(intimacyTotalList);
            }

            // A null current level counts as 1, matching the header text; the item decoration
            // reads this value back to decide row spacing.
            levelAdapter.setCurrentLevel(intimacyResponse.getCurrentLevel()==null?1:intimacyResponse.getCurrentLevel().getLevel());
            // The adapter gets the list matching the expanded flag, so the collapsed state shows
            // the same list the expand toggle switches back to.
            levelAdapter.setList(expanded ? allLevels : visibleLevels);

            // The unlock list shown depends on the signed-in user's gender flag, not the target's.
            if (UserInfo.getInstance().isMan()) {
                unlockAdapter.setList(intimacyResponse.getIntimacyConfig().getManIntimacyUnlock());
            } else {
                unlockAdapter.setList(intimacyResponse.getIntimacyConfig().getWomanIntimacyUnlock());
            }

            // A zero remaining count is taken as the top level; any other count needs a non-null
            // next level for its title.
            if (intimacyResponse.getNextLevelCloseNum()==0) {
               nextLevelDiffText.setText("当前亲密度已经达到最高");
            } else {
               nextLevelDiffText.setText("还差"+intimacyResponse.getNextLevelCloseNum()+"℃升级到"+intimacyResponse.getNextLevel().getTitle());
            }

        } catch (Exception e) {
            AppLogger.logException("IntimacyDialog", e);
        }

    }

    /**
     * Must run after findViews, and before a reply can arrive, because showIntimacy and the
     * decoration use both adapters.
     */
    public void initRecyclerViews() {

        unlockAdapter = new IntimacyUnlockAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        privilegeRecycler.setLayoutManager(layoutManager);

        privilegeRecycler.setAdapter(unlockAdapter);

        levelAdapter = new IntimacyLevelAdapter();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        levelDesRecycler.setLayoutManager(layoutManager1);
        levelDesRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);

                int currentLevel = levelAdapter.getData().get(pos).getLevel();
                int nextLevel = -1;
                String des = "";
                // Only a row that has a following row reads that row's level and description; for
                // the last row nextLevel stays -1 and des stays empty.
                if (pos < levelAdapter.getData().size() - 1) {
                    nextLevel = levelAdapter.getData().get(pos + 1).getLevel();
                    des = levelAdapter.getData().get(pos + 1).getDescribe();
                }

                // With levels 1 to 5 and current level 3: row 2 gets 0 because the next row is
                // level 3; row 3 gets 0 if level 4 has no description, else 8dp; rows 1 and 4 get
                // 8dp. Row 5 gets 8dp, or 0 if it is the current level.
                int level3 = levelAdapter.getCurrentLevel();
                //下一项是当前等级,或自己是当前等级且下一项无描述时,不留间距
                if (nextLevel == level3 || (currentLevel == level3 && TextUtils.isEmpty(des))) {
                   outRect.bottom = 0;
                } else {
                   outRect.bottom = ConvertUtils.dp2px(8);
                }


            }
        });
        levelDesRecycler.setAdapter(levelAdapter);

    }

    /**
     * Every other method reads these fields, so onCreate calls this first.
     */
    public final void findViews() {
        intimacyNumText = findViewById(R.id.intimacy_num_tv);
        nextLevelDiffText = findViewById(R.id.next_level_dif_tv);
        privilegeRecycler = findViewById(R.id.privilege_rcv);
        levelDesRecycler = findViewById(R.id.level_des_rcv);
        expandText = findViewById(R.id.expand_tv);
        container = findViewById(R.id.container_ll);
        leftHead = findViewById(R.id.left_head);
        rightHead = findViewById(R.id.right_head);
        headLayout = findViewById(R.id.head_rl);
        levelTv = findViewById(R.id.level_tv);
        fqaIcon = findViewById(R.id.fqa_iv);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViews();
        // Heads load once here, so URLs set after creation are not shown.
        ImageLoader2.loadImage(getContext(), leftHead, myHeadUrl);
        ImageLoader2.loadImage(getContext(), rightHead, toUserHeadUrl);

        initRecyclerViews();

        // The request carries the signed-in user's id and the target id; a successful reply is
        // unwrapped by getResponseBean before it reaches showIntimacy.
        ArrayMap<String, Object> requestParams = new ArrayMap<>();
        requestParams.put("formUserId", UserInfo.getInstance().getUserId());
        requestParams.put("toUserId", targetUserId);

        // The context is cast to LifecycleOwner, so the popup must be built with a context that
        // implements it, or this throws ClassCastException.
        NetUtils.postImSimple((LifecycleOwner) getContext(), 77, "sendIM", requestParams, IntimacyResponse.class, new ResultCallback<IntimacyResponse>() {
            @Override
            public void onSuccess(IntimacyResponse responseBean) {
                showIntimacy(responseBean.getResponseBean());
            }

            @Override
            public void onFailure(int status, String failMsg) {

            }
        });

        // Sets the label and arrow to match the current flag before any click; with the default
        // false this is the collapsed label and down arrow.
        if (!expanded) {
            expandText.setText("展开");
            expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_down), null, null, null);
        } else {
            expandText.setText("收起");
            expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_up), null, null, null);
        }
        // Each click flips the flag, label and arrow and hands the adapter the other list; before
        // the reply arrives both lists are empty.
        expandText.setOnClickListener(v -> {
            if (expanded) {
                expanded = false;
                expandText.setText("展开");
                expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_down), null, null, null);
                levelAdapter.setList(visibleLevels);
            } else {
                expanded = true;
                expandText.setText("收起");
                expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_up), null, null, null);
                levelAdapter.setList(allLevels);
            }

        });

        // The help icon opens the intimacy explanation page in a web activity.
        fqaIcon.setOnClickListener(v -> WebActivity.start(getContext(), WebUrls.buildCommonUrl(WebUrls.intimacyBannerUrl), "亲密度说明"));


    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_intimacy;
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getMaxWidth() {
        // For example, a 1080px-wide screen gives a 918px maximum width.
        return (int) (0.85 * ScreenUtils.getScreenWidth());
    }

    /**
     * The three setters only store values, which onCreate reads.
     */
    public void setMyHeadUrl(String myHeadUrl) {
        this.myHeadUrl = myHeadUrl;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setToUserHeadUrl(String toUserHeadUrl) {
        this.toUserHeadUrl = toUserHeadUrl;
    }
}
