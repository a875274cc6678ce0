// Stand-in for EasyPhotos (its album, com.huantansheng.easyphotos.models.album.entity.Album, under the name
// app.photo.AlbumListResult): the folders of the device's media, each folder once by name.
package app.photo;

import android.net.Uri;

import java.util.ArrayList;

import entry.AlbumEntry;

public class AlbumListResult {
    public final ArrayList<AlbumEntry> folders = new ArrayList<>();

    public boolean isEmpty() {
        return folders.isEmpty();
    }

    public void clear() {
        folders.clear();
    }

    /** The folder at index, or null past the end. */
    public AlbumEntry getFolder(int index) {
        return index >= 0 && index < folders.size() ? folders.get(index) : null;
    }

    public AlbumEntry findFolder(String name) {
        for (AlbumEntry folder : folders) {
            if (folder.name.equals(name)) {
                return folder;
            }
        }
        return null;
    }

    public AlbumEntry getFolderByName(String name) {
        return findFolder(name);
    }

    /** Adds a folder unless one of that name exists. */
    public void addFolder(String name, String folderPath, String coverImagePath, Uri coverImageUri) {
        if (findFolder(name) == null) {
            folders.add(new AlbumEntry(name, folderPath, coverImagePath, coverImageUri));
        }
    }

    public void addFolderIfAbsent(String name, String folderPath, String coverImagePath, Uri coverImageUri) {
        addFolder(name, folderPath, coverImagePath, coverImageUri);
    }
}
