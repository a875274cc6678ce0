/*
 * Shows an anchor's level as one centred, single-line text and keeps the number so it can be read
 * back.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.qcloud.tuicore.util.TextViewUtils;

/** An anchor's level badge: "主播Lv.N" on its level tier's colours */
public class AnchorLevelView extends AppCompatTextView {

    private int level;

    public AnchorLevelView(Context context) {
        this(context, null);
    }

    public AnchorLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public void setLevel(int level) {
        this.level = level;
        // The view and level go to TextViewUtils.getCardRichLevel first. The setText that follows
        // decides the label, so level 12 always reads "主播Lv.12".
        TextViewUtils.getCardRichLevel(this, level);
        setText("主播Lv." + level);
    }

    public int getLevel() {
        return level;
    }
}
