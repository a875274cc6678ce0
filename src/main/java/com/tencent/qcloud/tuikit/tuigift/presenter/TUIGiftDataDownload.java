package com.tencent.qcloud.tuikit.tuigift.presenter;

import com.zy.gamapp.helper.GiftEffectCache;

/** The gift kit's name for the gift effect cache (its files lie in the presenter's save folder). */
public class TUIGiftDataDownload extends GiftEffectCache {
}
