package com.zy.gamapp.ui.mine.income;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.DetailRecordResponse;

/**
 * 明细记录的 view
 */
public interface DetailRecordView extends MvpView {

    /**
     * 明细记录加载完成
     */
    void onDetailRecordsLoaded(DetailRecordResponse data, int currentPage);

    /**
     * 明细记录加载失败
     */
    void onDetailRecordsFailed(int currentPage);
}
