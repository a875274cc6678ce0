// Stand-in for EasyPhotos (com.huantansheng.easyphotos.models.album.entity.Album, its album): the folders of the
// device's media, each folder once by name.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

import java.util.ArrayList;

public class Album {
    public final ArrayList<AlbumItem> albumItems = new ArrayList<>();

    public boolean isEmpty() {
        return albumItems.isEmpty();
    }

    public void clear() {
        albumItems.clear();
    }

    /** The folder at index, or null past the end. */
    public AlbumItem getAlbumItem(int index) {
        return index >= 0 && index < albumItems.size() ? albumItems.get(index) : null;
    }

    public AlbumItem getAlbumItem(String name) {
        for (AlbumItem folder : albumItems) {
            if (folder.name.equals(name)) {
                return folder;
            }
        }
        return null;
    }

    /** Adds a folder unless one of that name exists. */
    public void addAlbumItem(String name, String folderPath, String coverImagePath, Uri coverImageUri) {
        if (getAlbumItem(name) == null) {
            albumItems.add(new AlbumItem(name, folderPath, coverImagePath, coverImageUri));
        }
    }
}
