/*
 * Shows up to two stacked gift bubbles, queues incoming gift events and merges repeats into combo
 * counts. Each bubble is keyed by a view tag built from gift id, sender, receiver and static image
 * URL. Its child views hold tags for the last update time, the current count and the diamond
 * value. addGift and addGiftBySelf either update a matching bubble or queue the gift and call
 * show, which draws while fewer than two bubbles are counted, taking the caller's own gifts before
 * others. A timer started on attach drops stale bubbles, each removal promotes the next queued
 * gift, and detaching calls release.
 */
package com.tencent.qcloud.tuikit.tuigift.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.tencent.qcloud.tuicore.model.TUIGiftModel;
import com.tencent.qcloud.tuicore.util.TUIImageLoader;
import com.tencent.qcloud.tuicore.util.TextSpanUtils;
import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.tencent.qcloud.tuikit.tuigift.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class VoicePartyBulletView extends LinearLayout {
    private static String TAG = VoicePartyBulletView.class.getSimpleName();

    private TranslateAnimation     inAnim;
    private TranslateAnimation     outAnim;

    private NumberAnim   giftNumberAnim;

    /**
     * Goes up by one each time showGift adds a bubble and down by one when removeGiftView actually
     * removes one; show compares it against two.
     */
    private int childViewCount;

    private TreeMap<String,TUIGiftModel> removeMap = new TreeMap<>();
    /**
     * Other users' gifts, sorted by descending diamond value, with equal values kept in arrival
     * order.
     */
    private LinkedList<TUIGiftModel>          giftList;
    /**
     * The caller's own gifts in arrival order; show and getTopGift drain these before giftList.
     */
    private LinkedList<TUIGiftModel>          myGiftList;
    /**
     * Created by clearTiming; release cancels it and sets it to null.
     */
    private Timer timer;
    /**
     * Starts a timer that fires every 1000 ms and removes any bubble whose giftIv timestamp tag is
     * 4000 ms or more old. A bubble therefore lives between 4 and 5 seconds after its last update.
     * The timer runs off the UI thread, so each check is posted to the UI thread.
     */
    private void clearTiming() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        int childNumber = getChildCount();
                        long nowTime = System.currentTimeMillis();
                        for (int i = 0; i < childNumber; i++) {
                            View childView = getChildAt(i);
                            if (childView != null) {
                                // The cast relies on getNewGiftView and showGift always storing a
                                // Long timestamp on giftIv.
                                long gifIvTime = (long) childView.findViewById(R.id.giftIv).getTag();
                                if (nowTime - gifIvTime >= 4000){
                                    // Removal is posted, not immediate, so child indices do not
                                    // shift while this loop is still running.
                                    removeGiftView(childView);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    public void destroy() {
    }

    public void execute() {

    }

    public VoicePartyBulletView(Context context) {
        this(context, null);
    }

    public VoicePartyBulletView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePartyBulletView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        giftList = new LinkedList<>();
        myGiftList = new LinkedList<>();
        init(context);
    }

    /**
     * Matches by the model's equals. On a hit, the queued entry's count grows by the incoming
     * count and the new model is not queued. For example, queued 2 plus incoming 3 leaves one
     * entry with 5.
     */
    private boolean containGift(List<TUIGiftModel> list, TUIGiftModel model) {
        if (list.contains(model)) {
            int modelIndex = list.indexOf(model);
            TUIGiftModel tmp = list.get(modelIndex);
            tmp.giftNumber+= model.giftNumber;
            list.set(modelIndex, tmp);//更新礼物连送数目
            Log.d(TAG, "containGift: number=" + tmp.giftNumber);
            return true;
        }
        return false;
    }

    /**
     * Picks the bubble gradient by combo size in four tiers: up to 30, 31 to 60, 61 to 99, and 100
     * or more. Each tier returns start, center and end stops of one hue, with the alpha falling
     * toward the end.
     */
    private int[] getBackColor(int giftNum){
        int[] ints = new int[3];
        if (giftNum<=30){
            ints[0] = Color.parseColor("#5C000000");
            ints[1] = Color.parseColor("#1A000000");
            ints[2] = Color.parseColor("#00000000");
        }else if (giftNum<=60){
            ints[0] = Color.parseColor("#5C1C91FF");
            ints[1] = Color.parseColor("#1A1C91FF");
            ints[2] = Color.parseColor("#001C91FF");
        }else if (giftNum<=99){ ;
            ints[0] = Color.parseColor("#5C2A00FF");
            ints[1] = Color.parseColor("#1A2A00FF");
            ints[2] = Color.parseColor("#002A00FF");
        }else {
            ints[0] = Color.parseColor("#5CFF29A2");
            ints[1] = Color.parseColor("#1AFF29A2");
            ints[2] = Color.parseColor("#00FF29A2");
        }

        return ints;
    }

    private View getNewGiftView(TUIGiftModel model) {
        // Inflated without a parent, so layout params are set below; the topMargin of 10 spaces
        // the stacked bubbles apart.
        View giftView = LayoutInflater.from(getContext()).inflate(R.layout.showlive_gift_barrage_item, null);
        // This key must match the strings built in getNumber, hasGiftView and showGift, or updates
        // would create a duplicate bubble.
        giftView.setTag(String.valueOf(model.giftId)+"_"+ model.userId+"_"+ model.toUserId+"_"+ model.staticImgUrl);

        ImageView giftIv = giftView.findViewById(R.id.giftIv);
        // The creation time is stored here; clearTiming and the eviction in showGift compare it.
        giftIv.setTag(System.currentTimeMillis());

        RequestBuilder<Drawable> builder = Glide.with(this).load(model.staticImgUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        builder.into(giftIv);

        MagicTextView mtv_giftNum = giftView.findViewById(R.id.mtv_giftNum);
        mtv_giftNum.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        mtv_giftNum.setTag(model.giftNumber);
        mtv_giftNum.setText(TextSpanUtils.setSpan("X "+model.giftNumber+" ", "X ", "#FFFFFF", 15));

        ImageView sendGiftUserIconIv = giftView.findViewById(R.id.sendGiftUserIconIv);
        sendGiftUserIconIv.setTag(model.headUrl);
        TUIImageLoader.loadImage(getContext(), sendGiftUserIconIv, model.headUrl);

        TextView sendGiftUserNameTv = giftView.findViewById(R.id.sendGiftUserNameTv);
        sendGiftUserNameTv.setTag(model.userName);
        sendGiftUserNameTv.setText(model.userName);

        TextView sendGiftNameTv = giftView.findViewById(R.id.sendGiftNameTv);
        sendGiftNameTv.setTag(model.giftName);
        sendGiftNameTv.setText("送"+model.toNickName+" "+model.giftName);

        TextView tvExtTips = giftView.findViewById(R.id.tvExtTips);
        tvExtTips.setTag(model.extTips);
        tvExtTips.setText(model.extTips);

        RadiusTextView rttv_bottom = giftView.findViewById(R.id.giftBgTv);
        // Each call builds a new array with the same three colors, so the three calls agree.
        rttv_bottom.setStartColor(getBackColor(model.giftNumber)[0]);
        rttv_bottom.setCenterColor(getBackColor(model.giftNumber)[1]);
        rttv_bottom.setEndColor(getBackColor(model.giftNumber)[2]);
        rttv_bottom.setCenterPosition(0.7f);
        rttv_bottom.setTag(model.diamond);

        TextView tvTag = giftView.findViewById(R.id.tvTag);
        // The label view keeps its layout visibility unless extLabel is non-empty.
        if (!TextUtils.isEmpty(model.extLabel)){
            tvTag.setVisibility(VISIBLE);
            tvTag.setText(model.extLabel);
            tvTag.setTag(model.extLabel);
        }

        LinearLayout giftBgLayout = giftView.findViewById(R.id.giftBgLayout);
        // The model itself is stored here only when the effect URL ends in .mp4,
        // case-insensitively.
        if (!TextUtils.isEmpty(model.effectImgUrl) && model.effectImgUrl.toLowerCase().endsWith(".mp4"))
            giftBgLayout.setTag(model); //动画礼物
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 10;
        giftView.setLayoutParams(layoutParams);
        return giftView;
    }

    /**
     * Reads the count stored on the matching bubble's number view, or returns 0 when no bubble
     * matches.
     */
    private int getNumber(TUIGiftModel cur) {
        int giftNumber = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getTag().toString().equals(String.valueOf(cur.giftId)+"_"+ cur.userId+"_"+ cur.toUserId+"_"+ cur.staticImgUrl)) {
                MagicTextView mtv_giftNum = childView.findViewById(R.id.mtv_giftNum);
                giftNumber = (int) mtv_giftNum.getTag();
                break;
            }
        }

        return giftNumber;
    }

    /**
     * Returns the same head that show would pick, but without checking childViewCount.
     */
    private TUIGiftModel getTopGift() {
        if (!myGiftList.isEmpty()) {
            return myGiftList.get(0);
        }

        if (!giftList.isEmpty()) {
            return giftList.get(0);
        }

        return null;
    }

    //判断该礼物显示层是否存在
    private boolean hasGiftView(TUIGiftModel cur) {
        boolean hasView = false;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getTag().toString().equals(String.valueOf(cur.giftId)+"_"+ cur.userId+"_"+ cur.toUserId+"_"+ cur.staticImgUrl)) {
                hasView = true;
                return true;
            }
        }

        return hasView;
    }

    /**
     * Acts only when exactly two bubbles exist. It evicts the one with the lower diamond tag, or
     * the older one on a tie, and then shows cur. It returns false when both bubbles carry a
     * non-empty background layout tag.
     */
    private boolean hasHighPriority(TUIGiftModel cur) {
        if (getChildCount() != 2) {
            return false;
        }

        View childView1 = getChildAt(0);
        View childView2 = getChildAt(1);
        String bgLayoutTag1 = (String) childView1.findViewById(R.id.giftBgLayout).getTag();
        int curGiftNumber1 = (int) childView1.findViewById(R.id.giftBgTv).getTag();
        long curGiftTime1 = (long) childView1.findViewById(R.id.giftIv).getTag();

        String bgLayoutTag2 = (String) childView2.findViewById(R.id.giftBgLayout).getTag();
        int curGiftNumber2 = (int) childView2.findViewById(R.id.giftBgTv).getTag();
        long curGiftTime2 = (long) childView2.findViewById(R.id.giftIv).getTag();
        if (!TextUtils.isEmpty(bgLayoutTag1) && !TextUtils.isEmpty(bgLayoutTag2)) {
            return false;
        }

        if (curGiftNumber1 < curGiftNumber2) {
            removeGiftView(childView1);
        } else if(curGiftNumber1 > curGiftNumber2){
            removeGiftView(childView2);
        }else {
            if (curGiftTime1 > curGiftTime2)
                removeGiftView(childView2);
            else
                removeGiftView(childView1);
        }

        Log.d(TAG, "hasHighPriority: " + cur.toString());
        showGift(cur);
        return true;
    }

    public void addGift(TUIGiftModel gift) {
        Log.d(TAG, "addGift: ");
        // The incoming count is added to the count already shown. For example, a bubble at 5 plus
        // an event with 3 is redrawn as 8.
        if (hasGiftView(gift)) {//此人特殊礼物在显示
            gift.giftNumber+=getNumber(gift);
            showGift(gift);
        } else {
            // A queued equal gift absorbs this event's count, and show may then draw it if a slot
            // is free.
            if (containGift(giftList, gift)) {//礼物是否已存在列表中，更新礼物连送数量
                show();
                return;
            }

            if (giftList.isEmpty()) {
                giftList.add(gift);
            } else {
                //二分查找
                int index = Collections.binarySearch(giftList, gift, new Comparator<TUIGiftModel>() {
                    @Override
                    public int compare(TUIGiftModel tuiGiftModel, TUIGiftModel t1) {
                        int gift1Price = tuiGiftModel.diamond;
                        int gift2Price = t1.diamond;
                        if (gift1Price == gift2Price){
                            return -1;//相同价格礼物排在队尾
                        }
                        return Integer.compare(gift2Price, gift1Price);
                    }
                });
                // The comparator never returns 0, so index is always negative, and this converts
                // it to the insertion point.
                if (index < 0){
                    index = -(index+1);
                }
                giftList.add(index,gift);
            }

            show();
        }
    }

    public void addGiftBySelf(TUIGiftModel gift) {
        Log.d(TAG, "addGiftBySelf: ");
        if (hasGiftView(gift)) {
            Log.d(TAG, "addGiftBySelf: hasGiftView");
            gift.giftNumber+=getNumber(gift);
            showGift(gift);
        } else {
            // Unlike addGift, own gifts are appended in arrival order without sorting.
            if (!containGift(myGiftList, gift)) {
                myGiftList.add(gift);
            }

            show();
        }
    }

    /**
     * Clears only removeMap; queues and visible bubbles stay as they are.
     */
    public void finisCombo() {
        removeMap.clear();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //开启轮询
        clearTiming();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //结束轮询
        release();
    }

    /**
     * Resets all state to empty, hides the view until the next showGift makes it visible, and
     * stops the timer.
     */
    public void release() {
        giftList.clear();
        myGiftList.clear();
        removeMap.clear();
        removeAllViews();
        childViewCount = 0;
        setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initAnim(Context context) {
        // showGift loads a new in-animation per bubble instead of using inAnim.
        giftNumberAnim = new NumberAnim();
        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_in);
        outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_out);
    }

    public void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        initAnim(context);
    }

    //动画礼物
    public void addMp4GiftBySelf(TUIGiftModel gift) {
        // Never queued: it goes straight to showGift, which may evict the older bubble when two
        // are shown.
        if (hasGiftView(gift))  gift.giftNumber+=getNumber(gift);//此人特殊礼物在显示
        showGift(gift);
    }

    //播放完毕，移出view
    private void removeGiftView(final View childView) {
        // Both the timer and showGift can post removal of the same view. The parent check makes
        // the second removal a no-op, so childViewCount is decremented only once.
        post(new Runnable() {
            @Override
            public void run() {
                if (childView.getParent() != VoicePartyBulletView.this) {
                    return;
                }
                removeView(childView);
                childViewCount--;
                // The freed slot is filled with the head of myGiftList, or else of giftList.
                ThreadUtils.runOnUiThread(() -> {
                    if (getTopGift() != null) {
                        showGift(getTopGift());
                    }
                });

            }
        });
    }

    private void remove(TUIGiftModel cur) {
        // Called at the end of every showGift, so a gift that was drawn leaves whichever queue
        // held it, matched by equals.
        if (cur == null) {
            return;
        }

        if (myGiftList.contains(cur)) {
            myGiftList.remove(cur);
        }

        if (giftList.contains(cur)) {
            giftList.remove(cur);
        }
    }

    private void show() {
        Log.d(TAG, "show: " + childViewCount);
        // With two bubbles counted, queued gifts wait until removeGiftView frees a slot.
        if (childViewCount < 2) {
            if (!myGiftList.isEmpty()) {
                showGift(myGiftList.get(0));
            } else if (!giftList.isEmpty()) {
                showGift(giftList.get(0));
            }
        }
    }

    public void showGift(TUIGiftModel cur) {
        Log.d(TAG, "showGift:" + cur.toString());
        setVisibility(View.VISIBLE);
        //通过tag来获取view，如果我get到view不存在，我就新增一个view并加入到数组中；如果已经存在，我就更新
        View tagView = findViewWithTag(String.valueOf(cur.giftId)+"_"+ cur.userId+"_"+ cur.toUserId+"_"+ cur.staticImgUrl);//礼物唯一标识
        if (tagView == null) {
            // Evicts the bubble with the older giftIv timestamp. The removal is posted, so the new
            // bubble is added first and three children exist briefly.
            if (getChildCount() >= 2) {
                long time1 = (long) getChildAt(0).findViewById(R.id.giftIv).getTag();
                long time2 = (long) getChildAt(1).findViewById(R.id.giftIv).getTag();
                if (time1 > time2){
                    removeGiftView(getChildAt(1));
                }else {
                    removeGiftView(getChildAt(0));
                }
            }

            // Incremented now; the posted removal decrements it later.
            childViewCount++;

            tagView = getNewGiftView(cur);
            addView(tagView);
            Animation viewInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.gift_in);
            tagView.startAnimation(viewInAnim);
            MagicTextView mtv_giftNum = tagView.findViewById(R.id.mtv_giftNum);
            // The count pop starts only after the slide-in ends.
            viewInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    giftNumberAnim.showAnimator(mtv_giftNum);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            ImageView giftIv = tagView.findViewById(R.id.giftIv);
            // Refreshing the timestamp restarts the 4000 ms staleness window in clearTiming.
            giftIv.setTag(System.currentTimeMillis());

            MagicTextView mtv_giftNum = tagView.findViewById(R.id.mtv_giftNum);
            // Callers have already added the shown count into cur.giftNumber, so this total
            // replaces the old one.
            int curNumber = cur.giftNumber;
            mtv_giftNum.setText(TextSpanUtils.setSpan("X "+curNumber + " ","X ","#FFFFFF",15));
            mtv_giftNum.setTag(curNumber);
            mtv_giftNum.setShadowLayer(3, 3, 2, Color.parseColor("#4D000000"));

            RadiusTextView rttv_bottom = tagView.findViewById(R.id.giftBgTv);
            rttv_bottom.setStartColor(getBackColor(curNumber)[0]);
            rttv_bottom.setCenterColor(getBackColor(curNumber)[1]);
            rttv_bottom.setEndColor(getBackColor(curNumber)[2]);
            rttv_bottom.setCenterPosition(0.7f);

            giftNumberAnim.showAnimator(mtv_giftNum);
        }

        //展示之后移除礼物数据
        remove(cur);
    }

    //礼物数量变换
    public class NumberAnim {
        private Animator lastAnimator;

        public void showAnimator(View targetView) {
            // Listeners are dropped before cancel and end so the interrupted set fires no
            // callbacks. A new count then restarts the pop rather than overlapping with the old
            // one.
            if (lastAnimator != null) {
                lastAnimator.removeAllListeners();
                lastAnimator.cancel();
                lastAnimator.end();
            }

            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(targetView, "scaleX", 1.3f, 1f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(targetView, "scaleY", 1.3f, 1f);
            //透明度部分
            ObjectAnimator alphaAnim=ObjectAnimator.ofFloat(targetView,"alpha",0.5f,1f);
            //动画集合
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXAnim, scaleYAnim,alphaAnim);
            animatorSet.setDuration(200);

            lastAnimator = animatorSet;
            lastAnimator.start();
        }
    }
}
