/*
 * Caches decoded bitmaps, keyed by resource id string or file path, together with a horizontally
 * mirrored copy and a reference count for each key. The first loadResource or loadFile call for a
 * key decodes the image and stores both bitmaps. Every load call raises the count. release lowers
 * it, and at the last reference recycles both bitmaps through EasyPhotos and drops the key from
 * all three maps. releaseAll recycles every entry whatever its count. The three maps share their
 * keys and are changed together, with removeEntry doing the removal.
 */
package imagecache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.IdRes;

import com.huantansheng.easyphotos.EasyPhotos;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ViewManager {
    public static volatile ViewManager instance = null;

    /**
     * Maps a key to its decoded bitmap; a key is present here exactly while it has a mirrored copy
     * and a count.
     */
    public LinkedHashMap<String, Bitmap> bitmaps = null;
    public LinkedHashMap<String, Bitmap> mirroredBitmaps = null;

    // 每个图片的引用计数
    public LinkedHashMap<String, Integer> refCounts = null;

    public ViewManager() {
        bitmaps = new LinkedHashMap<>();
        mirroredBitmaps = new LinkedHashMap<>();
        refCounts = new LinkedHashMap<>();
    }

    /**
     * Double-checked lazy init on a volatile field; the maps themselves are
     * unsynchronized.
     */
    public static ViewManager getInstance() {
        if (instance == null) {
            synchronized (ViewManager.class) {
                if (instance == null) {
                    instance = new ViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * 释放员所有的原始图片素材
     */
    public void releaseAll() {
        // Iterates over a copy because removeEntry removes entries from the map.
        for (String key : new ArrayList<>(bitmaps.keySet())) {
            EasyPhotos.recycle(bitmaps.get(key), mirroredBitmaps.get(key));
            removeEntry(key);
        }
    }

    /**
     * 释放原始图片数据
     */
    public void release(String key) {
        if (!bitmaps.containsKey(key)) {
            return;
        }
        // The key is in bitmaps, and the three maps gain and lose keys together, so the count
        // exists here and unboxes without a null.
        int refCount = refCounts.get(key);
        // With a count of 2, the count drops to 1 and the bitmaps stay cached. With a count of 1,
        // both bitmaps are recycled and the entry is removed.
        if (refCount > 1) {
            refCounts.put(key, --refCount);
        } else {
            // 只有一个元素使用时，销毁bitmap对象
            EasyPhotos.recycle(bitmaps.get(key), mirroredBitmaps.get(key));
            removeEntry(key);
        }
    }

    /**
     * 加载图片的原始数据
     */
    public Bitmap loadResource(Resources res, @IdRes int idRes) {
        String key = String.valueOf(idRes);
        Bitmap bitmap1 = bitmaps.get(key);
        if (bitmap1 == null) {
            bitmap1 = BitmapFactory.decodeResource(res, idRes);
            bitmaps.put(key, bitmap1);
            // The count starts at 0 and is raised just below, so the first load leaves it at 1.
            refCounts.put(key, 0);
            storeMirrored(key, bitmap1);
        }
        // This runs for cached and new entries alike, so three loads of one id give a count of 3,
        // and three releases are then needed to free it.
        int refCount = refCounts.get(key);
        refCounts.put(key, ++refCount);
        return bitmap1;
    }

    /**
     * 加载文件图片的原始数据
     */
    public Bitmap loadFile(String path) {
        Bitmap bitmap1 = bitmaps.get(path);
        if (bitmap1 == null) {
            // decodeFile returns null on failure; nothing is cached then.
            bitmap1 = BitmapFactory.decodeFile(path);
            if (bitmap1 == null) {
                return null;
            }
            bitmaps.put(path, bitmap1);
            refCounts.put(path, 0);
            storeMirrored(path, bitmap1);
        }
        int refCount = refCounts.get(path);
        refCounts.put(path, ++refCount);
        return bitmap1;
    }

    /**
     * 保存一份镜像图片
     */
    public final void storeMirrored(String key, Bitmap bitmap1) {
        int bitmapWidth = bitmap1.getWidth();
        int bitmapHeight = bitmap1.getHeight();
        Matrix m = new Matrix();
        // Scale x by -1 and y by 1, flipping the image left to right; createBitmap applies this
        // matrix with filtering to build the copy.
        m.postScale(-1, 1);  //镜像Y
        Bitmap mirrored = Bitmap.createBitmap(bitmap1, 0, 0, bitmapWidth, bitmapHeight, m, true);
        mirroredBitmaps.put(key, mirrored);
    }

    /**
     * Only forgets the key; callers recycle the bitmaps first.
     */
    public final void removeEntry(String key) {
        bitmaps.remove(key);
        mirroredBitmaps.remove(key);
        refCounts.remove(key);
    }

    public Bitmap getMirrored(String key) {
        return mirroredBitmaps.get(key);
    }
}
