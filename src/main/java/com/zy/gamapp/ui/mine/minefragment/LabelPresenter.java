/*
 * Builds the label list for the label-picking view. loadLabels reads one of two gender CSV assets
 * into csvLabels, puts the caller's selected labels first as checked LabelBeans, appends the
 * remaining CSV labels unchecked, and passes the result to the view's showLabels.
 */
package com.zy.gamapp.ui.mine.minefragment;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.LabelBean;
import com.zy.gamapp.utils.AssetCsvUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelPresenter extends BasePresenter<MineLabelView> {

    public List<String> csvLabels;
    public List<LabelBean> labelBeans;

    @Override
    public void handleApiError(Exception e) {

    }

    public void loadLabels(int pos, List<String> selectedLabel){
        labelBeans = new ArrayList<>();
        // pos 1 uses the labels of the user's own gender, pos 2 those of the other gender
        if (pos == 1){
            if (UserInfo.getInstance().isMan()){
                csvLabels = AssetCsvUtils.readCsvLines("label_man.csv");
            }else {
                csvLabels = AssetCsvUtils.readCsvLines("label_women.csv");
            }
        }else if (pos == 2){
            if (UserInfo.getInstance().isMan()){
                csvLabels = AssetCsvUtils.readCsvLines("label_women.csv");
            }else {
                csvLabels = AssetCsvUtils.readCsvLines("label_man.csv");
            }
        }

        // Selected labels are removed from csvLabels so none appears twice. For example, CSV [a,
        // b, c] with selected [b] gives b checked, then a and c unchecked. Any pos other than 1 or
        // 2 reuses the csvLabels of an earlier call.
        if (selectedLabel != null && selectedLabel.size() > 0){
            for (String label : selectedLabel) {
                labelBeans.add(new LabelBean(label,true));
            }
            csvLabels.removeAll(selectedLabel);
        }
        for (String label : csvLabels) {
            labelBeans.add(new LabelBean(label,false));
        }
        mvpView.showLabels(labelBeans);
    }

    public void reportError(String url) {
        mvpView.addLabel(url);
    }
}
