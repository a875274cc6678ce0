/*
 * Builds a centered popup with an optional title, description, confirm button, profile image and
 * looping SVGA animation, all driven by public fields that callers set through chained setters
 * before the popup is shown. When the popup is created, initView reads those fields once to
 * configure the bound views, and then the close and confirm clicks are wired up. When the
 * description contains the fixed phrase it checks for, the dialog records a show event when it
 * opens and a click event when confirm is pressed, both sharing trackParams.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.ArrayMap;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.DialogBaseProfileBinding;
import com.zy.gamapp.utils.PointReporter;

public class BaseProfileDialog extends BaseCenterPopWindow<DialogBaseProfileBinding, String> {

    /**
     * Each field below is read only in initView or the click handlers, so changing one after the
     * popup is created has no effect on the views already shown.
     */
    public CharSequence description; // 说明
    public CharSequence confirmText; // 主要按钮
    public int profileIconRes; //头像图片资源
    public boolean showSvga; // 是否展示动画
    public boolean showProfile; //是否展示头像
    /**
     * The two constructors always overwrite this, so the zero here never reaches getImplLayoutId.
     */
    public int layoutId = 0;
    public ConfirmListener listener;
    public String title;
    public boolean titleBold;

    /**
     * Margins are stored in pixels, because setMargins converts from dp; a value of zero or less
     * means the layout's own margin is kept.
     */
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    //内容字体
    public int textSize = 13;
    public int textColor = Color.parseColor("#141414");

    public float lineSpacingExtra = -1;
    public float lineSpacingMultiplier = -1;//行间距

    /**
     * This map is filled with "source" on show and reused unchanged for the confirm-click event.
     */
    public ArrayMap<String, String> trackParams = new ArrayMap<>();

    /**
     * The arguments are dp values; for example, setMargins(16, 0, 16, 0) stores the pixel width of
     * 16dp on each side and leaves top and bottom at 0, so initView falls back to the layout's own
     * values for those two.
     */
    public BaseProfileDialog setMargins(int left, int top, int right, int bottom) {
        marginLeft = ConvertUtils.dp2px(left);
        marginTop = ConvertUtils.dp2px(top);
        marginRight = ConvertUtils.dp2px(right);
        marginBottom = ConvertUtils.dp2px(bottom);
        return this;
    }

    /**
     * Pass -1 for either argument to keep the view's current value for that half of the pair.
     */
    public BaseProfileDialog setLineSpacing(float extra, float multiplier) {
        this.lineSpacingExtra = extra;
        this.lineSpacingMultiplier = multiplier;
        return this;
    }

    /**
     * 构建带钻石图标的文字，结果未被使用
     */
    public void applyDiamondSpan() {
        SpannableString spannableString = new SpannableString("真人认证(+200)");
        ImageSpan span = new ImageSpan(getContext(), R.mipmap.zentetec_ic_diamond, DynamicDrawableSpan.ALIGN_CENTER);
        spannableString.setSpan(span, 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public BaseProfileDialog(@NonNull @NotNull Context context) {
        super(context);
        this.layoutId = R.layout.dialog_base_profile;
    }

    public BaseProfileDialog(@NonNull @NotNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public int getImplLayoutId() {
        return layoutId;
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    /**
     * This runs from onCreate after the binding exists; each text section is hidden when its value
     * is null or empty.
     */
    public final void initView() {
        if (!TextUtils.isEmpty(title)) {
            dataBinding.titleTv.setVisibility(VISIBLE);
            dataBinding.titleTv.setText(title);
            dataBinding.titleTv.getPaint().setFakeBoldText(titleBold);
        } else {
            dataBinding.titleTv.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(description)) {
            dataBinding.descriptionTv.setText(description);
        } else {
            dataBinding.descriptionTv.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            dataBinding.confirmBtn.setText(confirmText);
        } else {
            dataBinding.confirmBtn.setVisibility(GONE);
        }

        // 播放Svga
        if (showSvga) {
            dataBinding.svgaRl.setVisibility(VISIBLE);
            playSvga();
        } else {
            dataBinding.svgaRl.setVisibility(GONE);
        }
        // 展示图片
        if (showProfile) {
            dataBinding.profileIv.setVisibility(VISIBLE);
        } else {
            dataBinding.profileIv.setVisibility(GONE);
        }
        // 展示图头
        if (profileIconRes > 0) {
            dataBinding.profileIv.setVisibility(VISIBLE);
            dataBinding.profileIv.setImageResource(profileIconRes);
        } else {
            dataBinding.profileIv.setVisibility(GONE);
        }
        //设置外边距

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dataBinding.descriptionTv.getLayoutParams();
        // Each side falls back independently; for example, marginTop 0 with a layout top margin of
        // 20px ends as 20px, while marginLeft 48px stays 48px.
        if (marginLeft <= 0) marginLeft = params.leftMargin;
        if (marginTop <= 0) marginTop = params.topMargin;
        if (marginRight <= 0) marginRight = params.rightMargin;
        if (marginBottom <= 0) marginBottom = params.bottomMargin;

        // Minus one marks an unset value; if only one of the pair is set, the other keeps the
        // view's current value.
        if (lineSpacingExtra != -1 || lineSpacingMultiplier != -1)
            dataBinding.descriptionTv.setLineSpacing(
                    lineSpacingExtra != -1 ? lineSpacingExtra : dataBinding.descriptionTv.getLineSpacingExtra(),
                    lineSpacingMultiplier != -1 ? lineSpacingMultiplier : dataBinding.descriptionTv.getLineSpacingMultiplier());
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        dataBinding.descriptionTv.setLayoutParams(params);
        dataBinding.descriptionTv.requestLayout();

        dataBinding.descriptionTv.setTextSize(textSize);
        dataBinding.descriptionTv.setTextColor(textColor);
    }

    /**
     * The analytics event is recorded only after the views and click listeners are set.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        dataBinding.closeIv.setOnClickListener(v -> onCloseClick());
        dataBinding.confirmBtn.setOnClickListener(v -> onConfirmClick());

        if (description != null && description.toString().contains("完成认证")) {
            trackParams.put("source", PointReporter.instance.getCurrentSource());
            PointReporter.instance.recordEvent("auth_popup_show", trackParams);
        }
    }

    public void onCloseClick() {
        this.dismiss();
    }

    /**
     * The listener runs before dismiss; when no listener is set the click only closes the popup
     * and records no event.
     */
    public void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm();

            if (description != null && description.toString().contains("完成认证")) {
                PointReporter.instance.recordResultEvent("auth_popup_go_click", trackParams);
            }
        }
        this.dismiss();
    }

    /**
     * The asset is decoded off the calling path; on success, frame 0 is shown and, because the
     * second argument is true, playback starts; on error nothing changes.
     */
    public final void playSvga() {
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("profile_notify.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                dataBinding.profileSvga.setVideoItem(videoItem);
                dataBinding.profileSvga.stepToFrame(0, true);
            }

            @Override
            public void onError() {
            }
        }, null);
    }

    public BaseProfileDialog setShowProfile(boolean showProfile) {
        this.showProfile = showProfile;
        return this;
    }

    public BaseProfileDialog setProfileIconRes(int profileIconRes) {
        this.profileIconRes = profileIconRes;
        return this;
    }

    public BaseProfileDialog setDescription(CharSequence description) {
        this.description = description;
        return this;
    }

    public BaseProfileDialog setShowSvga(boolean showSvga) {
        this.showSvga = showSvga;
        return this;
    }

    public BaseProfileDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public BaseProfileDialog setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public BaseProfileDialog setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public BaseProfileDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseProfileDialog setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
        return this;
    }

    public BaseProfileDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
