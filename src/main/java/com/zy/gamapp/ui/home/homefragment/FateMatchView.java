/*
 * Callback contract through which a presenter drives a fate-match screen: it pushes the total
 * match count, result and detail payloads and error text, and asks the view to reset its start
 * button, toggle its refreshing state or close.
 */
package com.zy.gamapp.ui.home.homefragment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.FateMatchResponse;

public interface FateMatchView extends MvpView {

    /**
     * 显示匹配总人数
     */
    public void showFateCount(int value);

    /**
     * 退出匹配并关闭页面
     */
    public void cancelMatch();

    /**
     * 匹配未能开始时复位开始按钮
     */
    public void resetStartButton();

    /**
     * 显示匹配弹框error
     */
    public void showFateError(String errorMsg);

    /**
     * 拿到缘分匹配详情
     */
    public void showFateResult(FateMatchResponse fateMatchResponse);

    public void setFateRefreshing(boolean isRefreshing);

    /**
     * 缘分匹配成功后显示详情
     */
    public void showFateDetail(FateMatchResponse response);

}
