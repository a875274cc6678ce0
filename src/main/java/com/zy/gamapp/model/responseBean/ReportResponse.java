/*
 * Holds the report reasons as a list of ReportBean, each pairing a numeric type with its display
 * name typeName; the list stays null when the reply lacks it.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 举报原因列表的返回；每项的 type 作为 reasonType 随举报提交
 */
public class ReportResponse extends BaseResponse<ReportResponse> {
    private List<ReportBean> list;

    public List<ReportBean> getList() {
        return list;
    }

    public static class ReportBean {
        private int type;
        private String typeName;

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
