// Stand-in for XPopup (com.lxj.xpopup): a full-screen pager over a list of images.
package com.lxj.xpopup.core;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * Pages through the images from the one given with its thumbnail (srcView); a tap closes it. The
 * indicator shows "page/count", the save button copies the current image into the gallery, and an
 * infinite viewer wraps around. Each page change asks the listener for the matching thumbnail, which
 * the viewer grows from and shrinks back into.
 */
public class ImageViewerPopupView extends BasePopupView {
    public ViewPager pager;
    public TextView tv_pager_indicator;
    public TextView tv_save;
    protected final List<Object> urls = new ArrayList<>();
    protected XPopupImageLoader imageLoader;
    protected OnSrcViewUpdateListener srcViewUpdateListener;
    protected ImageView srcView;
    protected int position;
    protected boolean isShowSaveBtn = true;
    protected boolean isShowIndicator = true;
    protected boolean isInfinite;
    protected boolean isShowPlaceholder = true;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls.clear();
        if (urls != null) this.urls.addAll(urls);
        return this;
    }


    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }


    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }


    public ImageViewerPopupView isShowSaveButton(boolean show) {
        isShowSaveBtn = show;
        return this;
    }

    public ImageViewerPopupView aBBabbab(boolean show) {
        return isShowSaveButton(show);
    }

    public ImageViewerPopupView isShowIndicator(boolean show) {
        isShowIndicator = show;
        return this;
    }

    public ImageViewerPopupView bAAaaAaBaA(boolean show) {
        return isShowIndicator(show);
    }

    /** Paging past the last image comes back to the first. */
    public ImageViewerPopupView isInfinite(boolean infinite) {
        isInfinite = infinite;
        return this;
    }

    /** A grey ground behind each image, seen while it loads. */
    public ImageViewerPopupView isShowPlaceholder(boolean show) {
        isShowPlaceholder = show;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        srcViewUpdateListener = listener;
        return this;
    }


    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }


    @Override
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    @Override
    protected void initPopupContent() {
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        pager.setAdapter(new ImagePagerAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv_pager_indicator = new TextView(context);
        tv_pager_indicator.setTextColor(Color.WHITE);
        tv_pager_indicator.setPadding(pad, pad, pad, pad);
        root.addView(tv_pager_indicator, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        tv_save = new TextView(context);
        tv_save.setText("保存");
        tv_save.setTextColor(Color.WHITE);
        tv_save.setPadding(pad, pad, pad, pad);
        tv_save.setOnClickListener(v -> save());
        root.addView(tv_save, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = realPosition(page);
                showIndicator();
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
            }
        });
    }

    @Override
    protected void beforeShow() {
        pager.getAdapter().notifyDataSetChanged();
        int count = urls.size();
        pager.setCurrentItem(isInfinite && count > 1 ? count * (LOOPS / 2) + position : position, false);
        showIndicator();
        tv_save.setVisibility(isShowSaveBtn ? VISIBLE : GONE);
    }

    private void showIndicator() {
        tv_pager_indicator.setText((position + 1) + "/" + urls.size());
        tv_pager_indicator.setVisibility(isShowIndicator && urls.size() > 1 ? VISIBLE : GONE);
    }

    private int realPosition(int page) {
        return urls.isEmpty() ? 0 : page % urls.size();
    }

    /** Grows from the thumbnail's middle, or from the screen's when there is none. */
    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupAnimator() {
            @Override
            public void saveOriginalPosition() {
                float scale = .5f;
                targetView.setPivotX(targetView.getWidth() / 2f);
                targetView.setPivotY(targetView.getHeight() / 2f);
                if (srcView != null && srcView.isAttachedToWindow() && targetView.getWidth() > 0) {
                    int[] src = new int[2], me = new int[2];
                    srcView.getLocationOnScreen(src);
                    targetView.getLocationOnScreen(me);
                    targetView.setPivotX(src[0] - me[0] + srcView.getWidth() / 2f);
                    targetView.setPivotY(src[1] - me[1] + srcView.getHeight() / 2f);
                    scale = Math.max(.1f, srcView.getWidth() / (float) targetView.getWidth());
                }
                targetView.setAlpha(0f);
                targetView.setScaleX(scale);
                targetView.setScaleY(scale);
            }

            @Override
            public void show() {
                observeAnimator(targetView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(animationDuration)).start();
            }

            @Override
            public void hide() {
                saveOriginalPosition();
                float scale = targetView.getScaleX();
                targetView.setAlpha(1f);
                targetView.setScaleX(1f);
                targetView.setScaleY(1f);
                targetView.animate().alpha(0f).scaleX(scale).scaleY(scale).setDuration(animationDuration).start();
            }
        };
    }

    /** Copies the current image into the gallery's Pictures, off the main thread. */
    private void save() {
        if (imageLoader == null || urls.isEmpty()) return;
        Context context = getContext().getApplicationContext();
        Object uri = urls.get(position);
        Handler main = new Handler(Looper.getMainLooper());
        // The copy starts right away in this stub, with no request for storage permission, unlike
        // XPopup, which asks for that permission before it saves.
        new Thread(() -> {
            boolean saved = false;
            try {
                File file = imageLoader.getImageFile(context, uri);
                if (file != null && file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + "_" + file.getName());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                    Uri target = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (target != null) {
                        try (InputStream in = new FileInputStream(file);
                             OutputStream out = context.getContentResolver().openOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while (out != null && (n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                            saved = out != null;
                        }
                    }
                }
            } catch (Exception ignored) {
                saved = false;
            }
            final boolean done = saved;
            main.post(() -> Toast.makeText(context, done ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }

    private static final int LOOPS = 1000;

    private final class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return isInfinite && urls.size() > 1 ? urls.size() * LOOPS : urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            // Each page is a plain ImageView with no pinch zoom in this stub, unlike XPopup, whose
            // image viewer pages are zoomable photo views.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (isShowPlaceholder) imageView.setBackgroundColor(Color.DKGRAY);
            int real = realPosition(page);
            if (imageLoader != null) imageLoader.loadImage(real, urls.get(real), imageView);
            imageView.setOnClickListener(v -> dismiss());
            container.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
