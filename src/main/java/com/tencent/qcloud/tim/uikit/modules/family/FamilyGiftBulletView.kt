/*
 * Shows gift notices as up to two stacked rows in this vertical layout. The rows are fed from two
 * queues sorted by diamond value, and gifts passed to addMyselfGift are served before those from
 * addGift. A gift whose id, receiver, sender and image match a shown row is merged into that row:
 * the counts are added, the row's time stamp is refreshed and its count pulses. A new row slides
 * in and, when two are already shown, replaces the one with the older stamp. A one-second timer,
 * started on attach and stopped by release on detach, finds rows idle for four seconds and either
 * puts the next queued gift in their place or removes them.
 */
package com.tencent.qcloud.tim.uikit.modules.family

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tuicore.util.TUIImageLoader
import com.tencent.qcloud.tuicore.util.TextSpanUtils
import com.tencent.qcloud.tuicore.view.RadiusTextView
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmOverloads

/**
 * 家无系统-弹幕
 */
class FamilyGiftBulletView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = FamilyGiftBulletView::class.java.simpleName
    }

    /**
     * Gifts from addGift that are waiting for a row, kept in descending giftDiamond order; they
     * are served only while myGiftList is empty.
     */
    private val giftList = ArrayList<FamilyGiftModel>()
    /**
     * Gifts from addMyselfGift, kept in the same order and served before anything in giftList.
     */
    private val myGiftList = ArrayList<FamilyGiftModel>()
    /**
     * Set by pause; it only makes addGift and addMyselfGift drop new gifts, and rows already shown
     * still expire.
     */
    private var isPaused = false
    private var giftNumberAnim: NumberAnim? = null
    private var inAnim: TranslateAnimation? = null
    private var outAnim: TranslateAnimation? = null
    private var currentModel: FamilyGiftModel? = null
    /**
     * Row count kept by showGift and removeGiftView, separate from childCount; show only pulls
     * from a queue while it is below 2.
     */
    private var childViewCount = 0
    /**
     * Created in clearTiming on each attach, then cancelled and cleared by release.
     */
    private var timer: Timer? = null

    init {
        init(context)
    }

    /**
     * Starts the expiry check; onAttachedToWindow calls it, so each attach creates a new Timer.
     */
    private fun clearTiming() {
        timer = Timer()
        // Runs every 1000 ms starting at once; the task runs off the main thread, so it posts the
        // check to the view's handler, and removal goes through removeGiftView.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                post {
                val count = childCount
                val currentTime = System.currentTimeMillis()
                for (i in 0 until count) {
                    val child = getChildAt(i)
                    if (child != null) {
                        val giftIv = child.findViewById<View>(R.id.giftIv) as ImageView
                        // The time stamp is written by getNewGiftView and refreshed by showGift on
                        // each merge; a missing or non-Long tag reads as 0, so that row expires on
                        // this tick.
                        val tag = giftIv.getTag(R.id.family_bullet_view)
                        val lastTime = if (tag != null && tag is Long) {
                            (tag)
                        } else {
                            (0L)
                        }
                        // Example: a row stamped at 10000 ms is handed over on the first tick at
                        // or after 14000 ms; removeGiftView posts again, so the children do not
                        // change while this loop runs.
                        if (currentTime - lastTime >= 4 * 1000) {
                            removeGiftView(child)
                        }
                    }
                }
                }
            }
        }, 0, 1000)
    }

    /**
     * Picks a row's three gradient colours from its gift count: up to 30, 31 to 60, 61 to 99, and
     * 100 or more each get their own hue. Within each set the alpha falls from start to centre to
     * end, and the end colour is fully transparent. Example: a count of 45 takes the second set.
     */
    private fun getBackColor(number: Int): IntArray {
        val colorArray = IntArray(3)
        if (number <= 30) {
            colorArray[0] = Color.parseColor("#A6000000")
            colorArray[1] = Color.parseColor("#1A000000")
            colorArray[2] = Color.parseColor("#00000000")
        } else if (number <= 60) {
            colorArray[0] = Color.parseColor("#A61C91FF")
            colorArray[1] = Color.parseColor("#1A1C91FF")
            colorArray[2] = Color.parseColor("#001C91FF")
        } else if (number <= 99) {
            colorArray[0] = Color.parseColor("#A62A00FF")
            colorArray[1] = Color.parseColor("#1A2A00FF")
            colorArray[2] = Color.parseColor("#002A00FF")
        } else {
            colorArray[0] = Color.parseColor("#A6FF29A2")
            colorArray[1] = Color.parseColor("#1AFF29A2")
            colorArray[2] = Color.parseColor("#00FF29A2")
        }
        return colorArray
    }

    /**
     * Inflates one row and stores in view tags the data other methods read back. The root gets the
     * key giftId_toUserId_userId_imageUrl used by hasGiftView, getNumber and showGift, giftIv
     * holds the creation time under family_bullet_view for expiry, and mtv_giftNum holds the count
     * as an Int for merging. Example: gift 7 from u1 to u2 with image a.png gets the key
     * 7_u2_u1_a.png.
     */
    private fun getNewGiftView(model: FamilyGiftModel): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_family_gift_bullet, null)
        view.tag = model.giftId.toString() + "_" + model.extInfo.toUserId + "_" + model.extInfo.userId + "_" + model.imageUrl
        val imageView = view.findViewById<ImageView>(R.id.giftIv)
        imageView.setTag(R.id.family_bullet_view, System.currentTimeMillis())
        TUIImageLoader.loadImage(context, imageView, model.imageUrl)
        Glide.with(this).load(model.imageUrl)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imageView)
        val mtvGiftNum = view.findViewById<TextView>(R.id.mtv_giftNum)
        mtvGiftNum.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC) //粗、斜
        mtvGiftNum.tag = model.giftNum
        mtvGiftNum.text = TextSpanUtils.setSpan("X " + model.giftNum + " ", "X ", "#FFFFFF", 15)

        val sendGiftUserIconIv = view.findViewById<ImageView>(R.id.sendGiftUserIconIv)
        // isHideMyself hides the sender's picture and name, while isToHideMyself below hides only
        // the receiver's name.
        if (model.isHideMyself) {
            sendGiftUserIconIv.tag = R.drawable.zentetec_ic_mystery
            sendGiftUserIconIv.setImageResource(R.drawable.zentetec_ic_mystery)
        } else {
            sendGiftUserIconIv.tag = model.extInfo.headImgUrl
            TUIImageLoader.loadImage(context, sendGiftUserIconIv, model.extInfo.headImgUrl)
        }

        val sendGiftUserNameTv = view.findViewById<TextView>(R.id.sendGiftUserNameTv)
        if (model.isHideMyself) {
            sendGiftUserNameTv.tag = "神秘人"
            sendGiftUserNameTv.text = "神秘人"
        } else {
            sendGiftUserNameTv.tag = model.extInfo.nickName
            sendGiftUserNameTv.text = model.extInfo.nickName
        }

        val sendGiftNameTv = view.findViewById<TextView>(R.id.sendGiftNameTv)
        if (model.isToHideMyself) {
            sendGiftNameTv.tag = model.giftName
            sendGiftNameTv.text = "送神秘人 ${model.giftName}"
        } else {
            sendGiftNameTv.tag = model.giftName
            sendGiftNameTv.text = "送${model.extInfo.toUserNickName} ${model.giftName}"
        }
        val giftBgTv = view.findViewById<RadiusTextView>(R.id.giftBgTv)
        giftBgTv.setStartColor(getBackColor(model.giftNum)[0])
        giftBgTv.setCenterColor(getBackColor(model.giftNum)[1])
        giftBgTv.setEndColor(getBackColor(model.giftNum)[2])
        giftBgTv.setCenterPosition(0.7f)
        // giftBgTv's tag holds giftDiamond; tvTag is shown only when extLabel is non-empty and
        // otherwise keeps the visibility set in the layout.
        giftBgTv.tag = model.giftDiamond
        val tvTag = view.findViewById<RadiusTextView>(R.id.tvTag)
        if (!TextUtils.isEmpty(model.extLabel)) {
            tvTag.visibility = View.VISIBLE
            tvTag.text = model.extLabel
            tvTag.tag = model.extLabel
        }

        val giftBgLayout = view.findViewById<LinearLayout>(R.id.giftBgLayout)
        if (!TextUtils.isEmpty(model.imageUrl)) {
            giftBgLayout.tag = model
        }
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // A margin in pixels that spaces the stacked rows.
        layoutParams.topMargin = 10
        view.layoutParams = layoutParams
        return view
    }

    /**
     * Returns the count stored on the row with the same key, or 0 when no row matches. The add
     * methods add it to the incoming count, so a row showing X 3 plus a new gift of 2 becomes X 5.
     */
    private fun getNumber(model: FamilyGiftModel): Int {
        val count = childCount
        for (i in 0 until count) {
            if (getChildAt(i).tag.toString() == model.giftId.toString() + "_" + model.extInfo.toUserId + "_" + model.extInfo.userId + "_" + model.imageUrl) {
                val childView = getChildAt(i)
                val mtvGiftNum: TextView? = childView.findViewById(R.id.mtv_giftNum)
                val intNum = mtvGiftNum?.tag
                return intNum as Int
            }
        }
        return 0
    }

    /**
     * The next gift to show, in the same priority as show: the head of myGiftList first, then the
     * head of giftList.
     */
    private fun getTopGift(): FamilyGiftModel? = if (myGiftList.isNotEmpty()) {
        myGiftList[0]
    } else if (giftList.isNotEmpty()) {
        giftList[0]
    } else {
        null
    }

    /**
     * Uses the same key test as getNumber, but builds the extInfo parts with empty-string
     * fallbacks.
     */
    private fun hasGiftView(model: FamilyGiftModel): Boolean {
        val count = childCount
        for (i in 0 until count) {
            if (getChildAt(i).tag.toString() == model.giftId.toString() + "_" + (model.extInfo?.toUserId
                            ?: "") + "_" + (model.extInfo?.userId ?: "") + "_" + model.imageUrl) {
                return true
            }
        }
        return false
    }

    private fun hasHighPriority(model: FamilyGiftModel): Boolean {
        if (childCount != 2) {
            return false
        }
        val child1 = getChildAt(0)
        val child2 = getChildAt(1)
        val giftBgLayout1Tag: String? = child1.findViewById<LinearLayout?>(R.id.giftBgLayout)?.tag as String
        val giftBgTv1Tag = child1.findViewById<RadiusTextView?>(R.id.giftBgTv)?.tag as Int
        val giftIv1Tag = child1.findViewById<ImageView?>(R.id.giftIv)?.getTag(R.id.family_bullet_view) as Long
        val giftBgLayout2Tag: String? = child2.findViewById<LinearLayout?>(R.id.giftBgLayout)?.tag as String
        val giftBgTv2Tag = child2.findViewById<RadiusTextView?>(R.id.giftBgTv)?.tag as Int
        val giftIv2Tag = child2.findViewById<ImageView?>(R.id.giftIv)?.getTag(R.id.family_bullet_view) as Long
        return if (!TextUtils.isEmpty(giftBgLayout1Tag) && !TextUtils.isEmpty(giftBgLayout2Tag)) {
            false
        } else {
            if (giftBgTv1Tag < giftBgTv2Tag) {
                removeView(child1)
            } else if (giftBgTv1Tag > giftBgTv2Tag) {
                removeView(child2)
            } else {
                if (giftIv1Tag > giftIv2Tag) {
                    removeView(child2)
                } else {
                    removeView(child1)
                }
            }
            showGift(model)
            true
        }
    }

    /**
     * Creates the count pulse that every row shares and loads the slide animations.
     */
    private fun initAnim(context: Context?) {
        giftNumberAnim = NumberAnim()
        inAnim = AnimationUtils.loadAnimation(context, R.anim.gift_in) as TranslateAnimation
        outAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out) as TranslateAnimation
    }

    /**
     * Takes the model off whichever queue holds it once showGift has displayed it; a model merged
     * straight from addGift or addMyselfGift was never queued, so nothing changes.
     */
    private fun remove(model: FamilyGiftModel?) {
        if (model == null) {
            return
        }

        Log.d(TAG, "remove: toUserId=${model.extInfo.toUserId},name=${model.extInfo.toUserNickName}, ${myGiftList.contains(model)}")
        if (myGiftList.contains(model)) {
            myGiftList.remove(model)
        }

        if (giftList.contains(model)) {
            giftList.remove(model)
        }
        Log.d(TAG, "remove: ${myGiftList.size}")
    }

    /**
     * Shows at most one queued gift per call, and only while fewer than two rows are counted;
     * later gifts wait until removeGiftView frees or reuses a row.
     */
    private fun show() {
        if (childViewCount < 2) {
            if (myGiftList.isNotEmpty()) {
                val topGift = myGiftList[0]
                showGift(topGift)
            } else if (giftList.isNotEmpty()) {
                val topGift = giftList[0]
                showGift(topGift)
            }
        }
    }

    /**
     * Either adds a new row or updates the row whose key matches, then takes the model off its
     * queue. Callers that merge pass a model whose giftNum already includes the row's count, so
     * the row shows the total.
     */
    private fun showGift(currentModel: FamilyGiftModel) {
        visibility = View.VISIBLE
        this.currentModel = currentModel
        val existView = findViewWithTag<View>(currentModel.giftId.toString() + "_" + currentModel.extInfo.toUserId + "_" + currentModel.extInfo.userId + "_" + currentModel.imageUrl)
        Log.d(TAG, "showGift: toUserId=${currentModel.extInfo.toUserId},name=${currentModel.extInfo.toUserNickName},  $existView")
        Log.d(TAG, "showGift:${myGiftList.size},myGiftList=$myGiftList")
        if (existView == null) {
            //列表上已有两个礼物时，移除更新时间较早的一个
            if (childCount >= 2) {
                val firstChildView = getChildAt(0)
                val firstChildViewTime = firstChildView.findViewById<ImageView>(R.id.giftIv).getTag(R.id.family_bullet_view)
                val firstChildViewLong = if (firstChildViewTime is Long) {
                    (firstChildViewTime)
                } else {
                    (0L)
                }
                val secondChildView = getChildAt(1)
                val secondChildViewTime = secondChildView.findViewById<ImageView>(R.id.giftIv).getTag(R.id.family_bullet_view)
                val secondChildViewLong = if (secondChildViewTime is Long) {
                    (secondChildViewTime)
                } else {
                    (0L)
                }

                // The row with the smaller time stamp is removed, and the first row goes when the
                // stamps are equal.
                if (firstChildViewLong > secondChildViewLong) {
                    removeView(secondChildView)
                } else {
                    removeView(firstChildView)
                }
                // Decremented here because the older row is removed directly.
                childViewCount--
            }
            val bgView = getNewGiftView(currentModel)
            // The vertical layout places the new row below any row that remains.
            addView(bgView)
            childViewCount++
            val rowInAnim = AnimationUtils.loadAnimation(context, R.anim.gift_in)
            bgView.startAnimation(rowInAnim)
            val mtvGiftNum: TextView? = bgView.findViewById(R.id.mtv_giftNum)
            // Each new row gets its own slide-in animation and listener; the count pulse runs
            // when the slide-in ends.
            rowInAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    giftNumberAnim!!.showAnimator(mtvGiftNum)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        } else {
            val existImage = existView.findViewById<ImageView>(R.id.giftIv)
            // Refreshing the stamp restarts this row's four-second window.
            existImage.setTag(R.id.family_bullet_view, System.currentTimeMillis())
            val mtvGiftNum = existView.findViewById<TextView>(R.id.mtv_giftNum)
            mtvGiftNum.setShadowLayer(3f, 3f, 2f, Color.parseColor("#4D000000"))
            val number = currentModel.giftNum
            mtvGiftNum.text = TextSpanUtils.setSpan("X " + number + " ", "X ", "#FFFFFF", 15)
            mtvGiftNum.tag = number

            val giftBgTv = existView.findViewById<RadiusTextView>(R.id.giftBgTv)
            // The colours are recomputed because the new total may cross a threshold, for example
            // going from 30 to 31.
            giftBgTv.setStartColor(getBackColor(number)[0])
            giftBgTv.setCenterColor(getBackColor(number)[1])
            giftBgTv.setEndColor(getBackColor(number)[2])
            giftBgTv.setCenterPosition(0.7f)

            giftNumberAnim!!.showAnimator(mtvGiftNum)
        }

        remove(currentModel)
    }

    /**
     * Takes a gift from another user. It is ignored while paused and merged into a shown row with
     * the same key; otherwise it is queued by descending giftDiamond and show is tried.
     */
    fun addGift(model: FamilyGiftModel) {

        if (isPaused) return
        if (hasGiftView(model)) {
            model.giftNum += getNumber(model)

            showGift(model)
            return
        }
        if (giftList.isNotEmpty()) {
            // Inserts the gift before the first entry whose giftDiamond is at most its own, so
            // among equal values the newest comes first. Example: with a queue of 100, 50, 20, a
            // new 50 goes to index 1, and a new 10 matches nothing and is appended.
            val index = giftList.withIndex()
                    .indexOfFirst { (_, value) -> value.giftDiamond <= model.giftDiamond }
            if (index != -1) {
                giftList.add(index, model)
            } else {
                giftList.add(model)
            }
        } else {
            giftList.add(model)
        }
        show()
    }

    /**
     * Follows the same flow as addGift but queues into myGiftList, whose gifts are shown before
     * any in giftList.
     */
    fun addMyselfGift(model: FamilyGiftModel) {
        if (isPaused) return
        Log.d(TAG, "addMyselfGift: toUserId=${model.extInfo.toUserId},name=${model.extInfo.toUserNickName}")

        if (hasGiftView(model)) {
            Log.d(TAG, "addMyselfGift: hasGiftView")
            model.giftNum += getNumber(model)

            showGift(model)
            return
        }

        if (myGiftList.isNotEmpty()) {
            val index = myGiftList.withIndex()
                    .indexOfFirst { (_, value) -> value.giftDiamond <= model.giftDiamond }
            // An index of -1 means every queued gift is worth more, so the new gift goes last.
            val insertIndex = if (index != -1) index else myGiftList.size
            Log.d(TAG, "addMyselfGift: insertIndex=$insertIndex")
            myGiftList.add(insertIndex, model)
        } else {
            myGiftList.add(model)
        }

        show()
    }

    fun init(context: Context?) {
        orientation = VERTICAL
        initAnim(context)
    }

    /**
     * Starting the timer here pairs with release in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        clearTiming()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Clears both queues and every row, resets childViewCount, hides the view and stops the
     * timer.
     */
    fun release() {
        giftList.clear()
        myGiftList.clear()
        removeAllViews()
        childViewCount = 0
        visibility = View.GONE
        timer?.cancel()
        timer = null
    }

    /**
     * Runs for an expired row. If a gift is queued and has no row, the expired row is removed and
     * the gift gets a new row. If the gift already has a row, its count is merged and that row is
     * updated, and the expired row stays for a later tick. With both queues empty, the expired row
     * is simply removed.
     */
    private fun removeGiftView(view: View) {
        post {
            currentModel = null
            if (getTopGift() != null) {
                val topGift = getTopGift()
                topGift?.run {
                    //不同送礼人不能合并数量的
                    if (!hasGiftView(this)) {
                        removeView(view)
                        childViewCount--
                    } else {
                        // Adds the row's count to the queued model before showGift writes the
                        // total back to the row.
                        giftNum += getNumber(this)
                    }
                    showGift(this)
                }
            } else {
                removeView(view)
                childViewCount--
            }
        }
    }

    fun destroy() {

    }

    /**
     * Only blocks new gifts; the timer still expires rows that are already shown.
     */
    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    /**
     * A count pulse shared by all rows: starting a pulse first removes the listeners of the
     * previous animator and stops it, even when it ran on another row.
     */
    inner class NumberAnim {

        private var lastAnimator: Animator? = null

        fun showAnimator(view: View?) {
            if (lastAnimator != null) {
                lastAnimator?.removeAllListeners()
                lastAnimator?.cancel()
                lastAnimator?.end()
            }
            // Over 200 ms the count shrinks from 1.3 times to normal size while fading in from
            // half alpha.
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1.0f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.0f)
            val alpha = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1.0f)
            val set = AnimatorSet()
            set.playTogether(scaleX, scaleY, alpha)
            set.duration = (200).toLong()
            lastAnimator = set
            set.start()
        }
    }
}
