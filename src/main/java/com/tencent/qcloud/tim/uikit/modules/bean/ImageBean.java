/*
 * Holds an image URL with its width and height. Equality and hashing use the URL alone, so two
 * entries with the same URL but different sizes count as the same image in sets and maps.
 */
package com.tencent.qcloud.tim.uikit.modules.bean;

import androidx.annotation.Nullable;

public class ImageBean {

    // 图片地址
    private String url;

    private int img_width;

    private int img_height;

    /**
     * Only the URL is compared. For any object that is not an ImageBean, this falls back to
     * Object.equals, which is identity, so the result is false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        try {
            if (obj instanceof ImageBean) {
                ImageBean other = (ImageBean) obj;
                if (other != null) {
                    // Two null urls are treated as equal.
                    return url == null ? other.url == null : url.equals(other.url);
                }
            }
            return super.equals(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: a null url hashes to 0, and equal URLs give equal hashes whatever the
        // width and height.
        return url == null ? 0 : url.hashCode();
    }

    public int getImg_width() {
        return img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public int getImg_height() {
        return img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ImageBean{" +
                "url='" + url + '\'' +
                ", img_width=" + img_width +
                ", img_height=" + img_height +
                '}';
    }
}
