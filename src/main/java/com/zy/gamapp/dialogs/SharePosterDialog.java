/*
 * Centered popup that shows a three-page poster carousel and lets the user save the visible poster
 * or share it as an image to a chat session or timeline. Every page carries the same QR code and
 * invite code. onCreate builds the QR payload from shareUrl and inviteCode, passes the page images
 * and QR bitmap to ImageNetAdapter, and configures the banner. The adapter records each bound
 * page's item view by position. getBitmapView reads that list with the ViewPager2's current index,
 * so every action snapshots the page the user is looking at.
 */
package com.zy.gamapp.dialogs;

import app.wxpay.PaymentManager;
import app.log.ViewInflater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.utils.BitmapEncoder;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamapp.utils.PermissionUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SharePosterDialog extends CenterPopupView {

    public Banner banner;
    public String inviteCode;
    public String shareUrl;
    public ImageNetAdapter adapter;

    public SharePosterDialog(Context context, String shareUrl, String inviteCode) {
        super(context);
        this.shareUrl = shareUrl;
        this.inviteCode = inviteCode;
    }

    public List<Integer> pageImages = new ArrayList<>();

    /**
     * Drops the page list and invite code once the popup starts closing. The adapter keeps its own
     * inviteCode field, so pages it has already bound keep their text.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        pageImages = null;
        inviteCode = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        banner = findViewById(R.id.banner);
        // For example, shareUrl "S" and inviteCode "AB12" give "S?inviteCode=AB12". By Java string
        // concatenation, a null inviteCode is appended as the text null.
        String content = shareUrl + "?inviteCode=" + inviteCode;

        // The QR code is 55dp square, 3dp smaller than the 58dp background it is merged onto in
        // the next statement.
        Bitmap bitmap = BitmapEncoder.createQrCode(content, AutoSizeUtils.dp2px(getContext(), 55), AutoSizeUtils.dp2px(getContext(), 55));
        // QR code placed on a white bordered background
        Bitmap QRCode = BitmapEncoder.mergeBitmap(BitmapEncoder.createBorderBitmap(AutoSizeUtils.dp2px(getContext(), 58), AutoSizeUtils.dp2px(getContext(), 58),
                AutoSizeUtils.dp2px(getContext(), 3), "#FFFFFF"), bitmap);

        // Each of the three buttons converts the view at click time. The snapshot is therefore the
        // page shown when the button is tapped, not the page first displayed.
        findViewById(R.id.download_btn).setOnClickListener(v -> {
            saveToAlbum(ConvertUtils.view2Bitmap(getBitmapView()));
        });
        findViewById(R.id.ll_space).setOnClickListener(v -> {
            PaymentManager.getInstance().shareImageToTimeline(ConvertUtils.view2Bitmap(getBitmapView()));
        });
        findViewById(R.id.ll_wx).setOnClickListener(v -> {
            PaymentManager.getInstance().shareImageToSession(ConvertUtils.view2Bitmap(getBitmapView()));
        });


        // The order of these resource ids is the page order. Indices 0 to 2 are also the positions
        // under which onBindView stores the views.
        pageImages.add(R.mipmap.zentetec_share_page1);
        pageImages.add(R.mipmap.zentetec_share_page2);
        pageImages.add(R.mipmap.zentetec_share_page3);

        banner.setBannerGalleryEffect(30,30,10,0.85f);
        // Auto loop is off, so the page only changes when the user swipes.
        banner.isAutoLoop(false);
        CircleIndicator circleIndicator=findViewById(R.id.guide_indicator);
        adapter = new ImageNetAdapter(pageImages, QRCode, inviteCode);
        banner.setAdapter(adapter,false);
        // This cast needs the popup's context to be a LifecycleOwner. saveToAlbum further needs it
        // to be a FragmentActivity.
        banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
        banner.setIndicator(circleIndicator,false);
        banner.setIndicatorSpace(AutoSizeUtils.dp2px(getContext(),18));
        banner.setIndicatorWidth(AutoSizeUtils.dp2px(getContext(), 6), AutoSizeUtils.dp2px(getContext(), 6));
    }

    /**
     * Looks up the item view stored for the current ViewPager2 index and returns its
     * constraintLayout child, which is the part turned into a bitmap. This depends on the current
     * index matching a position already passed to onBindView. The entry for a page that was never
     * bound is null or absent.
     */
    private View getBitmapView() {
        return adapter.getItemViews().get(banner.getViewPager2().getCurrentItem()).findViewById(R.id.constraintLayout);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_share_poster;
    }

    /**
     * Banner adapter in which every page shows one image resource plus the shared QR bitmap and
     * invite code. Only the image differs between pages.
     */
    public static class ImageNetAdapter extends BannerAdapter<Integer, ImageNetAdapter.ImageHolder> {
        public Bitmap qrBitmap;
        public String inviteCode;
        /**
         * Indexed by page position and padded with nulls. Its size is therefore one more than the
         * highest position bound so far.
         */
        public List<View> itemViews = new ArrayList<>();

        public ImageNetAdapter(List<Integer> datas, Bitmap qrBitmap, String inviteCode) {
            super(datas);
            this.qrBitmap = qrBitmap;
            this.inviteCode = inviteCode;
        }

        @Override
        public void onBindView(ImageHolder holder, Integer data, int position, int size) {
            GlideKtxUtils.loadImageFromView(holder.itemView, data, holder.imageView);
            holder.codeImage.setImageBitmap(qrBitmap);
            holder.codeText.setText(inviteCode);
            // Each bound item view is stored at its page position, the last bound one winning.
            // getBitmapView indexes this list by page position.
            while (itemViews.size() <= position) {
                itemViews.add(null);
            }
            itemViews.set(position, holder.itemView);
        }

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            View inflate = ViewInflater.inflate(parent, R.layout.item_banner_share);
            return new ImageHolder(inflate);
        }

        public List<View> getItemViews() {
            return itemViews;
        }

        public static class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView imageView, codeImage;
            public TextView codeText;

            public ImageHolder(@NonNull View view) {
                super(view);
                imageView = view.findViewById(R.id.image);
                codeText = view.findViewById(R.id.tv_code);
                codeImage = view.findViewById(R.id.iv_code);
            }
        }


    }

    /**
     * Shows a dialog explaining the storage permission before making the request. When the request
     * succeeds, it saves the bitmap as a PNG through ImageUtils. A null or missing file after
     * saving is reported with a failure toast.
     */
    public final void saveToAlbum(Bitmap bitmap) {
        DialogHelper.getInstance().showPermissionDesDialog(getContext(), "存储权限说明", "需要开启存储权限，以保证您能正常分享图片。", PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(((FragmentActivity) getContext()),
                new PermissionUtils2.FullPermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        File file = ImageUtils.save2Album(bitmap, "share", Bitmap.CompressFormat.PNG);
                        if (file != null && file.exists()) {
                            ToastUtil.toastShortMessage("保存成功");
                        } else {
                            ToastUtil.toastShortMessage("保存失败");
                        }

                    }

                    @Override
                    public void onRequestFail() {

                    }

                    @Override
                    public void onExplainResult(List<String> permissions) {

                    }

                    // Opens the app's permission dialog for storage when the request is routed to
                    // system settings.
                    @Override
                    public void onForwardToSettings(List<String> permissions) {
                        DialogHelper.getInstance().showPermissionDialog(getContext(), "存储");
                    }
                }, PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
    }
}
