// Stand-in for EasyPhotos (its facade and album builder with readable setters, under the name
// builder.EasyPhotosBuilder): createAlbum resets setting.AlbumSetting, the setters fill it, apply() carries the
// earlier selection into result.PhotoResultHolder for a caller that shows the album itself.
package builder;

import android.app.Activity;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import engine.AlbumImageLoader;
import result.PhotoResultHolder;
import setting.AlbumSetting;

public class EasyPhotosBuilder {
    public final Activity activity;
    public boolean puzzleMenu = true;
    public boolean cleanMenu = true;

    public EasyPhotosBuilder(Activity activity) {
        this.activity = activity;
    }

    public static EasyPhotosBuilder createAlbum(Activity activity, boolean showCamera, AlbumImageLoader imageLoader) {
        AlbumSetting.clear();
        AlbumSetting.showCamera = showCamera;
        AlbumSetting.imageLoader = imageLoader;
        return new EasyPhotosBuilder(activity);
    }

    public EasyPhotosBuilder setPuzzleMenu(boolean show) { puzzleMenu = show; return this; }

    public EasyPhotosBuilder setCleanMenu(boolean show) { cleanMenu = show; return this; }

    public EasyPhotosBuilder setVideo(boolean show) { AlbumSetting.showVideo = show; return this; }

    public EasyPhotosBuilder setGif(boolean show) { AlbumSetting.showGif = show; return this; }

    public EasyPhotosBuilder setMinFileSize(long minSize) { AlbumSetting.minSize = minSize; return this; }

    public EasyPhotosBuilder setFileProviderAuthority(String authority) {
        AlbumSetting.fileProviderAuthority = authority;
        return this;
    }

    public EasyPhotosBuilder setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        AlbumSetting.selectedPhotos.clear();
        if (selectedPhotos != null) AlbumSetting.selectedPhotos.addAll(selectedPhotos);
        return this;
    }

    public EasyPhotosBuilder onlyVideo() {
        AlbumSetting.showVideo = true;
        AlbumSetting.onlyVideo = true;
        return this;
    }

    public EasyPhotosBuilder setCount(int count) {
        AlbumSetting.count = count;
        AlbumSetting.maxCount = count;
        return this;
    }

    /** Starts the selection from the photos given to setSelectedPhotos. */
    public void apply() {
        ArrayList<Photo> selected = new ArrayList<>(AlbumSetting.selectedPhotos);
        PhotoResultHolder.clear();
        for (Photo photo : selected) {
            if (PhotoResultHolder.count() < AlbumSetting.maxCount) PhotoResultHolder.addPhoto(photo);
        }
    }
}
