/*
 * Binds the header row of the chat list, showing either a loading bar or a profile card of the
 * other user built from the ChatDetailResponse passed to setChatDetailResponse. The setters only
 * store their values, and layoutViews reads them, so they must be called before binding for their
 * values to show. layoutViews decides which sections are visible, builds the age, height, job and
 * distance line, and applies VIP or normal styling. It then picks the rainbow images from the
 * sections left visible and sends clicks to IMChatCardListener. Voice-signature playback combines
 * AudioPlayer, a frame animation on voiceIv and a CountDownTimerHelper that counts the seconds
 * label down. That helper is registered on the lifecycle owner, so setLifecycleOwner must be
 * called before playback starts.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IMChatCardListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.IMPhotoAblumAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.CountDownTimerHelper;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class MessageHeaderHolder extends MessageBaseHolder {
    private ProgressBar progressBar;

    private ConstraintLayout userCarCsl;
    private RelativeLayout voiceRl;
    private ImageView voiceIv;
    private RelativeLayout dynamicNumLl;
    private RecyclerView photoRcv;
    private ImageView headImg;
    private ImageView ivLike;
    private ImageView ivRealPerson;
    private TextView tvName;
    private TextView voiceTv;
    private TextView tvAge;
    private TextView baseInfoTv;
    private TextView declarationTv;
    private TextView hobbyTagTv;
    private TextView dynamicNumTv;
    private ImageView rainbowIv;
    private ImageView vipRainbowIv;
    private TextView topTitle;
    /**
     * Set only through setLoadingStatus and read by the next layoutViews call to choose between
     * the loading bar and the card.
     */
    private boolean isMore;
    private boolean mLoading;

    private LifecycleOwner mLifecycleOwner;
    private ChatDetailResponse chatDetailResponse;
    private IMPhotoAblumAdapter imPhotoAblumAdapter;
    private IMChatCardListener imChatCardListener;
    /**
     * Never reset, so the like action fires at most once for the life of this holder.
     */
    private boolean isLove = false;
    private AnimationDrawable animationDrawable;
    /**
     * Tracks whether voice playback is running, so a tap on voiceRl can choose between starting
     * and stopping it.
     */
    private boolean isPlay;

    private CountDownTimerHelper mCountDownTimerHelper;
    private CountDownTimer countDownTimer;
    /**
     * The duration the current helper was built with, compared in countDown to decide whether the
     * helper can be reused.
     */
    private int mCountDownSeconds;


    public MessageHeaderHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.load_message_bar);
        userCarCsl = itemView.findViewById(R.id.user_card_csl);
        voiceRl = itemView.findViewById(R.id.voice_rl);
        voiceIv = itemView.findViewById(R.id.voice_iv);
        dynamicNumLl = itemView.findViewById(R.id.dynamic_num_ll);
        photoRcv = itemView.findViewById(R.id.photo_rcv);
        headImg = itemView.findViewById(R.id.head_img);
        ivLike = itemView.findViewById(R.id.iv_like);
        ivRealPerson = itemView.findViewById(R.id.iv_real_person);
        tvName = itemView.findViewById(R.id.tv_name);
        voiceTv = itemView.findViewById(R.id.voice_tv);// 声音
        tvAge = itemView.findViewById(R.id.tv_age);// 年龄，身高
        baseInfoTv = itemView.findViewById(R.id.base_info_tv);// 地区，岗位
        declarationTv = itemView.findViewById(R.id.declaration_tv);// 宣言
        dynamicNumTv = itemView.findViewById(R.id.dynamic_num_tv);
        rainbowIv = itemView.findViewById(R.id.rainbow_img);
        vipRainbowIv = itemView.findViewById(R.id.vip_rainbow_img);
        topTitle = itemView.findViewById(R.id.top_title);
        hobbyTagTv = itemView.findViewById(R.id.hobbyTagTv);


        // The photo strip scrolls horizontally. Its adapter is created once here, and each bind
        // only swaps in a new list.
        imPhotoAblumAdapter = new IMPhotoAblumAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRcv.setLayoutManager(layoutManager);
        photoRcv.setAdapter(imPhotoAblumAdapter);
    }

    /**
     * Does nothing before the first countDown call, because the helper is created there.
     */
    public void cancel() {
        if (mCountDownTimerHelper != null) {
            mCountDownTimerHelper.onFinish();
            mCountDownTimerHelper.cancel();
        }
    }


    /**
     * The helper is rebuilt whenever m differs from the duration it was built with; otherwise
     * it is reused.
     */
    public void countDown(final int m) {
        if (mCountDownTimerHelper == null || mCountDownSeconds != m) {
            // The old helper is cancelled and removed as an observer before being replaced, so two
            // timers never drive voiceTv at once.
            if (mCountDownTimerHelper != null) {
                mCountDownTimerHelper.cancel();
                mLifecycleOwner.getLifecycle().removeObserver(mCountDownTimerHelper);
            }
            mCountDownSeconds = m;
            // The duration is given in milliseconds with one-second ticks, so m = 10 runs for
            // 10000 ms.
            mCountDownTimerHelper = CountDownTimerHelper.getCountDownTimer()
                    .setMillisInFuture(m * 1000)
                    .setCountDownInterval(1000)
                    .setFinishDelegate(new CountDownTimerHelper.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            AudioPlayer.getInstance().stopPlay();
                            stopAnim();
                            isPlay = false;
                            // On finish, the label goes back to the full duration, for example 10"
                            // for m = 10, ready for the next play.
                            voiceTv.setText(m + "\"");
                        }
                    })
                    .setTickDelegate(new CountDownTimerHelper.TickDelegate() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            LogUtils.d("MessageHeaderHolder  onTick " + millisUntilFinished);
                            // The cast applies before the division and truncates, so 9400 ms
                            // remaining shows 9".
                            int second = (int) millisUntilFinished / 1000;
                            LogUtils.d("MessageHeaderHolder  onTick second  " + second);
                            voiceTv.setText(second + "\"");
                        }
                    });
        }
        // start runs on every call, including when the helper is reused. The observer is then
        // added, which needs mLifecycleOwner to be non-null.
        mCountDownTimerHelper.start();
        mLifecycleOwner.getLifecycle().addObserver(mCountDownTimerHelper);

    }

    /**
     * Bindings that carry a payload change nothing, so partial updates leave the card as it is.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void layoutViews(final MessageInfo msg, final int position, List payloads) {


    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        // Loading shows the bar and hides the card. "More" alone hides both. Otherwise the card
        // shows only when a response has been set.
        if (mLoading || isMore) {
            if (mLoading) {
                userCarCsl.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
                userCarCsl.setVisibility(View.GONE);
            }
        } else if (chatDetailResponse != null) {
            userCarCsl.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            userCarCsl.setVisibility(View.GONE);
        }
        // Without a response nothing more is bound, so the card keeps no listeners from this call.
        if (chatDetailResponse == null) return;
        if (chatDetailResponse.getToUserUB() != null) {
            ChatDetailResponse.ToUserUBBean toUserUB = chatDetailResponse.getToUserUB();
            userCarCsl.setSelected(toUserUB.isVipChecked());
            topTitle.setVisibility(toUserUB.isVipChecked() ? View.GONE : View.VISIBLE);
            // The URL is dereferenced, so it must be non-null. The two stock default avatars are
            // swapped for local drawables, and GlideEngine accepts either a String or a resource
            // id.
            Object url = toUserUB.getHeadImgUrl();
            if (url.toString().endsWith("default_head_img_male.png")) {
                url = R.drawable.zentetec_select_man;
            }
            if (url.toString().endsWith("default_head_img_female.png")) {
                url = R.drawable.zentetec_select_women;

            }
            GlideEngine.loadRoundImg(url, headImg, 10);
            String voiceSignUrl = toUserUB.getVoiceSignUrl();
            String voiceSignStatus = toUserUB.getVoiceSignStatus();
            int voiceDuration = toUserUB.getVoiceDuration();
            String highly = toUserUB.getHighly();
            String job = toUserUB.getJob();
            String declaration = toUserUB.getDeclaration();
            String baseSnInfo = "";
            String distance = "";
            String age = TextUtils.isEmpty(toUserUB.getBirthday()) ? "" : DateTimeUtil.getAgeByBirthDay(toUserUB.getBirthday()) + "岁";
            // A server distance takes priority. Otherwise the city is used, cut to four characters
            // plus "..." when longer, so a six-character city keeps its first four.
            if (!StringUtils.isEmpty(chatDetailResponse.getDistance())) {
                distance = chatDetailResponse.getDistance();
            } else {
                distance = chatDetailResponse.getCity();
                if (!TextUtils.isEmpty(distance) && distance.length() > 4) {
                    distance = distance.substring(0, 4) + "...";
                }
            }
            String authentication = toUserUB.getNickName();
            String topicLeading = toUserUB.getTopicLeading();
            if (TextUtils.isEmpty(topicLeading)) {
                hobbyTagTv.setVisibility(View.GONE);
            } else {
                hobbyTagTv.setVisibility(View.VISIBLE);
                hobbyTagTv.setText(topicLeading);
            }


            int realityAuth = toUserUB.getRealityAuth();// 非1未实名，1实名
            // 设置图标
            int visible = realityAuth == 1 ? View.VISIBLE : View.GONE;
            ivRealPerson.setVisibility(visible);

            tvName.setText(authentication);

            // The voice row appears only when the status is "1" and the duration exceeds 4
            // seconds, so a 4-second clip is hidden.
            if (!TextUtils.isEmpty(voiceSignStatus) && voiceSignStatus.equals("1") && voiceDuration > 4) {
                voiceRl.setVisibility(View.VISIBLE);
                voiceTv.setText(voiceDuration + "\"");
            } else {
                voiceRl.setVisibility(View.GONE);
            }

            // Each present part is prefixed with " · ". For example, height "170cm", job
            // "IT-Engineer" and distance "2km" give " · 170cm · Engineer · 2km". A job with no '-'
            // is left out.
            if (!TextUtils.isEmpty(highly)) {
                baseSnInfo = " · " + highly;
            }
            if (!TextUtils.isEmpty(job) && job.contains("-")) {
                baseSnInfo = baseSnInfo + " · " + job.substring(job.indexOf("-") + 1, job.length());
            }
            if (!TextUtils.isEmpty(distance)) {
                baseSnInfo = baseSnInfo + " · " + distance;
            }

            // With the voice row hidden or no extra info, everything goes on tvAge and baseInfoTv
            // is hidden. When both are present, the age moves to the front of baseInfoTv and tvAge
            // is cleared. This test must follow the voice-row decision above, because it reads
            // that row's visibility.
            if (TextUtils.isEmpty(baseSnInfo) || voiceRl.getVisibility() == View.GONE) {
                baseInfoTv.setVisibility(View.GONE);
                age = age + baseSnInfo;
                tvAge.setText(age);
            } else if (voiceRl.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(baseSnInfo)) {
                baseSnInfo = age + baseSnInfo;
                baseInfoTv.setText(baseSnInfo);
                baseInfoTv.setVisibility(View.VISIBLE);
                tvAge.setText("");
            }

            // declarationTv is hidden when empty and shown otherwise.
            if (TextUtils.isEmpty(declaration)) {
                declarationTv.setVisibility(View.GONE);
            } else {
                declarationTv.setVisibility(View.VISIBLE);
            }
            declarationTv.setText(declaration);


            // The listener captures this bind's URL and duration and toggles by isPlay. Rebinding
            // replaces it.
            voiceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isPlay) {
                        startPlay(voiceSignUrl, voiceDuration);
                    } else {
                        stopPlay();
                    }
                }
            });
            // The strip shows only with more than three pictures, but the adapter receives the
            // list in every case, null included.
            if (chatDetailResponse.getPictures() != null) {
                if (chatDetailResponse.getPictures().size() > 3) {
                    photoRcv.setVisibility(View.VISIBLE);
                } else {
                    photoRcv.setVisibility(View.GONE);
                }
            } else {
                photoRcv.setVisibility(View.GONE);
            }
            imPhotoAblumAdapter.setList(chatDetailResponse.getPictures());
            int userMomentCount = chatDetailResponse.getUserMomentCount();
            // A count of zero hides the row, and any other count fills the format string.
            if (userMomentCount == 0) {
                dynamicNumLl.setVisibility(View.GONE);
            } else {
                dynamicNumLl.setVisibility(View.VISIBLE);
                dynamicNumTv.setText(String.format("Ta有%s条动态", userMomentCount));
            }
            // VIP cards use the VIP background, section icons, rainbow view and a red name. Normal
            // cards use the plain set and a black name.
            if (toUserUB.isVipChecked()) {
                rainbowIv.setVisibility(View.GONE);
                vipRainbowIv.setVisibility(View.VISIBLE);
                dynamicNumTv.setBackgroundResource(R.drawable.zentetec_ic_vip_card_dynamic_num_bg);
                baseInfoTv.setCompoundDrawablesWithIntrinsicBounds(baseInfoTv.getContext().getDrawable(R.drawable.ic_vip_card_profile_mark), null, null, null);
                declarationTv.setCompoundDrawablesWithIntrinsicBounds(baseInfoTv.getContext().getDrawable(R.drawable.ic_vip_card_profile_mark), null, null, null);
                hobbyTagTv.setCompoundDrawablesWithIntrinsicBounds(baseInfoTv.getContext().getDrawable(R.drawable.ic_vip_card_profile_mark), null, null, null);
                tvName.setTextColor(Color.parseColor("#DB1E44"));
            } else {
                rainbowIv.setVisibility(View.VISIBLE);
                vipRainbowIv.setVisibility(View.GONE);
                dynamicNumTv.setBackgroundResource(R.drawable.zentetec_ic_card_dynamic_num_bg);
                baseInfoTv.setCompoundDrawablesWithIntrinsicBounds(baseInfoTv.getContext().getDrawable(R.drawable.ic_card_profile_mark), null, null, null);
                declarationTv.setCompoundDrawablesWithIntrinsicBounds(baseInfoTv.getContext().getDrawable(R.drawable.ic_card_profile_mark), null, null, null);
                hobbyTagTv.setCompoundDrawablesWithIntrinsicBounds(baseInfoTv.getContext().getDrawable(R.drawable.ic_card_profile_mark), null, null, null);
                tvName.setTextColor(Color.parseColor("#000000"));
            }
            // The rainbow images depend on which sections ended up visible, so this must come
            // after every visibility decision above. The last branch sets only the VIP image,
            // leaving rainbowIv with its previous drawable.
            if ((baseInfoTv.getVisibility() == View.VISIBLE || declarationTv.getVisibility() == View.VISIBLE || dynamicNumLl.getVisibility() == View.VISIBLE) && photoRcv.getVisibility() == View.VISIBLE) {
                rainbowIv.setImageResource(R.drawable.ic_card_rainbow4);
                vipRainbowIv.setImageResource(R.drawable.ic_vip_card_rainbow1);
            } else if ((baseInfoTv.getVisibility() == View.VISIBLE || declarationTv.getVisibility() == View.VISIBLE || dynamicNumLl.getVisibility() == View.VISIBLE) && photoRcv.getVisibility() == View.GONE) {
                rainbowIv.setImageResource(R.drawable.ic_card_rainbow1);
                vipRainbowIv.setImageResource(R.drawable.ic_vip_card_rainbow3);
            } else if (baseInfoTv.getVisibility() == View.GONE && declarationTv.getVisibility() == View.GONE && photoRcv.getVisibility() == View.GONE && dynamicNumLl.getVisibility() == View.GONE) {
                vipRainbowIv.setImageResource(R.drawable.ic_vip_card_rainbow3);
            }
        }
        LogUtils.d("MessageHeaderHolder height " + userCarCsl.getHeight());
        // Runs even when toUserUB is null, and is safe only because the null response already
        // returned.
        if (chatDetailResponse.getShowLike()) {
            ivLike.setVisibility(View.VISIBLE);
        } else {
            ivLike.setVisibility(View.GONE);
        }

        // Only the first tap changes the icon and calls loveClick, because isLove stays true
        // afterwards.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLove) {
                    isLove = true;
                    ivLike.setImageResource(R.drawable.ic_chat_liked);
                    imChatCardListener.loveClick();
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imChatCardListener != null) {
                    imChatCardListener.onCardClick();
                }
            }
        });

        dynamicNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imChatCardListener != null) {
                    imChatCardListener.dynamicClick();
                }
            }
        });
        // The listener is reset on every bind and reads the current picture list at click time.
        imPhotoAblumAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull final BaseQuickAdapter adapter, @NonNull View view, final int position) {
                if (imChatCardListener != null) {
                    imChatCardListener.onItemClick(position, chatDetailResponse.getPictures(), view);
                }
            }
        });


    }

    public void setLoadingStatus(boolean loading, boolean more) {
        isMore = more;
        mLoading = loading;
    }

    /**
     * Stops any running animation before replacing the drawable. The play_card_voice resource must
     * inflate to an AnimationDrawable, or the cast fails.
     */
    public void startAnim() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        voiceIv.setImageResource(R.drawable.play_card_voice);
        animationDrawable = (AnimationDrawable) voiceIv.getDrawable();
        animationDrawable.start();
    }

    /**
     * Refuses to play while a live stream is being watched. Any current audio is stopped first,
     * which also resets the previous countdown. Audio completion only resets the animation and
     * flag, and the label is driven separately by countDown(second).
     */
    public void startPlay(String url, int second) {
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播，无法播放");
            return;
        }
        if (AudioPlayer.getInstance().isPlaying()) {
            stopPlay();
        }
        AudioPlayer.getInstance().startPlay(url, new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
                stopAnim();
                isPlay = false;
            }
        });
        countDown(second);
        startAnim();
        isPlay = true;

    }

    /**
     * Puts back the static third voice frame before stopping, so the icon never stays on a
     * mid-animation frame.
     */
    public void stopAnim() {
        voiceIv.setImageResource(R.drawable.zentetec_card_voice_playing_3);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Stops audio, animation and the countdown together. onFinish is called on the helper before
     * cancel so that its finish handling runs even though the timer is cut short.
     */
    public void stopPlay() {
        AudioPlayer.getInstance().stopPlay();
        stopAnim();
        isPlay = false;
        if (mCountDownTimerHelper != null) {
            mCountDownTimerHelper.onFinish();
            mCountDownTimerHelper.cancel();
        }
    }

    public void setChatDetailResponse(ChatDetailResponse chatDetailResponse) {
        this.chatDetailResponse = chatDetailResponse;
    }


    public void setImChatCardListener(IMChatCardListener imChatCardListener) {
        this.imChatCardListener = imChatCardListener;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
    }
}
