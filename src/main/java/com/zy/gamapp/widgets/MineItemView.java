/*
 * Builds one settings-style row in this LinearLayout: a left icon, a main text, a right text or
 * hint, a right icon or a switch, and top and bottom dividers, all inflated from a layout. The
 * three-argument constructor inflates the children through initViews and then applies XML
 * attributes through initAttrs, which sends each styleable index to one of the public setters.
 * Most setters return this so calls can be chained, and the reset methods call initViews first so
 * they work even when the children were not inflated yet. The click setters tag the row or the
 * right icon with a position before calling back, and the switch keeps its change listener in a
 * field so a check state can be set without firing it.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.zy.gamapp.App;
import com.zy.gamapp.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 个人页面 item 布局
 */
public class MineItemView extends LinearLayout {

    /**
     * Child views found in initViews; every one of them is null until it has run.
     */
    public ImageView leftIcon;
    public TextView textContent;
    public TextView rightText;
    public ImageView rightIcon;
    public View dividerTop;
    public View dividerBottom;
    public LinearLayout rootLayout;
    public com.suke.widget.SwitchButton switchButton;

    /**
     * Inflates nothing, so the child fields stay null until initViews is called, which the reset
     * methods do before touching any child.
     */
    public MineItemView(Context context) {
        super(context);
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs) {
        // Passes a zero default style attribute so this path also goes through the three-argument
        // constructor and gets its children inflated.
        this(context, attrs, 0);
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must come first, because initAttrs writes straight into the child views it
        // finds.
        initViews();
        initAttrs(context, attrs, defStyleAttr);
    }

    /**
     * 初始化总布局
     */
    public MineItemView initViews() {
        // Attaches to this view once; later calls keep the children already inflated.
        if (rootLayout != null) {
            return this;
        }
        // With attachToRoot true the inflated children sit directly under this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mine_item, this, true);
        rootLayout = findViewById(R.id.ll_root);
        dividerTop = findViewById(R.id.divider_top);
        dividerBottom = findViewById(R.id.divider_bottom);
        leftIcon = findViewById(R.id.iv_left_icon);
        textContent = findViewById(R.id.tv_text_content);
        rightText = findViewById(R.id.tv_right_text);
        rightIcon = findViewById(R.id.iv_right_icon);
        switchButton = findViewById(R.id.switchBtn);
        return this;
    }

    // 属性下标对应 R.styleable.MineItemView 中的顺序
    public final void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is passed on, and a zero default style resource leaves the theme and the
        // XML as the only sources of values.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MineItemView, defStyleAttr, 0);
        // Walking getIndexCount and getIndex visits only attributes that carry a value, so the
        // setters for absent attributes are never called and the defaults given to the getters
        // below seldom apply.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            // Each index calls the setter that handles it; for example, index 10 sets the main
            // text and index 12 sets its size in px.
            if (attr == 10) {
                setTextContent(typedArray.getString(attr));

            } else if (attr == 12) {
                setTextContentSize(typedArray.getDimension(attr, 16));

            } else if (attr == 6) {
                // getDimension returns px, and setItemHeight writes that value straight into the
                // row height.
                setItemHeight(typedArray.getDimension(attr, 55));

            } else if (attr == 11) {
                setTextContentColor(typedArray.getColor(attr, getResources().getColor(R.color.black_font_color)));

            } else if (attr == 7) {
                setLeftIconRes(typedArray.getResourceId(attr, 0));

            } else if (attr == 14) {
                setRightText(typedArray.getString(attr));

            } else if (attr == 17) {
                setRightTextSize(typedArray.getDimension(attr, 14));

            } else if (attr == 15) {
                setRightTextColor(typedArray.getColor(attr, getResources().getColor(R.color.black_font_color)));

            } else if (attr == 13) {
                // A zero id is skipped so the icon set in the layout stays in place.
                int rightIconRes = typedArray.getResourceId(attr, 0);
                if (rightIconRes != 0) {
                    setRightIconRes(rightIconRes);
                }
            } else if (attr == 16) {
                setRightHint(typedArray.getString(attr));

            } else if (attr == 1) {
                // The value is in px from getDimension, so it goes back to dp for the setter,
                // which converts it again.
                setDividerMarginStart(ConvertUtils.px2dp(typedArray.getDimension(attr, 0)));

            } else if (attr == 2) {
                // Dividing by the density turns px back into dp, e.g. 48 px at density 3 gives 16
                // dp, which setDividerMarginEnd converts to px again.
                setDividerMarginEnd(typedArray.getDimension(attr, 0) / getResources().getDisplayMetrics().density);

            } else if (attr == 5) {
                setRowBackgroundColor(typedArray.getColor(attr, getResources().getColor(R.color.white)));

            } else if (attr == 9) {
                setLeftIconVisible(typedArray.getBoolean(attr, false));

            } else if (attr == 8) {
                // setLeftIconRightMargin expects dp, hence the px-to-dp step before it.
                setLeftIconRightMargin(ConvertUtils.px2dp(typedArray.getDimension(attr, 20)));

            } else if (attr == 0) {
                boolean isVisible = typedArray.getBoolean(attr, false);
                // XML hides a divider with INVISIBLE, which keeps its space, while
                // setDividersVisible uses GONE, which removes it from the layout.
                dividerBottom.setVisibility(isVisible ? VISIBLE : INVISIBLE);

            } else if (attr == 3) {
                boolean isVisible = typedArray.getBoolean(attr, false);
                dividerTop.setVisibility(isVisible ? VISIBLE : INVISIBLE);

            } else if (attr == 4) {
                setLeftIconMarginEnd(typedArray.getDimension(attr, 24) / getResources().getDisplayMetrics().density);
            }
        }
        // The TypedArray must be recycled after the last read from it.
        typedArray.recycle();
    }

    /**
     * 是否显示divider
     */
    public MineItemView setDividersVisible(Boolean showTop, Boolean showBottom) {
        // The arguments are Boolean objects, so passing null throws when they are unboxed.
        if (showTop) {
            dividerTop.setVisibility(VISIBLE);
        } else {
            dividerTop.setVisibility(GONE);
        }
        if (showBottom) {
            dividerBottom.setVisibility(VISIBLE);
        } else {
            dividerBottom.setVisibility(GONE);
        }
        return this;
    }


    /**
     * 最左边图标的资源id
     */
    public MineItemView setLeftIconRes(int drawableRes) {
        // A zero id hides the icon; a non-zero id sets the image but leaves visibility as it is,
        // so an icon hidden earlier needs setLeftIconVisible(true) to show again.
        if (drawableRes == 0) {
            leftIcon.setVisibility(GONE);
        } else {
            // 重置默认图标
            leftIcon.setImageResource(0);
            leftIcon.setImageResource(drawableRes);
        }
        return this;
    }

    public MineItemView setRightIconVisible(boolean visible) {
        if (visible) {
            rightIcon.setVisibility(VISIBLE);
        } else {
            rightIcon.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置item高度
     */
    private void setItemHeight(float height) {
        // height is in px and is cut toward zero by the int cast.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.height = (int) height;
        rootLayout.setLayoutParams(layoutParams);
    }

    public MineItemView setRootHeight(int heightResVal) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        // The dp value is converted to px and written into the existing params object.
        layoutParams.height = ConvertUtils.dp2px(heightResVal);
        return this;
    }

    public MineItemView setDividerHorizontalMargins(int leftInDp, int rightInDp) {
        LinearLayout.LayoutParams topDividerParam = (LinearLayout.LayoutParams) dividerTop.getLayoutParams();
        LinearLayout.LayoutParams bottomDividerParam = (LinearLayout.LayoutParams) dividerBottom.getLayoutParams();

        // Both dividers get the same left and right margins, each converted from dp to px.
        topDividerParam.leftMargin = ConvertUtils.dp2px(leftInDp);
        topDividerParam.rightMargin = ConvertUtils.dp2px(rightInDp);

        bottomDividerParam.leftMargin = ConvertUtils.dp2px(leftInDp);
        bottomDividerParam.rightMargin = ConvertUtils.dp2px(rightInDp);

        return this;
    }

    public MineItemView setDividerMarginStart(float marginStart) {
        LinearLayout.LayoutParams topDividerParam = (LinearLayout.LayoutParams) dividerTop.getLayoutParams();
        LinearLayout.LayoutParams bottomDividerParam = (LinearLayout.LayoutParams) dividerBottom.getLayoutParams();
        // Both dividers share one start margin; the requestLayout calls below make the new margins
        // apply.
        topDividerParam.setMarginStart(ConvertUtils.dp2px(marginStart));
        bottomDividerParam.setMarginStart(ConvertUtils.dp2px(marginStart));
        dividerBottom.requestLayout();
        dividerTop.requestLayout();
        return this;
    }

    public MineItemView setDividerMarginEnd(float marginEnd) {
        LinearLayout.LayoutParams topDividerParam = (LinearLayout.LayoutParams) dividerTop.getLayoutParams();
        LinearLayout.LayoutParams bottomDividerParam = (LinearLayout.LayoutParams) dividerBottom.getLayoutParams();
        // The dp value is converted through AutoSizeUtils with the view's Context, unlike the
        // start margin, which uses ConvertUtils.
        topDividerParam.setMarginEnd(AutoSizeUtils.dp2px(getContext(), marginEnd));
        bottomDividerParam.setMarginEnd(AutoSizeUtils.dp2px(getContext(), marginEnd));
        dividerBottom.requestLayout();
        dividerTop.requestLayout();
        return this;
    }

    public MineItemView setLeftIconMarginEnd(float marginEnd) {
        LinearLayout.LayoutParams leftIconParam = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
        // marginEnd is in dp; initAttrs reaches this with px divided by the density.
        leftIconParam.setMarginEnd(AutoSizeUtils.dp2px(getContext(), marginEnd));
        leftIcon.requestLayout();
        return this;
    }


    public MineItemView setLeftIconSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = leftIcon.getLayoutParams();
        // width and height are in dp; setLayoutParams below applies them.
        layoutParams.width = ConvertUtils.dp2px(width);
        layoutParams.height = ConvertUtils.dp2px(height);
        leftIcon.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 最左边图标和后面的文字之间的间距,dp
     */
    public MineItemView setLeftIconRightMargin(float margin) {
        LinearLayout.LayoutParams leftIconParams = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
        // Sets the physical right margin, while setLeftIconMarginEnd sets the relative end margin
        // on the same params object.
        leftIconParams.rightMargin = ConvertUtils.dp2px(margin);
        leftIcon.setLayoutParams(leftIconParams);
        leftIcon.requestLayout();
        return this;
    }

    /**
     * 是否显示最左边的图标
     */
    public MineItemView setLeftIconVisible(boolean visible) {
        if (visible) {
            leftIcon.setVisibility(VISIBLE);
        } else {
            leftIcon.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 显示左图标、内容文字和右边的提示文字,右图标只是提示作用
     *
     * @param iconRes     左边Icon资源
     * @param typeContent 第2栏
     * @param rightIcon   右边Icon,提示作用
     */
    public MineItemView setItem(int iconRes, String typeContent, String rightText, boolean rightIcon) {
        // resetWithIconAndTitle always shows the right icon, so this last call decides its
        // visibility.
        resetWithIconAndTitle(iconRes, typeContent);
        setRightText(rightText);
        setRightIconVisible(rightIcon);

        return this;
    }

    /**
     * 只显示左图标和内容文字,不显示右边的提示
     *
     * @param drawableRes
     * @param title
     */
    public MineItemView resetWithIconAndTitle(int drawableRes, String title) {
        initViews();
        // Puts the row into a plain state: dividers GONE, right text empty and right icon shown.
        setDividersVisible(false, false);
        setLeftIconRes(drawableRes);
        setTextContent(title);
        setRightText("");
        setRightIconVisible(true);

        return this;
    }

    /**
     * 只显示两个TextView,左边是内容,右边是提示文字,没有图标
     *
     * @param textContent
     */
    public MineItemView resetWithTexts(String textContent, String rightText) {
        // Dividers and the right icon keep whatever state they had; only the left icon is hidden.
        initViews();
        setTextContent(textContent);
        setRightText(rightText);
        setLeftIconVisible(false);
        return this;
    }

    /**
     * 只显示一个左边的TextView,没有图标,右边也没有
     *
     * @param textContent
     */
    public MineItemView resetWithTitle(String textContent) {
        initViews();
        setTextContent(textContent);
        setRightText("");
        setLeftIconVisible(false);
        return this;
    }

    public MineItemView setTextContent(String textContent) {
        this.textContent.setText(textContent);
        return this;
    }

    public MineItemView setTextContent(CharSequence textContent) {
        this.textContent.setText(textContent);
        return this;
    }

    /**
     * 设置右边的提示文字
     */
    public MineItemView setRightText(String rightText) {
        this.rightText.setText(rightText);
        return this;
    }

    /**
     * 设置item右边的提示语
     *
     * @param text
     */
    public void setRightHint(String text) {
        // A hint appears only while the right text is empty, so setRightText("") lets it show.
        rightText.setHint(text);
    }

    /**
     * 设置item右边的提示语
     */
    public MineItemView setRightHintWithColor(@ColorInt int textColor, String text) {
        rightText.setHintTextColor(textColor);
        rightText.setHint(text);
        return this;
    }

    /**
     * 右边文字的drawableRight
     */
    public MineItemView setRightDrawable(@DrawableRes int drawableRight) {
        // A zero id clears all four compound drawables of the right text, not only the right one.
        if (drawableRight == 0) {
            rightText.setCompoundDrawables(null, null, null, null);
            return this;
        }
        // 显示drawableRight
        Drawable drawable_arrow = getContext().getResources().getDrawable(drawableRight);
        // setCompoundDrawables draws the drawable with the bounds it already has, so an 8 dp
        // square is set first.
        drawable_arrow.setBounds(0, 0, AutoSizeUtils.dp2px(App.getContext(), 8), AutoSizeUtils.dp2px(App.getContext(), 8));
        rightText.setCompoundDrawables(null, null, drawable_arrow, null);
        rightText.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
        return this;
    }
    /**
     * 右边文字的drawableLeft
     */
    public MineItemView setRightDrawableLeft(@DrawableRes int drawableRight) {
        // 显示drawableLeft
        Drawable drawable_arrow = getContext().getResources().getDrawable(drawableRight);
        // Here the bounds come from the drawable's own minimum size rather than a fixed square.
        drawable_arrow.setBounds(0, 0, drawable_arrow.getMinimumWidth(), drawable_arrow.getMinimumHeight());
        rightText.setCompoundDrawables(drawable_arrow, null, null, null);
        rightText.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
        return this;
    }

    /**
     * 设置item右边提示语的默认颜色
     */
    public MineItemView setRightHintDefault(String text) {
        // black_font_color is also the default for both text colors in initAttrs.
        setRightHintWithColor(ContextCompat.getColor(getContext(), R.color.black_font_color), text);
        return this;
    }

    /**
     * 设置左边提示语字体大小, px
     */
    public MineItemView setTextContentSize(float px) {
        // The size is taken as raw px, the unit initAttrs passes from getDimension, so the user's
        // font scale does not change it.
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    /**
     * 设置右边提示语字体大小, px
     */
    public MineItemView setRightTextSize(float px) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    /**
     * 设置左边提示语字体颜色
     */
    public MineItemView setTextContentColor(int color) {
        textContent.setTextColor(color);
        return this;
    }

    /**
     * 设置右边提示语字体颜色
     */
    public MineItemView setRightTextColor(int color) {
        rightText.setTextColor(color);
        return this;
    }

    /**
     * 设置右边提示语字体只占一行, 超出用省略号
     */
    public MineItemView setRightTextSingleLine() {
        // Keeps the right text to one line, ending it with an ellipsis when it does not fit.
        rightText.setMaxLines(1);
        rightText.setEllipsize(TextUtils.TruncateAt.END);
        return this;
    }

    public String getRightText() {
        if (rightText != null) {
            // Returns the text with leading and trailing whitespace removed, or an empty string
            // when the view was never inflated.
            return rightText.getText().toString().trim();
        }
        return "";
    }

    // 设置右边图标的资源id
    public MineItemView setRightIconRes(int drawableRes) {
        // Sets the image only; visibility is left to setRightIconVisible, and a zero id clears the
        // image.
        rightIcon.setImageResource(drawableRes);
        return this;
    }

    // 设置整行的背景色
    public MineItemView setRowBackgroundColor(int backgroundColor) {
        rootLayout.setBackgroundColor(backgroundColor);
        return this;
    }

    // 设置左右的内边距
    public MineItemView setRootPadding(int paddingStart, int paddingEnd) {
        rootLayout.setPadding(ConvertUtils.dp2px(paddingStart), 0, ConvertUtils.dp2px(paddingEnd), 0);
        return this;
    }

    public MineItemView setRowClickListener(RowClickListener rowClickListener, int position) {
        // Replaces any earlier click listener on the row; position is captured now, so a reused
        // row needs this called again with its new position.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set before the callback so the listener can read the position from
                // v.getTag().
                getRootLayoutOf(MineItemView.this).setTag(position);
                rowClickListener.onClick2(getRootLayoutOf(MineItemView.this));
            }
        });
        return this;
    }

    public static LinearLayout getRootLayoutOf(MineItemView mineItemView) {
        return mineItemView.rootLayout;
    }

    public interface RowClickListener {
        void onClick2(View v);
    }

    /**
     * 跟按钮的点击事件差不多
     */
    public MineItemView setRightIconClickListener(RightIconClickListener clickListener, int position) {
        // Same pattern as the row listener but on the right icon; a tap on the icon is handled
        // here and not by the row listener.
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getRightIconOf(MineItemView.this).setTag(position);
                clickListener.onClick3(getRightIconOf(MineItemView.this));
            }
        });
        return this;
    }

    public static ImageView getRightIconOf(MineItemView mineItemView) {
        return mineItemView.rightIcon;
    }

    public interface RightIconClickListener {
        void onClick3(View v);
    }

    public ImageView getIvRightIcon() {
        return rightIcon;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public TextView getTvTextContent() {
        return textContent;
    }

    public void showSwitch() {
        // The switch takes the right icon's place; nothing in this class hides it again.
        rightIcon.setVisibility(View.GONE);
        switchButton.setVisibility(View.VISIBLE);
    }

    public void setSwitchCheckedChangeListener(com.suke.widget.SwitchButton.OnCheckedChangeListener onCheckedChangeListener) {
        // Kept in a field so setSwitchCheckedNoListener can reattach it.
        checkedChangeListener = onCheckedChangeListener;
        switchButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * setSwitchChecked and setCheck do the same thing, and both let the current listener fire.
     */
    public void setSwitchChecked(boolean isCheck) {
        switchButton.setChecked(isCheck);
    }

    public void setCheck(boolean isCheck) {
        switchButton.setChecked(isCheck);
    }

    public com.suke.widget.SwitchButton.OnCheckedChangeListener checkedChangeListener;

    public void setSwitchCheckedNoListener(boolean isCheck) {
        // Detaches the listener so this change does not reach it, then reattaches the stored one;
        // a listener set directly on switchButton is replaced by the stored field, or by null if
        // none was stored.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(isCheck);
        switchButton.setOnCheckedChangeListener(checkedChangeListener);
    }
}
