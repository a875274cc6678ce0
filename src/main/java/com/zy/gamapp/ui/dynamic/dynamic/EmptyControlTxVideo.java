/*
 * A FrameLayout that plays one online video URL through a TXVodPlayer bound to a cloud video view
 * inflated from a stub, with a cover image shown until the first frame arrives. The constructor
 * inflates the binding, reads styled attributes and creates the player last, so the play methods
 * can use it once construction ends. The prepare and play methods share videoUrl to decide between
 * restarting the current source and switching to a new one, and many alias methods delegate to
 * them. Player events go either wholly to a custom listener or to the built-in handling, which
 * hides the start icon and cover and feeds the state, progress and URL callbacks. Activity
 * lifecycle callbacks, registered on attach, pause, resume and release the player for the activity
 * captured at construction.
 */
package com.zy.gamapp.ui.dynamic.dynamic;

import org.jetbrains.annotations.NotNull;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.tencent.liteav.trtcvideocalldemo.ui.videolayout.MyTXCloudVideoView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.EmptyControllVideoTxBinding;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在线视频播放
 */
public class EmptyControlTxVideo extends FrameLayout implements View.OnClickListener {
    public static final String TAG = EmptyControlTxVideo.class.getSimpleName();

    public static final ConcurrentHashMap<Activity, List<View>> activityViews = new ConcurrentHashMap<>();

    public ImageView startButton;//开始播放按钮
    public RelativeLayout thumbLayout;
    public RelativeLayout container;
    public View surfaceContainer;
    //播放器
    public TXVodPlayer player;
    //播放地址
    public String videoUrl;//视频main地址
    public String coverUrl = "";//封面地址
    //占位图
    public int placeholderResId = 0;
    /**
     * Holds the holder drawable given to setPlaceholder, or the one most recently passed to
     * loadCover with a non-empty url.
     */
    public int coverResId;

    /**
     * When false, clicks are forwarded to clickListener and the start icon is hidden.
     */
    public boolean canClickStop = true;//是否可以点击播放
    public float cornerRadius;//圆角
    public MyTXCloudVideoView txVideoView;//播放控件
    public boolean radiusEnabled = true; //是否开启圆角
    public boolean adjustVideoSize = false;//是否需要适配视频宽高
    public boolean allRadius;//是否需要全圆角

    public int backgroundColor = Color.BLACK;


    public ShapeableImageView coverImage;//封面图片
    /**
     * Target of the last bitmap cover load, kept so the next loadCover can clear it first and an
     * older request cannot overwrite the newer cover.
     */
    private SimpleTarget<Bitmap> coverTarget;


    /**
     * Top activity at construction time; the lifecycle callbacks compare against it by identity.
     */
    public Activity activity;
    public VideoStateListener stateListener;
    public VideoProgressListener progressListener;
    public VideoClickListener clickListener;
    public VideoAllCallback allCallback;

    /**
     * Same effect as pauseVideo.
     */
    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * When set, it receives every play event instead of the built-in handling, so the cover, start
     * icon, state, progress and URL callbacks are no longer driven by the player.
     */
    public ITXVodPlayListener vodPlayListener;

    /**
     * Registered on attach and removed on detach or when the owning activity is destroyed; each
     * callback acts only for the activity captured in the constructor.
     */
    public Utils.ActivityLifecycleCallbacks lifecycleCallbacks = new Utils.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            super.onActivityDestroyed(activity);
            if (EmptyControlTxVideo.this.activity != null && EmptyControlTxVideo.this.activity == activity) {
                // Unregisters before releasing, so later lifecycle events for this activity do not
                // reach a released view.
                ActivityUtils.removeActivityLifecycleCallbacks(lifecycleCallbacks);
                release();
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            super.onActivityResumed(activity);
            if (EmptyControlTxVideo.this.activity != null && EmptyControlTxVideo.this.activity == activity) {
                // Resumes only if onActivityPaused stopped the video, so a video the user paused
                // stays paused when the screen returns.
                resumeIfPausedByLifecycle();
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            super.onActivityPaused(activity);
            if (EmptyControlTxVideo.this.activity != null && EmptyControlTxVideo.this.activity == activity) {
                pauseFromActivityIfPlaying();
            }
        }
    };

    /**
     * Set only when an activity pause stopped a playing video; cleared on every resume of that
     * activity.
     */
    public boolean pausedByLifecycle = false;
    /**
     * Guard that makes release run once; nothing in this class resets it.
     */
    public boolean released = false;

    public interface VideoClickListener {
        void onVideoClick();
    }

    public interface VideoStateListener {
        /**
         * Receives TXLiveConstants event codes; the built-in handler sends PLAY_EVT_PLAY_BEGIN and
         * PLAY_EVT_VOD_PLAY_PREPARED.
         */
        void onStateChanged(int state);
    }

    public interface VideoProgressListener {
        /**
         * Receives playback position as a whole percent of the duration, 0 to 100.
         */
        void onProgress(int progress);
    }

    public interface VideoAllCallback {
        /**
         * Receives the current videoUrl when the source reports it is prepared.
         */
        void onCallback(String url);
    }

    public void setVideoAllCallBack(VideoAllCallback allCallback) {
        this.allCallback = allCallback;
    }

    public void setTXVideoProgressListener(VideoProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setVideoClickListener(VideoClickListener listener) {
        this.clickListener = listener;
    }

    public void setTXStateUiListener(VideoStateListener listener) {
        this.stateListener = listener;
    }

    public void setITXVodPlayListener(ITXVodPlayListener listener) {
        this.vodPlayListener = listener;

    }


    /**
     * Starts true and is read by createPlayer during construction; prepareVideo sets it to false
     * and nothing sets it back.
     */
    public boolean autoPlay = true;

    /**
     * Mute is applied after prepareVideo has issued startVodPlay; with an empty url the source is
     * left alone but the mute still reaches the existing player.
     */
    public void prepareMuted(String url, boolean muted,
                             String cover) {
        prepareVideo(url);
        if (player != null) {
            player.setMute(muted);
        }
    }

    /**
     * Loads the source without starting playback: autoPlay is forced to false and stays false
     * afterwards; a later playVideo still starts playback. Empty or null url is
     * ignored, but a non-empty url with a null player throws.
     */
    public void prepareVideo(String url) {
        LogUtils.e(TAG, "prepare url:" + url + " current videoUrl:" + videoUrl);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        autoPlay = false;
        // Same source: it is reloaded from the start with autoplay off, so it ends prepared but
        // not playing.
        if (url.equals(videoUrl)) {
            player.pause();
            player.setAutoPlay(autoPlay);
            player.startVodPlay(videoUrl);
        } else {
            videoUrl = url;
            // Different source: current playback is stopped first; stopPlay(true) also clears the
            // last shown frame.
            if (player.isPlaying()) {
                player.stopPlay(true);
            }
            player.setAutoPlay(false);
            player.startVodPlay(videoUrl);
        }
    }

    public void play(String url) {
        playVideo(url);
    }

    /**
     * A null url throws here. For the same url a paused video resumes; if the player is not
     * playing after that, for example after prepare or stop, the source is started again.
     */
    public void playVideo(String url) {
        if (url.equals(videoUrl)) {
            player.resume();
            player.setAutoPlay(true);
            if (!player.isPlaying()) {
                player.startVodPlay(videoUrl);
            }
        } else {
            videoUrl = url;
            // Always starts playback of the new url, even after prepareVideo left autoPlay false.
            player.setAutoPlay(true);
            if (player != null && player.isPlaying()) {
                player.stopPlay(true);
            }
            player.startVodPlay(videoUrl);
        }
    }

    public void resumePlayer(boolean showAdvWindow) {
        if (player != null) {
            player.resume();
        }
    }

    /**
     * stop and detach reset videoUrl to "", so after either this does nothing until a new url is
     * prepared or played.
     */
    public void playCurrentVideo() {
        if (!TextUtils.isEmpty(videoUrl)) {
            play(videoUrl);
        }
    }

    /** prepareVideo under the names the screens call: loads url (cache flag and title unused by this player). */
    public void setUpVideo(String url, boolean cache, String title) {
        prepareVideo(url);
    }

    /**
     * Same as setUpVideo.
     */
    public void setVideoUrl(String url, boolean cache, String title) {
        prepareVideo(url);
    }

    public void setVideoUrl(String url) {
        prepareVideo(url);
    }

    /** playCurrentVideo under the names the screens call. */
    public void startPlay() {
        playCurrentVideo();
    }

    public void startPlayLogic() {
        playCurrentVideo();
    }

    public void startPlayback() {
        playCurrentVideo();
    }

    public void start() {
        playCurrentVideo();
    }

    /**
     * Aliases below map the screens' names to pauseVideo, stop and release.
     */
    public void pause() {
        pauseVideo();
    }

    public void stopPlay() {
        stop();
    }

    public void releasePlayer() {
        release();
    }

    /** loadCover under the names the screens call. */
    public void loadCoverImage(String url, int holder) {
        loadCover(url, holder);
    }

    public void setCoverImage(String url, int holder) {
        loadCover(url, holder);
    }

    /**
     * Registers on every attach; detach removes the callbacks, so a reattached view gets them
     * again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ActivityUtils.addActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Stops without clearing the last frame and resets videoUrl, so a later play of the same url
     * reloads the source instead of resuming. The video view is destroyed here but released stays
     * false.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.stopPlay(false);
            videoUrl = "";
        }
        if (txVideoView != null) {
            txVideoView.onDestroy();
        }
        ActivityUtils.removeActivityLifecycleCallbacks(lifecycleCallbacks);

    }

    public EmptyControlTxVideo(Context context) {
        this(context, null);
    }

    public EmptyControllVideoTxBinding binding;

    /**
     * Order matters: views are bound before attributes touch thumbLayout and coverImage, and the
     * player is created last in setupListeners. Attribute index 0 is the size-adjust flag (default
     * false), 1 the background colour (default black), 2 the corner radius (default 0).
     */
    public EmptyControlTxVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = EmptyControllVideoTxBinding.inflate(LayoutInflater.from(context), this, true);
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyControlVideo);
        backgroundColor = typedArray.getColor(1, context.getResources()
                .getColor(R.color.black));
        adjustVideoSize = typedArray.getBoolean(0, false);
        cornerRadius = typedArray.getDimension(2, 0);
        typedArray.recycle();
        thumbLayout.setBackgroundColor(backgroundColor);
        // Replaced at the end of the constructor by setupListeners' debouncing listener, which
        // calls the same onClick.
        setOnClickListener(this);
        this.activity = ActivityUtils.getTopActivity();
        // A positive radius rounds the cover image and gives the container a black rounded
        // background; with 0 both keep square corners.
        if (cornerRadius > 0) {
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(cornerRadius)
                    .build();
            coverImage.setShapeAppearanceModel(shapeAppearanceModel);
            GradientDrawable normalBackground = new GradientDrawable();
            normalBackground.setColor(Color.BLACK);
            normalBackground.setCornerRadius(cornerRadius);
            container.setBackground(normalBackground);
        }
        setupListeners();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * inflateVideoView runs first because the video view only exists after the stub is inflated.
     */
    protected void initView() {
        inflateVideoView();
        startButton = binding.start;
        thumbLayout = binding.thumb;
        container = binding.container;
        surfaceContainer = binding.surfaceContainer;
        coverImage = binding.mCoverImage;
    }

    /**
     * A ViewStub can be inflated only once, so this must run once per instance; the video view is
     * then looked up inside surfaceContainer.
     */
    public void inflateVideoView() {
        binding.videoStub.inflate();
        txVideoView = binding.surfaceContainer.findViewById(R.id.videoView);
    }

    /**
     * Clicks on the root and on the video view both go through a debouncing wrapper into onClick,
     * so rapid repeated taps are collapsed.
     */
    public void setupListeners() {
        this.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                EmptyControlTxVideo.this.onClick(view);
            }
        });
        this.txVideoView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                EmptyControlTxVideo.this.onClick(view);
            }
        });
        this.player = this.createPlayer(this.txVideoView);
        if (this.cornerRadius > 0.0F) {
            this.txVideoView.setRadius(this.cornerRadius);
        }

    }

    /**
     * Shows the start icon whenever the player is not playing, whatever canClickStop says.
     */
    public void updateStartIcon() {
        // 更新图标状态
        if (this.startButton != null) {
            if (!this.isVideoPlaying()) {
                this.startButton.setVisibility(VISIBLE); // 显示图标
                this.startButton.setImageResource(R.mipmap.zentetec_ic_start);
            } else {
                this.startButton.setVisibility(GONE); // 隐藏图标
            }
        }
    }

    /**
     * Like updateStartIcon, but keeps the icon hidden while canClickStop is false.
     */
    public void updateStartIconWithClick() {
        if (this.startButton != null) {
            if (!this.isVideoPlaying() && this.canClickStop) {
                this.startButton.setVisibility(VISIBLE);
                this.startButton.setImageResource(R.mipmap.zentetec_ic_start);
            } else {
                this.startButton.setVisibility(GONE);
            }
        }
    }

    public void showCover() {
        this.coverImage.setVisibility(VISIBLE);
    }

    /**
     * Also true when the player is stopped or has never started; false only when there is no
     * player or it is playing.
     */
    public boolean isPaused() {
        return this.player != null && !this.player.isPlaying();
    }

    public boolean isVideoPlaying() {
        return this.player != null && this.player.isPlaying();
    }


    public TXCloudVideoView getCloudVideoView() {
        return this.txVideoView;
    }

    public void hideCover() {
        this.coverImage.setVisibility(GONE);
    }

    /**
     * Stores the player on the view under tag_key_video so code holding only the view can reach
     * it. The player loops, starts unmuted and takes autoPlay from the field, which is still true
     * during construction.
     */
    @NonNull
    public final TXVodPlayer createPlayer(TXCloudVideoView view) {
        TXVodPlayer player = new TXVodPlayer(ActivityUtils.getTopActivity());
        player.setPlayerView(view);
        view.setTag(R.id.tag_key_video, player);
        player.setLoop(true);
        player.setMute(false);
        player.setAutoPlay(this.autoPlay);
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                if (vodPlayListener != null) {
                    vodPlayListener.onPlayEvent(txVodPlayer, i, bundle);
                } else {
                    if (i == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                        LogUtils.e(TAG, "onPlayEvent PLAY_EVT_PLAY_BEGIN");
                        //PLAY_EVT_PLAY_BEGIN：视频播放开始，如果有转菊花什么的这个时候该停了
                        startButton.setVisibility(GONE);
                        if (stateListener != null) {
                            stateListener.onStateChanged(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
                        }
                    } else if (i == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                        LogUtils.e(TAG, "onPlayEvent PLAY_EVT_VOD_PLAY_PREPARED");

                        startButton.setVisibility(GONE);
                        if (allCallback != null) {
                            allCallback.onCallback(videoUrl);
                        }
                        if (stateListener != null) {
                            stateListener.onStateChanged(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
                        }
                    } else if (i == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                        LogUtils.e(TAG, "onPlayEvent PLAY_EVT_RCV_FIRST_I_FRAME");
                        // The cover stays visible until the first decoded frame; showCover brings
                        // it back.
                        coverImage.setVisibility(View.GONE);
                    } else if (i == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                        int playable_duration_ms = bundle.getInt("EVT_PLAYABLE_DURATION_MS");

                        int progress_ms = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                        int duration_ms = bundle.getInt("EVT_PLAY_DURATION_MS");
                        long pdt_ms = bundle.getLong("EVT_PLAY_PDT_TIME_MS");
                        // Percent is progress over duration times 100, truncated: 15000 ms of
                        // 60000 ms gives 25. A zero duration, as before the length is known, sends
                        // nothing.
                        if (progressListener != null && duration_ms > 0) {
                            progressListener.onProgress(
                                    (int) ((float) progress_ms / Float.valueOf(duration_ms) * 100)
                            );
                        }

                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
        return player;
    }

    /**
     * Clears the flag even when nothing was resumed, so one activity pause leads to at most one
     * resume.
     */
    public final void resumeIfPausedByLifecycle() {
        if (pausedByLifecycle) {
            resumePlayer(false);
        }
        pausedByLifecycle = false;
    }

    public final void pauseFromActivityIfPlaying() {
        if (isVideoPlaying()) {
            pausedByLifecycle = true;
            pauseVideo();
        }
    }

    public void pauseVideo() {
        if (this.player != null) {
            this.player.pause();
        }
    }


    public void resume() {
        if (this.player != null) {
            this.player.resume();
        }
    }


    /**
     * Empty input gives false, and after stop or detach videoUrl is "", so every url then gives
     * false.
     */
    public boolean isCurrentUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.equals(this.videoUrl);
    }

    /**
     * Shows the placeholder at once; no network load starts here.
     */
    public void setPlaceholder(int placeholderResId, int coverResId) {
        this.placeholderResId = placeholderResId;
        this.coverResId = coverResId;
        this.coverImage.setImageResource(placeholderResId);
    }

    /**
     * 隐藏缩略图
     */
    public void hideThumb() {
        thumbLayout.setVisibility(GONE);
        container.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The decoded url is only used to test for emptiness and for '#'; the load itself uses the raw
     * coverUrl through ImageLoader2.resolveHeadUrl. The holder is set as background so it shows
     * under the image while loading, and any earlier bitmap request is cleared first.
     */
    public void loadCover(String url, int holder) {
        this.coverImage.setVisibility(VISIBLE);
        this.coverImage.setBackgroundResource(holder);
        this.coverUrl = url;
        if (coverTarget != null) {
            Glide.with(getContext()).clear(coverTarget);
            coverTarget = null;
        }
        String decodeUrl = com.blankj.utilcode.util.EncodeUtils.urlDecode(url);
        if (StringUtils.isEmpty(decodeUrl)) {
            coverImage.setImageResource(holder);
        } else {
            this.coverResId = holder;
            // A '#' url loads straight into the view with a placeholder, then sizes the video area
            // from its "#width_height" part.
            if (decodeUrl.contains("#")) {
                Glide.with(getContext())
                        .load(ImageLoader2.resolveHeadUrl(coverUrl))
                        .placeholder(holder)
                        .centerCrop()
                        .into(coverImage);
                adjustSizeFromUrl(decodeUrl);
            } else {
                // Other urls load as a bitmap into a target kept in coverTarget, so the next call
                // can cancel it.
                coverTarget = Glide.with(getContext())
                        .asBitmap()
                        .load(ImageLoader2.resolveHeadUrl(coverUrl))
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NotNull Bitmap resource, Transition<? super Bitmap> transition) {
                                coverImage.setImageBitmap(resource);
                            }
                        });
                AppLogger.log("封面视频===" + decodeUrl);
            }
        }


    }

    //从地址中“#宽_高”部分获取视频的宽度和高度
    public final void adjustSizeFromUrl(String url) {
        if (adjustVideoSize) {
            try {
                String[] split = url.split("#");
                if (split.length < 2) {
                    return;
                }
                String[] split1 = split[1].split("_");
                if (split1.length > 0) {
                    float w = Integer.parseInt(split1[0]);
                    float h = Integer.parseInt(split1[1]);
                    if (w == -1 || h == -1) {
                        return;
                    }
                    adjustVideoViewSize(surfaceContainer, Float.valueOf(w) / h);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * These setters do nothing when there is no player; setSeekOnStart takes effect on the next
     * startVodPlay.
     */
    public void setMute(boolean mute) {
        if (this.player != null) {
            this.player.setMute(mute);
        }
    }

    public void setSeekOnStart(long time) {
        if (this.player != null) {
            this.player.setStartTime(time);
        }
    }

    public void setLooping(boolean looping) {
        if (this.player != null) {
            this.player.setLoop(looping);
        }
    }

    /**
     * Forwards only when canClickStop is false; with the default true a click does nothing here.
     */
    @Override
    public void onClick(View v) {
        if (!this.canClickStop && this.clickListener != null) {
            this.clickListener.onVideoClick();
        }

    }

    public void setCanClickStop(boolean canClickStop) {
        this.canClickStop = canClickStop;
        if (!canClickStop) {
            startButton.setVisibility(GONE);
        }
    }


    /**
     * Applies the radius to the video view only; the cover keeps the shape set in the constructor
     * or by setIsRadius(false).
     */
    public void setRadius(float radius) {
        this.cornerRadius = radius;
        this.setIsRadius(true);
    }

    /**
     * Turning rounding off also zeroes cornerRadius, so a later setIsRadius(true) without
     * setRadius keeps square corners.
     */
    public void setIsRadius(boolean isRadius) {
        this.radiusEnabled = isRadius;
        if (!isRadius) {
            this.cornerRadius = 0.0F;
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(0.0F)
                    .build();
            this.coverImage.setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (this.txVideoView == null) {
            return;
        }
        this.txVideoView.setRadius(isRadius ? this.cornerRadius : 0.0F);
    }

    public void setIfCurrentIsFullscreen(boolean isFullscreen) {

    }

    /**
     * The second argument is width divided by height. Above 1 it fills the screen width; otherwise
     * it fills the screen height. Screen 1080x2340 with ratio 0.5625 gives height 2340 and width
     * 1316. A ratio of exactly 1 takes the second branch, giving a square of screen height.
     */
    public final void adjustVideoViewSize(View TextureView, float videoWidth) {
        ViewGroup.LayoutParams layoutParams = TextureView.getLayoutParams();
        //获取屏幕宽高
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (videoWidth > 1f) {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth / videoWidth);
        } else {
            layoutParams.height = screenHeight;
            layoutParams.width = (int) (screenHeight * videoWidth);
        }
        LogUtils.e("doPlayPrepared adjustVideoViewSize" +
                " videoWidth:" + layoutParams.width + " videoHeight:" + layoutParams.height);
        TextureView.setLayoutParams(layoutParams);
    }

    /**
     * The float playback time is truncated by the cast, for example 12.8 becomes 12; with no
     * player it is 0.
     */
    public long getCurrentPositionWhenPlaying() {
        return player != null ? (long) player.getCurrentPlaybackTime() : 0;
    }


    /**
     * Stops playback, detaches the event listener so no further callbacks arrive, and destroys the
     * video view; the player is not created again.
     */
    public void release() {
        if (released) return;
        released = true;
        if (player != null) {
            player.stopPlay(true);
            player.setVodListener(null);
        }
        if (txVideoView != null) {
            txVideoView.onDestroy();
            txVideoView.removeAllViews();
        }
    }

    /**
     * Resetting videoUrl makes the next play of the same url take the switching branch and start
     * the source afresh.
     */
    public void stop() {
        if (player != null) {
            player.stopPlay(true);
            videoUrl = "";
            LogUtils.e("stopPlay");
        }
    }

    public void setAllRadius(boolean allRadius) {
        this.allRadius = allRadius;
    }

    public void setAdjustVideoSize(boolean adjustVideoSize) {
        this.adjustVideoSize = adjustVideoSize;
    }
}
