package com.tencent.qcloud.tim.uikit.config;

/**
 * Image-processing suffixes appended to CDN image URLs (the storage's imageView2 crop/scale
 * parameters), so heads and moment covers are fetched at the size they are shown.
 */
public class ImageUrlConfig {
    /** A head image cropped to 200 x 200. */
    public static final String endHeadUrl = "?imageView2/1/w/200/h/200";
    /** A moment cover scaled to 720 px wide. */
    public static final String endFindDynamicUrl = "?imageView2/2/w/720";
}
