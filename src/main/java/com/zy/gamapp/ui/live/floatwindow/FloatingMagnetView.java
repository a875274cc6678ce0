/*
 * Makes a FrameLayout the user can drag across its parent and that glides to the nearer left or
 * right edge when released. onInterceptTouchEvent records each press and takes over the gesture
 * once the finger moves sideways past the touch slop, so taps still reach child views.
 * onTouchEvent then moves the view with the finger through onDrag; on release it snaps to an edge
 * with MoveAnimator and reports short presses as clicks. On rotation the Y position is saved and
 * then restored on the later return to portrait, and callbacks go to an optional
 * MagnetViewCallback.
 */
package com.zy.gamapp.ui.live.floatwindow;

import floating.MagnetViewCallback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;

public class FloatingMagnetView extends FrameLayout {
    /**
     * Gap in pixels kept between the view and the left or right edge after dragging or snapping.
     */
    public static final int EDGE_INSET = 13;
    /**
     * A press released within this many milliseconds of touch-down counts as a click.
     */
    public static final int CLICK_TIME_MS = 50;

    public MoveAnimator moveAnimator;
    public int statusBarHeight;

    public MagnetViewCallback magnetViewListener;

    public int maxX;
    public int maxY;

    public float downX;
    public float downY;

    public float rawDownX;
    public float downRawY;
    public long touchDownTime;
    public float touchDownX;

    public float savedYBeforeRotate;
    public float savedY;
    public boolean isOnLeftEdge = true;
    public boolean isDraggable = true;
    public boolean isAutoMoveToEdge = true;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        moveAnimator = new MoveAnimator();
        statusBarHeight = BarUtils.getStatusBarHeight();
        //可点击，使其能拦截事件
        setClickable(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getParent() != null) {
            boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

            // 横竖屏切换是记录原始的y
            saveYOnRotate(isLandscape);

            // 等父布局完成后更新边界并重新吸边
            ((ViewGroup) getParent()).post(new Runnable() {
                @Override
                public void run() {
                    updateBounds();
                    animateToEdge(isOnLeftEdge, isLandscape);
                }
            });
        }
    }

    public void updateBounds() {
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // maxX is the largest left coordinate that keeps the view fully inside the parent;
            // maxY is the full parent height, so callers subtract getHeight themselves.
            maxX = parent.getWidth() - getWidth();
            maxY = parent.getHeight();
        }
    }

    // 旋转时保存原始的y
    public final void saveYOnRotate(boolean isLandscape) {
        // Only landscape saves Y; animateToEdge restores it once it is called with saveLastY
        // false.
        if (isLandscape) {
            savedYBeforeRotate = getY();
        }
    }

    public final void clearSavedY() {
        savedYBeforeRotate = 0f;
    }

    public final void moveBy(float dx, float dy) {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    /**
     * 是否可拖动
     */
    public void setDraggable(boolean draggable) {
        this.isDraggable = draggable;
    }

    public boolean isClick() {
        // Judged by press duration only, not distance moved, so a quick flick can also count as a
        // click.
        return (System.currentTimeMillis() - touchDownTime) < CLICK_TIME_MS;
    }

    // 默认无操作
    public void refresh() {
    }


    /**
     * Called from onInterceptTouchEvent, because the ACTION_DOWN case in onTouchEvent does nothing
     * and a child may consume the down event.
     */
    public final void onTouchDown(MotionEvent event) {
        recordTouchDown(event);
        // 更新移动的边界
        updateBounds();
        // 停止吸边动画
        moveAnimator.stopMove();
    }

    public final void recordTouchDown(MotionEvent event) {
        // 开始触摸点
        downX = getX();
        downY = getY();
        // 手指按下
        rawDownX = event.getRawX();
        downRawY = event.getRawY();
        // 手指按下的时间
        touchDownTime = System.currentTimeMillis();
    }

    public final void onDrag(MotionEvent event) {
        if (!isDraggable) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // Offsets come from raw screen coordinates measured against the press point, so the view
        // follows the finger exactly even though setX moves the view itself.
        float offsetX = event.getRawX() - rawDownX;// 记录当前移动距离
        float moveX = downX + offsetX;// 记录当前控件所在的位置
        // An axis is moved only when the view wraps its content on that axis. Example: with maxX
        // 600, a moveX of -20 becomes 13 and 650 becomes 587.
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (moveX < 0) {
                moveX = EDGE_INSET;
            }
            if (moveX > maxX) {
                moveX = maxX - EDGE_INSET;
            }
            setX(moveX);
        }

        // 处理y方向移动，和x方向类似
        float offsetY = event.getRawY() - downRawY;
        float moveY = downY + offsetY;
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Top limit is the status bar height and bottom limit is maxY minus the view height,
            // so the view never covers the status bar.
            if (moveY < statusBarHeight) {
                moveY = statusBarHeight;
            }
            if (moveY > (maxY - getHeight())) {
                moveY = maxY - getHeight();
            }
            setY(moveY);
        }
    }

    public void notifyClick() {
        if (magnetViewListener != null) {
            magnetViewListener.onClick(this);
        }
    }

    public void notifyDragStart() {
        if (magnetViewListener != null) {
            magnetViewListener.onDragStart(this);
        }
    }

    /**
     * 移动到离得最近的屏幕两边
     */
    public void moveToNearestEdge() {
        if (!isDraggable) {
            return;
        }
        boolean isNearestLeft = isNearLeftEdge();
        animateToEdge(isNearestLeft, false);
    }

    public boolean isNearLeftEdge() {
        // Also updates isOnLeftEdge, which onConfigurationChanged uses to snap back to the same
        // side. Example: maxX 600 gives a middle line at 300, so an X of 250 is left.
        int screenMiddleLine = maxX / 2;
        boolean isNearestLeft = getX() < screenMiddleLine;
        isOnLeftEdge = isNearestLeft;
        return isNearestLeft;
    }

    public void animateToEdge(boolean left, boolean saveLastY) {
        // Target X is 13 or maxX minus 13; Y is clamped to between 0 and maxY minus the view
        // height before animating.
        float moveDistanceX = left ? EDGE_INSET : maxX - EDGE_INSET;
        float moveDistanceY = getY();
        // 横竖屏旋转时对位置的处理
        if (!saveLastY && savedYBeforeRotate != 0.0F) {
            moveDistanceY = savedYBeforeRotate;
            clearSavedY();
        }

        moveAnimator.startMove(moveDistanceX,
                Math.min(Math.max(0.0F, moveDistanceY), maxY - getHeight()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();

        boolean intercepted = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = ev.getX();
                onTouchDown(ev);
                intercepted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float xOffset = Math.abs(touchDownX - ev.getX());
                // Only horizontal movement counts toward interception, so a purely vertical drag
                // stays with the child unless it handles nothing.
                if (xOffset >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    intercepted = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                intercepted = false;
                break;
            }
        }
        return intercepted;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE: {
                onDrag(event);
                break;
            }
            case MotionEvent.ACTION_UP: {

                // A finished drag drops any saved rotation Y so the snap keeps the position the
                // user chose.
                clearSavedY();
                if (isAutoMoveToEdge) {
                    moveToNearestEdge();
                }
                // 判断是否是点击
                if (isClick()) {
                    notifyClick();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
        }

        // Consumes every event so that the MOVE and UP events of the gesture keep coming to this
        // view.
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.e("浮窗==FloatingMagnetView===onDetachedFromWindow");
        SoftKeyBoardUtil.getInstance().cleanRootView();
    }

    public void setViewY(int y) {
        this.savedY=getY();
        // Pushes the view down so its top is at least 100 below y. Example: y 500 and current Y
        // 400 moves it to 600; savedY keeps the earlier 400.
        if(getY()<y+100){
            setY(y+100);
        }
    }

    /** The live float window's name for setDraggable */
    public void setDragEnable(boolean dragEnable) {
        setDraggable(dragEnable);
    }

    /** Hides the view and tells the listener */
    public void hide() {
        setVisibility(GONE);
        if (magnetViewListener != null) {
            magnetViewListener.onHide(this);
        }
    }

    public void setAutoMoveToEdge(boolean isOpen) {
        this.isAutoMoveToEdge = isOpen;
    }

    // 设置监听回调
    public void setMagnetViewListener(MagnetViewCallback callback) {
        this.magnetViewListener = callback;
    }

    public class MoveAnimator implements Runnable {
        public Handler handler = new Handler(Looper.getMainLooper());
        public float destinationX;
        public float destinationY;
        public long startingTime;

        public void startMove(float destinationX, float destinationY) {
            this.startingTime = System.currentTimeMillis();
            this.destinationX = destinationX;
            this.destinationY = destinationY;
            handler.post(this);
        }

        @Override
        public void run() {
            // Stops animating once the view's hierarchy has no parent, such as after the window is
            // removed.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Progress reaches 1 after 400 ms; each frame moves that fraction of the remaining
            // distance. Example: at 100 ms the view covers a quarter of the gap left, and at 400
            // ms it lands exactly and stops reposting.
            float progress = Math.min(1, (float) (System.currentTimeMillis() - startingTime) / 400);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            moveBy(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
        }

        public final void stopMove() {
            handler.removeCallbacks(this);
        }
    }
}
