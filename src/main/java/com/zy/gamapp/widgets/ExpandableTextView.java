/*
 * Folds long text to a set number of lines ending in an ellipsis and a clickable suffix, and a tap
 * on the suffix unfolds it. Every change of text, width or open state passes through updateText.
 * updateText lays the full text out with a StaticLayout at the available width and, when the text
 * overflows, trims it one character at a time until the ellipsis and suffix fit. A toggle can
 * animate the height change and reports to the callback. performClick drops the click that a
 * suffix tap also produces.
 */
package com.zy.gamapp.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows its first maxLines lines ending in "…" and an open suffix ("展开"); tapping the
 * suffix shows up to maxOpenLines lines followed by the close suffix, which folds it again.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface ExpandCallback {
        void onOpen();

        void onClose();
    }

    private static final String ELLIPSIS = "…";

    /**
     * The full text as given. Every shown version is rebuilt from this field, not from getText.
     */
    private CharSequence originalText;
    /**
     * The folded line limit; a value of 0 or less means no limit while folded.
     */
    private int closedMaxLines;
    private int maxOpenLines = Integer.MAX_VALUE;
    /**
     * Width supplied from outside. When above 0 it takes the place of the view's own width.
     */
    private int layoutWidth;
    private boolean opened;
    private boolean hasAnimation;
    private boolean clickExpandable = true;
    /**
     * Set by a suffix tap and cleared by the next performClick, which then returns without calling
     * the click listener.
     */
    private boolean suffixClicked;
    private String openSuffix = "展开";
    private String closeSuffix = "收起";
    private int openSuffixColor = Color.parseColor("#A5A5A5");
    private int closeSuffixColor = Color.parseColor("#A5A5A5");
    private ExpandCallback callback;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Width the text is laid out in, for rows that bind before they are measured. */
    public void initWidth(int width) {
        layoutWidth = width;
    }

    public void setScreenWidth(int width) {
        initWidth(width);
    }

    /** Lines shown while folded. */
    @Override
    public void setMaxLines(int maxLines) {
        closedMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setMaxOpenLines(int maxOpenLines) {
        this.maxOpenLines = maxOpenLines;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setClickExpandable(boolean clickExpandable) {
        this.clickExpandable = clickExpandable;
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix == null ? "" : openSuffix;
    }

    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix == null ? "" : closeSuffix;
    }

    public void setOpenSuffixColor(int color) {
        openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        closeSuffixColor = color;
    }

    public void setOpenAndCloseCallback(ExpandCallback callback) {
        this.callback = callback;
    }

    /** Sets the full text and shows it folded. */
    public void setOriginalText(CharSequence text) {
        // Null becomes empty text, and any new text starts folded.
        originalText = text == null ? "" : text;
        opened = false;
        updateText();
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() {
        toggle(true);
    }

    public void close() {
        toggle(false);
    }

    private void toggle(boolean open) {
        // A no-op when already in that state, so the callback fires only on a real change.
        if (opened == open) {
            return;
        }
        // The height is read before the text changes so the animation starts from the old size.
        int startHeight = getHeight();
        opened = open;
        updateText();
        // Skipped before the view is laid out (height 0), because there is no size to animate
        // from.
        if (hasAnimation && startHeight > 0) {
            animateHeight(startHeight);
        }
        if (callback != null) {
            if (open) {
                callback.onOpen();
            } else {
                callback.onClose();
            }
        }
    }

    private void animateHeight(int startHeight) {
        int width = availableWidth();
        if (width <= 0) {
            return;
        }
        // Measuring with an exact width and unbounded height yields the height the new text needs.
        // For example, an available width of 300 with 10px padding on each side is measured at
        // 320.
        measure(MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int endHeight = getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(200);
        // Each frame writes a fixed height into the layout params. At the end the height returns
        // to WRAP_CONTENT so later text changes can resize the view.
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                lp.height = (int) a.getAnimatedValue();
                setLayoutParams(lp);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp != null) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(lp);
                }
            }
        });
        animator.start();
    }

    private int availableWidth() {
        if (layoutWidth > 0) {
            // For example, initWidth(1080) with 24px padding on each side gives 1032.
            return layoutWidth - getPaddingLeft() - getPaddingRight();
        }
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private StaticLayout layoutOf(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private void updateText() {
        int width = availableWidth();
        // For example, setMaxLines(3) gives 3, and without any setMaxLines call folding has no
        // limit.
        int folded = closedMaxLines > 0 ? closedMaxLines : Integer.MAX_VALUE;
        // Before any width is known, the whole text is shown, clipped only by maxLines.
        // onSizeChanged runs this again once a width arrives.
        if (width <= 0) {
            super.setMaxLines(opened ? maxOpenLines : folded);
            setText(originalText);
            return;
        }
        StaticLayout full = layoutOf(originalText, width);
        // Text that fits in the folded lines gets no suffix, whether opened or not.
        if (full.getLineCount() <= folded) {
            super.setMaxLines(folded);
            setText(originalText);
            return;
        }
        if (opened) {
            super.setMaxLines(maxOpenLines);
            SpannableStringBuilder text = new SpannableStringBuilder(originalText);
            // With an empty close suffix, the opened text is shown whole and limited only by
            // maxLines.
            if (!closeSuffix.isEmpty()) {
                appendSuffix(text, closeSuffix, closeSuffixColor, false);
                // Past maxOpenLines, cut the text so the ellipsis and the close suffix stay visible.
                int end = maxOpenLines > 0 && full.getLineCount() > maxOpenLines
                        ? full.getLineEnd(maxOpenLines - 1) : 0;
                // Each pass keeps one character fewer. If line maxOpenLines ends at offset 200,
                // the first try keeps 200 characters plus "…" and the suffix, then 199, until it
                // fits or end reaches 0.
                while (end > 0 && layoutOf(text, width).getLineCount() > maxOpenLines) {
                    text = new SpannableStringBuilder(originalText.subSequence(0, end));
                    // Trailing line breaks are removed so the ellipsis stays on the last text line
                    // rather than on a line of its own.
                    while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                        text.delete(text.length() - 1, text.length());
                    }
                    text.append(ELLIPSIS);
                    appendSuffix(text, closeSuffix, closeSuffixColor, false);
                    end--;
                }
            }
            setText(text);
            return;
        }
        // Cut the text at the last shown line, then drop characters until the ellipsis and the
        // open suffix fit into the folded lines.
        int end = full.getLineEnd(folded - 1);
        SpannableStringBuilder text;
        do {
            text = new SpannableStringBuilder(originalText.subSequence(0, end));
            while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                text.delete(text.length() - 1, text.length());
            }
            text.append(ELLIPSIS);
            appendSuffix(text, openSuffix, openSuffixColor, true);
            end--;
        } while (end > 0 && layoutOf(text, width).getLineCount() > folded);
        // If the loop reaches end 0 before the text fits, maxLines still clips it to the folded
        // lines.
        super.setMaxLines(folded);
        setText(text);
    }

    private void appendSuffix(SpannableStringBuilder text, String suffix, int color, boolean open) {
        // The span covers only the suffix. The open flag is the state a tap switches to: true for
        // the open suffix, false for the close suffix.
        int start = text.length();
        text.append(suffix);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // With clickExpandable off, the suffix still shows but a tap on it does nothing.
                if (clickExpandable) {
                    suffixClicked = true;
                    toggle(open);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
        // highlight hides the press colour.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /** A tap on the suffix folds or opens the text only; other taps reach the click listener. */
    @Override
    public boolean performClick() {
        if (suffixClicked) {
            suffixClicked = false;
            return true;
        }
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only when no outside width was set and the width really changed. Posting defers
        // updateText until after the current layout pass.
        if (layoutWidth <= 0 && w != oldw && originalText != null) {
            post(this::updateText);
        }
    }
}
