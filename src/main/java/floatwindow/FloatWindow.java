/*
 * Shows a content view in a WindowManager window, wrapped in a FrameLayout root whose LayoutParams
 * are built from Builder options. The root layout records where a press lands inside it and
 * decides when a move becomes a drag. The TouchHandler, installed only for draggable windows, sets
 * the window's top-left to the raw touch point minus that press offset and, if snapToEdge is set,
 * snaps to the side nearer the finger on release. The attached flag tracks whether addView has
 * been done and showing whether the window should be visible; show, hide, detach and destroy set
 * them. Static helpers check and request overlay permission.
 */
package floatwindow;

import tracking.PositionTracker;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import com.zy.gamapp.utils.AppLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 功能：悬浮窗口
 *
 */

public class FloatWindow {

    /**
     * Distance in pixels that a move must exceed on either axis (on both axes for a window that is
     * not draggable) before the root layout takes the gesture from its children.
     */
    private static final int TOUCH_SLOP = 5;

    private float lastTouchX, lastTouchY;//上一次按下的视图x/y
    private float touchX, touchY;//当前触摸的屏幕x/y

    private WindowManager windowManager;//窗口管理类
    private DisplayMetrics displayMetrics;//屏幕信息
    private FloatRootLayout rootLayout;//根view
    /**
     * Shared by every move, snap and add/update call; x and y hold the window's top-left in
     * pixels.
     */
    private WindowManager.LayoutParams layoutParams;//窗口布局参数

    private boolean attached; //是否已操作过WindowManager#addView()
    /**
     * Set by show, showWindow and attachWindow; cleared by hide, detachView and destroy; read by
     * isViewVisible and setVisibility2.
     */
    private boolean showing;

    private Context context;
    private boolean snapToEdge;
    /** Whether snapping to the edge slides (true) or jumps (false). */
    private boolean animated = true;
    /**
     * When true, initLayoutParams clears FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL, so the
     * window can take input focus.
     */
    private boolean notFocusable;
    private View contentView;
    /**
     * Decides whether TouchHandler is installed, and loosens the intercept test from both axes to
     * either axis past the slop.
     */
    private boolean draggable;
    private int initialX;
    private int initialY;
    private float alpha;

    /**
     * Receives only ACTION_OUTSIDE events, and only through TouchHandler, so nothing is forwarded
     * for a window that is not draggable.
     */
    private TouchEventListener touchListener;

    private PositionTracker positionTracker = new PositionTracker();

    private int height;
    private int width;
    private boolean useOverlayType;

    /**
     * When true, drag moves and updatePosition change only y; x keeps its value.
     */
    private boolean fixedPosition;
    /**
     * Called on each drag move before the window is updated.
     */
    private PositionListener positionListener;

    private FloatWindow(Builder builder) {
        this.context = builder.context;
        this.snapToEdge = builder.snapToEdge;
        this.animated = builder.animated;
        this.notFocusable = builder.notFocusable;
        this.contentView = builder.contentView;
        this.draggable = builder.draggable;
        this.initialX = builder.initialX;
        this.initialY = builder.initialY;
        this.alpha = builder.alpha;
        this.height = builder.height;
        this.width = builder.width;
        this.useOverlayType = builder.useOverlayType;
        this.fixedPosition = builder.fixedPosition;
        this.positionListener = builder.positionListener;

        // The root layout's constructor adds contentView, so the builder fields must be copied
        // before these steps; none of them adds anything to the window yet.
        initWindowManager();
        initLayoutParams();
        initRootLayout();
    }

    private void initRootLayout() {
        // Each call replaces the root with a new FrameLayout that takes contentView from its
        // current parent.
        rootLayout = new FloatRootLayout(context);
        // Without this handler, drags, snapping, position callbacks and outside-touch forwarding
        // never run.
        if (draggable) {
            rootLayout.setOnTouchListener(new TouchHandler());
        }
    }

    private void initWindowManager() {
        // The metrics are read once here; snapToEdge uses the cached widthPixels, which show
        // refreshes by calling this again.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }


    /**
     * 初始化窗口布局参数
     */
    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // All three flags start set: touches outside pass to windows behind, the window does not
        // take key focus, and it still gets an ACTION_OUTSIDE event for those touches.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // With both flags cleared the window takes key focus and, being touch modal, no longer
        // lets outside pointer events pass to the windows behind it.
        if (notFocusable) {
            int flagNotFocusable = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            int flagNotTouchModel = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            //去掉不可获取焦点与非模态标志，只保留窗外触摸监听
            layoutParams.flags = layoutParams.flags & ~flagNotTouchModel & ~flagNotFocusable;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        // Any size other than WRAP_CONTENT becomes MATCH_PARENT, so setHeight(300) fills the
        // parent rather than giving 300 px.
        if (height != WindowManager.LayoutParams.WRAP_CONTENT) {
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (width != WindowManager.LayoutParams.WRAP_CONTENT) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // With START|TOP, x and y are offsets of the window's top-left from the top-left corner,
        // which the drag math relies on.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888;

        // Overlay types show above other apps and need the permission the static helpers check;
        // TYPE_APPLICATION_OVERLAY takes over from TYPE_SYSTEM_ALERT from Android O.
        if (useOverlayType) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

        } else {
            // An application window needs an activity token, so this case works with an activity
            // context.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }

        layoutParams.dimAmount = 0.0f;//添加悬浮窗，背景为阴影的透明度
        layoutParams.alpha = alpha;
        // Initial position, kept until the first drag, snap or updatePosition.
        layoutParams.x = this.initialX;
        layoutParams.y = this.initialY;

    }


    /**
     * Turns the root's touch stream into window moves: each move keeps the pressed point under the
     * finger, release may snap, and outside touches go to touchListener.
     */
    private class TouchHandler implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw y is measured from the top of the screen; the status bar height is taken off so
            // it lines up with layoutParams.y.
            touchX = event.getRawX();
            touchY = event.getRawY() - getStatusBarHeight();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    onActionDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onActionMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    onActionUp(event);
                    break;
                case MotionEvent.ACTION_OUTSIDE: {
                    onOutsideTouch(event);
                    break;
                }
            }
            // Returning false lets the root's own onTouchEvent still see each event after this
            // listener.
            return false;
        }

        /**
         * Reached only for ACTION_OUTSIDE, which FLAG_WATCH_OUTSIDE_TOUCH makes the window
         * receive.
         */
        private void onOutsideTouch(MotionEvent event) {
            if (touchListener != null) {
                touchListener.onTouchEvent(event);
            }
        }

        private void onActionDown(MotionEvent event) {
        }

        private void onActionUp(MotionEvent event) {
            // Runs on any ACTION_UP that reaches the root.
            if (snapToEdge) {
                snapToEdge();
            }

        }

        private void onActionMove(MotionEvent event) {
            // The listener gets the same absolute top-left that moveTo applies, not a delta, and
            // gets x even when fixedPosition keeps it unchanged.
            if (positionListener != null) {
                float x = touchX - lastTouchX;
                float y = touchY - lastTouchY;
                float relativeX = x;
                float relativeY = y;
                positionListener.onPositionChanged(relativeX, relativeY);
            }

            // Example: pressed 30 px into the view at local y 20, finger at raw (200, 560) with a
            // 60 px status bar, gives a top-left of (170, 480).
            moveTo(touchX - lastTouchX, touchY - lastTouchY);
        }

        /**
         * The int casts truncate fractional positions; with fixedPosition only y changes.
         */
        private void moveTo(float x, float y) {

            layoutParams.y = (int) y;
            if (!fixedPosition) {
                layoutParams.x = (int) x;
            }
            windowManager.updateViewLayout(rootLayout, layoutParams);
        }

        /**
         * 滑动到边界
         */
        private void snapToEdge() {
            // The side is chosen by the finger's x, not the window's: with widthPixels 1080, a
            // release at x 600 sends x to 1080 and one at 540 sends it to 0.
            final float fromX = layoutParams.x;
            if (touchX <= displayMetrics.widthPixels / 2) {
                layoutParams.x = 0;
            } else {
                layoutParams.x = displayMetrics.widthPixels;
            }

            // layoutParams.x already holds the target, so the jump path passes it straight on.
            if (!animated) {
                moveTo(layoutParams.x, layoutParams.y);
                return;
            }
            // Slides from the pre-snap x to the target over 500 ms with a bounce; each frame calls
            // moveTo at the current y, which rewrites layoutParams.x.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromX, layoutParams.x);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new BounceInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float toX = (float) animation.getAnimatedValue();
                    AppLogger.logDebug("toX : " + toX);
                    moveTo(toX, layoutParams.y);
                }
            });
            valueAnimator.start();

        }
    }

    /**
     * Looks up the system dimen status_bar_height and returns its pixel size, or 0 when the
     * resource id is not found.
     */
    private int getStatusBarHeight() {

        int statu;
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statu = Resources.getSystem().getDimensionPixelSize(resourceId);
        } else {
            statu = 0;
        }
        return statu;
    }

    /**
     * Root FrameLayout holding contentView; its intercept logic decides when a gesture becomes a
     * drag and stores the press offset TouchHandler uses.
     */
    private class FloatRootLayout extends FrameLayout {

        /**
         * Press point in view coordinates, truncated to int, that later moves are measured
         * against.
         */
        private int downX = 0;
        private int downY = 0;

        FloatRootLayout(Context context) {
            super(context);
            // A view can have only one parent and addView throws if it already has one, so
            // contentView is first taken off its old ViewGroup.
            if (null != contentView.getParent()) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
            }

            addView(contentView);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            int action = ev.getAction();
            boolean isIntercept = false;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Press position inside the root, kept here for the slop test and in
                    // lastTouchX/Y as the drag offset.
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    float moveX = ev.getX();
                    float moveY = ev.getY();

                    // Example for a draggable window: from (10,10) to (18,12) gives offsets 8 and
                    // 2, so it intercepts; a non-draggable window needs both offsets over 5.
                    float offsetX = Math.abs(moveX - downX);
                    float offsetY = Math.abs(moveY - downY);
                    // For a draggable window either axis exceeding the slop is enough, so purely
                    // horizontal or vertical drags are intercepted as well.
                    isIntercept = draggable ? offsetX > TOUCH_SLOP || offsetY > TOUCH_SLOP
                            : offsetX > TOUCH_SLOP && offsetY > TOUCH_SLOP;
                    AppLogger.logDebug("FloatWindow onInterceptTouchEvent isIntercept=" + isIntercept);
                    break;
                }

            }
            // Once true, the children get ACTION_CANCEL and the rest of the gesture goes to the
            // root and its TouchHandler.
            return isIntercept;
        }

        void setVisibilityState(int visible) {
            setVisibility(visible);
        }
    }


    /**
     * Does nothing once attached; the argument is used only when the builder had no content view.
     * It rebuilds the window manager and root, then adds the root and marks it attached and
     * showing.
     */
    public void show(View contentView) {
        if (attached) {
            return;
        }
        if (this.contentView == null) {
            this.contentView = contentView;
        }
        initWindowManager();
        initRootLayout();
        if (rootLayout != null && windowManager != null) {
            // The new root's constructor already added contentView; clearing first keeps the same
            // view from being added twice, which would throw.
            rootLayout.removeAllViews();
            rootLayout.addView(this.contentView);
            windowManager.addView(rootLayout, layoutParams);
            attached = true;
            showing = true;
        }
    }

    public boolean isAttached() {
        return attached;
    }


    public void setTouchListener(TouchEventListener touchListener) {
        this.touchListener = touchListener;
    }


    /**
     * 设置根view的可见性，仅在显示中时生效
     *
     * @param visibility
     */
    public void setVisibility2(int visibility) {
        // Changes only the view's visibility and leaves showing set, so GONE here makes
        // isViewVisible false while showWindow can still restore it.
        if (!showing) {
            return;
        }
        rootLayout.setVisibility(visibility);
    }

    /**
     * 保证view是挂载在window上的
     */
    @SuppressLint("NewApi")
    public void showWindow() {
        try {
            // Returns early when already visible and showing, so repeated calls do not add the
            // root twice.
            if (isViewVisible()) {
                return;
            }

            rootLayout.setVisibility(View.VISIBLE);
            // A window hidden by hide stays attached, so only visibility and showing change when
            // it comes back.
            if (!attached) {
                windowManager.addView(rootLayout, layoutParams);
                attached = true;
            }
            showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 隐藏view，不从window上摘掉
     */
    public void hide() {
        // attached stays true, so showWindow later brings the window back without another addView.
        showing = false;
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 真正的将view从window上摘掉
     */
    public void detachView() {
        // Unlike destroy, keeps the root and window manager so the window can be added again;
        // removeViewImmediate removes it before returning, and any exception is swallowed.
        try {
            if (rootLayout != null && windowManager != null) {
                rootLayout.removeView(contentView);
                windowManager.removeViewImmediate(rootLayout);
                attached = false;
                showing = false;
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Last y applied by a move, snap or updatePosition, or 0 when no params exist.
     */
    public int getLayoutY() {
        if (layoutParams != null) {
            return layoutParams.y;
        }
        return 0;
    }

    /**
     * Adds the existing root without rebuilding it; does nothing when already attached or after
     * destroy has nulled the root.
     */
    public void attachWindow() {
        if (attached) {
            return;
        }
        if (rootLayout != null && windowManager != null) {
            rootLayout.addView(this.contentView);
            windowManager.addView(rootLayout, layoutParams);
            attached = true;
            showing = true;
        }
    }

    public int getLayoutX() {
        if (layoutParams != null) {
            return layoutParams.x;
        }
        return 0;
    }

    /**
     * 从window上移除并释放根view与窗口管理类
     */
    /** Removes the window for good, as destroy does. */
    public void cancel() {
        destroy();
    }

    /**
     * Removes the window and drops the root and window manager; after this only show, which
     * re-creates both, puts it back on screen.
     */
    public void destroy() {
        try {
            if (rootLayout != null && windowManager != null) {
                rootLayout.removeView(contentView);
                windowManager.removeViewImmediate(rootLayout);
                showing = false;
                attached = false;
                rootLayout = null;
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * All three must hold: a root exists, its visibility is VISIBLE, and showing is set.
     */
    public boolean isViewVisible() {
        return rootLayout != null
                && rootLayout.getVisibility() == View.VISIBLE
                && showing;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * From Android M the platform check decides; earlier it calls AppOpsManager.checkOp by
     * reflection with operation 24, the calling uid and the package name, and only MODE_ALLOWED
     * counts. Any reflection failure gives false.
     */
    public static boolean isOverlayPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            try {
                Object object = context.getSystemService(Context.APP_OPS_SERVICE);
                if (object == null) {
                    return false;
                }
                Class localClass = object.getClass();
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Integer.TYPE;
                arrayOfClass[2] = String.class;
                Method method = localClass.getMethod("checkOp", arrayOfClass);
                if (method == null) {
                    return false;
                }
                Object[] arrayOfObject1 = new Object[3];
                arrayOfObject1[0] = Integer.valueOf(24);
                arrayOfObject1[1] = Binder.getCallingUid();
                arrayOfObject1[2] = context.getPackageName();
                int m = (Integer) method.invoke(object, arrayOfObject1);
                return m == AppOpsManager.MODE_ALLOWED;

            } catch (Exception ex) {
                ex.getStackTrace();
            }
            return false;

        }
    }

    /**
     * Opens the system details screen for this package; true means only that startActivity did not
     * throw.
     */
    public static boolean openAppDetailsSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * From M the overlay settings page for this package opens; earlier versions fall back to the
     * app details screen. The result tells whether the screen was started, not whether permission
     * was granted.
     */
    public static boolean requestOverlayPermission(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } else {
                return openAppDetailsSettings(context);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Three API ranges: below M, reflection reads APP_OPS_SERVICE and MODE_ALLOWED and compares
     * checkOp's result; from O, checkOpNoThrow on the system alert window op counts MODE_ALLOWED
     * or MODE_IGNORED as allowed; in between, Settings.canDrawOverlays decides. Exceptions and
     * other modes give false.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class cls = Class.forName("android.content.Context");
                Field field = cls.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                Object object = field.get(cls);
                if (!(object instanceof String)) {
                    return false;
                }
                String str = (String) object;
                object = cls.getMethod("getSystemService", String.class).invoke(context, str);
                cls = Class.forName("android.app.AppOpsManager");
                Field field2 = cls.getDeclaredField("MODE_ALLOWED");
                field2.setAccessible(true);
                Method method = cls.getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                int result = (int) method.invoke(object, new Object[]{Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()});
                int k = field2.getInt(cls);
                return result == k;
            } catch (Exception ex) {

            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (null == appOpsMgr) {
                return false;
            }
            int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
            if (mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED) {
                return true;
            }
        } else {
            return Settings.canDrawOverlays(context);
        }
        return false;
    }


    /**
     * 构建者模式
     */
    public static class Builder {
        /**
         * Copied field by field by the FloatWindow constructor, except autoShow, which only build
         * reads.
         */
        private Context context;
        private boolean snapToEdge;
        private boolean animated = true;
        private boolean notFocusable;
        private View contentView;
        private boolean draggable;
        private int initialX;
        private int initialY;
        /**
         * Defaults: fully opaque, wrap-content in both directions, snapping animated.
         */
        private float alpha = 1.0f;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean useOverlayType;
        private boolean fixedPosition;
        private PositionListener positionListener;
        private boolean autoShow;

        public Builder(Context context, View contentView) {
            this.context = context;
            this.contentView = contentView;
        }

        /**
         * 功能：设置初始化位置
         *
         */
        public Builder setInitialPosition(int x, int y) {
            // Becomes layoutParams.x and y, the window's top-left offset.
            this.initialX = x;
            this.initialY = y;
            return this;
        }


        /**
         * 功能：是否允许获取到触摸事件
         *
         */
        public Builder setNotFocusable(boolean notFocusable) {
            // True clears FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL in initLayoutParams.
            this.notFocusable = notFocusable;
            return this;
        }

        /**
         * 功能：是否允许移动
         *   允许后，本悬浮窗对应的view跟随手指移动
         *
         */
        public Builder setDraggable(boolean draggable) {
            // Also makes the intercept test need only one axis past the slop instead of both.
            this.draggable = draggable;
            return this;
        }

        /**
         * 功能：设置吸附到屏幕边缘
         *  需要在允许拖动悬浮窗的场景下才生效
         *
         */
        public Builder setSnapToEdge(boolean snapToEdge) {
            this.snapToEdge = snapToEdge;
            return this;
        }


        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setUseOverlayType(boolean use) {
            // True picks an overlay window type, which needs overlay permission.
            this.useOverlayType = use;
            return this;
        }

        public Builder setFixedPosition(boolean fixedPosition) {
            // True keeps x fixed during drag moves and updatePosition; only y follows.
            this.fixedPosition =fixedPosition;
            return this;
        }

        public Builder setPositionListener(PositionListener positionListener) {
            this.positionListener = positionListener;
            return this;
        }

        /** Same as setInitialPosition. */
        public Builder setPosition(int x, int y) {
            return setInitialPosition(x, y);
        }

        /** Same as setInitialPosition, under the name the home screens call. */
        public Builder setSize(int x, int y) {
            return setInitialPosition(x, y);
        }

        /** Whether snapping to the edge slides (default) or jumps. */
        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** Attached to the activity's window (true) rather than shown as a system overlay. */
        public Builder setAttached(boolean attached) {
            // attached true selects TYPE_APPLICATION, false an overlay type.
            return setUseOverlayType(!attached);
        }

        /** Shows the window as soon as it is built. */
        public Builder setAutoShow(boolean autoShow) {
            this.autoShow = autoShow;
            return this;
        }

        public FloatWindow build() {
            FloatWindow window = new FloatWindow(this);
            if (autoShow) {
                // Adds the root to the window at once; showWindow catches and prints any failure,
                // so build still returns the window.
                window.showWindow();
            }
            return window;
        }

    }

    public interface PositionListener{
        void onPositionChanged(float x,float y);
    }

    /**
     * Public counterpart of the drag move: sets y always and x unless fixedPosition, then updates
     * the window. The root must be attached, since updateViewLayout throws for a view not in the
     * window manager.
     */
    public void updatePosition(final int x, int y) {
        layoutParams.y = y;
        if (!fixedPosition) {
            layoutParams.x = x;
        }
        windowManager.updateViewLayout(rootLayout, layoutParams);
    }
}
