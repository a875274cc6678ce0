package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The user's photo album (requestId 74): each entry a photo with its review state.
 */
public class PhotoAlbumResponse extends BaseResponse<PhotoAlbumResponse> {
    private List<PhotoAlbum> userResources;

    public List<PhotoAlbum> getUserResources() {
        return userResources;
    }

    /** One album photo; verifyState "0" in review, "1" passed, "2" refused. */
    public static class PhotoAlbum implements Serializable {
        private long pictureId;
        private String imageUrl;
        private String verifyState;

        public long getPictureId() {
            return pictureId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVerifyState() {
            return verifyState;
        }
    }
}
