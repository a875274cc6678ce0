// Stand-in for EasyPhotos (com.huantansheng.easyphotos.models.sticker.entity.TextStickerData): a preset text sticker.
package com.huantansheng.easyphotos.models.sticker.entity;

public class TextStickerData {
    public String stickerName;
    public String stickerValue;

    public TextStickerData(String stickerName, String stickerValue) {
        this.stickerName = stickerName;
        this.stickerValue = stickerValue;
    }
}
