/*
 * A live-room combo gift button. Once a gift model is set, each tap, and each 150 ms tick of a
 * held long press, raises the combo count, vibrates, moves the button into one of six style tiers,
 * restarts a 10-second circular countdown and reports the new count through OnComboClickListener.
 * Clicks gathered since the last report go out through onComboSend from a chain of 1.4-second
 * Timer tasks that post to the main thread. Any left over go out again when the countdown finishes
 * or the view is detached, followed by onComboFinish. The six-entry resource and colour arrays are
 * all indexed by getIndex: 0 to 2 for ordinary gifts and 3 to 5 for mode 7.
 */
package com.tencent.qcloud.tuikit.tuigift.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.tencent.qcloud.tuicore.model.TUIGiftModel
import com.tencent.qcloud.tuicore.view.RadiusTextView
import com.tencent.qcloud.tuikit.tuigift.R
import com.tencent.qcloud.tuikit.tuigift.listener.OnComboClickListener
import com.zy.gamapp.widgets.BaseCountDownCircleProgressView
import com.zy.gamapp.widgets.CountDownCircleProgressView

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmOverloads

/**
 * The view is its own click and long-click listener for btnView, so onClick and onLongClick below
 * fire for presses on that button, not on the whole frame.
 */
class ComboClickView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnLongClickListener {
    private val TAG = ComboClickView::class.java.simpleName

    /**
     * CLICK and LONG_CLICK are set by the listeners, COUNTDOWN by the countdown's early ticks, and
     * NORMAL on release or reset; setClickButtonState picks the icon and styling from this value.
     */
    enum class State {
        CLICK, LONG_CLICK, COUNTDOWN, NORMAL
    }

    private var clickIv: ImageView? = null
    private var btnView: LinearLayout? = null
    private var countdownProgress: CountDownCircleProgressView? = null
    private var countdownTv: TextView? = null
    private var tvDes: RadiusTextView? = null
    private var comboNumberTv: RadiusTextView? = null
    private var arrowheadView: ArrowheadClickView? = null

    //点击数
    private var clickCounts = 1

    //View状态
    private var viewState = State.NORMAL
    /**
     * The main-looper handler runs both the repeating long-press runnable and the flushes posted
     * from the Timer thread, so all counter changes happen on the main thread; removeLoop clears
     * every message on it.
     */
    private val longClickHandler = Handler(Looper.getMainLooper())

    /**
     * Holds only the newest Timer in the startLoop chain; each run cancels the one before.
     */
    private var timer: Timer? = null
    private var likeClickCallback: OnComboClickListener? = null
    private var giftModel: TUIGiftModel? = null
    /**
     * Clicks made since the last onComboSend; clickEvent increments it and every flush sets it
     * back to zero.
     */
    private var sendCount = 0
    /**
     * Set by onFinish and onDetachedFromWindow and cleared by setGiftModel; a Timer task that sees
     * it set returns without flushing or rescheduling.
     */
    private var isStop = false
    /**
     * Either 7 or 0, chosen in setGiftModel from giftFunction; getMode reads it to choose the tier
     * range.
     */
    private var giftType: Int = 0
    private var animator: AnimatorSet? = null

    //点击
    private val resIds_click = intArrayOf(
        R.drawable.showlive_ic_combo_click1,
        R.drawable.showlive_ic_combo_click2,
        R.drawable.showlive_ic_combo_click3,
        R.drawable.showlive_ic_eggs_combo_click1,
        R.drawable.showlive_ic_eggs_combo_click2,
        R.drawable.showlive_ic_eggs_combo_click3
    )

    //背景
    private val resIds = intArrayOf(
        R.drawable.showlive_ic_combo1,
        R.drawable.showlive_ic_combo2,
        R.drawable.showlive_ic_combo3,
        R.drawable.showlive_ic_eggs_combo1,
        R.drawable.showlive_ic_eggs_combo2,
        R.drawable.showlive_ic_eggs_combo3
    )

    //长按状态 长按左图
    private val resIds_long_click = intArrayOf(
        R.drawable.showlive_ic_combo_long_click1,
        R.drawable.showlive_ic_combo_long_click2,
        R.drawable.showlive_ic_combo_long_click3,
        R.drawable.showlive_ic_eggs_combo_long_click1,
        R.drawable.showlive_ic_eggs_combo_long_click2,
        R.drawable.showlive_ic_eggs_combo_long_click3
    )

    //计时状态 左图
    private val resIds_time = intArrayOf(
        R.drawable.showlive_ic_combo_time1,
        R.drawable.showlive_ic_combo_time2,
        R.drawable.showlive_ic_combo_time3,
        R.drawable.showlive_ic_eggs_combo_time1,
        R.drawable.showlive_ic_eggs_combo_time2,
        R.drawable.showlive_ic_eggs_combo_time3
    )

    //阴影
    private val shadow_colors = intArrayOf(
        Color.parseColor("#F4931E"),
        Color.parseColor("#E32B4F"),
        Color.parseColor("#CE2B26"),
        Color.parseColor("#7F4EEB"),
        Color.parseColor("#E97D18"),
        Color.parseColor("#E849AC")
    )

    //进度条
    private val progress_array = arrayOf(
        intArrayOf(Color.parseColor("#F3C220"), Color.parseColor("#595C4E00")),
        intArrayOf(Color.parseColor("#FF6C9F"), Color.parseColor("#5961003F")),
        intArrayOf(Color.parseColor("#F5696D"), Color.parseColor("#5961003F")),
        intArrayOf(Color.parseColor("#9463EF"), Color.parseColor("#59675894")),
        intArrayOf(Color.parseColor("#F18548"), Color.parseColor("#5987573C")),
        intArrayOf(Color.parseColor("#F45DB4"), Color.parseColor("#59873F68"))
    )

    //数字
    private val number_array = arrayOf(
        intArrayOf(Color.parseColor("#FFDA53"), Color.parseColor("#F99E1D")),
        intArrayOf(Color.parseColor("#FF6EA8"), Color.parseColor("#F72877")),
        intArrayOf(Color.parseColor("#F4705A"), Color.parseColor("#DE241E")),
        intArrayOf(Color.parseColor("#96BEFF"), Color.parseColor("#8E55FF")),
        intArrayOf(Color.parseColor("#FFC66A"), Color.parseColor("#FC7C34")),
        intArrayOf(Color.parseColor("#FFAF92"), Color.parseColor("#FF53B1"))
    )

    /**
     * CLICK is set first so setClickButtonState, called inside clickEvent, takes the click branch.
     */
    override fun onClick(view: View) {
        viewState = State.CLICK
        clickEvent()
    }

    /**
     * While a long press is held, this repeats clickEvent every 150 ms until ACTION_UP or
     * ACTION_CANCEL removes it.
     */
    private val longClickRunnable: Runnable = object : Runnable {
        override fun run() {
            clickEvent() //点击事件
            longClickHandler.postDelayed(this, 150) //延迟150ms
        }
    }

    /**
     * The count goes up before setComboText and getIndex run, so the new tier is used at once; in
     * mode 0, going from 10 to 11 moves the index from 0 to 1. Each click also restarts the full
     * 10 s countdown.
     */
    private fun clickEvent() {
        animator?.cancel()
        vibrator()
        clickCounts++
        sendCount++
        setComboText(clickCounts)
        setClickButtonState()
        starCountdown()
        likeClickCallback?.onComboCount(giftModel, clickCounts)
        // The arrowhead view is given the same tier index that the button was just restyled to.
        arrowheadView?.addFavor(getIndex(getMode()));
    }

    init {
        init(context)
    }

    /**
     * Inflates the layout into this frame, binds the child views and styles them for the starting
     * count; clickCounts is 1 here, so the index is 0.
     */
    private fun init(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.showlive_live_gift_combo2, this, true)
        countdownTv = rootView.findViewById<TextView>(R.id.countdownTv)
        tvDes = rootView.findViewById<RadiusTextView>(R.id.tvDes)
        clickIv = rootView.findViewById<ImageView>(R.id.clickIv)
        btnView = rootView.findViewById<LinearLayout>(R.id.btnView)
        comboNumberTv = rootView.findViewById<RadiusTextView>(R.id.comboNumberTv)
        countdownProgress = rootView.findViewById<CountDownCircleProgressView>(R.id.countdownProgress)
        arrowheadView = rootView.findViewById<ArrowheadClickView>(R.id.arrowheadView)

        val typeFace = Typeface.createFromAsset(context.assets, "fonts/din_bold.otf")
        comboNumberTv?.setTypeface(typeFace)
        initView(getIndex(getMode()))

        // The button gets click, long-click and touch handling, while the frame's own onTouchEvent
        // handles only touches that reach the frame.
        btnView?.setOnClickListener(this)
        btnView?.setOnLongClickListener(this)
        // The button handles ACTION_UP itself because it is the view that receives the press, and
        // ACTION_CANCEL too, which ends the press when a parent takes the gesture over.
        // Returning false keeps normal click and long-click handling.
        btnView?.setOnTouchListener(OnTouchListener { v, event ->
            if (event != null) {
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    longClickHandler.removeCallbacks(longClickRunnable) //移除线程
                    viewState = State.NORMAL //设置View状态Normal
                }
            }
            return@OnTouchListener false
        })
    }

    /**
     * Besides the tier styling that updateView also applies, this resets the click icon and hides
     * the countdown text, which makes it the full reset used on finish and in removeLoop.
     */
    private fun initView(index: Int) {
        comboNumberTv?.setShadowLayer(3f, 1.5f, 1f, shadow_colors[index])
        countdownTv?.setShadowLayer(3f, 1.5f, 1f, shadow_colors[index])
        btnView?.setBackgroundResource(resIds[index])
        clickIv?.setImageResource(resIds_click[index])
        // The first colour of each pair goes to the unfinished stroke and the second to the
        // finished stroke.
        countdownProgress?.setUnfinishedStrokeColor(progress_array[index][0])
        countdownProgress?.finishedStrokeColor = progress_array[index][1];
        comboNumberTv?.startColor = number_array[index][0]
        comboNumberTv?.endColor = number_array[index][1]
        tvDes?.visibility = INVISIBLE
        countdownTv?.visibility = GONE
    }

    /**
     * Both the click states and NORMAL restyle to the current tier and show the long-click icon.
     * COUNTDOWN shows the countdown text and the timer icon and leaves the tier styling as it is.
     */
    private fun setClickButtonState() {
        when (viewState) {
            State.LONG_CLICK, State.CLICK -> {
                countdownTv?.visibility = GONE
                updateView(getIndex(getMode()))
                clickIv?.setImageResource(resIds_long_click[getIndex(getMode())])
            }
            State.COUNTDOWN -> {
                countdownTv?.visibility = VISIBLE
                clickIv?.setImageResource(resIds_time[getIndex(getMode())])
            }
            else -> {
                countdownTv?.visibility = GONE
                //Normal状态
                updateView(getIndex(getMode()))
                clickIv?.setImageResource(resIds_long_click[getIndex(getMode())])
            }
        }
    }

    private fun setComboText(num: Int) {
        comboNumberTv?.text = num.toString()
        comboNumberTv?.visibility = VISIBLE
        comboNumberTv?.alpha = 1.0f
    }

    /**
     * Only two modes exist: 7 when giftType is 7, otherwise 0.
     */
    private fun getMode(): Int {
        return if (giftType == 7) 7 else 0
    }

    /**
     * Counts 10 and under map to the first tier, 11 to 20 to the second and 21 or more to the
     * third, offset by 3 in mode 7. For example, mode 7 with clickCounts 15 gives 4. A count of 0
     * falls into the first tier.
     */
    private fun getIndex(mode: Int): Int {
        return when (mode) {
            0 -> if (clickCounts <= 10) 0 else if (clickCounts <= 20) 1 else 2
            7 -> {
                if (clickCounts <= 10) 3 else if (clickCounts <= 20) 4 else 5
            }
            else -> 0
        }
    }

    /**
     * Each call restarts a 10000 ms countdown. In onTick, currentSecond is the number of whole
     * seconds elapsed; with 8500 ms left it is (10000 - 8500) / 1000 = 1, which is shown as "1" in
     * the COUNTDOWN state.
     */
    private fun starCountdown() {
        countdownProgress?.startCountDown(10000, object : BaseCountDownCircleProgressView.OnCountDownListener {
            override fun onTick(millisUntilFinished: Long) {
                val currentSecond = ((10000 - millisUntilFinished) / 1000).toInt()
                if (currentSecond <= 3) {
                    viewState = State.COUNTDOWN //改变View状态
                    countdownTv?.text = currentSecond.toString() //更新倒计时
                    setClickButtonState() //更新界面
                } else if (getMode() == 7 && currentSecond <= 6) {
                    countdownTv?.visibility = GONE
                    if (giftModel?.scene == 2) {
                        tvDes?.setBackgroundColor(Color.parseColor("#33000000"))
                    } else {
                        tvDes?.setBackgroundColor(Color.parseColor("#00000000"))
                    }
                    tvDes?.visibility = VISIBLE
                    if (giftModel?.comboTriggerCount != 0) {
                        tvDes?.text = giftModel?.comboTriggerCount.toString() + "连击看彩蛋"
                    }
                    clickIv?.setImageResource(R.drawable.tuigift_ic_eggs)
                }
                // Through 7 elapsed seconds each tick starts a fade, but only while the number is
                // visible; the fade sets it GONE, so it runs again only after setComboText makes
                // it visible.
                if (currentSecond <= 7) {
                    if (comboNumberTv != null) {
                        if (comboNumberTv?.visibility == VISIBLE) {
                            startAlphaAnimation(comboNumberTv!!, animator)
                        }
                    }
                }
            }

            // The leftover clicks are flushed and onComboFinish is called before removeLoop,
            // because removeLoop sets giftModel to null and both callbacks need the model.
            override fun onFinish() {
                visibility = GONE
                setComboText(1) //重置ComboNumber
                initView(0) //重置View为Mode0
                if (sendCount > 0 && likeClickCallback != null) {
                    likeClickCallback?.onComboSend(giftModel, sendCount)
                    sendCount = 0
                }
                if (likeClickCallback != null) {
                    likeClickCallback?.onComboFinish(giftModel)
                }
                clickCounts = 0
                removeLoop()
                isStop = true
            }
        })
    }

    /**
     * Each task schedules the next on a fresh Timer, cancelling the one before, so the field holds
     * the only running one. Setting isStop ends the chain at its next run.
     */
    private fun startLoop() {
        // Runs on the Timer's background thread, so it only reads isStop and hands the listener
        // call to the main handler.
        val timerTask = object : TimerTask() {
            override fun run() {
                if (isStop) {
                    return
                }
                // This runs on the Timer thread, so the flush is posted to the main thread, where
                // clicks count sendCount and the listener's onComboSend runs.
                longClickHandler.post {
                    if (likeClickCallback != null && sendCount != 0) {
                        likeClickCallback?.onComboSend(giftModel, sendCount)
                        sendCount = 0
                    }
                }
                // The next task is scheduled whether or not anything was flushed, so the chain
                // keeps going until isStop is set or removeLoop cancels the Timer.
                startLoop()
            }
        }
        // When this is called from inside a running task, cancelling that task's own Timer lets
        // the current run finish and then ends its thread, so only the new Timer stays live.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(timerTask, 1400)
    }

    /**
     * Applies only the tier styling; unlike initView it leaves the click icon and the countdown
     * text visibility as they are.
     */
    private fun updateView(index: Int) {
        comboNumberTv?.setShadowLayer(3f, 1.5f, 1f, shadow_colors[index])
        countdownTv?.setShadowLayer(3f, 1.5f, 1f, shadow_colors[index])
        btnView?.setBackgroundResource(resIds[index])
        countdownProgress?.setUnfinishedStrokeColor(progress_array[index][0])
        countdownProgress?.finishedStrokeColor = progress_array[index][1];
        comboNumberTv?.startColor = number_array[index][0]
        comboNumberTv?.endColor = number_array[index][1]
        tvDes?.visibility = INVISIBLE
    }

    private fun vibrator() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(100)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Performs the same teardown as onFinish when the view leaves the window: it flushes pending
     * clicks and calls onComboFinish while giftModel is still set, then resets the count and stops
     * the loop.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        visibility = GONE
        setComboText(1) //重置ComboNumber
        if (sendCount > 0 && likeClickCallback != null) {
            likeClickCallback?.onComboSend(giftModel, sendCount)
            sendCount = 0
        }
        if (likeClickCallback != null) {
            likeClickCallback?.onComboFinish(giftModel)
        }
        clickCounts = 0
        removeLoop()
        isStop = true
    }

    /**
     * Posting right away runs the first repeat at once. Returning false leaves the long press
     * unconsumed, so the framework can still deliver onClick when the finger lifts.
     */
    override fun onLongClick(v: View): Boolean {
        viewState = State.LONG_CLICK //设置View状态LONG_CLICK
        longClickHandler.post(longClickRunnable) //开始线程
        return false
    }

    /**
     * Reacts only to ACTION_UP on the frame itself; cancelled gestures on the button are handled
     * by the button's touch listener.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_UP) {
                longClickHandler.removeCallbacks(longClickRunnable) //移除线程
                viewState = State.NORMAL //设置View状态Normal
            }
        }
        return super.onTouchEvent(event)
    }

    fun release() {

    }

    /**
     * Stops the Timer chain, the long-press repeats, any pending flush posts and the countdown,
     * then clears the model and styles the view back to tier 0. It does not flush sendCount or set
     * isStop, so callers that need those must do them first.
     */
    fun removeLoop() {
        timer?.let {
            it.cancel()
            timer = null
        }
        animator?.cancel()
        animator = null
        longClickHandler.removeCallbacks(longClickRunnable)
        longClickHandler.removeCallbacksAndMessages(null)
        countdownProgress?.stopCountDown()
        giftModel = null
        viewState = State.NORMAL //设置View状态 Normal
        initView(0) //初始化View为Mode0
    }

    fun getGiftModel(): TUIGiftModel? {
        return giftModel
    }

    /**
     * giftType becomes 7 when giftFunction contains the character 7 anywhere; both "1,7" and "17"
     * give 7. The combo then starts from giftNumber with a fresh countdown and a new flush loop.
     */
    fun setGiftModel(giftModel: TUIGiftModel) {
        this.giftModel = giftModel
        if (!StringUtils.isEmpty(giftModel.giftFunction)) {
            val function = giftModel.giftFunction
            if (function.contains("7")) {
                giftType = 7
            } else {
                giftType = 0
            }
        } else {
            giftType = 0
        }
        setComboText(giftModel.giftNumber)
        clickCounts = giftModel.giftNumber
        viewState = State.NORMAL
        sendCount = 0
        isStop = false
        animator?.cancel()
        setClickButtonState() //按钮状态
        starCountdown() //进度条倒计时
        startLoop()
    }

    /**
     * Fades the view from opaque to transparent over 500 ms at a linear rate and sets it GONE when
     * the fade ends. The set passed in only has its listeners removed and is cancelled; the fade
     * runs on a new set.
     */
    fun startAlphaAnimation(view: View, animatorSet: AnimatorSet?) {
        var alphaAnimatorSet = animatorSet
        alphaAnimatorSet?.removeAllListeners()
        alphaAnimatorSet?.cancel()
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        alphaAnimatorSet = AnimatorSet()
        alphaAnimatorSet.duration = 500
        alphaAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = GONE
            }
        })
        alphaAnimatorSet.interpolator = LinearInterpolator()
        alphaAnimatorSet.playTogether(alphaAnim)
        alphaAnimatorSet.start()
    }

    fun removeLikeClickCallback() {
        likeClickCallback = null
    }

    /**
     * Passing null stops all count, send and finish reports, just as removeLikeClickCallback does.
     */
    fun setLikeClickCallback(likeClickCallback: OnComboClickListener?) {
        this.likeClickCallback = likeClickCallback
    }
}
