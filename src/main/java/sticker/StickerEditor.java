/*
 * Keeps the bitmap and text stickers placed on a container view, sizes that container to an
 * image's aspect ratio, and exports the drawn result as a saved bitmap. Each add method creates a
 * sticker positioned from the parent's size and calls setUsing(false) on the previous current
 * sticker of the same kind. It also registers a listener that keeps the lists and current
 * references in step with the sticker's own events. The two lists and two current fields are the
 * shared state that saveViewImage walks, calling setUsing(false) on stickers before drawing.
 * resizeGroupWhenLaidOut defers resizeViewGroupToBitmap until the container has a measured width.
 */
package sticker;

import app.download.BitmapSaveCallback;
import com.huantansheng.easyphotos.utils.bitmap.BitmapUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.guide.callback.ActionListener;

import imagecache.ViewManager;

import com.huantansheng.easyphotos.EasyPhotos;

import com.huantansheng.easyphotos.models.sticker.entity.TextStickerData;
import com.huantansheng.easyphotos.models.sticker.view.BitmapSticker;
import com.huantansheng.easyphotos.models.sticker.view.EditFragment;
import com.huantansheng.easyphotos.models.sticker.view.TextSticker;

import java.util.ArrayList;
import java.util.List;

public class StickerEditor {
    /**
     * Bitmap stickers in the order the listeners keep: each new sticker, and each sticker whose
     * onStop fires, goes to the end, so the last entry is the one addBitmapSticker inspects.
     */
    public List<BitmapSticker> stickers = new ArrayList<>();
    /**
     * Same ordering rule as stickers, for text stickers.
     */
    public List<TextSticker> textStickers = new ArrayList<>();
    /**
     * The bitmap sticker most recently added or switched to through onRefresh; addBitmapSticker
     * calls setUsing(false) on it before replacing it.
     */
    public BitmapSticker currentSticker;
    public TextSticker currentTextSticker;
    /**
     * Static, so a single list is shared by every StickerEditor instance.
     */
    public static final ArrayList<TextStickerData> textStickerDataList = new ArrayList<>();

    /**
     * 指定父布局大小，和传入的bitmap成相同比例，且不超过父布局当前的测量尺寸
     *
     * @param resource 指定的图片
     * @param group    贴纸放置的容器
     */
    public final void resizeViewGroupToBitmap(Bitmap resource, ViewGroup group) {
        int bmpWidth = resource.getWidth();
        int bmpHeight = resource.getHeight();
        // Measured sizes are 0 before the first measure pass, which is why resizeGroupWhenLaidOut
        // waits for one.
        int viewGroupWidth = group.getMeasuredWidth();
        int viewGroupHeight = group.getMeasuredHeight();

        float widthScale = (float) viewGroupWidth / (float) bmpWidth;
        float heightScale = (float) viewGroupHeight / (float) bmpHeight;

        ViewGroup.LayoutParams layoutParams = group.getLayoutParams();

        // Picks the side to match by bitmap orientation: landscape or square bitmaps take the
        // group's full width, portrait ones its full height, and the other side follows the bitmap
        // ratio. Example: a 400x800 bitmap in a 1000x1000 group uses heightScale 1.25, giving
        // 500x1000.
        if (bmpWidth >= bmpHeight) {
            layoutParams.width = viewGroupWidth;
            layoutParams.height = (int) (widthScale * bmpHeight);
        } else {
            layoutParams.width = (int) (heightScale * bmpWidth);
            layoutParams.height = viewGroupHeight;
        }

        // Matching one side can leave the other too large, so both clamps shrink the box again,
        // keeping its ratio. Example: a 1000x500 bitmap in a 600x200 group first gives 600x300;
        // the height clamp then sets height 200 and width 600*200/300 = 400.
        int scaledWidth = layoutParams.width;
        if (scaledWidth > viewGroupWidth) {
            layoutParams.width = viewGroupWidth;
            layoutParams.height = (int) (layoutParams.height * ((float) viewGroupWidth / scaledWidth));
        }

        int scaledHeight = layoutParams.height;
        if (scaledHeight > viewGroupHeight) {
            layoutParams.height = viewGroupHeight;
            layoutParams.width = (int) (layoutParams.width * ((float) viewGroupHeight / scaledHeight));
        }

        group.setLayoutParams(layoutParams);
    }

    /**
     * 将背景绘制成图片，按目标View的位置裁剪后保存
     *
     * @param activity           Activity
     * @param bgView             背景
     * @param targetView         目标View，不包含的部分裁剪掉
     * @param quality            图片导出后最大宽度限制
     * @param singleQuality      图片导出后最大高度限制
     * @param bitmapSaveCallback 保存结果回调
     */
    public void saveViewImage(Activity activity, ViewGroup bgView, View targetView, int quality, int singleQuality, String folder, String subFolder, boolean copy, BitmapSaveCallback bitmapSaveCallback) {
        // Before the snapshot, any current or listed sticker whose aaAAABaA() or BABbaBAaaA()
        // check is true is passed setUsing(false), so the drawing below reflects that state; the
        // current stickers are handled first, then both lists.
        if (currentSticker != null) {
            if (currentSticker.aaAAABaA()) {
                currentSticker.setUsing(false);
            }
        }
        if (currentTextSticker != null) {
            if (currentTextSticker.BABbaBAaaA()) {
                currentTextSticker.setUsing(false);
            }
        }
        for (BitmapSticker sticker : stickers) {
            if (sticker.aaAAABaA()) {
                sticker.setUsing(false);
            }
        }
        for (TextSticker sticker : textStickers) {
            if (sticker.BABbaBAaaA()) {
                sticker.setUsing(false);
            }
        }

        // Renders the whole background at its laid-out size into an ARGB_8888 bitmap; bgView needs
        // a non-zero width and height, since createBitmap rejects zero sizes.
        Bitmap sourceViewBitmap = Bitmap.createBitmap(bgView.getWidth(), bgView.getHeight(), Bitmap.Config.ARGB_8888);
        bgView.draw(new Canvas(sourceViewBitmap));

        // Crops to targetView's bounds using its left and top, which are relative to its own
        // parent, so the crop lines up with the snapshot only when that parent shares bgView's
        // coordinate space; a rectangle reaching outside the snapshot makes createBitmap throw.
        // The full snapshot is recycled right after, as only the crop is used from here on.
        Bitmap desBitmap = Bitmap.createBitmap(sourceViewBitmap, targetView.getLeft(), targetView.getTop(), targetView.getWidth(), targetView.getHeight());
        BitmapUtils.recycle(sourceViewBitmap);

        // Once either side is too large the result is scaled down to fit within quality x
        // singleQuality, keeping the aspect ratio. Example: a 1200x800 crop with limits 1000x1000
        // becomes 1000x667.
        if (targetView.getWidth() > quality || targetView.getHeight() > singleQuality) {
            // Math.max(1, ...) keeps each side at least one pixel after rounding, and the unscaled
            // crop is recycled once its scaled copy exists.
            float scale = Math.min((float) quality / desBitmap.getWidth(), (float) singleQuality / desBitmap.getHeight());
            Bitmap desBitmapScaledBitmap = Bitmap.createScaledBitmap(desBitmap, Math.max(1, Math.round(desBitmap.getWidth() * scale)), Math.max(1, Math.round(desBitmap.getHeight() * scale)), true);
            BitmapUtils.recycle(desBitmap);
            desBitmap = desBitmapScaledBitmap;
        }
        // Writing the file and reporting through bitmapSaveCallback are left to
        // EasyPhotos.saveBitmapToDir, with the given folder, subFolder and copy flag.
        EasyPhotos.saveBitmapToDir(activity,folder, subFolder, desBitmap, copy, bitmapSaveCallback);
    }

    /**
     * 父布局尚未测量时，等布局完成后再调整大小
     *
     * @param bitmap
     * @param group
     */
    public void resizeGroupWhenLaidOut(final Bitmap bitmap, final ViewGroup group) {
        // A measured width of 0 is taken to mean the group has not been measured yet; the posted
        // Runnable runs later on the UI thread and calls resizeViewGroupToBitmap without checking
        // again.
        if (group.getMeasuredWidth() != 0) {
            resizeViewGroupToBitmap(bitmap, group);
        } else {
            group.post(new Runnable() {
                @Override
                public void run() {
                    resizeViewGroupToBitmap(bitmap, group);
                }
            });
        }
    }

    /**
     * 增加一个贴纸
     */
    public void addBitmapSticker(Context context, String uri, int drawable, ViewGroup parentView) {
        // If the last listed sticker's baAabba flag is false, Baba() is called on it before the
        // new one is made; that last entry is the most recently added or stopped sticker.
        if (stickers.size() > 0) {
            if (!stickers.get(stickers.size() - 1).baAabba) {
                stickers.get(stickers.size() - 1).Baba();
            }
        }
        // The two position arguments are integer halves of the parent's width and height, which
        // are 0 if the parent has not been laid out.
        final BitmapSticker sticker = new BitmapSticker(context, uri, drawable, parentView.getWidth() / 2, parentView.getHeight() / 2);
        sticker.setOnStickerClickListener(new ActionListener() {
            @Override
            public void onStop() {
                // Remove then add moves this sticker to the end of the list without duplicating
                // it.
                stickers.remove(sticker);
                stickers.add(sticker);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onRefresh() {
                // Switches the current sticker only when another one is already current; with
                // currentSticker null this does nothing.
                if (currentSticker != null && currentSticker != sticker) {
                    currentSticker.setUsing(false);
                    currentSticker = sticker;
                }
            }

            @Override
            public void onDelete() {
                // Only the list entry is dropped here.
                stickers.remove(sticker);
            }
        });
        // The previous current sticker gets setUsing(false) before the new one is attached to the
        // parent, made current and appended.
        if (currentSticker != null) {
            currentSticker.setUsing(false);
        }
        parentView.addView(sticker);
        currentSticker = sticker;
        stickers.add(sticker);
    }

    /**
     * 增加一个文字贴纸
     */
    public void addTextSticker(Context context, final FragmentManager fragmentManager, String words, ViewGroup parentView) {
        // Same last-entry check as addBitmapSticker, applied to the text list.
        if (textStickers.size() > 0) {
            if (!textStickers.get(textStickers.size() - 1).baAabba) {
                textStickers.get(textStickers.size() - 1).Baba();
            }
        }

        final TextSticker sticker = new TextSticker(context, words, parentView.getWidth() / 2, parentView.getHeight() / 2);
        sticker.setOnStickerClickListener(new ActionListener() {
            @Override
            public void onStop() {
                textStickers.remove(sticker);
                textStickers.add(sticker);
            }

            @Override
            public void onStart() {
                // Passes the fragment manager and this sticker to EditFragment.bBaA.
                EditFragment.bBaA(fragmentManager, sticker);
            }

            @Override
            public void onRefresh() {
                if (currentTextSticker != null && currentTextSticker != sticker) {
                    currentTextSticker.setUsing(false);
                    currentTextSticker = sticker;
                }
            }

            @Override
            public void onDelete() {
                textStickers.remove(sticker);
            }
        });
        // Only the current text sticker is cleared here, not currentSticker.
        if (currentTextSticker != null) {
            currentTextSticker.setUsing(false);
        }
        parentView.addView(sticker);
        currentTextSticker = sticker;
        textStickers.add(sticker);
    }

    /**
     * Releases everything held by the ViewManager singleton; the sticker lists and current
     * references in this object stay as they are.
     */
    public void clearSession(){
        ViewManager.getInstance().releaseAll();
    }
}
