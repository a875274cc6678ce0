/*
 * Draws and drives a two-thumb range slider whose values run from 0 to 100. Thumb centers are kept
 * in pixels and mapped to percents through trackWidth, the view width minus one thumb width,
 * offset by half a thumb so 0 and 100 put a thumb flush with each edge. Touch handling picks the
 * pressed area with hitTest on down, moves thumbs on move without letting them cross, and syncs
 * the percent fields. onDraw paints the track, the selected span, both thumbs and their labels,
 * then reports the percents unless a programmatic setter caused the redraw.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

public class SeekBarPressure extends View {

	public static final String TAG = "SeekBarPressure";

	public Drawable trackDrawable;
	public Drawable selectedTrackDrawable;
	public Drawable lowThumbDrawable;
	public Drawable highThumbDrawable;
	public int viewWidth, trackWidth, trackHeight;
	public int thumbWidth, thumbHeight;
	public double lowThumbX = 0, highThumbX = 0;
	/**
	 * Vertical room above the thumbs; the value labels are drawn inside it at baseline 15.
	 */
	public int topOffset = 30;

	public SeekBarPressureListener listener;

	/**
	 * Area codes returned by hitTest and kept in pressedThumb between touch events.
	 */
	public static final int THUMB_LOW = 1;
	public static final int THUMB_HIGH = 2;
	public static final int TRACK_LOW = 3;
	public static final int TRACK_HIGH = 4;
	public static final int TRACK_ANY = 0;
	public static final int NONE = 5;

	// The area pressed, as returned by hitTest
	public int pressedThumb = 0;

	// Drawable states for the thumbs
	public static final int[] EMPTY_STATE = new int[] {};
	public static final int[] PRESSED_STATE = new int[] { android.R.attr.state_pressed, android.R.attr.state_window_focused };

	public double lowProgress = 0d;  //最初进度条是0到100,所以值也是0到100
	public double highProgress = 100d;
	/**
	 * Set by the progress setters to silence the listener in onDraw; only a touch down with a
	 * listener set clears it.
	 */
	public boolean isSettingProgress = false;

	public SeekBarPressure(Context context) {
		this(context, null);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both thumbs load the same drawable resource, so thumb size is read from the low one;
	 * viewWidth starts as the track's intrinsic width until onMeasure replaces it.
	 */
	public SeekBarPressure(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources resources = getResources();
		trackDrawable = resources.getDrawable(com.zy.gamapp.R.drawable.gray_btn_bg);
		selectedTrackDrawable = resources.getDrawable(com.zy.gamapp.R.drawable.zentetec_bg_user_like);
		lowThumbDrawable = resources.getDrawable(com.zy.gamapp.R.drawable.default_thumb);
		highThumbDrawable = resources.getDrawable(com.zy.gamapp.R.drawable.default_thumb);
		lowThumbDrawable.setState(EMPTY_STATE);
		highThumbDrawable.setState(EMPTY_STATE);

		viewWidth = trackDrawable.getIntrinsicWidth();
		trackHeight = trackDrawable.getIntrinsicHeight();
		thumbWidth = lowThumbDrawable.getIntrinsicWidth();
		thumbHeight = lowThumbDrawable.getIntrinsicHeight();
	}

	/**
	 * 保留两位小数
	 */
	public static double roundToTwoDecimals(double f) {
		// BigDecimal rounds half up at two places, e.g. 33.3333 becomes 33.33.
		return new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Test which part is hit by a motion event (1-low thumb, 2-high thumb,
	 * 3-low track, 4-high track, 0-other part of the track, 5-none)
	 */
	public int hitTest(MotionEvent event) {
		// Test low thumb
		int top, bottom;
		// Every area test shares the band from topOffset to topOffset + thumbHeight, and thumbs
		// are tested before tracks, so a press on a thumb wins over the track under it.
		top = topOffset;
		bottom = top + thumbHeight;
		if ((event.getY() >= top) && (event.getY() <= bottom) && (event.getX() >= (lowThumbX - thumbWidth / 2)) && (event.getX() <= (lowThumbX + thumbWidth / 2))) {
			return THUMB_LOW;
		}

		// Test high thumb
		if ((event.getY() >= top) && (event.getY() <= bottom) && (event.getX() >= (highThumbX - thumbWidth / 2)) && (event.getX() <= (highThumbX + thumbWidth / 2))) {
			return THUMB_HIGH;
		}

		// Test low track
		if ((event.getY() >= top) && (event.getY() <= bottom) && (((event.getX() >= 0) && (event.getX() < lowThumbX - thumbWidth / 2)) || ((event.getX() > lowThumbX + thumbWidth/2) && event.getX() <= (highThumbX
				+ lowThumbX) / 2))) {
			return TRACK_LOW;
		}

		// Test high track
		if ((event.getY() >= top)
				&& (event.getY() <= bottom)
				&& (((event.getX() > (highThumbX + lowThumbX) / 2) && (event.getX() < highThumbX - thumbWidth/2)) || ((event.getX() > (highThumbX + thumbWidth / 2)) && (event.getX() <= viewWidth)))) {
			return TRACK_HIGH;
		}

		// Test track outside thumb
		if ((event.getX() >= 0) && (event.getX() <= viewWidth) && (event.getY() >= top) && (event.getY() <= bottom)) {
			return TRACK_ANY;
		}

		return NONE;
	}

	public final void invalidateView() {
		invalidate();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = getSpecSize(widthMeasureSpec);
		trackWidth = viewWidth - thumbWidth;
		highThumbX = viewWidth - thumbWidth / 2;
		lowThumbX = thumbWidth / 2;
		// Thumb positions come from the stored percents, so they survive re-measure. Example:
		// width 600, thumb 40, trackWidth 560, lowProgress 25 puts the low thumb center at 140 +
		// 20 = 160.
		lowThumbX = roundToTwoDecimals(lowProgress / 100d * trackWidth) + thumbWidth / 2;
		highThumbX = roundToTwoDecimals(highProgress / 100d * trackWidth) + thumbWidth / 2;
		setMeasuredDimension(viewWidth, topOffset + thumbHeight + 2);
	}

	public final int getSpecSize(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		return specSize;
	}

	public final int measureDefault(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		// We were told how big to be
		if (mode == MeasureSpec.EXACTLY) {
			size = MeasureSpec.getSize(measureSpec);
		}
		else {
			size = 100;
		}
		return size;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint mPaint = new Paint();
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(0xffff0000);
		mPaint.setTextSize(20);
		// The track band is centered on the thumbs' vertical middle and inset by half a thumb on
		// each side, so its ends sit under the thumb centers at 0 and 100.
		int j = topOffset + thumbHeight / 2;
		int k = j - trackHeight / 2;
		int l = k + trackHeight;
		int i2 = thumbWidth / 2;
		trackDrawable.setBounds(i2, k, viewWidth - i2, l);
		trackDrawable.draw(canvas);
		selectedTrackDrawable.setBounds((int) lowThumbX, k, (int) highThumbX, l);
		selectedTrackDrawable.draw(canvas);
		lowThumbDrawable.setBounds((int) (lowThumbX - thumbWidth / 2), topOffset, (int) (lowThumbX + thumbWidth / 2), topOffset + thumbHeight);
		lowThumbDrawable.draw(canvas);
		highThumbDrawable.setBounds((int) (highThumbX - (thumbWidth / 2)), topOffset, (int) (highThumbX + (thumbWidth / 2)), topOffset + thumbHeight);
		highThumbDrawable.draw(canvas);
		// Percents are derived back from the positions, e.g. center 160 gives (160 - 20) * 100 /
		// 560 = 25.
		double lowProgressValue = roundToTwoDecimals((lowThumbX - (thumbWidth / 2)) * 100d / trackWidth);    //0-100
		double highProgressValue = roundToTwoDecimals((highThumbX - (thumbWidth / 2)) * 100d / trackWidth);  //0-100
		// Labels show the percents truncated to int, centered near each thumb by the paint's
		// center alignment.
		canvas.drawText("" + (int) lowProgressValue, (int) lowThumbX - 2 - 2, 15, mPaint);
		canvas.drawText("" + (int) highProgressValue, (int) highThumbX - 2, 15, mPaint);

		// This runs on every draw, so the listener hears each redraw, not only actual value
		// changes.
		if (listener != null && !isSettingProgress) {
			listener.onProgressChanged(SeekBarPressure.this, lowProgressValue, highProgressValue);
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (listener != null) {
				listener.onStartTrackingTouch();
				isSettingProgress = false;
			}
			pressedThumb = hitTest(event);
			if (pressedThumb == THUMB_LOW) {
				lowThumbDrawable.setState(PRESSED_STATE);
			} else if (pressedThumb == THUMB_HIGH) {
				highThumbDrawable.setState(PRESSED_STATE);
			} else if (pressedThumb == TRACK_LOW) {
				// A press on the low track jumps the low thumb to the touch, clamped between
				// thumbWidth/2 and trackWidth + thumbWidth/2; pressedThumb stays TRACK_LOW, so
				// later moves don't drag it.
				lowThumbDrawable.setState(PRESSED_STATE);
				if (event.getX() < 0 || event.getX() <= thumbWidth / 2) {
					lowThumbX = thumbWidth / 2;
				} else if (event.getX() > viewWidth - (thumbWidth / 2)) {
					lowThumbX = trackWidth + (thumbWidth / 2);
				} else {
					lowThumbX = roundToTwoDecimals(event.getX());
				}
			} else if (pressedThumb == TRACK_HIGH) {
				highThumbDrawable.setState(PRESSED_STATE);
				if (event.getX() >= (viewWidth - (thumbWidth / 2))) {
					highThumbX = trackWidth + thumbWidth / 2;
				} else {
					highThumbX = roundToTwoDecimals(event.getX());
				}
			}
			syncProgressFromThumbs();
			invalidateView();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging the low thumb past the high one pushes the high thumb along, capped at the
			// right end; reaching the right end moves both there.
			if (pressedThumb == THUMB_LOW) {
				if (event.getX() < 0 || event.getX() <= thumbWidth / 2) {
					lowThumbX = thumbWidth / 2;
				} else if (event.getX() >= viewWidth - (thumbWidth / 2)) {
					lowThumbX = trackWidth + thumbWidth / 2;
					highThumbX = lowThumbX;
				} else {
					lowThumbX = roundToTwoDecimals(event.getX());
					if (highThumbX - lowThumbX <= 0) {
						highThumbX = lowThumbX <= (trackWidth + (thumbWidth / 2)) ? lowThumbX : (trackWidth + (thumbWidth / 2));
					}
				}
			} else if (pressedThumb == THUMB_HIGH) {
				// Mirror of the low case: passing the low thumb pulls it along, floored at the
				// left end, and reaching the left end moves both there.
				if (event.getX() < (thumbWidth / 2)) {
					highThumbX = thumbWidth / 2;
					lowThumbX = highThumbX;
				} else if (event.getX() > (viewWidth - (thumbWidth / 2))) {
					highThumbX = trackWidth + thumbWidth / 2;
				} else {
					highThumbX = roundToTwoDecimals(event.getX());
					if (highThumbX - lowThumbX <= 0) {
						lowThumbX = highThumbX >= (thumbWidth / 2) ? highThumbX : (thumbWidth / 2);
					}
				}
			}

			syncProgressFromThumbs();
			invalidateView();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			lowThumbDrawable.setState(EMPTY_STATE);
			highThumbDrawable.setState(EMPTY_STATE);
			if (listener != null) {
				listener.onStopTrackingTouch();
			}

		}

		// Claiming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private void syncProgressFromThumbs() {
		// Skipped while trackWidth is 0, before the first measure, which avoids dividing by zero
		// and keeps the stored percents.
		if (trackWidth > 0) {
			lowProgress = (lowThumbX - thumbWidth / 2) * 100d / trackWidth;
			highProgress = (highThumbX - thumbWidth / 2) * 100d / trackWidth;
		}
	}

	/**
	 * Places the thumb with the current trackWidth; before the first measure that is 0, and
	 * onMeasure later repositions it from the stored percent. The redraw it requests won't reach
	 * the listener.
	 */
	public void setProgressHigh(double highProgresss) {
		this.highProgress = highProgresss;
		highThumbX = roundToTwoDecimals(highProgresss / 100d * trackWidth) + thumbWidth / 2;
		isSettingProgress = true;
		invalidateView();
	}

	/**
	 * Same as setProgressHigh, for the low thumb.
	 */
	public void setProgressLow(double lowProgresss) {
		this.lowProgress = lowProgresss;
		lowThumbX = roundToTwoDecimals(lowProgresss / 100d * trackWidth) + thumbWidth / 2;
		isSettingProgress = true;
		invalidateView();
	}

	/**
	 * onProgressChanged is called from onDraw; the start and stop callbacks come from touch down
	 * and from up or cancel.
	 */
	public interface SeekBarPressureListener {
		public void onProgressChanged(SeekBarPressure seekBarPressure, double lowValue, double heightValue);

		public void onStartTrackingTouch();

		public void onStopTrackingTouch();
	}

	public void setOnSeekBarChangeListener(SeekBarPressureListener listener) {
		this.listener = listener;
	}
}
