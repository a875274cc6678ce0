// Stand-in for EasyPhotos (com.huantansheng.easyphotos.models.album.entity.AlbumItem, its album folder): a folder's
// name, path, cover and photos.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

import java.util.ArrayList;

public class AlbumItem {
    public String name;
    public String folderPath;
    public String coverImagePath;
    public Uri coverImageUri;
    public final ArrayList<Photo> photos = new ArrayList<>();

    public AlbumItem(String name, String folderPath, String coverImagePath, Uri coverImageUri) {
        this.name = name;
        this.folderPath = folderPath;
        this.coverImagePath = coverImagePath;
        this.coverImageUri = coverImageUri;
    }

    public void addImageItem(Photo photo) {
        photos.add(photo);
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
