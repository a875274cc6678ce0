/*
 * Shows a seek-bar value bubble in its own panel window laid over the anchor view's window. show()
 * follows a fixed path: createLayoutParams builds the window parameters, positionAbove measures
 * the bubble and sets its y and size, moveIndicator places it horizontally, and addToWindow
 * attaches it. The shown flag is shared by show, dismiss and updateOffset, so a second show or
 * dismiss does not add or remove the view twice. The location array is filled by positionAbove and
 * read by moveIndicator, so horizontal moves depend on a prior positionAbove. IndicatorView passes
 * show and dismiss events on to the listener.
 */
package indicator;

import callback.ResponseCallback;

import util.ViewHelper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.faceunity.nama.seekbar.internal.Marker;

/**
 * 指示器弹窗
 * A simple bubble popup to show the seek bar indicator text.
 */
public class IndicatorPopup {

    /**
     * Taken from the context in the constructor and used for both adding and removing the bubble
     * view.
     */
    public final WindowManager windowManager;

    public IndicatorView indicatorView;

    public Point size;
    /**
     * Anchor view's position in its window, as x then y, written by positionAbove; moveIndicator
     * adds location[0] to turn an anchor-relative x into a window x.
     */
    public int[] location;

    public boolean shown;
    public ResponseCallback.IndicatorListener listener;

    public IndicatorPopup(Context context, AttributeSet attrs, int defStyleAttr, String indicatorText, int markerStyle, int indicatorPopupTextAppearance) {
        location = new int[2];
        size = new Point();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        indicatorView = new IndicatorView(context, attrs, defStyleAttr, indicatorText, markerStyle, indicatorPopupTextAppearance);
    }

    /**
     * Dismisses this popup if it is showing.
     */
    public void dismiss() {
        if (isShowing()) {
            // The flag is cleared before the view is removed, so any later isShowing check sees
            // the popup as closed.
            shown = false;
            windowManager.removeViewImmediate(indicatorView);
        }
    }

    /**
     * Position the popup above the given view with pixelOffset distance in between.
     */
    public final void positionAbove(View view, WindowManager.LayoutParams params, int pixelOffset) {

        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // The window is laid out across the full display width, and the bubble is then placed
        // inside it by x offset alone.
        size.set(metrics.widthPixels, metrics.heightPixels);
        measureIndicator();

        //设置弹框的高度
        int indicatorHeight = indicatorView.getMeasuredHeight();
        // The marker's bottom padding moves the window down by the same amount, so the padding
        // area overlaps the anchor instead of leaving a gap.
        int indicatorElevation = IndicatorView.getMarker(indicatorView).getPaddingBottom();

        view.getLocationInWindow(location);


        params.x = 0;
        //设置弹框的y位置
        params.y = location[1] - indicatorHeight + pixelOffset + indicatorElevation;
        params.width = size.x;
        // This replaces the MATCH_PARENT size from createLayoutParams, so the window is one bubble
        // tall rather than full screen.
        params.height =   indicatorHeight;
    }

    public final void addToWindow(WindowManager.LayoutParams params) {
        windowManager.addView(indicatorView, params);
        IndicatorView.getMarker(indicatorView).abaA();
    }

    public void setText(String text) {
        // Any showing popup is removed before the marker text changes.
        dismiss();
        if (indicatorView != null) IndicatorView.getMarker(indicatorView).BaAAbbBbaB(text);
    }

    public final WindowManager.LayoutParams createLayoutParams(IBinder windowToken) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.gravity = Gravity.START | Gravity.TOP;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        p.format = PixelFormat.TRANSLUCENT;

        p.flags = adjustFlags(p.flags);
        // A panel window is tied to its parent window through the token, so this needs the anchor
        // view's token and cannot be shown before the view is attached.
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        p.token = windowToken;
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        // The hash code makes each popup's window title distinct.
        p.setTitle("DiscreteSeekBar Indicator:" + Integer.toHexString(hashCode()));
        return p;
    }

    public final int adjustFlags(int flags) {
        // All six flags are cleared first so the result does not depend on the incoming value.
        // Only four are then set, so ALT_FOCUSABLE_IM and WATCH_OUTSIDE_TOUCH always end up off.
        flags &= ~(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        // NOT_FOCUSABLE and NOT_TOUCHABLE let touches and key focus pass through to the seek bar
        // underneath. LAYOUT_NO_LIMITS lets the window extend past the screen edges.
        return flags | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    public final void measureIndicator() {
        // The width is fixed at the display width, and the height may be anything up to the
        // display height. IndicatorView.onMeasure then takes the marker's own height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.AT_MOST);
        indicatorView.measure(widthSpec, heightSpec);
    }

    public void show(View contentView, Rect drawnPosition) {
        if (isShowing()) {
            //No need to reposition we are already on the correct place.
            IndicatorView.getMarker(indicatorView).abaA();
        } else {
            IBinder windowToken = contentView.getWindowToken();
            // If the view is not attached, there is no token and the call does nothing, leaving
            // shown false.
            if (windowToken != null) {
                WindowManager.LayoutParams p = createLayoutParams(windowToken);
                p.gravity = Gravity.START | Gravity.TOP;
                // This must run before moveIndicator, because it fills location, which
                // moveIndicator reads.
                positionAbove(contentView, p, drawnPosition.bottom);
                shown = true;
                moveIndicator(drawnPosition.centerX());
                addToWindow(p);
            }
        }
    }

    public void updateOffset(int offset) {
        // Offsets are ignored while hidden. The next show places the bubble from its own
        // drawnPosition.
        if (!isShowing())return;

        moveIndicator(offset);
    }

    public void setListener(ResponseCallback.IndicatorListener listener) {
        this.listener = listener;
    }

    public final void moveIndicator(int patchCenterOffset) {
        // Example: centerX 200 with the anchor at x 16 gives window x 216.
        int offset = patchCenterOffset + location[0];
        indicatorView.setPosition(offset);
    }

    public boolean isShowing() {
        return shown;
    }

    public void setIndicatorSize(int pWidth, int pHeight) {
        this.indicatorView.setMarkerSize(pWidth, pHeight);
    }

    /**
     * @param charSequence 指示器显示的值
     */
    public void setValue2(CharSequence charSequence) {
        IndicatorView.getMarker(indicatorView).setValue(charSequence);
    }

    public void refresh() {
        IndicatorView.getMarker(indicatorView).bAAaAABBB();
    }

    public class IndicatorView extends FrameLayout implements ResponseCallback.IndicatorListener {

        public Marker marker;
        public int position;

        public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, String indicatorText, int markerStyle, int indicatorPopupTextAppearance) {
            super(context);

            marker = new Marker(context, attrs, defStyleAttr, indicatorText, markerStyle, indicatorPopupTextAppearance);

            addView(marker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        }

        public void setPosition(int position) {
            this.position = position;

            // Centres the marker on position. A position of 216 with an 80-pixel-wide marker gives
            // left 176.
            int left = position - marker.getMeasuredWidth() / 2;
            // Shifts the marker by the difference from its current left, which moves it without a
            // new layout pass.
            marker.offsetLeftAndRight(left - marker.getLeft());

            if (!ViewHelper.isRtl(this)) {
                invalidate();
            }

        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            int halfW = marker.getMeasuredWidth() / 2;
            int left = position - halfW;
            // The same centring is used as in setPosition, so a relayout keeps the marker where
            // setPosition put it.
            marker.layout(left, 0, left + marker.getMeasuredWidth(), marker.getMeasuredHeight());
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // The width comes from the spec, which measureIndicator sets to the display width. The
            // height follows the marker.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    marker.getMeasuredHeight());
        }

        @Override
        public void onShow() {
            if (null != listener) listener.onShow();
        }

        @Override
        public void onDismiss() {
            if (null != listener) listener.onDismiss();
            // The listener is told first, then the window is removed through the outer popup.
            IndicatorPopup.this.dismiss();
        }

        public static Marker getMarker(IndicatorView view) {
            return view.marker;
        }

        public void setMarkerSize(int pWidth, int pHeight) {
            this.marker.aaAA(pWidth, pHeight);
        }
    }
}
