/*
 * Shows one label and value row from view_user_info. The two text views are found once at
 * construction, and the later setters write to them. setDescribeAndValue and setValueTextSize
 * return early if either view was not found, while getText, setRightText and setRightIcon use
 * valueText directly.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zy.gamapp.R;

public class UserInfoView extends LinearLayout {

    public TextView describeText;
    public TextView valueText;

    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from the constructor, and being final, subclasses cannot override it.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_info, this, true);
        describeText = findViewById(R.id.tvDescribe);
        valueText = findViewById(R.id.tvValue);
    }

    public void setDescribeAndValue(String describeStr, String value) {
        if (describeText == null || valueText == null) {
            return;
        }
        describeText.setText(describeStr);
        valueText.setText(value);
    }

    public String getText() {
        return valueText.getText().toString();
    }

    public void setRightText(String text) {
        valueText.setText(text);
    }

    public void setRightIcon(int icon) {
        // Bounds come from the drawable's minimum size because setCompoundDrawables uses the
        // bounds as given. The drawable goes in the left slot of the value text.
        Drawable rightArrow = getContext().getDrawable(icon);
        rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());
        valueText.setCompoundDrawables(rightArrow, null, null, null);
    }

    /**
     * Calls TextView.setTextSize(float), which reads the value as scaled sp, on both texts.
     */
    public void setValueTextSize(int size) {
        if (describeText == null || valueText == null) {
            return;
        }
        describeText.setTextSize(size);
        valueText.setTextSize(size);
    }
}
