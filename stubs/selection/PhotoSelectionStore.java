// Stand-in for EasyPhotos (its static album and selection result, under the name selection.PhotoSelectionStore):
// the photos of the open album (allPhotos, also named albumPhotos; a null first entry is the camera tile) and
// the photos selected from it (selectedPhotos, also named selected), capped at maxCount.
package selection;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class PhotoSelectionStore {
    public static final ArrayList<Photo> allPhotos = new ArrayList<>();
    /** The same list as allPhotos. */
    public static final ArrayList<Photo> albumPhotos = allPhotos;
    public static final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /** The same list as selectedPhotos. */
    public static final ArrayList<Photo> selected = selectedPhotos;
    public static int maxCount = 9;

    /** Selects the photo, unless it is already selected or maxCount photos are. */
    public static void add(Photo photo) {
        if (photo == null || selectedPhotos.contains(photo) || selectedPhotos.size() >= maxCount) return;
        photo.selected = true;
        selectedPhotos.add(photo);
    }

    public static void addSelected(Photo photo) {
        add(photo);
    }

    public static void remove(Photo photo) {
        if (photo == null) return;
        photo.selected = false;
        selectedPhotos.remove(photo);
    }

    public static void removeSelected(Photo photo) {
        remove(photo);
    }

    /** Clears the selection. */
    public static void clear() {
        for (Photo photo : selectedPhotos) {
            if (photo != null) photo.selected = false;
        }
        selectedPhotos.clear();
    }

    /** Clears the album's photo list; the selection stays. */
    public static void clearAlbum() {
        allPhotos.clear();
    }
}
