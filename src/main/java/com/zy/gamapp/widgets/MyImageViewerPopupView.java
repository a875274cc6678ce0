package com.zy.gamapp.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The app's image viewer: the library viewer with a page of its own laid over the pictures
 * (getImplLayoutId), listeners told of each page shown, and the setters under the names the
 * screens call. imageList is the viewer's own list, so a page removed from it goes at the next
 * refresh of recyclerView's adapter; popPosition is the page showing.
 */
public class MyImageViewerPopupView extends ImageViewerPopupView {
    public final List<Object> imageList = urls;
    public ViewPager recyclerView;
    public int popPosition;
    private final List<OnSrcViewUpdateListener> pageListeners = new ArrayList<>();
    private boolean showBottomBar = true;
    private PagerScrollCallback pagerScrollCallback;
    private boolean canJumpPage = true;
    private boolean dragAtLast, dragBack;
    private OnPageChangedCallback pageChangedCallback;
    /** Moment index -> its pages, and picture url -> moment index, when pictures of several moments are paged. */
    private LinkedHashMap<Integer, List<Integer>> momentImagePosMap;
    private LinkedHashMap<String, Integer> momentUrlPosMap;

    /** Told of each page shown: the moment index (the page itself unless momentUrlPosMap maps its url) and the page's url. */
    public interface OnPageChangedCallback {
        void onPageChanged(BasePopupView popupView, int index, String url);
    }

    /** A pull past the last picture (onOverScrollEnd), or one that was let go back (onOverScrollCancel). */
    public interface PagerScrollCallback {
        void onOverScrollEnd();

        void onOverScrollCancel();
    }

    public MyImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = pager;
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), (ViewGroup) getChildAt(getChildCount() - 1), true);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                pageShown();
            }

            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
                if (dragAtLast && page < lastPage()) dragBack = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragAtLast = pager.getCurrentItem() == lastPage();
                    dragBack = false;
                } else if (state == ViewPager.SCROLL_STATE_IDLE && dragAtLast) {
                    dragAtLast = false;
                    if (pagerScrollCallback == null) return;
                    if (!dragBack && pager.getCurrentItem() == lastPage() && canJumpPage) {
                        canJumpPage = false;
                        pagerScrollCallback.onOverScrollEnd();
                    } else {
                        pagerScrollCallback.onOverScrollCancel();
                    }
                }
            }
        });
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        if (popupInfo != null) popupInfo.enableDrag = enableDrag;
        if (!showBottomBar) {
            tv_save.setVisibility(GONE);
            tv_pager_indicator.setVisibility(GONE);
        }
        pageShown();
    }

    private void pageShown() {
        popPosition = position;
        for (OnSrcViewUpdateListener listener : new ArrayList<>(pageListeners)) listener.onSrcViewUpdate(this, position);
        if (pageChangedCallback == null || position < 0 || position >= imageList.size()) return;
        Object page = imageList.get(position);
        String url = page instanceof ImageBean ? ((ImageBean) page).getUrl() : String.valueOf(page);
        Integer moment = momentUrlPosMap == null ? null : momentUrlPosMap.get(url);
        if (moment == null && momentImagePosMap != null) {
            for (java.util.Map.Entry<Integer, List<Integer>> entry : momentImagePosMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().contains(position)) moment = entry.getKey();
            }
        }
        pageChangedCallback.onPageChanged(this, moment == null ? position : moment, url);
    }

    /** Shows "page/count" for the page now showing, as after a page was removed. */
    public void updateIndicator() {
        if (tv_pager_indicator == null) return;
        if (popPosition >= imageList.size()) popPosition = Math.max(imageList.size() - 1, 0);
        position = popPosition;
        tv_pager_indicator.setText((popPosition + 1) + "/" + imageList.size());
        tv_pager_indicator.setVisibility(showBottomBar && isShowIndicator && imageList.size() > 1 ? VISIBLE : GONE);
    }

    private int lastPage() {
        return pager.getAdapter() == null ? -1 : pager.getAdapter().getCount() - 1;
    }

    public void setPagerScrollCallback(PagerScrollCallback callback) {
        pagerScrollCallback = callback;
    }

    public void setPagerScrollCallback(OnPageChangedCallback callback) {
        pageChangedCallback = callback;
    }

    public void setMomentImagePosMap(LinkedHashMap<Integer, List<Integer>> momentImagePosMap) {
        this.momentImagePosMap = momentImagePosMap;
    }

    public void setMomentUrlPosMap(LinkedHashMap<String, Integer> momentUrlPosMap) {
        this.momentUrlPosMap = momentUrlPosMap;
    }

    /** The pictures being paged, in page order. */
    public List<Object> getImageUrls() {
        return imageList;
    }

    /** Whether the next pull past the last picture reports onOverScrollEnd; it reports once until allowed again. */
    public void setCanJumpPage(boolean canJumpPage) {
        this.canJumpPage = canJumpPage;
    }

    /** Each listener hears of every page shown, the first one included. */
    public void addOnPopItemClickListener(OnSrcViewUpdateListener listener) {
        pageListeners.add(listener);
    }

    public MyImageViewerPopupView setImageList(List<?> images) {
        imageList.clear();
        if (images != null) imageList.addAll(images);
        return this;
    }

    public MyImageViewerPopupView setImages(List<?> images) {
        return setImageList(images);
    }

    public MyImageViewerPopupView setPhotoList(List<?> images) {
        return setImageList(images);
    }

    public MyImageViewerPopupView setPhotoUrls(List<?> images) {
        return setImageList(images);
    }

    /** One picture, opened from its thumbnail. */
    public MyImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        List<Object> one = new ArrayList<>();
        one.add(url);
        setImageList(one);
        setSrcView(srcView, 0);
        return this;
    }

    public MyImageViewerPopupView setImageSource(ImageView srcView, Object url) {
        return setSingleSrcView(srcView, url);
    }

    public MyImageViewerPopupView setCurrentPosition(ImageView srcView, int position) {
        setSrcView(srcView, position);
        return this;
    }

    public MyImageViewerPopupView setSourceImage(ImageView srcView, int position) {
        return setCurrentPosition(srcView, position);
    }

    public MyImageViewerPopupView setSourceView(ImageView srcView, int position) {
        return setCurrentPosition(srcView, position);
    }

    public void setTargetView(ImageView srcView) {
        updateSrcView(srcView);
    }

    public MyImageViewerPopupView setOnPageChangeListener(OnSrcViewUpdateListener listener) {
        setSrcViewUpdateListener(listener);
        return this;
    }

    public MyImageViewerPopupView setImageViewerListener(XPopupImageLoader loader) {
        setXPopupImageLoader(loader);
        return this;
    }

    public MyImageViewerPopupView setImageLoader(XPopupImageLoader loader) {
        return setImageViewerListener(loader);
    }

    public MyImageViewerPopupView setImageListener(XPopupImageLoader loader) {
        return setImageViewerListener(loader);
    }

    public MyImageViewerPopupView setListener(XPopupImageLoader loader) {
        return setImageViewerListener(loader);
    }

    public MyImageViewerPopupView setShowIndicator(boolean show) {
        isShowIndicator(show);
        return this;
    }

    /** Whether the popup may be dragged; kept here and copied into popupInfo before it shows. */
    protected boolean enableDrag = true;

    public MyImageViewerPopupView setEnableDrag(boolean enable) {
        enableDrag = enable;
        if (popupInfo != null) popupInfo.enableDrag = enable;
        return this;
    }

    public MyImageViewerPopupView setShowCount(boolean show) {
        return setShowIndicator(show);
    }

    public MyImageViewerPopupView setShowSaveButton(boolean show) {
        isShowSaveButton(show);
        return this;
    }

    public MyImageViewerPopupView setShowSave(boolean show) {
        return setShowSaveButton(show);
    }

    public MyImageViewerPopupView setIsShowSaveButton(boolean show) {
        return setShowSaveButton(show);
    }

    public MyImageViewerPopupView setShowPlaceholder(boolean show) {
        isShowPlaceholder(show);
        return this;
    }

    public MyImageViewerPopupView setInfinite(boolean infinite) {
        isInfinite(infinite);
        return this;
    }

    /** Without the bottom bar neither the page count nor the save button shows. */
    public MyImageViewerPopupView setShowBottomBar(boolean show) {
        showBottomBar = show;
        return this;
    }
}
