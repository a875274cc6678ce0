package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * One page of the balance (diamond / crystal) detail list: each entry is a change of the balance
 * with what caused it and who it came from.
 */
public class DetailRecordResponse extends BaseResponse<DetailRecordResponse> {
    private List<DetailBean> detailList;
    /** The crystals the user holds now (what the income pages show above the records). */
    private long crystal;

    public List<DetailBean> getDetailList() {
        return detailList;
    }

    public long getCrystal() {
        return crystal;
    }

    public static class DetailBean {
        /** The user the change came from (a gift sender, a caller), 0 for the system. */
        private long sourceUserId;
        /** The family it came from, negative when none. */
        private long familyId;
        private String sourceDesc;
        /** The change, signed, e.g. "+20" or "-10". */
        private String changeValue;
        private String createTime;

        public long getSourceUserId() {
            return sourceUserId;
        }

        public long getFamilyId() {
            return familyId;
        }

        public String getSourceDesc() {
            return sourceDesc == null ? "" : sourceDesc;
        }

        public String getChangeValue() {
            return changeValue;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
