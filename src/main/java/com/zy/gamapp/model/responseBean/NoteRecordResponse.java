/*
 * Holds one received note: the writer's head image, nickname and description, the text, a list of
 * picture addresses, and noteUrl for its page. NoteRecord is Serializable, so the note can be
 * passed on by itself.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** A blind-box note ("心动纸条") a user received: who wrote it, its text and pictures, and its page. */
public class NoteRecordResponse extends BaseResponse<NoteRecordResponse> {

    private NoteRecord noteRecord;
    private String noteUrl;

    public NoteRecord getNoteRecord() {
        return noteRecord;
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public static class NoteRecord implements Serializable {
        private String toUserHeadImg;
        private String toUserNickName;
        private String toUserDesc;
        private String content;
        /**
         * May be null or empty; check before indexing.
         */
        private List<String> url;

        public String getToUserHeadImg() {
            return toUserHeadImg;
        }

        public String getToUserNickName() {
            return toUserNickName;
        }

        public String getToUserDesc() {
            return toUserDesc;
        }

        public String getContent() {
            return content;
        }

        public List<String> getUrl() {
            return url;
        }
    }
}
