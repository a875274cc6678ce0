package com.zy.gamapp.ui.mine.income;

import app.config5.DetailRecordView;

/** The consume-record view of this package: the same calls as DetailRecordView. */
public interface DetailRecordView2 extends DetailRecordView {
}
