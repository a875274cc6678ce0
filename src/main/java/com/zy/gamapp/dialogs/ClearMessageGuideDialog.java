/*
 * Shows a full-screen guide overlay for the message clearing feature, which closes on any touch.
 * The constructor finds the guide image in the inflated layout and sets its top margin to the
 * status bar height plus 5dp, so the image starts just below the status bar. Both layout hooks
 * return the same guide layout.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.zy.gamapp.R;

/**
 * 删除消息功能引导页面
 */
public class ClearMessageGuideDialog extends BasePopupView {
    /**
     * The guide image from the layout; it is assigned in the constructor, so the layout must
     * already be inflated by the time super(context) returns.
     */
    public ImageView guideImage;

    public ClearMessageGuideDialog(@NonNull Context context) {
        super(context);
        //获取状态栏高度
        int statusBarHeight = BarUtils.getStatusBarHeight();
        guideImage = findViewById(R.id.guide_img);
        // The cast on the next line assumes the image sits directly inside a LinearLayout; any
        // other parent's params would fail the cast.
        ViewGroup.LayoutParams layoutParams = guideImage.getLayoutParams();
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
        if (layoutParams == null) {
            layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
        }
        //设置对应距离顶部的间距
        layoutParams1.topMargin = statusBarHeight + ConvertUtils.dp2px(5f);

        // Changing a margin on existing params does not trigger a re-measure by itself, so a
        // layout pass is requested to apply the new top offset.
        guideImage.requestLayout();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_clear_message_guide;
    }


    @Override
    public int getInnerLayoutId() {
        return R.layout.dialog_clear_message_guide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击任意位置关闭弹窗
        this.dismiss();
        // The popup is dismissed before the event goes on to the base class, so any touch, not
        // only a tap on the image, closes the guide.
        return super.onTouchEvent(event);
    }
}
