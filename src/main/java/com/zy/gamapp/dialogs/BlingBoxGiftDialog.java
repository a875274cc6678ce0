/*
 * Shows a centered popup for a received gift: it plays a fixed SVGA animation, loads the gift's
 * static image and shows the gift title followed by a styled "x1". The gift must be passed through
 * setData before the popup is created, because onCreate looks up the views and binds the gift only
 * once. The button only closes the popup.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamlib.base.utils.SvgaUtils;

public class BlingBoxGiftDialog extends CenterPopupView {
    public GiftListBean gift;
    public SVGAImageView svgaIv;
    public ImageView giftIv;
    public ImageView getBtn;
    public TextView nameTv;

    public BlingBoxGiftDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        // Runs after initView because it writes into the views that initView has just looked up.
        bindGiftData();
        getBtn.setOnClickListener(view -> dismiss());
    }

    public final void initView() {
        svgaIv= findViewById(R.id.svga_iv);
        giftIv=findViewById(R.id.gift_iv);
        getBtn=findViewById(R.id.get_btn);
        nameTv=findViewById(R.id.name_tv);
    }


    public final void bindGiftData() {
        // Without a gift nothing is loaded, so the views keep whatever the layout itself shows.
        if (gift == null) return;

        SvgaUtils.loadSvgaIntoImageView("https://file-cos.cdn.example/resource/mipmap-xxhdpi/bling_gift.svga",svgaIv);
        ImageLoader2.loadImageOverrideSize(getContext(), giftIv, gift.getStaticImgUrl());

        // For a title "Rose" this gives "Rosex1". The "x1" suffix and a color are handed to
        // ColorTextUtils to style that part.
        String str=gift.getTitle()+"x1";
        nameTv.setText(ColorTextUtils.setSignalSpanClick(str, "x1", "#FF7EBB", null));
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_bling_box_gift;
    }

    public void setData(GiftListBean gift) {
        this.gift = gift;
    }
}
