// Stand-in for EasyPhotos (its static selection result, under the name result.PhotoResultHolder): the photos
// selected so far.
package result;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import setting.AlbumSetting;

public class PhotoResultHolder {
    public static final ArrayList<Photo> photos = new ArrayList<>();
    /** The same list as photos. */
    public static final ArrayList<Photo> photoList = photos;

    public static int addPhoto(Photo photo) {
        photo.selected = true;
        photos.add(photo);
        return 0;
    }

    public static void removePhoto(Photo photo) {
        photo.selected = false;
        photos.remove(photo);
    }

    public static void removePhoto(int index) {
        removePhoto(photos.get(index));
    }

    public static int count() {
        return photos.size();
    }

    public static boolean isEmpty() {
        return photos.isEmpty();
    }

    /** Marks every selected photo with the current "original" choice, as the result is handed out. */
    public static void processSelection() {
        for (Photo photo : photos) {
            photo.selectedOriginal = AlbumSetting.selectedOriginal;
        }
    }

    public static void clear() {
        for (Photo photo : photos) {
            photo.selected = false;
        }
        photos.clear();
    }
}
