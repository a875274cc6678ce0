// Stand-in for EasyPhotos (com.huantansheng.easyphotos.setting.Setting, its static album settings): the options that
// the album builder sets and the picker reads. Fields named after obfuscated builder calls hold those calls' values.
package com.huantansheng.easyphotos.setting;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class Setting {
    public static ImageEngine imageEngine;
    public static int count = 1;
    public static int maxCount = 1;
    public static int maxImageCount = 1;
    public static int maxVideoCount = 1;
    public static boolean showCamera;
    public static boolean cameraOnly;
    public static boolean cameraFab;
    public static boolean showVideo;
    public static boolean onlyVideo;
    public static boolean showGif = true;
    public static boolean selectedOriginal;
    public static long minSize = 1;
    public static int minWidth = 1;
    public static int minHeight = 1;
    public static long videoMinDuration = 0;
    public static long videoMaxDuration = Long.MAX_VALUE;
    public static String fileProviderAuthority;
    public static Object photosHeader;
    public static Object albumItemsHeader;
    public static final List<String> filterTypes = new ArrayList<>();
    public static final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /** Flags set by the builder calls aaAAABaA, AAbBbbABBA, AAbaA, BAaab. */
    public static boolean aaAAABaA, AAbBbbABBA, AAbaA, BAaab;
    /** Numbers set by the builder calls bBBB and Bbaabb. */
    public static int bBBB, Bbaabb;

    public static boolean hasPhotosHeader() {
        return photosHeader != null;
    }

    public static boolean hasAlbumItemsHeader() {
        return albumItemsHeader != null;
    }

    public static boolean isCameraFab() {
        return cameraFab;
    }

    public static boolean isOnlyVideo() {
        return onlyVideo;
    }

    /** True when the MIME type is one of filterTypes (compared without case; "image/jpeg" matches "jpeg"). */
    public static boolean matchesFilter(String mimeType) {
        if (mimeType == null) return false;
        String type = mimeType.toLowerCase();
        for (String f : filterTypes) {
            String filter = f.toLowerCase();
            if (type.equals(filter) || type.endsWith("/" + filter)) return true;
        }
        return false;
    }

    /** Back to the defaults; the builder calls this before it applies its options. */
    public static void clear() {
        imageEngine = null;
        count = maxCount = maxImageCount = maxVideoCount = 1;
        showCamera = cameraOnly = cameraFab = showVideo = onlyVideo = selectedOriginal = false;
        showGif = true;
        minSize = 1;
        minWidth = minHeight = 1;
        videoMinDuration = 0;
        videoMaxDuration = Long.MAX_VALUE;
        fileProviderAuthority = null;
        photosHeader = albumItemsHeader = null;
        filterTypes.clear();
        selectedPhotos.clear();
        aaAAABaA = AAbBbbABBA = AAbaA = BAaab = false;
        bBBB = Bbaabb = 0;
    }
}
