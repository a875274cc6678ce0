/*
 * Callbacks through which the label screen receives its loaded labels and a newly added label
 * name.
 */
package com.zy.gamapp.ui.mine.minefragment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.LabelBean;

import java.util.List;

public interface MineLabelView extends MvpView {
    void showLabels(List<LabelBean> labelList);
    void addLabel(String labName);
}
