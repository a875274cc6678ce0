/*
 * Shows one moment with its photo carousel, author header, text, topic chips, counters and a
 * comment list with nested replies. For the moment's owner it also shows tabs listing who liked
 * the moment and who sent gifts. The screen starts from either a full MomentData or just a moment
 * id and a user id. It then asks the presenter for details, comments and likes, and the presenter
 * answers through the DynamicDetailView callbacks, which redraw the header and feed the adapters.
 * Tapping a comment or reply stores the reply target in fields; these are read when the input
 * dialog sends text and again when the server confirms it.
 */
package com.zy.gamapp.ui.dynamic;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import eventbus.EventBusHelper;

import DialogCallbacks.SrcViewUpdateListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import moment.DynamicDetailView;
import moment.DynamicDetailPresenter;

import showInputKeyboard.BannerClickListener;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.tencent.qcloud.tim.uikit.modules.bean.UserBase;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.banner.indicator.ImageIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.DynamicDetailDataBinding;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.CommentInputDialog;
import com.zy.gamapp.dialogs.CustomImageViewerPopup;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.model.responseBean.CommentReplyResponse;
import com.zy.gamapp.model.responseBean.DynamicDetailResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.ui.adapter.CommentNodeAdapter;
import com.zy.gamapp.ui.adapter.GiveLikeAdapter;
import com.zy.gamapp.ui.adapter.MomentGiftAdapter;
import com.zy.gamapp.ui.chat.chat.GiftFragment;
import com.zy.gamapp.ui.dynamic.topic.TopicDetailsActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.home.editprofile.ProfilePreviewActivity;
import com.zy.gamapp.ui.mine.report.ReportActivity;
import com.zy.gamapp.ui.photo.NewDynamicPublishActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.KeyboardObserver;
import app.util.ThreadUtils;
import com.zy.gamapp.widgets.LabelsView;
import com.zy.gamapp.widgets.MyImageViewerPopupView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseActivity<DynamicDetailDataBinding, DynamicDetailPresenter> implements DynamicDetailView {

    public AppBarLayout.ScrollingViewBehavior appBarBehavior;

    /**
     * Passes the whole moment, so onCreate can draw the header and carousel before the detail
     * request returns. The moment id and owner id are then taken from this object rather than from
     * separate extras.
     */
    public static Intent createIntentWithData(Context context, MomentData data) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    /**
     * 创建Activity的Intent
     */
    public static Intent createIntent(Context context, String momentDataId, String targetUserId) {
        // Only ids travel with this intent, so initView and initBanner return early in onCreate.
        // The page is first drawn when onDetailLoaded delivers the moment.
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("momentDataId", momentDataId);
        intent.putExtra("targetUserId", targetUserId);
        return intent;
    }

    public String toUserName; //回复评论时 对方的名字
    public String momentOwnerId; //被评论或回复的用户id

    @Override
    public void showLoading(String... tips) {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Every error the presenter reports is also treated as a failed comment page, so the load-more
     * footer of the comment list switches to its failed state.
     */
    @Override
    public void onError(String message) {
        super.onError(message);
        commentAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    /**
     * The running total is the offset passed to loadCommentList for the next page. It grows by
     * each page's comment count and by one for every comment posted on this screen.
     */
    public int loadedCommentCount; //已经加载的评论的数量
    public MomentData momentData;
    public String momentId;
    public String targetUserId;
    public String userAvatarUrl; //被回复者的头像
    public int targetGender; //评论被回复的人的性别
    public String parentCommentId; //父类评论id
    public String commentId; //回复评论的id
    /**
     * sendComment reads this flag: 0 calls addDynamicComment, and 1 calls addDynamicReply with
     * momentOwnerId, parentCommentId and commentId.
     */
    public int replyType; //0 评论动态，1 回复评论
    public int currentReplyType;
    /**
     * Adapter position of the tapped comment or reply; onReplySent hands it to addReply so the new
     * reply lands under that row.
     */
    public int replyPosition; //回复位置
    public CommentInputDialog commentInputDialog; // 评论输入弹窗
    public List<CommentReplyResponse.Comment> comments = new ArrayList<>();
    public GiveLikeAdapter likeAdapter; // 点赞列表适配器
    public MomentGiftAdapter giftAdapter; // 礼物列表适配器
    /**
     * Reset to 1 in onCreate so that onLikesLoaded replaces the list on the first page and appends
     * on later pages.
     */
    public int likePage = 1; // 点赞列表页码
    public View emptyCommentView; // 评论列表空的时候会显示
    public View emptyLikeView; // 给我点赞列表空的时候会显示
    public View emptyGiftView; // 礼物列表空的时候会显示
    public BaseXpopup lockCommentDialog; // 评论隐藏提示弹窗
    public CommentNodeAdapter commentAdapter; // 评论列表适配器
    public int tabIndex; // 标签索引 0-评论 1-点赞 2-礼物
    /**
     * Set from the detail response and cleared by onBlacklistCleared. While it is true, taps on
     * gift, comment and like open the remove-from-blacklist dialog instead of acting.
     */
    public boolean blackListed; // 是否在黑名单中
    public BaseBottomPopup moreMenuPopup; // 更多菜单弹窗

    /**
     * Creates a presenter only if none exists yet, then attaches this view. onCreate calls
     * presenter methods right after super.onCreate, so the presenter must be attached by then.
     */
    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new DynamicDetailPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two starting intents fill different extras, so whichever one is missing reads back
        // as null here.
        if (getIntent() != null) {
            momentData = (MomentData) getIntent().getSerializableExtra("data");
            momentId = getIntent().getStringExtra("momentDataId");
            targetUserId = getIntent().getStringExtra("targetUserId");
        }
        // A full moment overrides the id extras, so both start paths end with the same momentId
        // and targetUserId.
        if (momentData != null) {
            momentId = momentData.getMomentId();
            targetUserId = momentData.getUserId();
        }
        //设置空布局，
        emptyCommentView = LayoutInflater.from(this).inflate(R.layout.item_list_null, null);
        emptyLikeView = LayoutInflater.from(this).inflate(R.layout.item_list_null, null);
        emptyGiftView = LayoutInflater.from(this).inflate(R.layout.item_list_null, null);
        // initView and initBanner do nothing without momentData, but the comment list and the
        // input dialog are always built. onCommentsLoaded and showCommentInput depend on them.
        initView();
        initBanner();
        initCommentList();
        initCommentInput();
        // Only the moment's owner sees the like and gift tab headers and gets the like and gift
        // adapters and their first requests. Others get the more menu instead. likeAdapter and
        // giftAdapter stay null on the else branch.
        if (!TextUtils.isEmpty(targetUserId) && (targetUserId.equals(UserInfo.getInstance().getUserId()))) {
            binding.selfLikeNumTv.setVisibility(View.VISIBLE);
            binding.selfLikeTitleTv.setVisibility(View.VISIBLE);
            binding.selfGiftTitleTv.setVisibility(View.VISIBLE);
            binding.selfGiftNumTv.setVisibility(View.VISIBLE);
            binding.moreIv.setVisibility(View.GONE);
            initLikeList();
            initGiftList();

            likePage = 1;
            // This page-1 request is the same call that loadMoreLikes repeats with higher page
            // numbers.
            presenter.loadDynamicPage(this, momentId, 1);
            presenter.loadDynamicLikes(this, momentId);
        } else {
            binding.selfLikeNumTv.setVisibility(View.GONE);
            binding.selfLikeTitleTv.setVisibility(View.GONE);
            binding.selfGiftTitleTv.setVisibility(View.GONE);
            binding.selfGiftNumTv.setVisibility(View.GONE);
            binding.moreIv.setVisibility(View.VISIBLE);
        }
        // Runs after the owner branch so that the bottom action bar visibility matches the viewer.
        switchTab(0); // 默认显示评论列表
        // These requests go out for every viewer, and the comment list starts at offset 0.
        presenter.loadDynamicDetail(this, momentId, targetUserId);
        presenter.loadCommentList(this, momentId, targetUserId, 0);
        presenter.likeUser(this, momentId, targetUserId);
    }

    public void initBanner() {
        if (momentData == null) {
            return;
        }

        // The carousel fades between pages, keeps up to five neighbouring pages alive, and stops
        // and starts with this activity's lifecycle.
        binding.banner.setPageTransformer(new AlphaPageTransformer());
        binding.banner.setIntercept(true);
        binding.banner.setUserInputEnabled(true);
        binding.banner.getViewPager2().setOffscreenPageLimit(5);
        binding.banner.setIndicator(new ImageIndicator(this));
        binding.banner.addBannerLifecycleObserver(this);
        // The carousel frame is hidden when the moment has no photos; the remaining setup still
        // runs on the empty list.
        if (momentData.getNewPhotos().isEmpty()) {
            binding.bannerFl.setVisibility(View.GONE);
        } else {
            binding.bannerFl.setVisibility(View.VISIBLE);
        }
        //照片都使用相同高度
        //单图正方形使用屏幕宽度 非正方形使用屏幕高度的0.65
        //多图以所有图中最大高度为准进行 最大高度不要超过屏高的0.65
        int maxHeight = 0;
        List<PhotoInfo> list = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        // One pass collects the adapter items, the url list for the full-screen viewer, and the
        // tallest reported image height.
        for (int i = 0; i < momentData.getNewPhotos().size(); i++) {
            ImageBean bean = momentData.getNewPhotos().get(i);
            PhotoInfo info = new PhotoInfo(bean.getUrl());
            list.add(info);
            urls.add(bean.getUrl());
            maxHeight = Math.max(maxHeight, bean.getImg_height());
        }
        int finalHeight;
        // A single photo uses the screen width only when it is square with a known size. On a
        // 1080x2000 screen, a 1080x1080 photo gets 1080, while a 1080x1350 photo, or one with
        // height 0, gets 1300.
        if (urls.size() == 1) {
            ImageBean bean = momentData.getNewPhotos().get(0);
            int imgHeight = bean.getImg_height();
            if (imgHeight != bean.getImg_width() || imgHeight == 0) {
                finalHeight = (int) (ScreenUtils.getAppScreenHeight() * 0.65);
            } else { // 正方形
                finalHeight = ScreenUtils.getAppScreenWidth();
            }
        } else {
            // Several photos share one height: the tallest height, raised to at least 0.3 of the
            // screen and capped at 0.65. On a 2000-pixel screen, heights 400 and 500 give max(500,
            // 600) = 600, then min(600, 1300) = 600. If every height is 0, the result is 1300.
            if (maxHeight == 0) { // 默认图
                maxHeight = (int) (ScreenUtils.getAppScreenHeight() * 0.65);
            } else {
                maxHeight = Math.max(maxHeight, (int) (ScreenUtils.getAppScreenHeight() * 0.3));
            }
            finalHeight = Math.min(maxHeight, (int) (ScreenUtils.getAppScreenHeight() * 0.65));
        }
        // The frame height is fixed before the adapter is set, so every page lays out at the same
        // size.
        setBannerHeight(finalHeight);  // 把banner的高度设置一下
        binding.banner.setAdapter(new DynamicDetailPhotosAdapter(list));
        // Tapping a photo pauses the carousel and opens a full-screen viewer over all urls,
        // starting from the tapped page, with no save button or indicator.
        binding.banner.setOnBannerListener(new BannerClickListener() {
            @Override
            public void onBannerClick(Object data, int position, View view) {
                binding.banner.stop();
                CustomImageViewerPopup popup = new CustomImageViewerPopup(DynamicDetailActivity.this);
                popup.setImageList(urls);
                ImageView srcView = view.findViewById(R.id.image);
                popup.setSrcView(srcView, position);
                popup.setImageViewerListener(new ImageViewerListener());
                popup.setShowSaveButton(false);
                popup.setShowIndicator(false);
                // As the viewer pages, it keeps the image view of the originally tapped page as
                // its source view. It also moves the carousel to the viewer's index plus one.
                popup.setSrcViewUpdateListener(new SrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(@NonNull BasePopupView popupView, int position) {
                        MyImageViewerPopupView view1 = (MyImageViewerPopupView) popupView;
                        ImageView imageView = view.findViewById(R.id.image);
                        view1.updateSrcView(imageView);
                        binding.banner.setCurrentItem(position + 1);
                    }
                });
                // On dismissal, scheduleBannerStop hands stopBanner to
                // ThreadUtils.runInBackground, and stopBanner calls banner.start, so the carousel
                // paused at the tap resumes.
                popup.dismissWith(this::scheduleBannerStop);
                new XPopup.Builder(DynamicDetailActivity.this).navigationBarColor(Color.BLACK)
                        .asCustom(popup)
                        .show();
            }

            private void scheduleBannerStop() {
                ThreadUtils.runInBackground(this::stopBanner);
            }

            private void stopBanner() {
                binding.banner.start();
            }
        });
    }

    /**
     * 设置banner的高度
     */
    public final void setBannerHeight(int height){
        // The cast requires bannerFl to sit inside a LinearLayout; requestLayout makes the new
        // height take effect.
        LinearLayout.LayoutParams data = (LinearLayout.LayoutParams) binding.bannerFl.getLayoutParams();
        data.height = height;
        binding.bannerFl.requestLayout();
    }

    /**
     * Fills the header from momentData and returns early when it is null. Because it runs again
     * from onDetailLoaded, each step overwrites text, visibility or listeners rather than adding
     * to them.
     */
    public final void initView() {
        if (momentData == null) {
            return;
        }

        TextView nullTv = emptyCommentView.findViewById(R.id.null_tv);

        // Comment type 0 is public and 1 is private. Private changes the title, shows the eye
        // icon, swaps the empty-list text and may show the one-time hint. Any other value leaves
        // these views untouched.
        if (momentData.getCommentType() == 0) {
            binding.commentTitleTv.setText("评论");
            binding.commentEysIv.setVisibility(View.GONE);
            nullTv.setText("喜欢就评论一下吧~");
        } else if (momentData.getCommentType() == 1) {
            binding.commentTitleTv.setText("私密评论");
            binding.commentEysIv.setVisibility(View.VISIBLE);
            nullTv.setText("评论被偷偷藏起来了~");
            showCommentHiddenDialog();
        }
        // The official badge appears only when user data exists and its official flag is 1.
        if (momentData.getUserBase() != null && momentData.getUserBase().getOfficialAccount() == 1) {
            binding.ivOfficial.setVisibility(View.VISIBLE);
        } else {
            binding.ivOfficial.setVisibility(View.GONE);
        }
        if (momentData.getUserBase() != null) {
            ImageLoader2.loadCircle(this, binding.headIv, momentData.getUserBase().getHeadImgUrl());
            // Like the lines above, the nickname is set only when user data is present.
            binding.nicknameTv.setText(momentData.getUserBase().getNickName());
        }
        // Counts are wrapped in parentheses, for example a like count of 12 shows "(12)".
        binding.selfLikeNumTv.setText(String.format("(%s)", momentData.getLikeCnt()));
        binding.selfGiftNumTv.setText(String.format("(%s)", momentData.getGiftCnt()));

        if (momentData.getTopics() != null && !momentData.getTopics().isEmpty()) {
            binding.topicTag.setVisibility(View.VISIBLE);
        } else {
            binding.topicTag.setVisibility(View.GONE);
        }

        // Every topic chip uses the same background, icon, grey text, at most three lines and 2dp
        // spacing. A null topic renders as an empty label.
        binding.topicTag.setLabels(momentData.getTopics(), new LabelsView.LabelRenderer<TopicBean>() {
            @Override
            public int getBackgroundRes(TextView label, int position, TopicBean data) {
                return R.drawable.zentetec_select_man_perfect;
            }

            @Override
            public int getIconRes(TextView label, int position, TopicBean data) {
                return R.drawable.zentetec_ic_find_head_tag;
            }

            @Override
            public CharSequence getLabelText(TextView label, int position, TopicBean data) {
                return (data == null) ? "" : data.getTitle();
            }

            @Override
            public int getTextColor(TextView label, int position, TopicBean data) {
                return Color.parseColor("#474747");
            }

            @Override
            public int getMaxLines(TextView label, int position, TopicBean data) {
                return 3;
            }


            @Override
            public int getSpacing(TextView label, int position, TopicBean data) {
                return AutoSizeUtils.dp2px(App.getContext(), 2);
            }
        });
        // Label clicks go to onTopicClick, which opens the topic's detail screen.
        binding.topicTag.setOnLabelClickListener(this::onTopicClick);

        // The keyboard observer is registered with empty callbacks, so keyboard changes have no
        // effect on this screen.
        KeyboardObserver observer = KeyboardObserver.getInstance(DynamicDetailActivity.this);

        observer.setCallback(new KeyboardObserver.KeyboardCallback() {
            @Override
            public void onKeyboardHidden() {
            }

            @Override
            public void onKeyboardShown() {
            }
        });
        // The description is rendered through FaceManager so emoji codes become images, using size
        // 20.
        if (TextUtils.isEmpty(momentData.getDescription())) {
            binding.contentTv.setVisibility(View.GONE);
        } else {
            binding.contentTv.setVisibility(View.VISIBLE);
            FaceManager.handlerEmojiText(binding.contentTv, momentData.getDescription(), 20);
        }
        // On one's own moment, the gift, like and comment actions are hidden. getUserId must not
        // be null here.
        if (momentData.getUserId().equals(UserInfo.getInstance().getUserId())) {
            binding.commentTv.setVisibility(View.GONE);
            binding.giftLl.setVisibility(View.GONE);
            binding.likeLl.setVisibility(View.GONE);
            binding.commentLl.setVisibility(View.GONE);
        }
        binding.commentTotalNumTv.setText(String.format("(%s)", momentData.getCommentCnt()));

        // For example, a view count of 120 and a location X give the time interval text followed
        // by "发布 · 浏览120 · X".
        String mainContent = momentData.getTimeInterval() + "发布 · 浏览" + momentData.getViewCnt();

        if (!TextUtils.isEmpty(momentData.getLocation())) {
            mainContent = mainContent + " · " + momentData.getLocation();
        }

        binding.timeAddressTv.setText(mainContent);

        // Gift and like counts are numbers and become text by concatenation. The comment count is
        // already a String, and elsewhere it is parsed with Integer.parseInt.
        binding.gifNumTv.setText(momentData.getGiftCnt() + "");
        binding.likeNumTv.setText(momentData.getLikeCnt() + "");
        binding.commentNumTv.setText(momentData.getCommentCnt());

        // The like icon's selected state mirrors likeFlag == 1; the like tap handler flips both
        // together.
        binding.likeIv.setSelected(momentData.getLikeFlag() == 1);

        // One listener covers all these ids and routes every tap through onClick.
        setClickListeners(new int[]{R.id.back_iv, R.id.more_iv, R.id.gift_ll, R.id.like_ll,
                R.id.comment_tv, R.id.comment_ll, R.id.headIv, R.id.nicknameTv,
                R.id.comment_title_tv, R.id.comment_total_num_tv,
                R.id.self_like_title_tv, R.id.self_like_num_tv, R.id.self_gift_num_tv,
                R.id.self_gift_title_tv});
    }

    /**
     * The cast holds because the labels come from momentData.getTopics.
     */
    private void onTopicClick(TextView itemView, Object data, int position) {
        TopicBean bean = (TopicBean) data;
        // 跳转到话题
        TopicDetailsActivity.start(this, bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.self_like_title_tv:
            case R.id.self_like_num_tv:
                switchTab(1); // 切换到点赞列表
                break;
            case R.id.self_gift_title_tv:
            case R.id.self_gift_num_tv:
                switchTab(2); // 切换到礼物列表
                break;
            case R.id.comment_title_tv:
            case R.id.comment_total_num_tv:
                switchTab(0); // 切换到评论列表
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.headIv:
            case R.id.nicknameTv:
                // targetUserId must be numeric for Long.parseLong. The viewer's own id opens the
                // profile preview instead of the user page.
                if (targetUserId.equals(UserInfo.getInstance().getUserId())) {
                    startActivity(ProfilePreviewActivity.newIntent(this));
                } else {
                    NewUserDetailActivity.launch(DynamicDetailActivity.this, Long.parseLong(targetUserId));
                }
                break;
            case R.id.more_iv:
                // Reports on the moment itself pass an empty content, so the menu has no copy
                // item.
                showMoreMenu(ReportActivity.TYPE_DYNAMIC, "", targetUserId, ReportActivity.TYPE_REPLY);
                break;
            case R.id.gift_ll:
                // Checks run in a fixed order: own moment, missing data, certification, blacklist.
                // Only after all of them pass does the gift dialog open.
                if (targetUserId.equals(UserInfo.getInstance().getUserId())) {
                    ToastUtil.toastShortMessage("不能给自己送礼");
                    return;
                }
                if (momentData == null) {
                    return;
                }
                if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                    return;
                }
                // 在黑名单中时提示移除
                if (blackListed) {
                    presenter.showRemoveBlackListDialog(this, CommonUtils.toLong(targetUserId));
                    return;
                }
                // 处理礼物赠送
                GiftAndBackpackDialog dialog = new GiftAndBackpackDialog(this, momentData.getMomentId());
                dialog.putFragmentTitle(GiftFragment.class.getSimpleName(), "礼物");
                dialog.setChatInfo(presenter.getCurrentChatInfo(momentData.getUserId()));
                dialog.show(getSupportFragmentManager(), "gift");
                // The listener is set after show. Each forwarded gift adds its amount to the local
                // count, for example 5 + 3 gives 8. Family and party gifts change nothing here.
                dialog.setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
                    @Override
                    public void onGiftForwarded(GiftListBean giftBean, int giftAmount) {
                        momentData.setGiftCnt(momentData.getGiftCnt() + giftAmount);
                        //更新礼物数目
                        binding.gifNumTv.setText(String.format("%s", momentData.getGiftCnt()));
                    }

                    @Override
                    public void onFamilyGiftSent(GiftListBean bean, int number) {
                    }

                    @Override
                    public void onPartyGiftSent(GiftListBean bean, int number) {
                    }
                });
                break;
            case R.id.comment_tv:
            case R.id.comment_ll:
                // 处理评论
                if (targetUserId.equals(UserInfo.getInstance().getUserId())) {
                    ToastUtil.toastShortMessage("不能评论自己");
                    return;
                }
                if (momentData == null) {
                    return;
                }
                // 在黑名单中时提示移除
                if (blackListed){
                    presenter.showRemoveBlackListDialog(this, CommonUtils.toLong(momentData.getUserId()));
                    return;
                }
                momentOwnerId = momentData.getUserId();
                // 显示评论输入弹窗
                replyType = 0;
                showCommentInput(replyType);
                break;
            case R.id.like_ll:
                if (targetUserId.equals(UserInfo.getInstance().getUserId())) {
                    ToastUtil.toastShortMessage("不能给自己点赞");
                    return;
                }
                if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                    return;
                }
                if (momentData == null) {
                    return;
                }
                if (blackListed) {
                    presenter.showRemoveBlackListDialog(this, CommonUtils.toLong(targetUserId));
                    return;
                }
                // 处理点赞
                if (momentData.getLikeFlag() == 1) {
                    presenter.unlikeDynamic(momentData);
                    binding.likeIv.setSelected(false);
                    binding.likeNumTv.setText("" + (momentData.getLikeCnt() - 1));
                    momentData.setLikeCnt(momentData.getLikeCnt() - 1);
                    momentData.setLikeFlag(0);
                    EventBusHelper.getInstance().post(new MessageEvent(76, momentData));
                    return;
                }
                presenter.likeDynamic(this, momentData);
                binding.likeIv.setSelected(true);
                binding.likeNumTv.setText("" + (momentData.getLikeCnt() + 1));
                momentData.setLikeCnt(momentData.getLikeCnt() + 1);
                momentData.setLikeFlag(1);
                EventBusHelper.getInstance().post(new MessageEvent(76, momentData));
                break;
            default:
                break;
        }
    }

    public final void initCommentList() {
        // 初始化评论的Adapter
        commentAdapter = new CommentNodeAdapter();
        // Load-more is not triggered automatically when the first page does not fill the screen.
        commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        binding.commentRcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.commentRcv.setAdapter(commentAdapter);
        // 设置监听器
        commentAdapter.setCommentListener(new CommentNodeAdapter.CommentListener() {
            @Override
            public void onCommentClick(CommentReplyResponse.Comment comment, int position) {
                // Replying to a top-level comment uses the comment's id both as parent and as
                // target. Authors whose user data is missing are refused with the
                // cancelled-account toast. The input opens with type 2, so no @name prefix is
                // added later.
                if (comment.getUserId().equals(UserInfo.getInstance().getUserId())) {
                    ToastUtil.toastShortMessage("自己不能给自己回复");
                    return;
                }
                if (comment.getUserBase() == null) {
                    ToastUtil.toastShortMessage("账户已注销");
                    return;
                }
                replyType = 1;
                replyPosition = position;
                parentCommentId = comment.getId();
                commentId = comment.getId();
                momentOwnerId = comment.getUserId();
                targetGender = comment.getUserBase().getGender();
                userAvatarUrl = comment.getUserBase().getHeadImgUrl();
                toUserName = comment.getUserBase().getNickName();
                showCommentInput(2);
            }

            @Override
            public void onReplyClick(CommentReplyResponse.Comment comment, CommentReplyResponse.Reply reply, int position) {
                // Replying to a reply keeps the reply's parent as parent and the reply's id as
                // target. Type 1 makes onReplySent prefix the text with "回复 @name:".
                if (reply.getUserId().equals(UserInfo.getInstance().getUserId())) {
                    ToastUtil.toastShortMessage("自己不能给自己回复");
                    return;
                }
                if (reply.getUserBase() == null) {
                    ToastUtil.toastShortMessage("账户已注销");
                    return;
                }
                replyType = 1;
                parentCommentId = reply.getParentId();
                commentId = reply.getId();
                momentOwnerId = reply.getUserId();
                targetGender = reply.getUserBase().getGender();
                userAvatarUrl = reply.getUserBase().getHeadImgUrl();
                replyPosition = position;
                toUserName = reply.getUserBase().getNickName();
                showCommentInput(1);
            }
        });
        // 设置用户点击监听
        commentAdapter.setUserClickListener(this::onUserClick);
        // 设置展开回复的监听
        commentAdapter.setExpandListener(new CommentNodeAdapter.ExpandListener() {
            @Override
            public void onExpandReplies(int position, CommentReplyResponse.Comment comment) {
                // Replies are requested from the comment's replyStartIndex. The position travels
                // with the request so onCommentRepliesLoaded appends under the same row.
                int loadFrom = comment.getReplyStartIndex();
                if (momentData == null) {
                    return;
                }
                presenter.loadCommentReplies(DynamicDetailActivity.this, momentData, comment.getId(), loadFrom, position);
            }

            @Override
            public void onCollapseReplies(int position, CommentReplyResponse.Comment comment) {
                // Clears the comment's replyLoad flag, collapses its replies, then scrolls so the
                // comment row stays in view.
                comment.setReplyLoad(false);
                commentAdapter.collapseReplies(position);
                binding.commentRcv.scrollToPosition(position);
            }
        });
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page starts at loadedCommentCount, for example at offset 20 after one
                // full page of 20.
                presenter.loadCommentList(DynamicDetailActivity.this,
                        momentId, targetUserId, loadedCommentCount);
            }
        });
        // 长按评论
        commentAdapter.setReplyListener(new CommentNodeAdapter.ReplyListener() {
            @Override
            public void onCommentLongClick(String userId, String content, String commentId, int position) {
                // The comment's author and the moment's owner get the delete dialog. Anyone else
                // gets the report menu, with the comment text offered for copying.
                if (userId.equals(UserInfo.getInstance().getUserId())
                        || targetUserId.equals(UserInfo.getInstance().getUserId())) {
                    showDeleteDialog(commentId, position, null);
                    return;
                }
                showMoreMenu(ReportActivity.replyType, content, userId, ReportActivity.TYPE_COMMENT);
            }

            @Override
            public void onReplyLongClick(String userId, String content, String commentId, int position, CommentReplyResponse.Reply reply) {
                // The same rule applies to replies. The reply object is passed on so that
                // onCommentDeleted removes only that reply node.
                if (userId.equals(UserInfo.getInstance().getUserId())
                        || targetUserId.equals(UserInfo.getInstance().getUserId())) {
                    showDeleteDialog(commentId, position, reply);
                    return;
                }
                showMoreMenu(ReportActivity.replyType, content, userId, ReportActivity.TYPE_REPLY);
            }
        });
    }

    public final void initCommentInput() {
        // 初始化评论输入弹窗
        commentInputDialog = new CommentInputDialog(this);
        commentInputDialog.setCallback(this::sendCommentFromDialog);
    }

    private void onUserClick(String userId) {
        // userId must be numeric for Long.parseLong; the viewer's own id opens the profile
        // preview.
        if (userId.equals(UserInfo.getInstance().getUserId())) {
            startActivity(ProfilePreviewActivity.newIntent(this));
        } else {
            NewUserDetailActivity.launch(this, Long.parseLong(userId));
        }
    }

    public final void showCommentInput(int replyType) {
        // The type is stored before the certification check, so currentReplyType changes even when
        // the dialog does not open.
        this.currentReplyType = replyType; // 记录当前回复类型，供onReplySent使用
        if (!CommonUtils.checkModelEnabledAndCertified(this)) {
            return;
        }
        if (replyType == 0) {
            if (momentOwnerId.equals(UserInfo.getInstance())) {
                return;
            }
        }

        // A second tap while the dialog is showing is ignored, so the dialog is never shown twice.
        if (commentInputDialog != null && commentInputDialog.isShow()) {
            return;
        }

        // The shared dialog gets the current toUserName and type before each show, so its hint
        // matches the latest target.
        commentInputDialog.setToUserName(toUserName);
        commentInputDialog.setReplyType(replyType);

        // The dialog moves up with the keyboard and opens it automatically.
        new XPopup.Builder(this).navigationBarColor(Color.BLACK)
                .moveUpToKeyboard(true)
                .autoOpenSoftInput(true)
                .asCustom(commentInputDialog)
                .show();
    }

    private void sendCommentFromDialog(String content) {
        sendComment(content);
    }

    public final void sendComment(String content) {
        // Without momentData nothing is sent, and empty text only shows a toast. The list is not
        // changed here; rows appear in onCommentSent or onReplySent after the server answers.
        if (momentData == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShortMessage("请输入内容");
            return;
        }
        if (replyType == 1) {
            presenter.addDynamicReply(this, momentData, content, momentOwnerId, parentCommentId, commentId);
        } else {
            presenter.addDynamicComment(this, momentData, content);
        }
    }

    @Override
    public void onDetailLoaded(DynamicDetailResponse response) {
        // The server's moment replaces any passed-in copy, and the header and carousel are redrawn
        // from it. This is the first draw when the screen was started with ids only.
        blackListed = response.isBlackList();
        momentData = response.getMomentObject();
        initView();
        initBanner();
    }

    @Override
    public void onCommentsLoaded(CommentReplyResponse response) {
        // An empty page shows the empty view if the list has no rows yet. Otherwise it ends
        // paging; the true argument asks the library to hide the end footer.
        if (response == null || response.getComments() == null ||
                response.getComments().isEmpty()) {
            if (commentAdapter.getData() == null || commentAdapter.getData().isEmpty()) {
                commentAdapter.setEmptyView(emptyCommentView);
                commentAdapter.setList(null);
            } else {
                commentAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
            return;
        }
        // After appending, fewer than 20 rows in total ends paging. For example, a first page of
        // 12 stops there, while a page of 20 keeps load-more open for offset 20.
        loadedCommentCount += response.getComments().size();
        commentAdapter.addComments(response.getComments());
        if (commentAdapter.getData().size() < 20) {
            commentAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onCommentSent(String content, long commentId) {
        // Builds a level-1 comment locally from the server's id and the current user, addressed to
        // the moment owner. Moment and user ids must be numeric strings for the Long conversions.
        CommentReplyResponse.Comment comment = new CommentReplyResponse.Comment();
        comment.setId(commentId);
        comment.setCreateTime(System.currentTimeMillis());
        comment.setContent(content);
        comment.setLevel(1);
        comment.setMomentId(Long.valueOf(momentData.getMomentId()));
        comment.setMomentUserId(Long.valueOf(momentData.getUserId()));
        comment.setToUserId(Long.valueOf(momentData.getUserId()));
        comment.setUserId(Long.parseLong(UserInfo.getInstance().getUserId()));

        UserBase userBase = new UserBase();
        userBase.setUserId(Long.parseLong(UserInfo.getInstance().getUserId()));
        userBase.setNickName(UserInfo.getInstance().getName());
        userBase.setHeadImgUrl(UserInfo.getInstance().getAvatar());
        // Gender is stored as 1 for a man and 2 otherwise.
        userBase.setGender(UserInfo.getInstance().isMan() ? 1 : 2);
        comment.setUserBase(userBase);
        comment.setToUserBase(momentData.getUserBase());
        commentAdapter.addComment(comment);

        // Both labels and momentData grow by one, for example "7" becomes 8, and the paging offset
        // also grows by one.
        binding.commentNumTv.setText(String.format("%s", Integer.parseInt(momentData.getCommentCnt()) + 1));
        binding.commentTotalNumTv.setText(String.format("(%s)", Integer.parseInt(momentData.getCommentCnt()) + 1));
        momentData.setCommentCnt(Integer.parseInt(momentData.getCommentCnt()) + 1);
        loadedCommentCount += 1;

        ToastUtil.toastShortMessage("评论审核中");
    }

    @Override
    public void onReplySent(String content, String toUserId, String parentId, long commentId) {
        // Builds a level-2 reply locally. The target's name, avatar and gender come from the
        // fields saved when the comment or reply was tapped, so they must be unchanged until this
        // callback runs.
        CommentReplyResponse.Reply reply = new CommentReplyResponse.Reply();
        reply.setCreateTime(System.currentTimeMillis());
        reply.setContent(currentReplyType == 1 ? "回复 @" + toUserName + ":" + content : content);
        reply.setLevel(2);
        reply.setId(commentId);
        reply.setMomentId(Long.valueOf(momentData.getMomentId()));
        reply.setMomentUserId(Long.valueOf(momentData.getUserId()));
        reply.setToUserId(Long.valueOf(toUserId));
        reply.setParentId(Long.valueOf(parentId));
        reply.setUserId(Long.parseLong(UserInfo.getInstance().getUserId()));

        UserBase userBase = new UserBase();
        userBase.setUserId(Long.parseLong(UserInfo.getInstance().getUserId()));
        userBase.setHeadImgUrl(UserInfo.getInstance().getAvatar());
        userBase.setNickName(UserInfo.getInstance().getName());
        userBase.setGender(UserInfo.getInstance().isMan() ? 1 : 2);
        reply.setUserBase(userBase);

        UserBase toUserBase = new UserBase();
        toUserBase.setNickName(toUserName);
        toUserBase.setUserId(Long.parseLong(toUserId));
        toUserBase.setHeadImgUrl(userAvatarUrl);
        toUserBase.setGender(targetGender);
        reply.setToUserBase(toUserBase);

        // The reply is inserted relative to replyPosition. loadedCommentCount stays as it is
        // because it counts top-level comments returned by pages.
        commentAdapter.addReply(reply, replyPosition);

        binding.commentNumTv.setText(String.format("%s", Integer.parseInt(momentData.getCommentCnt()) + 1));
        binding.commentTotalNumTv.setText(String.format("(%s)", Integer.parseInt(momentData.getCommentCnt()) + 1));
        momentData.setCommentCnt(Integer.parseInt(momentData.getCommentCnt()) + 1);

        ToastUtil.toastShortMessage("回复审核中");
    }

    public final void showCommentHiddenDialog() {
        // The hint is skipped for the owner and once the preference flag is set. The flag is
        // written after the first show, so it appears once per stored preferences even though
        // initView can run twice.
        if (targetUserId.equals(UserInfo.getInstance().getUserId())
                || SPUtils.getInstance().getBoolean("sp_lock_comment_dialog")) {
            return;
        }
        if (lockCommentDialog != null && lockCommentDialog.isShow()) return;
        lockCommentDialog = new BaseXpopup(this);
        lockCommentDialog.setContent("该贴开启了评论隐藏，评论内容仅双方可见");
        lockCommentDialog.setCancelText("下次再说");
        lockCommentDialog.setConfirmText("我也要发");
        lockCommentDialog.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void onConfirm() {
                // Confirming opens the publish screen with argument 1; cancelling only closes the
                // dialog.
                NewDynamicPublishActivity.startPublish(DynamicDetailActivity.this, 1);
            }
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK)
                .asCustom(lockCommentDialog)
                .show();
        SPUtils.getInstance().put("sp_lock_comment_dialog", true);
    }

    public final void switchTab(int tab) {
        // Tab 0 is comments, 1 is likes and 2 is gifts. For example, tab 1 hides the comment list,
        // shows the like list, and makes the like header bold and black while the other headers
        // turn semi-transparent black.
        tabIndex = tab;
        // The bottom action bar is always hidden on one's own moment; for others it appears only
        // on the comment tab.
        if (targetUserId.equals(UserInfo.getInstance().getUserId())) {  // 自己发的动态
            binding.commentTv.setVisibility(View.GONE);
            binding.giftLl.setVisibility(View.GONE);
            binding.likeLl.setVisibility(View.GONE);
            binding.commentLl.setVisibility(View.GONE);
        } else {
            binding.commentTv.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
            binding.giftLl.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
            binding.likeLl.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
            binding.commentLl.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        }
        binding.commentRcv.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        binding.commentTitleTv.setTypeface(tab == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.selfLikeTitleTv.setTypeface(tab == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.selfGiftTitleTv.setTypeface(tab == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.likeRcv.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        binding.giftRcv.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);

        // 设置标题文字颜色
        binding.commentTitleTv.setTextColor(tab == 0 ? Color.BLACK : Color.parseColor("#66000000"));
        binding.commentTotalNumTv.setTextColor(tab == 0 ? Color.BLACK : Color.parseColor("#66000000"));

        binding.selfLikeTitleTv.setTextColor(tab == 1 ? Color.BLACK : Color.parseColor("#66000000"));
        binding.selfLikeNumTv.setTextColor(tab == 1 ? Color.BLACK : Color.parseColor("#66000000"));

        binding.selfGiftTitleTv.setTextColor(tab == 2 ? Color.BLACK : Color.parseColor("#66000000"));
        binding.selfGiftNumTv.setTextColor(tab == 2 ? Color.BLACK : Color.parseColor("#66000000"));
    }

    public final void initLikeList() {
        // Called only for the owner. Each load-more request moves to the next page through
        // loadMoreLikes.
        likeAdapter = new GiveLikeAdapter();
        binding.likeRcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.likeRcv.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener(this::onLikeItemClick);
        likeAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreLikes);
    }


    private void onLikeItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The tapped row's user id decides the screen: the viewer's own id opens the profile
        // preview, and any other id opens that user's page.
        long userId = likeAdapter.getData().get(position).getUserId();
        likeAdapter.getData().get(position).getFromUserGender();
        UserInfo.getInstance().isMan();
        if (UserInfo.getInstance().getUserId().equals(userId + "")) {
            startActivity(ProfilePreviewActivity.newIntent(this));
        } else {
            NewUserDetailActivity.launch(this, userId);
        }
    }

    public final void initGiftList() {
        // The gift list has no load-more module listener, so it shows only what onGiftsLoaded
        // appends.
        giftAdapter = new MomentGiftAdapter();
        binding.giftRcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.giftRcv.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(this::onGiftItemClick);
    }

    private void onGiftItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Same routing as the like list, using the sender's id.
        long userId = giftAdapter.getData().get(position).getFromUserId();
        giftAdapter.getData().get(position).getFromUserGender();
        UserInfo.getInstance().isMan();
        if (UserInfo.getInstance().getUserId().equals(userId + "")) {
            startActivity(ProfilePreviewActivity.newIntent(this));
        } else {
            NewUserDetailActivity.launch(this, userId);
        }
    }

    @Override
    public void onLikesLoaded(DynamicDetailResponse response) {
        // An empty response shows the empty view if nothing is listed yet, then ends paging. The
        // footer is hidden when there are fewer than 10 rows, for example page 2 coming back empty
        // with 15 rows ends paging with the footer shown.
        if (response == null || response.getMomentLikeList() == null
                || response.getMomentLikeList().isEmpty()) {
            if (likeAdapter.getData() == null || likeAdapter.getData().isEmpty()) {
                likeAdapter.setEmptyView(emptyLikeView);
                likeAdapter.setList(null);
            }
            if (likeAdapter.getData().size() < 10) {
                likeAdapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                likeAdapter.getLoadMoreModule().loadMoreEnd();
            }
            return;
        }
        // A non-empty response always leaves paging open. Page 1 replaces the list and later pages
        // append.
        likeAdapter.getLoadMoreModule().loadMoreComplete();
        if (likePage == 1) {
            likeAdapter.setList(response.getMomentLikeList());
        } else {
            likeAdapter.addData(response.getMomentLikeList());
        }
    }

    @Override
    public void onGiftsLoaded(DynamicDetailResponse response) {
        if (response == null || response.getMomentGiftList() == null
                || response.getMomentGiftList().isEmpty()) {
            if (giftAdapter.getData() == null || giftAdapter.getData().isEmpty()) {
                giftAdapter.setEmptyView(emptyGiftView);
                giftAdapter.setList(null);
            }
            return;
        }
        // Gift rows are always appended, since no page number is tracked for them.
        giftAdapter.addData(response.getMomentGiftList());
    }

    private void loadMoreLikes() {
        // The page advances before the request, for example from 1 to 2.
        likePage++;
        presenter.loadDynamicPage(this, momentId, likePage);
    }

    /**
     * The prompt text depends on whether a reply was passed. Confirming asks the presenter to
     * delete, and rows are only removed in onCommentDeleted.
     */
    public final void showDeleteDialog(String commentId, int position, CommentReplyResponse.Reply reply) {
        DeleteDialog dialog = new DeleteDialog(this);
        dialog.setContent(reply == null ? "确定删除此条评论吗？" : "确定删除此条回复吗？");
        dialog.setCallBack(() -> deleteComment(commentId, position, reply));
        new XPopup.Builder(this).moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    private void deleteComment(String commentId, int position, CommentReplyResponse.Reply reply) {
        if (momentData == null) {
            return;
        }
        presenter.deleteComment(DynamicDetailActivity.this, momentData.getMomentId(), commentId, position, reply);
    }

    @Override
    public void onCommentDeleted(int position, CommentReplyResponse.Reply reply) {
        // The adapter's row count for the comment is read before removeComment, since removing the
        // rows would lose the count. For example, a count of "10" with 3 rows becomes 7.
        if (reply == null) {
            binding.commentNumTv.setText(String.format("%s", Integer.parseInt(momentData.getCommentCnt()) - commentAdapter.getCommentRowCount(position)));
            binding.commentTotalNumTv.setText(String.format("(%s)", Integer.parseInt(momentData.getCommentCnt()) - commentAdapter.getCommentRowCount(position)));
            momentData.setCommentCnt(Integer.parseInt(momentData.getCommentCnt()) - commentAdapter.getCommentRowCount(position));
            commentAdapter.removeComment(position);
        } else {
            // Deleting a reply subtracts one and removes just that node from the comment at
            // position.
            binding.commentNumTv.setText(String.format("%s", Integer.parseInt(momentData.getCommentCnt()) - 1));
            binding.commentTotalNumTv.setText(String.format("(%s)", Integer.parseInt(momentData.getCommentCnt()) - 1));
            momentData.setCommentCnt(Integer.parseInt(momentData.getCommentCnt()) - 1);
            commentAdapter.nodeRemoveData(commentAdapter.getData().get(position), reply);
        }
    }

    @Override
    public void onCommentRepliesLoaded(CommentReplyResponse response, int position) {
        // The Gson round trip re-reads the returned comment list as Reply objects, keeping fields
        // whose JSON names match. appendReplies receives both the response and the converted list.
        List<CommentReplyResponse.Reply> replies = GsonUtils.fromJson(GsonUtils.toJson(response.getComments()),
                new TypeToken<List<CommentReplyResponse.Reply>>() {
                }.getType());
        commentAdapter.appendReplies(response, replies, position);
    }

    @Override
    public void onBlacklistCleared() {
        // Once cleared, the next gift, comment or like tap goes ahead instead of prompting again.
        blackListed = false;
    }

    public final void showMoreMenu(int reportType, String content, String reportUserId, String source) {
        // A second open while the menu is showing is ignored.
        if (moreMenuPopup != null && moreMenuPopup.isShow()) {
            return;
        }

        // Report is always present; copy is added only when there is text. Taps are resolved by
        // item text rather than index, so the optional item cannot shift the actions.
        List<String> items = new ArrayList<>();
        items.add("举报");
        if (!TextUtils.isEmpty(content)) {
            items.add("复制");
        }
        moreMenuPopup = new BaseBottomPopup(this);
        moreMenuPopup.setClickPosition(-1);
        moreMenuPopup.setList(items);
        moreMenuPopup.setBottomPopupItemClickListener(new BaseBottomPopup.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (items.get(position).equals("举报")) {
                    // The report targets the given user (the moment owner, or the comment's or
                    // reply's author) and is filed with the given source.
                    startActivity(ReportActivity.createIntent(DynamicDetailActivity.this,
                            reportUserId, reportType, "", source));
                } else if (items.get(position).equals("复制")) {
                    // The copied text is the comment or reply content passed in when the menu
                    // opened.
                    ClipboardUtils.copyText(content);
                    ToastUtil.toastShortMessage("复制成功");
                }
            }
        });
        new XPopup.Builder(DynamicDetailActivity.this).navigationBarColor(Color.BLACK)
                .moveUpToKeyboard(false)
                .asCustom(moreMenuPopup)
                .show();
    }
}
