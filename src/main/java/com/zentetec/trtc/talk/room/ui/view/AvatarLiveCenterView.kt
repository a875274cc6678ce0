/*
 * Shows one voice-room seat: an avatar with an optional frame, a speaking wave, a mute icon, a
 * charm value, a seat label, a seat tag and a countdown. The layout is inflated in init, and each
 * child view is looked up lazily the first time it is used. The cached strings avatarUrl, waveUrl
 * and frameUrl let repeated calls skip reloading. setEmptyHeader clears those caches so the next
 * load runs again. The seat tag is drawn only after both the seat index and the gender have been
 * set, in either order.
 */
package com.zentetec.trtc.talk.room.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import viewhelpers.SvgaImageViewTarget

import app.svga.SvgaRequestManager

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.zentetec.trtc.talk.room.R
import com.zy.gamlib.base.ktx.setVisibleOrGone
import com.zy.gamlib.base.ktx.stopSvgaAnimation
import com.zy.gamapp.base.setVisible
import com.zy.gamlib.base.ktx.loadImageUrl
import com.zy.gamlib.base.ktx.setImageResourceId
import com.zy.gamlib.base.ktx.stopSvgaAnimation

import kotlin.jvm.JvmOverloads

@SuppressLint("SetTextI18n")
class AvatarLiveCenterView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
) : FrameLayout(context, attr) {

    /**
     * Lazy lookups only work after init has inflated the layout, so the first access must come
     * after construction.
     */
    val waveView: WaveView by lazy { findViewById<WaveView>(R.id.waveView) }
    val avatarView: ImageView by lazy { findViewById<ImageView>(R.id.civ_avatar) }
    val ivMute: ImageView by lazy { findViewById<ImageView>(R.id.iv_manager_mute) }
    val tvCharm: TextView by lazy { findViewById(R.id.userGiftValue) }
    val tvCountDown: TextView by lazy { findViewById<TextView>(R.id.tv_count_down) }
    val svgaFrame: ImageView by lazy { findViewById<ImageView>(R.id.svga_frame) }
    val svgaWave: ImageView by lazy { findViewById<ImageView>(R.id.svga_frame_wave) }
    val indexText: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.indexText) }
    val seatTag: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.seatTag) }
    val charmValueContainer: View by lazy { findViewById(R.id.charmValueContainer) }

    /**
     * A non-empty value makes waveInternal show the SVGA wave instead of the drawn WaveView.
     */
    var waveUrl: String = ""
    var avatarUrl: String = ""

    var frameId = 0
    var waveID = 0

    private var frameUrl: String = ""

    /**
     * Setting this shows the drawable at once; init fills it from the AvatarView_image attribute.
     */
    var selectedImageRes: Drawable? = null
        set(value) {
            field = value
            avatarView.setImageDrawable(field)
        }

    var isBindInfo: Boolean = false

    /**
     * A repeated URL returns early, so the avatar is not reset and reloaded. The cache starts as
     * "", so calling this with "" does nothing until another URL has been loaded. The tint is
     * cleared because tintSeatLock may have left a colour filter on the avatar.
     */
    fun loadAvatar(url: String) {

        if (this.avatarUrl == url) return

        this.avatarUrl = url

        avatarView.imageTintList = null
        avatarView.setImageResource(defaultSeatRes)
        avatarView.loadImageUrl(url)
    }

    @SuppressLint("SetTextI18n")
    fun setIndex(seat: Int) {
        // Seat 0 gets a fixed waiting label; any other number is shown as a numbered-seat label.
        indexText.text = if (seat == 0) "等待上麦"
        else "${seat}号麦"
    }

    fun setTitle(title: String) {
        indexText.text = title
    }
    fun setTitleColor(@ColorInt titleColor: Int) {
        indexText.setTextColor(titleColor)
    }

    fun setWaveColor(@ColorInt waveColor: Int) {
        waveView.setWaveColor(waveColor)
    }

    /**
     * Any running animation on the target is stopped first. A URL containing "svga" anywhere, such
     * as a path ending in .svga, is decoded as SVGA at its original size. Any other URL is loaded
     * as a plain image.
     */
    private fun loadSvgaByImageView(url: String, targetImageView: ImageView) {
        stopSvgaAnimation(targetImageView)
        if (url.contains("svga")) {
            (Glide.with(this) as SvgaRequestManager)
                .asSvgaResource()
                .load(url)
                .cacheKey(url)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .skipMemoryCache(false)
                .into(SvgaImageViewTarget(targetImageView, null, true))
        } else {
            targetImageView.loadImageUrl(url)
        }
    }

    val dp5 = ConvertUtils.dp2px(5f)

    val dp4 = ConvertUtils.dp2px(4f)

    val dp3 = ConvertUtils.dp2px(3.5f)
    val dp14 = ConvertUtils.dp2px(14f)
    fun setCharm(value: Int) {
        tvCharm.text = "$value"
    }

    /**
     * 0 hides the mute icon and 1 shows the disabled icon; any other value leaves the icon as it
     * is.
     */
    fun setMuteStatus(muteStatus: Int) {
        when (muteStatus) {
            0 -> ivMute.setVisibleOrGone(false)
            1 -> {
                ivMute.setVisibleOrGone(true)
                ivMute.setImageResource(R.mipmap.zentetec_view_room_zentetec_ic_mxunta_ic_disable)
            }
            else -> {
            }
        }
    }

    val handler0 = Handler(Looper.getMainLooper())

    /**
     * Also clears seatIndex and every cached URL, so later load calls and setSeatTag start from
     * scratch. The gender value is kept.
     */
    fun setEmptyHeader() {
        avatarView.imageTintList = null
        avatarView.setImageResourceId(defaultSeatRes)
        indexText.text = ""
        stopSvgaAnimation(svgaFrame)
        svgaFrame.setVisibleOrGone(false)
        stopSvgaAnimation(svgaWave)
        svgaWave.setVisibleOrGone(false)
        charmValueContainer.setVisibleOrGone(false)

        avatarUrl = ""
        waveUrl = ""
        waveID = 0
        frameId = 0

        seatIndex = -1
        frameUrl = ""
    }

    /**
     * Resets only the avatar and label; frame, wave, charm and caches stay as they are.
     */
    fun setEmptyVipHeader() {
        avatarView.imageTintList = null
        avatarView.setImageResourceId(defaultSeatRes)
        indexText.text = ""
    }

    /**
     * An empty URL hides the frame without loading; anything else makes it visible and loads it.
     */
    fun loadAvatarFrame(url: String) {
        if (url.isEmpty()) {
            svgaFrame.setVisibleOrGone(false)
        } else {
            svgaFrame.setVisibleOrGone(true)
            loadSvgaByImageView(url, svgaFrame)
        }
    }

    fun setPartyValueVisible(visible: Boolean) {
        tvCharm.setVisibleOrGone(visible)
        charmValueContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Forces both the container and the value visible, whatever setPartyValueVisible set before.
     */
    fun setPartyValue(value: Int) {
        charmValueContainer.setVisible()
        tvCharm.setVisible()
        tvCharm.text = "$value"
    }

    private var luanchTime: Long = 0
    private var countDownTimer: CountDownTimer? = null

    /**
     * Any earlier timer is cancelled so only one countdown runs. The duration is endTime minus the
     * current time. With 5500 ms left the first tick shows "5 s", because the division drops the
     * fraction. If endTime has already passed, CountDownTimer calls onFinish at once, which hides
     * the label.
     */
    fun startCountDown(endTime: Long) {
        countDownTimer?.cancel()
        tvCountDown.setVisibleOrGone(true)
        countDownTimer = object : CountDownTimer(endTime - System.currentTimeMillis(), 1000) {
            override fun onFinish() {
                tvCountDown.text = ""
                tvCountDown.setVisibleOrGone(false)
            }

            override fun onTick(millisUntilFinished: Long) {
                tvCountDown.text = "${millisUntilFinished / 1000} s"
            }
        }.also {
            it.start()
        }
    }

    /**
     * Cancelling here stops ticks from touching the view after it leaves the window.
     */
    private fun releaseCountDownTimer() {
        tvCountDown.setVisibleOrGone(false)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseCountDownTimer()
    }

    /**
     * The wave is loaded but kept hidden; startWave(true) shows it later. Setting waveUrl here
     * switches waveInternal to the SVGA branch.
     */
    fun startSvgaWave(url: String) {
        waveUrl = url
        loadSvgaByImageView(url, svgaWave)
        svgaWave.setVisibleOrGone(false)
    }

    fun startWave(visible: Boolean) {
        waveInternal(visible)
    }

    fun isWaveAnimRuning(): Boolean {
        return waveView.isWaveAnimRuning()
    }

    /**
     * An empty waveUrl uses the drawn WaveView. Otherwise the WaveView is stopped and hidden so
     * only the SVGA wave shows.
     */
    private fun waveInternal(visible: Boolean) = if (waveUrl.isEmpty()) {
        waveView.setVisibleOrGone(visible)
        waveView.setWaveStart(visible)
    } else {
        waveView.setVisibleOrGone(false)
        waveView.setWaveStart(false)
        svgaWave.setVisibleOrGone(visible)
    }

    private var seatIndex = -1
    private var gender = -1

    /**
     * The tag is drawn only when a seat index is already known; otherwise the next setSeatTag(Int)
     * call draws it.
     */
    fun setSeatGender(gender: Int) {
        this.gender = gender
        Log.d("getRoomMeta", "setSeatGender gender:$gender, seatIndex:$seatIndex")
        if (this.gender != -1 && seatIndex != -1) {
            setSeatTag(seatIndex, this.gender)
        }
    }

    /**
     * Stores the index even when gender is still -1, so a later setSeatGender can finish the tag.
     */
    fun setSeatTag(seatIndex: Int) {
        this.seatIndex = seatIndex
        if (gender == -1 || seatIndex == -1) return
        else setSeatTag(seatIndex, gender)
    }

    private fun setSeatTag(seatIndex: Int, gender: Int) {
        Log.d("getRoomMeta", "visible")
        seatTag.setVisible()
        seatTag.text = "$seatIndex"
        seatTag.textSize = 8f

        // Seats 1 to 7 are coloured by gender, with 1 giving blue and any other value pink. Every
        // other seat is yellow; for example, seat 8 with gender 1 is yellow.
        when(seatIndex){
            1,2,3,4,5,6,7 -> {
                if (gender == 1) {
                    seatTag.setBackgroundResource(R.drawable.zentetec_shape_talk_room_seat_tag_blue)
                } else {
                    seatTag.setBackgroundResource(R.drawable.zentetec_shape_talk_room_seat_tag_pink)
                }
            }
            else -> {
                seatTag.setBackgroundResource(R.drawable.zentetec_shape_talk_room_seat_tag_yellow)
            }
        }

    }

    /**
     * Uses a wider 28 dp by 14 dp size and larger text than numbered tags. setSeatTag does not
     * restore this size.
     */
    fun showSeatTagOwner() {
        seatTag.setVisibleOrGone(true)
        // This cast requires the tag's parent in the layout to be a LinearLayoutCompat; any other
        // parent throws.
        val layoutParams = seatTag.layoutParams as LinearLayoutCompat.LayoutParams
        layoutParams.width = dp14 * 2
        layoutParams.height = dp14
        layoutParams.marginEnd = dp4
        seatTag.layoutParams = layoutParams

        seatTag.setBackgroundResource(R.drawable.zentetec_shape_talk_room_seat_tag_owner_pink)
        seatTag.text = "房主"
        seatTag.textSize = 10f
    }

    fun tintSeatLock(seatLockTint: Int) {
        avatarView.setImageResource(R.mipmap.zentetec_common_default_seat_lock_copy)
        // The tint stays on the avatar until loadAvatar, setEmptyHeader or setEmptyVipHeader
        // clears it.
        avatarView.imageTintList = ColorStateList.valueOf(seatLockTint)
    }

    /**
     * Assigning the current value is ignored; a new value is shown on the avatar right away.
     */
    var defaultSeatRes = R.mipmap.zentetec_common_default_seat_empty
        set(value) {
            if (field == value) return
            field = value
            avatarView.setImageResourceId(field)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_room_live_avatar_center_view, this, true)
        // The typed array is recycled right after the one attribute has been read.
        context.obtainStyledAttributes(attr, R.styleable.AvatarView).apply {
            selectedImageRes = getDrawable(R.styleable.AvatarView_image)
        }.recycle()
    }

    fun showSeatLock() {
        avatarView.setImageResource(R.mipmap.zentetec_common_default_seat_lock)
    }

    /**
     * A repeated non-blank URL is skipped. A blank URL always passes through, so the frame is
     * hidden again.
     */
    fun loadAvatarFrameV2(url: String) {
        if (this.frameUrl.isNotBlank() && this.frameUrl == url) return
        loadAvatarFrame(url)
        this.frameUrl = url
    }
}
