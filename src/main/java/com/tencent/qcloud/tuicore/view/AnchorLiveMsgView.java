package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zy.gamapp.widgets.AnchorLevelView;

/** The anchor level badge of the live kit's rows; the app's AnchorLevelView does the drawing. */
public class AnchorLiveMsgView extends AnchorLevelView {

    public AnchorLiveMsgView(Context context) {
        super(context);
    }

    public AnchorLiveMsgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
