/*
 * Row view for a list of profile entries that inflates its own layout into itself, looks up the
 * child views, reads the XML attributes and then applies them through its public setters. The
 * order matters because every setter dereferences the child views, so they must be found before
 * applyAttributes runs. The left side shows either a text or a LabelsView of tags, switched by the
 * rcvVisible flag. The same setters let callers change dividers, icon, text style and labels after
 * construction.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zy.gamapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * mine item view
 */
public class MineHobbyItemView extends LinearLayout {

    /**
     * These are assigned in inflateLayout and again in bindViews, which look up the same ids.
     */
    public View dividerTop;//顶部分割线
    public ImageView leftIcon;//左边ico
    public TextView leftText;//左边文本
    public LabelsView labelsView;//右边标签布局
    public ImageView rightIcon;//右边图标
    public View dividerBottom;//底部分割线
    public LinearLayout rootLayout;// 根布局

    /**
     * The list is owned by this view; setData refills it and hands it to labelsView.
     */
    public List<String> labelList = new ArrayList<>();//标签list

    /*----------属性的一些默认值---------*/
    public float leftTextSize = 14;// 左边文本默认大小
    /**
     * The field defaults equal the fallbacks used in initAttributes, which overwrites them.
     */
    public int leftTextColor = 0xff000000;// 左边文本默认颜色
    /**
     * A value of 0 means no icon: setIvLeftIcon skips it and keeps whatever image the layout
     * defines.
     */
    public int leftIconRes = 0;// 左边ico默认资源文件
    /*----------attrs---------*/
    public boolean dividerBottomVisible; // 底部分隔线
    public boolean dividerTopVisible; // 顶部分隔线
    public String leftTextContent;// 左边文本内容
    public boolean leftIconVisible;// 左边ico显示隐藏
    /**
     * true shows the labels and hides the text; false shows the text and leaves the labels
     * invisible.
     */
    public boolean rcvVisible;// 右边标签/左边文本显示切换

    public MineHobbyItemView(Context context) {
        this(context, null);
    }

    public MineHobbyItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineHobbyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated and bound before the setters in applyAttributes touch the
        // children.
        inflateLayout();
        bindViews();
        initAttributes(context, attrs);
        applyAttributes();
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineHobbyItemView);
        // getDimension yields pixels, matching setTvLeftSize's COMPLEX_UNIT_PX, so the size is not
        // scaled twice; only leftIconVisible defaults to true, and the other flags default to
        // false.
        leftTextSize = typedArray.getDimension(9, 14);
        leftTextColor = typedArray.getColor(8, 0xff000000);
        leftIconRes = typedArray.getResourceId(5, 0);
        dividerBottomVisible = typedArray.getBoolean(0, false);
        dividerTopVisible = typedArray.getBoolean(3, false);
        leftIconVisible = typedArray.getBoolean(6, true);
        rcvVisible = typedArray.getBoolean(4, false);
        // This is null when the attribute is absent, which setTvLeftText then ignores.
        leftTextContent = typedArray.getString(7);
        typedArray.recycle();
    }

    public void inflateLayout() {
        // With attachToRoot true, inflate returns this view, so the lookups on view search the
        // same tree as findViewById.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_mine_hobby_item, this, true);
        dividerTop = view.findViewById(R.id.divider_top);
        dividerBottom = view.findViewById(R.id.divider_bottom);
        rootLayout = view.findViewById(R.id.ll_root);
        rightIcon = view.findViewById(R.id.iv_right_icon);
        leftText = view.findViewById(R.id.tv_left_text);
        leftIcon = view.findViewById(R.id.iv_left_icon);
        labelsView = view.findViewById(R.id.labels_rcv);
    }

    public final void bindViews() {
        dividerTop = findViewById(R.id.divider_top);
        leftIcon = findViewById(R.id.iv_left_icon);
        leftText = findViewById(R.id.tv_left_text);
        labelsView = findViewById(R.id.labels_rcv);
        rightIcon = findViewById(R.id.iv_right_icon);
        rootLayout = findViewById(R.id.ll_root);
        dividerBottom = findViewById(R.id.divider_bottom);
    }

    public void applyAttributes() {
        // setRcvVisible runs after the text setters, so the final visibility of the text and
        // labels comes from rcvVisible alone.
        setDividerBottomVisible(dividerBottomVisible);
        setDividerTopVisible(dividerTopVisible);
        setIvLeftIcon(leftIconRes);
        setTvleftColor(leftTextColor);
        setTvLeftSize(leftTextSize);
        setLeftIconVisible(leftIconVisible);
        setRcvVisible(rcvVisible);
        setTvLeftText(leftTextContent);
    }

    /**
     * 设置标签列表数据
     *
     * @param dataList dataList
     */
    public void setData(List<String> dataList) {
        // dataList must be non-null since addAll throws otherwise; the old labels are replaced,
        // not appended, so [a, b] followed by setData([c]) leaves [c].
        if (!labelList.isEmpty()) {
            labelList.clear();
        }
        labelList.addAll(dataList);
        labelsView.setLabels(labelList);
    }

    public void setDividerBottomVisible(boolean visible) {
        if (visible) {
            dividerBottom.setVisibility(VISIBLE);
        } else {
            dividerBottom.setVisibility(GONE);
        }
    }

    public void setDividerTopVisible(boolean visible) {
        if (visible) {
            dividerTop.setVisibility(VISIBLE);
        } else {
            dividerTop.setVisibility(GONE);
        }
    }

    public void setIvLeftIcon(int icon) {
        // A resource id of 0 is ignored, so this cannot clear an existing icon.
        if (icon != 0) {
            leftIcon.setImageResource(icon);
        }
    }

    public void setTvLeftText(String text) {
        // A null or empty text is ignored and the previous text stays, so this cannot be used to
        // blank the label.
        if (!TextUtils.isEmpty(text)) {
            leftText.setText(text);
        }
    }

    public void setLeftIconVisible(boolean visible) {
        if (visible) {
            leftIcon.setVisibility(VISIBLE);
        } else {
            leftIcon.setVisibility(GONE);
        }
    }

    public void setTvleftColor(int color) {
        leftText.setTextColor(color);
    }

    public void setRcvVisible(boolean visible) {
        if (visible) {
            labelsView.setVisibility(VISIBLE);
            leftText.setVisibility(GONE);
        } else {
            // INVISIBLE keeps the labels' layout space while the text is shown, whereas the
            // opposite branch removes the text entirely with GONE.
            labelsView.setVisibility(INVISIBLE);
            leftText.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置左边文本的显示与隐藏
     *
     * @param visibility visibility
     */
    public void setTvLeftVisible(boolean visibility) {
        if (visibility) {
            leftText.setVisibility(VISIBLE);
        } else {
            leftText.setVisibility(GONE);
        }
    }

    /**
     * 设置左边文本大小（px）
     *
     * @param size size
     */
    public void setTvLeftSize(float size) {
        // The size is taken as raw pixels, so callers with sp or dp values must convert them
        // first.
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置label背景资源文件
     *
     * @param pathId pathId
     */
    public void setLabelBackground(int pathId) {
        labelsView.setLabelBackgroundResource(pathId);
    }

    /**
     * 设置label文本颜色
     *
     * @param colorRes colorRes
     */
    public void setLabelTextColor(int colorRes) {
        // Callers pass a color resource id, not a color value; it is resolved to a color here
        // before being passed on.
        labelsView.setLabelTextColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * 设置label文本大小
     *
     * @param size size
     */
    public void setLableTextSize(float size) {
        labelsView.setLabelTextSize(size);
    }
}
