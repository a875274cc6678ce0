// Stand-in for EasyPhotos (its album folder, com.huantansheng.easyphotos.models.album.entity.AlbumItem, under the
// name entry.AlbumEntry): a folder's name, path, cover and photos.
package entry;

import android.net.Uri;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class AlbumEntry {
    public String name;
    public String folderPath;
    public String coverImagePath;
    public Uri coverImageUri;
    public final ArrayList<Photo> photos = new ArrayList<>();

    public AlbumEntry(String name, String folderPath, String coverImagePath, Uri coverImageUri) {
        this.name = name;
        this.folderPath = folderPath;
        this.coverImagePath = coverImagePath;
        this.coverImageUri = coverImageUri;
    }

    public void addImageItem(Photo photo) {
        photos.add(photo);
    }

    public void addPhoto(Photo photo) {
        addImageItem(photo);
    }

    /** Inserts at index; a photo at the front becomes the cover. */
    public void addImageItem(int index, Photo photo) {
        photos.add(index, photo);
        if (index == 0) {
            coverImagePath = photo.path;
            coverImageUri = photo.uri;
        }
    }
}
