/*
 * Read-only list of animated emoji search hits; each GifEmoji carries its address, its size and a
 * checksum string.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 动图表情搜索的返回：每个表情有 gif 地址、宽高、md5 和 dataId
 */
public class GifEmojiResponse extends BaseResponse<GifEmojiResponse> {
    /**
     * Stays null when the reply has no hits field, so callers check before iterating.
     */
    private List<GifEmoji> emoticons;

    public List<GifEmoji> getEmoticons() {
        return emoticons;
    }

    public static class GifEmoji {
        private String dataId;
        private String gif;
        private String md5;
        /**
         * w and h give the image size, so a cell can be sized before the gif loads; both read 0
         * when the reply omits them.
         */
        private int w;
        private int h;

        public String getDataId() {
            return dataId;
        }

        public String getGif() {
            return gif;
        }

        public String getMd5() {
            return md5;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }
}
