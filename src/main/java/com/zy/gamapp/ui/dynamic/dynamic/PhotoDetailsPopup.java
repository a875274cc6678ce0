/*
 * Shows a full-screen image viewer for one moment or a list of moments, with an overlay of the
 * author, description, topics and like, comment and gift counters, and acts as the view for a
 * MomentPresenter. onCreate creates and attaches the presenter, binds the widgets in initView,
 * fills them from the passed-in moment in refreshViews, then asks the presenter for the full
 * moment detail. Presenter callbacks such as showMomentDetail and likeDynamicSuccess update the
 * shared moment field and the widgets. With a list of moments, each page change swaps in the
 * moment at that page index and refreshes the overlay. Clicks go to the presenter or open other
 * screens, and some of them stop first at a certification check.
 */
package com.zy.gamapp.ui.dynamic.dynamic;

import org.jetbrains.annotations.NotNull;

import app.analytics.ChannelHelper;

import app.dynamic.mvp.MomentPresenter;
import app.dynamic.mvp.MomentView;

import eventbus.EventBusHelper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.config.ImageUrlConfig;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.VideoDetailsResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.chat.chat.GiftFragment;
import com.zy.gamapp.ui.dynamic.DynamicDetailActivity;
import com.zy.gamapp.ui.dynamic.topic.TopicDetailsActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.widgets.ExpandableTextView;
import com.zy.gamapp.widgets.LabelsView;
import com.zy.gamapp.widgets.MyImageViewerPopupView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PhotoDetailsPopup extends MyImageViewerPopupView implements MomentView{
    /**
     * Cast to LifecycleOwner and to AppCompatActivity in several places, so anything passed in
     * that is not both makes those calls throw ClassCastException.
     */
    public final Context context;
    /**
     * Created in onCreate and null before it, so refreshViews and every click handler can only run
     * after onCreate.
     */
    public MomentPresenter presenter;
    /**
     * The moment the overlay currently describes. It is replaced by the server copy in
     * showMomentDetail and by the paged entry in onPageChanged, and every handler reads it at
     * click time.
     */
    public MomentData moment;
    /**
     * Id of the moment whose visit was last recorded. It starts empty, so the first refresh
     * records a visit for any moment with a non-empty id.
     */
    public String lastMomentId = "";
    /**
     * Cleared through setSeverHasNextData; while it is false, reaching the last image shows an
     * end-of-list toast.
     */
    public boolean hasMoreData = true;

    public ExpandableTextView descText;
    public TextView msgText;
    public TextView likeNumText;
    public TextView nameText;
    public TextView cityText;
    public LinearLayout helloLayout;
    public ImageView headImage;
    /**
     * Taken from the detail response. While it is true, like and chat clicks open the
     * remove-from-blacklist dialog instead of acting, and onBlacklistDeleted clears it.
     */
    public boolean inBlackList;
    public LinearLayout giftLayout;
    public LinearLayout commentLayout;
    public LinearLayout likeLayout;
    public ImageView likeIcon;
    public TextView followText;
    public TextView commentNumText;
    public TextView giftNumText;
    public LabelsView talkLabels;
    public ImageView officialIcon;
    /**
     * Set only by the list constructor; while it is null, page changes leave moment and the
     * overlay as they are.
     */
    public List<MomentData> moments;
    /**
     * Single-moment form: moments stays null, so paging through images never changes the described
     * moment.
     */
    public PhotoDetailsPopup(@NonNull Context context, MomentData moment) {
        super(context);
        this.context = context;
        this.moment = moment;
    }

    /**
     * onPageChanged uses the viewer's page index directly as an index into moments, so the list
     * must line up with the viewer's pages.
     */
    public PhotoDetailsPopup(@NonNull Context context, List<MomentData> moments, MomentData moment) {
        super(context);
        this.context = context;
        this.moments = moments;
        this.moment = moment;
    }

    @Override
    public int getImplLayoutId() {
        // The ids looked up in initView must all exist in this layout, because the results are
        // used without null checks.
        return R.layout.custom_image_viewer_popup;
    }

    @Override
    public void showLikeResult(String result) {
        // Called after the author is followed: the follow button is hidden and the change is
        // broadcast over the event bus.
        ToastUtil.toastShortMessage(result);
        followText.setVisibility(GONE);
        //更新关注状态
        Map<String,Object> hashMap = new HashMap<>();
        // The target id is sent as a string, and like is always true here.
        hashMap.put("targetId",""+moment.getUserId());
        hashMap.put("like",true);
        EventBusHelper.getInstance().post(new MessageEvent(54,hashMap));
    }

    @Override
    public void onSayHiSent() {
        // The popup closes once the greeting has been sent.
        dismiss();
    }

    @Override
    public void onBlacklistDeleted() {
        inBlackList = false;
    }

    @Override
    public void onLikeError(int code) {
        // For any error code except 6 the like icon is shown as selected. With code 6 the icon
        // keeps its current state.
        if (code != 6){
            likeIcon.setSelected(true);
        }
    }

    @Override
    public void onError(int errorMessageId) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void showLoading(String... message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String errorMessage) {
        ToastUtil.toastShortMessage(errorMessage);
    }

    @Override
    public void showMessage(int message) {

    }

    @Override
    public boolean isNetworkConnected() {
        // Always reports no connection.
        return false;
    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void showKeyBoard() {

    }

    @Override
    public void showMomentDetail(@NotNull VideoDetailsResponse momentDetailResponse) {
        // The server copy replaces the passed-in moment, so later clicks and counters use the
        // fresh data.
        moment = momentDetailResponse.getMomentObject();
        inBlackList = momentDetailResponse.isBlackList();
        if (moment != null && moment.getUserBase() != null && moment.getUserBase().getOfficialAccount() == 1) {
            officialIcon.setVisibility(VISIBLE);
        }else {
            officialIcon.setVisibility(GONE);
        }

        // The visit is not recorded again when the fresh moment keeps the same id as lastMomentId.
        refreshViews();
    }

    @Override
    public void moneyNotEnough() {
        DialogHelper.getInstance().moneyNotEnough(getContext());
    }

    @Override
    public void likeDynamicSuccess() {
        likeIcon.setSelected(true);
        // The counter is updated locally instead of being refetched, for example 4 likes become 5.
        // The same moment object is then posted with code 76 so subscribers can update.
        moment.setLikeCnt(moment.getLikeCnt() + 1);
        likeNumText.setText("" + moment.getLikeCnt());
        moment.setLikeFlag(1);
        EventBusHelper.getInstance().postUpdate(new MessageEvent(76, moment));
    }

    @Override
    public void unLikeDynamicSuccess() {
        likeIcon.setSelected(false);
        // This mirrors likeDynamicSuccess, for example 5 likes become 4, and posts the same
        // code-76 event.
        moment.setLikeCnt(moment.getLikeCnt() - 1);
        likeNumText.setText("" + moment.getLikeCnt());
        moment.setLikeFlag(0);
        EventBusHelper.getInstance().postUpdate(new MessageEvent(76, moment));
    }

    /**
     * Redraws the whole overlay from moment. It runs on create, after the detail arrives and on
     * each page change, so it must not rely on earlier state beyond lastMomentId.
     */
    public final void refreshViews(){
        // The visit is recorded only when the shown moment id differs from the last recorded one,
        // or when it is empty.
        if (!StringUtils.equals(moment.getMomentId(), lastMomentId) || StringUtils.isEmpty(moment.getMomentId())){
            // Updating lastMomentId before recording means repeated refreshes for the same
            // moment record the visit only once.
            lastMomentId = moment.getMomentId();
            // The context cast ties the presenter's request to the hosting activity's lifecycle.
            presenter.recordMomentVisit((LifecycleOwner) context, moment);
        }
        descText.setScreenWidth(ScreenUtils.getScreenWidth());
        descText.setHasAnimation(true);
        FaceManager.handlerEmojiText(descText, moment.getDescription(), 16);
        // The original text is read back after emoji handling, so expand and collapse work on the
        // converted text.
        descText.setOriginalText(descText.getText().toString());
        descText.setOnClickListener(this::onDescClick);
        descText.setOpenAndCloseCallback(new ExpandableTextView.ExpandCallback() {
            @Override
            public void onOpen() {
                // Expanding the description opens the full moment detail screen rather than
                // growing the text in place.
                getContext().startActivity(DynamicDetailActivity.createIntentWithData(getContext(), moment));
            }

            @Override
            public void onClose() {

            }
        });
        followText.setVisibility(moment.getUserBase().isMyLike()?GONE:VISIBLE);
        commentNumText.setText(moment.getCommentCnt());
        if (StringUtils.isEmpty(moment.getLocation())){
            cityText.setVisibility(GONE);
        }else {
            cityText.setVisibility(VISIBLE);
            cityText.setText(moment.getLocation());
        }
        // onLikeClick reads this selected state to choose between like and unlike, so the icon
        // acts as the toggle state.
        likeIcon.setSelected(moment.getLikeFlag() == 1);
        if (moment.getUserBase() != null){
            nameText.setText(moment.getUserBase().getNickName());
            ImageLoader2.loadImage(getContext(), headImage, moment.getUserBase().getHeadImgUrl() + ImageUrlConfig.endHeadUrl);
        }
        likeNumText.setText("" + moment.getLikeCnt());
        giftNumText.setText("" + moment.getGiftCnt());

        // Each topic gets the same white style, up to 3 lines and 2dp spacing. A null entry shows
        // empty text.
        if (moment.getTopics() != null && moment.getTopics().size() > 0){
            talkLabels.setVisibility(View.VISIBLE);
            talkLabels.setLabels(moment.getTopics(), new LabelsView.LabelRenderer<TopicBean>() {
                @Override
                public CharSequence getLabelText(TextView tv, int position,TopicBean data) {
                    return data == null?"":data.getTitle();
                }

                @Override
                public int getBackgroundRes(TextView tv, int position,TopicBean data) {
                    return R.drawable.zentetec_bg_find_dynamic_topics_r15;
                }

                @Override
                public int getTextColor(TextView tv, int position,TopicBean data) {
                    return Color.parseColor("#ffffff");
                }

                @Override
                public int getIconRes(TextView tv, int position,TopicBean data) {
                    return R.drawable.zentetec_ic_find_head_tag_white;
                }

                @Override
                public int getMaxLines(TextView tv, int position,TopicBean data) {
                    return 3;
                }

                @Override
                public int getSpacing(TextView tv, int position,TopicBean data) {
                    return AutoSizeUtils.dp2px(getContext(),2);
                }
            });
        }else {
            talkLabels.setVisibility(View.GONE);
        }
        // The listener is set even when the labels are hidden. onTopicClick casts each label's
        // data to TopicBean.
        talkLabels.setOnLabelClickListener(this::onTopicClick);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The presenter must exist before refreshViews, which records the visit through it.
        presenter = new MomentPresenter();
        presenter.onAttach(this);
        initView();
        // The passed-in moment is shown at once. getMomentDetail then fetches the full copy, which
        // arrives through showMomentDetail and refreshes the views again.
        refreshViews();
        presenter.getMomentDetail((LifecycleOwner) context, moment.getMomentId(), moment.getUserId());
        // Reports a show event for the photo detail to the analytics channel.
        ChannelHelper.getInstance().reportEventSimple(context, YouMengtEventProvider.MOMENT_PHOTO_DETAIL,"","show");
    }

    public final void initView(){
        nameText = findViewById(R.id.tv_name);
        cityText = findViewById(R.id.tv_city);
        likeIcon = findViewById(R.id.iv_like);
        likeNumText = findViewById(R.id.tv_like_num);
        helloLayout = findViewById(R.id.ll_hello);
        descText = findViewById(R.id.tv_msg);
        msgText = findViewById(R.id.tvMsg);
        headImage = findViewById(R.id.iv_head);
        followText = findViewById(R.id.tvFollow);
        talkLabels = findViewById(R.id.talkLabelsView);
        giftLayout = findViewById(R.id.llGift);
        commentNumText = findViewById(R.id.tv_comment_num);
        commentLayout = findViewById(R.id.llComment);
        likeLayout = findViewById(R.id.llLike);
        giftNumText = findViewById(R.id.tv_gift_num);
        officialIcon=findViewById(R.id.iv_official);
        if (moment != null){
            // The chat label has three outcomes. A firstSendMsg of 1 gives the first label.
            // Otherwise, if either user is male, the label depends only on whether the current
            // user is male. If both are female, the third label is used. For example, a female
            // viewer and a male author get the second label.
            if (moment.getFirstSendMsg() == 1){
                msgText.setText("私信");
            }else {
                if (UserInfo.getInstance().isMan() || moment.getUserBase().isMan()){
                    msgText.setText(UserInfo.getInstance().isMan() ? "私信" : "心动");
                }else {
                    msgText.setText("喜欢");
                }
            }
        }

        Space space = findViewById(R.id.space);
        ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
        // The spacer is the status bar height plus 15dp, which keeps the overlay below the status
        // bar.
        layoutParams.height = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(15);
        space.setLayoutParams(layoutParams);
        if (moment != null && moment.getUserBase() != null && moment.getUserBase().getOfficialAccount() == 1) {
            officialIcon.setVisibility(VISIBLE);
        }else {
            officialIcon.setVisibility(GONE);
        }
        // Both the name and the avatar open the author's profile. Long.parseLong throws on a
        // non-numeric user id.
        nameText.setOnClickListener(view -> {
            if (moment != null){
                NewUserDetailActivity.launch(getContext(), Long.parseLong(moment.getUserId()));
            }
        });
        headImage.setOnClickListener(view -> {
            if (moment != null){
                NewUserDetailActivity.launch(getContext(), Long.parseLong(moment.getUserId()));
            }
        });
        likeLayout.setOnClickListener(this::onLikeClick);
        helloLayout.setOnClickListener(this::onChatClick);
        giftLayout.setOnClickListener(this::onGiftClick);
        followText.setOnClickListener(this::onFollowClick);
        commentLayout.setOnClickListener(this::onCommentClick);
        // Page changes drive the overlay refresh through onPageChanged.
        setPagerScrollCallback(this::onPageChanged);
    }

    /**
     * The click does nothing when the certification check fails. A blacklisted author gets the
     * removal dialog first. Counters change only in the success callbacks, not here.
     */
    private void onLikeClick(View view){
        if (!CommonUtils.checkModelEnabledAndCertified(context)){
            return;
        }
        if (moment != null){
            if (inBlackList){
                presenter.showRemoveBlackListDialog(context, CommonUtils.toLong(moment.getUserId()));
            }else {
                if (likeIcon.isSelected()){
                    presenter.unLikeDynamic(moment.getMomentId(), moment.getUserId());
                }else {
                    presenter.likeDynamic(context, moment);
                }
            }
        }
    }

    private void onCommentClick(View view){
        getContext().startActivity(DynamicDetailActivity.createIntentWithData(getContext(), moment));
    }

    /**
     * The blacklist dialog takes precedence over every chat route.
     */
    private void onChatClick(View view){
        if (!CommonUtils.checkModelEnabledAndCertified(context)){
            return;
        }
        if (inBlackList){
            presenter.showRemoveBlackListDialog(context, CommonUtils.toLong(moment.getUserId()));
            return;
        }
        if (moment != null){
            // A male current user always opens the chat directly. Otherwise a firstSendMsg of 1
            // opens the chat, and any other value sends a greeting through the presenter, which
            // closes the popup on success via onSayHiSent.
            if (UserInfo.getInstance().isMan()) {
                ChatActivity.openChatSimple(context, 1, "" + moment.getUserId(), moment.getUserBase().getNickName());
            }else if (moment.getFirstSendMsg() == 1){
                ChatActivity.openChatSimple(getContext(), 1, moment.getUserId(), moment.getUserBase().getNickName());
            }else {
                if (!UserInfo.getInstance().isMan()) {
                    // greeting type depends on the genders of both users
                    int like = UserInfo.getInstance().isMan() || !moment.getUserBase().isMan() ? 2 : 1;
                    presenter.sayHello(context, moment.getUserId(), like);
                }else {
                    ChatActivity.openChatSimple(context, 1, "" + moment.getUserId(), moment.getUserBase().getNickName());
                }
            }
        }
    }

    private void onFollowClick(View view){

        // Follow uses the real-name check rather than the model check used by like and chat. On
        // success the presenter calls showLikeResult.
        if (!CommonUtils.checkRealNameAndCertified(getContext())){
            return;
        }
        presenter.likeUser(getContext(), moment.getUserId());
    }

    private void onGiftClick(View view){
        // The gift dialog is bound to the current moment id, and the host activity's fragment
        // manager shows it.
        GiftAndBackpackDialog dialog = new GiftAndBackpackDialog(getContext(), moment.getMomentId());
        dialog.putFragmentTitle(GiftFragment.class.getSimpleName(), "礼物");
        dialog.setChatInfo(presenter.getCurrentChatInfo(moment.getUserId()));
        dialog.setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
            @Override
            public void onGiftForwarded(GiftListBean giftListBean, int num) {
                // Forwarded gifts add their quantity to the local count, for example 3 plus 2
                // gives 5. Family and party gifts leave the count unchanged.
                int giftCnt = moment.getGiftCnt() + num;
                moment.setGiftCnt(giftCnt);
                giftNumText.setText(String.format("%d", giftCnt));
            }

            @Override
            public void onFamilyGiftSent(GiftListBean giftListBean, int num) {
            }

            @Override
            public void onPartyGiftSent(GiftListBean giftListBean, int num) {
            }
        });
        dialog.show(((AppCompatActivity)getContext()).getSupportFragmentManager(), "gift");
    }

    private void onDescClick(View view){
        // Opens the same detail screen as the comment button.
        getContext().startActivity(DynamicDetailActivity.createIntentWithData(getContext(), moment));
    }

    private void onTopicClick(TextView label, Object data, int position) {
        TopicDetailsActivity.start(getContext(), (TopicBean) data);
    }

    private void onPageChanged(BasePopupView popupView, int index, String url) {
        try {
            if (moments != null) {
                // The page index selects the moment, and refreshViews then records a visit if the
                // id changed.
                moment = moments.get(index);
                refreshViews();
                List<Object> urls = getImageUrls();
                // The end toast shows only when the current url matches the last image's url and
                // the server has reported no further data.
                ImageBean lastImage = (ImageBean) urls.get(urls.size() - 1);
                if (lastImage != null && url.equals(lastImage.getUrl()) && !hasMoreData) {
                    ToastUtil.toastShortMessage("已滑动至最后一张");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMomentImagePosMaps(LinkedHashMap<Integer, List<Integer>> momentImagePosMap) {
        // Passes the map straight to the base viewer.
        setMomentImagePosMap(momentImagePosMap);
    }

    public void setMomentUrlPosMaps(LinkedHashMap<String, Integer> momentUrlPosMap) {
        // Passes the map straight to the base viewer.
        setMomentUrlPosMap(momentUrlPosMap);
    }

    /**
     * Returns true when a dialog was shown and the caller should stop. It returns false only when
     * the user passes both the real-name and the restriction checks.
     */
    public final boolean checkRealNameAndCertification() {
        if (!CommonUtils.isRealNameOrMale()) {
            DialogHelper.getInstance().showRealNameDialog((AppCompatActivity) context);
            return true;
        }
        if (CommonUtils.isRestricted()) {
            DialogHelper.getInstance().showGeneralCertificationDialog((AppCompatActivity) context);
            return true;
        }
        return false;
    }

    public void setSeverHasNextData(boolean hasNextData) {
        // Callers update this as paging data loads, so the last-image toast reflects the server's
        // latest answer.
        this.hasMoreData = hasNextData;
    }
}
