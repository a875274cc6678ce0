/*
 * Shows a small draggable bubble as its own overlay window through WindowManager. The constructor
 * sets up the window parameters, show adds the window, and removeFromWindow takes it off, with
 * attached guarding both calls. Dragging moves the window position directly, and on release the
 * bubble snaps to the left or right edge, chosen by where the finger lifted. onDraw squares the
 * corners on the side that touches that edge. A drag of 8px or more is consumed so it does not
 * also count as a click.
 */
package com.zy.gamapp.ui.chat.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.config.CallConfig;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VoiceFloatingView extends LinearLayout {
    public final String TAG = VoiceFloatingView.class.getSimpleName();
    public Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    /**
     * Starts as right, so the first show places the bubble at the top-right; move is set during a
     * drag and is drawn with all corners round.
     */
    public Direction direction = Direction.right;

    public int rawX; // 移动中的触摸坐标
    public int rawY;
    public int widthPx; // 浮标宽高 px
    public int heightPx; // 浮标宽高 px
    public int measuredWidth;
    public int measuredHeight;
    public int screenWidth;
    public int orientation;
    /**
     * Last raw touch point seen, from the down or the previous move; each move adds only the
     * difference since then.
     */
    public int lastRawX;
    public int lastRawY;
    public int touchDownY;
    public int touchDownX;
    /**
     * Set on release after a drag and reset on the next down; while true, onTouchEvent consumes
     * events instead of passing them on.
     */
    public boolean moved;
    public int upX;
    public int upY;
    /**
     * True only between a successful addView and removeView, so neither call is made twice on the
     * window manager.
     */
    public boolean attached;
    public Paint paint;
    public PorterDuffXfermode xfermode;

    public enum Direction {
        left, right, move
    }

    public VoiceFloatingView(Context context) {
        this(context, null);
    }

    public VoiceFloatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceFloatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initWindowParams();
    }


    // 关闭视图
    public void removeFromWindow() {
        // Removing a view that was never added would throw, so the flag is checked first.
        if (attached) {
            windowManager.removeView(this);
            attached = false;
        }
    }

    /**
     * Only x snaps to an edge and y is kept as given; for example, 900 on a 1080px screen lands on
     * the right edge.
     */
    public void updatePosition(int x, int y) {
        if (attached) {
            snapToEdge(x,y);
            invalidate();
            layoutParams.y = y;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * Caches orientation and screen width; onTouchEvent reruns this when the orientation differs,
     * so snapping after a rotation uses the new width.
     */
    public final void updateScreenMetrics() {
        orientation = getResources().getConfiguration().orientation;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }
    // 显示浮标
    public void show() {
        try {
            if (!attached && layoutParams != null) {
                // A zero position facing right is treated as never placed, so it is put at the
                // top-right. It is offset by widthPx so the whole bubble stays on screen.
                if (layoutParams.x == 0 && layoutParams.y == 0 && direction == Direction.right) {
                    layoutParams.x = screenWidth - widthPx;
                    layoutParams.y = 0;
                }
                // A bubble last left mid-drag is put back on an edge before it is shown again.
                if (direction == Direction.move) {
                    snapToEdge(layoutParams.x, layoutParams.y);
                }
                windowManager.addView(this, layoutParams);
                attached = true;
            }
        } catch (Exception e) {
            // If addView fails, attached stays false, so a later show tries the add again.
            e.printStackTrace();
        }

    }

    /**
     * Picks the side by which half of the screen x falls in, and y is ignored. With screenWidth
     * 1080 and a 200px measured width, x 600 goes right to layoutParams.x 880, while x 540 goes
     * left to 0.
     */
    public final void snapToEdge(int x, int y) {

        if (x > screenWidth / 2) {
            direction = Direction.right;
            layoutParams.x = screenWidth - getMeasuredWidth();
        } else {
            direction = Direction.left;
            layoutParams.x = 0;
        }


    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the wanted size (222 against 200 gives 200), and
     * UNSPECIFIED keeps the wanted size.
     */
    public final int resolveDimension(int size, int specSize) {
        int dimension;
        int specMode = MeasureSpec.getMode(specSize);
        int spec = MeasureSpec.getSize(specSize);
        if (specMode == MeasureSpec.EXACTLY) {
            dimension = spec;
        } else if (specMode == MeasureSpec.AT_MOST) {
            dimension = Math.min(size, spec);
        } else {
            dimension = size;
        }
        return dimension;
    }

    public final void initWindowParams() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which the drag
        // and snap arithmetic relies on.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Touches outside the bubble reach the windows behind it, and the bubble never takes key
        // focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // callType 1 gets a 135x104 dp bubble and any other value gets 74x74 dp; widthPx and
        // heightPx keep the same sizes for measuring and placement.
        if(CallConfig.callType==1){
            layoutParams.width = AutoSizeUtils.dp2px(context,135);
            layoutParams.height = AutoSizeUtils.dp2px(context,104);
            widthPx = AutoSizeUtils.dp2px(context,135);
            heightPx = AutoSizeUtils.dp2px(context,104);
        }else {
            layoutParams.width = AutoSizeUtils.dp2px(context,74);
            layoutParams.height = AutoSizeUtils.dp2px(context,74);
            widthPx = AutoSizeUtils.dp2px(context,74);
            heightPx = AutoSizeUtils.dp2px(context,74);
        }
        paint=new Paint();
        paint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
        updateScreenMetrics();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#D9E1E1E1"));
        canvas.drawRoundRect(0, 0, + measuredWidth, measuredHeight, 30, 30, paint);
        switch (direction){
            case move:
                break;
            // DST_ATOP redraws one half as a square-cornered rect, filling in that half's rounded
            // corners so the side against the screen edge is square; in move no half is filled, so
            // all corners stay round.
            case left:
                paint.setXfermode(xfermode);
                canvas.drawRoundRect(0, 0, measuredWidth / 2, measuredHeight, 0, 0, paint);
                break;
            default:
                paint.setXfermode(xfermode);
                canvas.drawRoundRect(measuredWidth / 2, 0, measuredWidth, measuredHeight, 0, 0, paint);
                break;
        }

        // The mode is cleared before the white inner panel, inset 20px, so that panel draws
        // normally.
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(20, 20, measuredWidth-20, measuredHeight-20, 30, 30, paint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is resolved from widthPx and height from heightPx, matching the window size.
        measuredWidth = resolveDimension(widthPx, widthMeasureSpec);
        measuredHeight = resolveDimension(heightPx, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (windowManager == null) {
            return super.onTouchEvent(event);
        }

        if (getResources().getConfiguration().orientation != orientation) {
            updateScreenMetrics();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();

                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                Log.e("mTouchStartX====", "" + touchDownX);
                Log.e("mTouchStartY====", "" + touchDownY);
                break;
            case MotionEvent.ACTION_MOVE:  // 移举动作
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();

                // Adds the finger's movement since the last event to the window position; for
                // example, last x 300 and new x 310 moves the bubble 10px right.
                layoutParams.x -= lastRawX - rawX;
                layoutParams.y += rawY - lastRawY;
                if (direction != Direction.move) {
                    Log.e("mDirection====", "111111");
                    direction = Direction.move;
                    invalidate();
                }

                windowManager.updateViewLayout(this, layoutParams);

                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
// 1.手指抬起时，触摸点距最初移动了多远
                Log.e("ACTION_UP====", "" + rawX);
                Log.e("ACTION_UP====", "" + rawY);
                // 2.移动超过阈值则消费事件，不再触发点击

                Log.e("=======x", Math.abs(lastRawX - touchDownX) + "=====y" + Math.abs(lastRawY - touchDownY));
                // Compares the last move point with the down point; a down at 100 and a last move
                // at 105 is under 8px, so moved stays false and super treats the gesture as a
                // click.
                if (Math.abs(lastRawX - touchDownX) >= 8 || Math.abs(lastRawY - touchDownY) >= 8) {
                    Log.e("=======","移动过了"+"============");
                    moved = true;
                }

                // Snaps by the raw x where the finger lifted, not by the bubble's x, and leaves y
                // where the drag put it.
                snapToEdge((int) event.getRawX(), (int) event.getRawY());

                invalidate();
                windowManager.updateViewLayout(this, layoutParams);

            default:
                break;
        }
        if (moved) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
