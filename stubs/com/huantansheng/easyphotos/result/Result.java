// Stand-in for EasyPhotos (com.huantansheng.easyphotos.result.Result, its static selection result): the photos
// selected so far.
package com.huantansheng.easyphotos.result;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import com.huantansheng.easyphotos.setting.Setting;

public class Result {
    public static final ArrayList<Photo> photos = new ArrayList<>();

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
    public static void processOriginal() {
        for (Photo photo : photos) {
            photo.selectedOriginal = Setting.selectedOriginal;
        }
    }

    public static void clear() {
        for (Photo photo : photos) {
            photo.selected = false;
        }
        photos.clear();
    }
}
